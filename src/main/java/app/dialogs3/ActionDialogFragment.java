/*
 * Routes a dialog's outcomes back to its host. Static helpers read the request code from the
 * "facebook-session" integer argument, a string from "KY_DATA" and an optional Intent under
 * "KY_CUST_DATA", then call the matching DialogResultListener method. The parent fragment is tried
 * before the activity, so a dialog shown from a listening fragment never reaches the activity.
 * When neither listens, or the dialog has no arguments, nothing is called. Dismissal is reported
 * the same way from onDismiss.
 */
package app.dialogs3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.guide.utils.GuideUtilsKt;

public class ActionDialogFragment extends BaseDialogFragment
{
	/** Removes the dialog shown under the tag, if any; {@link #removeFragmentByTag} under another name. */
	public static void dismissByTag(FragmentManager manager, String tag)
	{
		removeFragmentByTag(manager, tag);
	}

	/**
	 * Looks up the fragment manager for the given owner and removes the fragment tagged "loading",
	 * returning quietly when no manager is found.
	 */
	public static void removeLoadingDialog(androidx.lifecycle.LifecycleOwner owner)
	{
		FragmentManager fmVieww = GuideUtilsKt.getFragmentManagerFor(owner);
		if (fmVieww == null)
		{
			return;
		}
		ActionDialogFragment.removeFragmentByTag(fmVieww, "loading");
	}

	public static void dispatchNegativeClick(Fragment createdDialog)
	{
		if (createdDialog != null)
		{
			// Bundle.getInt returns 0 for a missing key, so a dialog built without a request code
			// reports code 0.
			Bundle arguments = createdDialog.getArguments();
			if (arguments != null)
			{
				if (createdDialog.getParentFragment() instanceof DialogResultListener)
				{
					((DialogResultListener)createdDialog.getParentFragment()).onNegativeBtnClick(arguments.getInt("facebook-session"), arguments.getString("KY_DATA"), GuideUtilsKt.getParcelableCompat(arguments, "KY_CUST_DATA", Intent.class));
				}
				else if (createdDialog.getActivity() instanceof DialogResultListener)
				{
					((DialogResultListener)createdDialog.getActivity()).onNegativeBtnClick(arguments.getInt("facebook-session"), arguments.getString("KY_DATA"), GuideUtilsKt.getParcelableCompat(arguments, "KY_CUST_DATA", Intent.class));
				}
			}
		}
	}

	public static void dispatchPositiveClickFromArgs(Fragment attachedDialog)
	{
		if (attachedDialog != null)
		{
			Bundle bundle = attachedDialog.getArguments();
			if (bundle != null)
			{
				// The positive path reuses the stored "KY_DATA" argument as its data string, the
				// same string the negative path reports.
				ActionDialogFragment.dispatchPositiveClick(attachedDialog, bundle.getString("KY_DATA"));
			}
		}
	}

	/**
	 * The caller supplies the data string, so the reported string can differ from the stored
	 * "KY_DATA" argument. The request code and Intent still come from the arguments.
	 */
	public static void dispatchPositiveClick(Fragment attachedDialog, String data)
	{
		if (attachedDialog != null)
		{
			Bundle bundle = attachedDialog.getArguments();
			if (bundle != null)
			{
				if (attachedDialog.getParentFragment() instanceof DialogResultListener)
				{
					((DialogResultListener)attachedDialog.getParentFragment()).onPositiveBtnClick(bundle.getInt("facebook-session"), data, GuideUtilsKt.getParcelableCompat(bundle, "KY_CUST_DATA", Intent.class));
				}
				else if (attachedDialog.getActivity() instanceof DialogResultListener)
				{
					((DialogResultListener)attachedDialog.getActivity()).onPositiveBtnClick(bundle.getInt("facebook-session"), data, GuideUtilsKt.getParcelableCompat(bundle, "KY_CUST_DATA", Intent.class));
				}
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// The base class tears down its AppCompat delegate first, and then the host is told the
		// request code of the dialog that closed.
		super.onDismiss(dialog);
		Bundle bundle = this.getArguments();
		if (bundle != null)
		{
			if (this.getParentFragment() instanceof DialogResultListener)
			{
				((DialogResultListener)this.getParentFragment()).onDialogDismiss(bundle.getInt("facebook-session"));
			}
			else if (this.getActivity() instanceof DialogResultListener)
			{
				((DialogResultListener)this.getActivity()).onDialogDismiss(bundle.getInt("facebook-session"));
			}
		}
	}
}
