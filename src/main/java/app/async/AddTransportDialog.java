/*
 * Shows a full-screen dialog that hosts an AddTransportFragment form. showDialog first removes any
 * fragment already under the dialog's tag. It then packs the POI id and two strings into an
 * arguments bundle, applies the full-screen style and shows the dialog under that same tag. Once
 * the view exists, onViewCreated hands that same bundle to the form and adds the form to the
 * layout's container. It also records an analytics event.
 */
package app.async;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.segment.transport.AddTransportFragment;

import app.util2.AnalyticsTracker;
import app.util2.AppUtils;

import app.dialogs3.ActionDialogFragment;

import app.guide.utils.GuideUtilsKt;

/**
 * Full-screen dialog for adding a transport, opened only through showDialog.
 */
public class AddTransportDialog extends ActionDialogFragment
{
   /**
    * Argument keys written by showDialog; because the form is given the dialog's whole bundle,
    * values stored under these keys reach the form unchanged.
    */
   private static final String KY_DATA                     = "KY_DATA";
   private static final String ID_POI_KEY                  = "ID_POI_KEY";
   private static final String NETWORK_3G_PING_SPEED_ID    = "NETWORK_3G_PING_SPEED_ID";

   public static void showDialog(int iPoiId, String sNetwork3gPingId, String sData, FragmentManager fm)
   {
      // The tag is the Class toString, e.g. "class app.async.AddTransportDialog", and it matches
      // the tag passed to show below. Clearing it first stops repeated calls from leaving earlier
      // copies behind.
      ActionDialogFragment.removeFragmentByTag(fm, AddTransportDialog.class.toString());
      AddTransportDialog dialog = new AddTransportDialog();
      // Style has to be set before show so the dialog is built with the full-screen theme.
      dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
      Bundle arg = new Bundle();
      arg.putInt(ID_POI_KEY, iPoiId);
      arg.putString(NETWORK_3G_PING_SPEED_ID, sNetwork3gPingId);
      arg.putString(KY_DATA, sData);
      dialog.setArguments(arg);
      dialog.show(fm, AddTransportDialog.class.toString());
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Registered in onCreate, so each new or restored instance gets its own observer.
      GuideUtilsKt.addFragmentLifecycleObserver(this);
   }

   @Override
   public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      AppUtils.setSoftInputModeResize(this);
      View root = inflater.inflate(R.layout.add_transport_dialog, container, false);
      return root;
   }

   @Override
   public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);
      // The form, handed the dialog's own arguments; a form restored with the dialog is kept.
      if (getChildFragmentManager().findFragmentById(R.id.add_transport_container) == null) {
         AddTransportFragment form = new AddTransportFragment();
         form.setArguments(getArguments());
         getChildFragmentManager().beginTransaction().add(R.id.add_transport_container, form).commit();
      }
      // Sits outside the container check, so it is tracked on every view creation, including after
      // recreation.
      AnalyticsTracker.trackActivity(getContext(), "Add car");
   }
}
