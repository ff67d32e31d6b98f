/*
 * Holds one filter row in a recycler list. Tapping the row opens the trip documents dialog and
 * passes the row's selected flag as the dialog's isBefore argument. The click goes through the
 * trip activity that the callbacks object holds, and nothing happens once that activity is
 * finishing.
 */
package app.itinerary.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.trips.documents.TripDocumentsDialogFragment;
import fragments.FragmentUtils;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

public final class DateFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public final TextView nameText;
  public boolean selected;
  public final TripEntryCallbacks callback;

  public DateFilterViewHolder( View view, TripEntryCallbacks cb )
  {
    super(view);
    view.setOnClickListener( this );
    callback = cb;
    nameText = view.findViewById( R.id.nameTV );
  }

  @Override
  public final void onClick( View view )
  {
    AppUtils.bounceView( view );

    boolean is = selected;
    TripEntryActivity tripActivity = callback.activity;

    // A finishing activity gets no dialog; the method returns before touching its fragment
    // manager.
    if(tripActivity.isFinishing())
    {
      return;
    }

    FragmentManager fe =tripActivity.getSupportFragmentManager();
    // Any dialog already shown under the same class-name tag is removed first. The new one is then
    // shown under that same tag, so repeated taps do not stack instances.
    FragmentUtils.removeFragmentByTag(fe,TripDocumentsDialogFragment.class.toString());
    TripDocumentsDialogFragment fragmentDialogJf=new TripDocumentsDialogFragment();
    Bundle ag=new Bundle();
    ag.putBoolean("isBefore", is);
    fragmentDialogJf.setArguments(ag);
    fragmentDialogJf.show(fe,TripDocumentsDialogFragment.class.toString());
  }
}
