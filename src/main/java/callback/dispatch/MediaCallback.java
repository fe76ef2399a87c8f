/*
 * Carries a count and a type code to two kinds of consumer. When the callback manager posts, type
 * 0 hands the count to FileObserverHelper.a for a FileObserver, and any other type hands it to
 * LrcReadObserverHelper.a for an LrcReadObserver. As a selection limit listener, it passes the
 * same count to PictureSelectorManager.showSelectLimitTip and returns that call's answer.
 */
package callback.dispatch;

import android.content.Context;

import com.jieli.jl_filebrowse.interfaces.FileObserver;
import com.jieli.jl_filebrowse.interfaces.lrc.LrcReadObserver;
import com.jieli.jl_filebrowse.tool.FileObserverHelper;
import com.jieli.jl_filebrowse.tool.LrcReadObserverHelper;
import com.jieli.jl_rcsp.tool.callback.BaseCallbackManager;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.evmero.zaltevia.util.PictureSelectorManager;

public final class MediaCallback implements BaseCallbackManager.CallbackImpl, OnSelectLimitTipsListener {
    public final int maxCount;
    public final int type;

    public MediaCallback(int maxCount, int type) {
        this.type=type;
        this.maxCount=maxCount;
    }

    @Override
    public void onPost(Object o) {
        switch(this.type){
            case 0:
                FileObserverHelper.a(this.maxCount, (FileObserver) o);
                break;
            default:
                // A type other than 0 needs an LrcReadObserver as the posted object, or the cast
                // throws ClassCastException.
                LrcReadObserverHelper.a(this.maxCount, (LrcReadObserver) o);
                break;
        }
    }
    @Override
    public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int i) {
        return PictureSelectorManager.showSelectLimitTip(this.maxCount, context, media, config, i);
    }
}
