/*
 * Callbacks a host implements to learn of a dialog's dismissal and button clicks, each tagged with
 * the dialog's request id.
 */
package app.dialogs3;

public interface DialogResultListener {
    void onDialogDismiss(int requestId);

    void onNegativeBtnClick(int requestId, String value, Object extra);

    void onNeutralBtnClick(int requestId, String value, Object extra);

    void onPositiveBtnClick(int requestId, String value, Object extra);
}
