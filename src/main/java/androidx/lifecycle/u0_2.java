package androidx.lifecycle;

/**
 * Saved state handle support: the view model that keeps an owner's handles.
 */
public final class u0_2 {
    public static w0_2 e(f1_2 owner) {
        return new ViewModelProvider(owner.getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get("androidx.lifecycle.internal.SavedStateHandlesVM", w0_2.class);
    }
}
