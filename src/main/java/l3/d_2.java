package l3;

import android.content.Context;
import android.media.AudioManager;

import androidx.emoji2.text.EmojiCompat;

/** Hears how emoji metadata loaded (EmojiCompat.MetadataRepoLoaderCallback); Z reports a failure. */
public abstract class d_2 extends EmojiCompat.MetadataRepoLoaderCallback {

    /** The system's AudioManager, taken through the application context. */
    public static AudioManager l(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void Z(Throwable throwable) {
        onFailed(throwable);
    }
}
