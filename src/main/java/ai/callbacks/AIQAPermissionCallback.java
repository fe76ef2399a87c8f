/*
 * Handles the permission request result for the question-answer fragment: a grant is only logged,
 * while a denial is logged and makes the fragment show its mic permission dialog.
 */
package ai.callbacks;

import com.blankj.utilcode.util.PermissionUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;

import java.util.List;

/** 权限申请回调 */
public final class AIQAPermissionCallback implements PermissionUtils.FullCallback {

	public final AIQAFragment fragment;

	public AIQAPermissionCallback(AIQAFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGranted(List<String> permissionsGranted) {
		Logger.t("-AI功能-=问答=").i("-onGranted- 权限被允许");
	}

	@Override
	public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
		Logger.t("-AI功能-=问答=").i("-onDenied- 权限已拒绝");
		// Runs for both permanent and ordinary denials; neither list is inspected.
		fragment.showMicPermissionDialog();
	}
}
