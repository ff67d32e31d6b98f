package notice;

public class NoticeDialog {
}
