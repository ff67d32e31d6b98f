/*
 * Location dialog that also holds one LifecycleHelper registration of a DateChangeListener for
 * this fragment against its activity. The registration is renewed on each onViewCreated and
 * unregistered in onDestroy.
 */
package app.dialogs3;

import android.os.Bundle;
import android.view.View;

import app.calendar.DateChangeListener;
import app.dispatch.LifecycleHelper;
import app.events.MessageEvent;

public abstract class SingleTaskFragment extends LocationFragmentBase
{
	public LifecycleHelper subscription;

	public abstract void onResult(MessageEvent messageEvent);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Any earlier registration is removed first, so a recreated view does not leave two
		// listeners active.
		if (this.subscription != null)
		{
			LifecycleHelper.unregister(this.subscription);
		}
		this.subscription = LifecycleHelper.register(new DateChangeListener(this, 11), this.getActivity());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LifecycleHelper.unregister(this.subscription);
		this.subscription = null;
	}
}
