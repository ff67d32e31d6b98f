package notice;

/** A dialog that its close button dismisses (the trip import dialog). */
public interface NoticeDialog {

    void dismiss();
}
