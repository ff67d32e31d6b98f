package guide;

import androidx.lifecycle.ViewModel;

/** The trip screen's activity-scoped guide view model, shared by the fragments of that screen. */
public class GuideViewModel extends ViewModel {
}
