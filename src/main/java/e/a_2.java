package e;

import android.content.Intent;

/**
 * The activity result under its coined name, as result callbacks (b_2) read it: the result code
 * and the returned Intent of a served androidx ActivityResult.
 */
public class a_2 {
    public final int a;
    public final Intent b;

    public a_2(androidx.activity.result.ActivityResult result) {
        this.a = result.getResultCode();
        this.b = result.getData();
    }
}
