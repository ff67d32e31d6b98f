package ui.progress;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Told when an indeterminate progress animation ends; androidx's Animatable2Compat callback.
 */
public abstract class AnimationCallback extends Animatable2Compat.AnimationCallback {
}
