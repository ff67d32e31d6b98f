package app.support;

public class f1_2 {
    public androidx.media3.session.MediaSessionService a;
    public Object e;
    public java.util.HashMap i;

    public f1_2() {
    }
}
