package registry;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.velbevik.ar.AugmentedRealityActivity;

/**
 * Keeps the augmented-reality view clear of the system bars, and tells which screen the marker
 * panel belongs to.
 */
public final class ArListener implements OnApplyWindowInsetsListener {

    public final AugmentedRealityActivity activity;

    public ArListener(AugmentedRealityActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
