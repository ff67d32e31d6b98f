package notice;

public class NoticeDialog {

    public NoticeDialog() {
    }

    public Object dismiss() {
        return null;
    }
}
