package app.support;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Kind 4: told when the fused provider cannot give its last known location
 * (LocationHelper.requestLocation); the failure is logged and no location is delivered.
 */
public class GuideSkuParser implements OnFailureListener {
    public final int kind;
    public final LifecycleOwner owner;
    public final boolean fromUser;

    public GuideSkuParser(int a0, LifecycleOwner a1, boolean a2) {
        this.kind = a0;
        this.owner = a1;
        this.fromUser = a2;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("LocationHelper", "The last known location could not be read", e);
    }
}
