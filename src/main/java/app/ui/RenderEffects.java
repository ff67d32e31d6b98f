package app.ui;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

/** Render effects and surface transactions of the newer platform versions (API 31 and above). */
public final class RenderEffects {
    private RenderEffects() {
    }

    /** The blur drawn behind the login and splash screens' logo. */
    public static RenderEffect createBlurEffect() {
        return RenderEffect.createBlurEffect(16f, 16f, Shader.TileMode.CLAMP);
    }

    /** Applies the transaction together with the next frame drawn on the surface (API 33). */
    public static void applyTransaction(AttachedSurfaceControl surfaceControl, SurfaceControl.Transaction transaction) {
        surfaceControl.applyTransactionOnDraw(transaction);
    }
}
