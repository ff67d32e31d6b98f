package l3;

import android.content.Context;
import android.media.AudioManager;

public class d_2 {

    /** The system's AudioManager, taken through the application context. */
    public static AudioManager l(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
