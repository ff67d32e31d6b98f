package androidx.recyclerview.widget;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/** The default emoji font config a, with b the loader of its metadata. */
public class b1_2 {
    public final FontRequestEmojiCompatConfig a;
    public final Object b;

    public b1_2(FontRequestEmojiCompatConfig config) {
        this.a = config;
        this.b = new w2.o_2(config);
    }
}
