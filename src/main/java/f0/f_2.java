package f0;

public class f_2 {
    public Object a;
    public r0.c_2 x;

    public static Object u(app.support.n3_2 a0) {
        return null;
    }

    /** The default emoji font config for context, or null when the device has no font provider. */
    public static androidx.recyclerview.widget.b1_2 g(Object a0) {
        androidx.emoji2.text.FontRequestEmojiCompatConfig config = androidx.emoji2.text.DefaultEmojiCompatConfig.create((android.content.Context) a0);
        return config == null ? null : new androidx.recyclerview.widget.b1_2(config);
    }

}
