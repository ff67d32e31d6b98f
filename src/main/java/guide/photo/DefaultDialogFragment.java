/*
 * Abstract dialog shell that inflates a layout with one container and fills it with the
 * PhotoViewerFragment a subclass builds in createContentFragment, giving that child the dialog's
 * own arguments. It is also a FragmentHost that passes notifyHost upward: to a parent fragment
 * first, otherwise to the activity.
 */
package guide.photo;

import app.tasks.SqlBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;

public abstract class DefaultDialogFragment extends ActionDialogFragment implements FragmentHost
{
    @Override // guide.photo.FragmentHost
    public final void notifyHost()
    {
        // If neither the parent fragment nor the activity implements FragmentHost, the call is
        // dropped without any effect.
        if(getParentFragment() instanceof FragmentHost)
        {
            ((FragmentHost) getParentFragment()).notifyHost();
        }
        else if(getActivity() instanceof FragmentHost)
        {
            ((FragmentHost) getActivity()).notifyHost();
        }
    }
    
    public abstract PhotoViewerFragment createContentFragment();
    
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedinstancestate)
    {
        View view = layoutinflater.inflate(R.layout.default_dialog, viewgroup, false);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedinstancestate)
    {
        super.onViewCreated(view, savedinstancestate);
        FragmentManager fragmentmanager = getChildFragmentManager();
        // When the dialog's view is recreated, the child fragment manager may already hold the
        // restored content fragment, so adding another would stack a duplicate in the container.
        if (fragmentmanager.findFragmentById(R.id.default_container_fragment) != null)
            return;
        androidx.fragment.app.FragmentTransaction fragmenttransaction = SqlBuilder.beginTransaction(fragmentmanager, fragmentmanager);
        Fragment contentFragment = createContentFragment();
        // These arguments carry the keys that PhotoViewerFragment.onCreate reads, id_poi_key_of_br
        // and current_selection.
        contentFragment.setArguments(getArguments());
        fragmenttransaction.add(R.id.default_container_fragment, contentFragment, null);
        fragmenttransaction.commit();
    }
}
