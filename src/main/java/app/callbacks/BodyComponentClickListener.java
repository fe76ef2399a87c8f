/*
 * Handles one button of the body-component tips dialog, based on the action type given at
 * construction. Type 0 only closes the dialog. Any other value opens BodyComponentDetailActivity
 * for the activity's current bodyComponent and then closes the dialog.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.evmero.zaltevia.activity.connected.detect.BodyComponentDetailActivity;
import com.evmero.zaltevia.activity.connected.detect.BodyComponentDetectActivity;

/**
 * 身体成分提示对话框按钮的 OnClickListener：0 为关闭，其余打开详情页。
 */
public final class BodyComponentClickListener implements View.OnClickListener {
    private static final int TYPE_CONFIRM = 0;

    private final int actionType;
    private final BodyComponentDetectActivity activity;

    public BodyComponentClickListener(BodyComponentDetectActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case TYPE_CONFIRM:
                activity.tipsDialog.disMissDialog();
                break;
            default:
                Intent intent = new Intent(activity, BodyComponentDetailActivity.class);
                intent.putExtra("IS_FROM_DETECT", true);
                // The detail screen receives the component's BC flag along with IS_FROM_DETECT set
                // to true.
                intent.putExtra("FLAG", activity.bodyComponent.getBCFlag());
                // Concatenating with an empty string stores idType as a String extra rather than a
                // numeric one.
                intent.putExtra("DB_ID_TYPE", activity.bodyComponent.idType + "");
                activity.startActivity(intent);
                activity.tipsDialog.disMissDialog();
                break;
        }
    }
}
