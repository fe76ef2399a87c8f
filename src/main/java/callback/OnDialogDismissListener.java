package callback;

/** Host of the BP adjust dialogs; the dialogs call the host (BPSettingActivity) directly when closed. */
public interface OnDialogDismissListener {
}
