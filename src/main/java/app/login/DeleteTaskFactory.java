package app.login;

import androidx.fragment.app.FragmentActivity;

/**
 * The single sign-on form's e-mail helper, as holder.DeleteTaskFactory builds it: the activity,
 * the observer and the view model it observes.
 */
public class DeleteTaskFactory {
    public Object activity;
    public Object observer;
    public Object viewModel;

    public DeleteTaskFactory(Object listener, FragmentActivity activity) {
        holder.DeleteTaskFactory helper = new holder.DeleteTaskFactory(listener, activity);
        this.activity = helper.first;
        this.observer = helper.second;
        this.viewModel = helper.third;
    }
}
