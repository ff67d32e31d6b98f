package holder;

import androidx.fragment.app.FragmentActivity;

import app.guide.ui.ChangeObserver;
import app.guide.utils.GuideUtilsKt;
import app.viewmodel7.EmptyViewModel;

/**
 * Three values a login form keeps together. The booking form holds its first-name, last-name and
 * booking-reference fields (EditTextFrameLayout) in first, second and third, in that order; the
 * users of each form cast them back. The e-mail login forms keep their e-mail helper here: first
 * the activity, second the observer, third the activity's view model whose state carries the
 * e-mail address a deep-link login asks for; the observer hands that address to the listener.
 */
public class DeleteTaskFactory {
    public Object first;
    public Object second;
    public Object third;
    public int kind;
    public boolean flag;

    public DeleteTaskFactory() {
    }

    public DeleteTaskFactory(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** listener is an app.callback.SortKeyListener; the observer lives until the form removes it. */
    public DeleteTaskFactory(Object listener, FragmentActivity activity) {
        app.deletion.DeleteTaskFactory keyTarget = new app.deletion.DeleteTaskFactory();
        keyTarget.listener = listener;
        ChangeObserver observer = new ChangeObserver(keyTarget, 6);
        EmptyViewModel viewModel = GuideUtilsKt.obtainActivityViewModel(EmptyViewModel.class, activity);
        viewModel.getRepository(false).observe(activity, observer);
        this.first = activity;
        this.second = observer;
        this.third = viewModel;
    }
}
