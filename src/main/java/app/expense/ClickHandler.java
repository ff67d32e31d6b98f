/*
 * Handles clicks on the expense edit screen, with kind, fixed per listener, choosing the field.
 * Kinds 0 to 3 open pickers for payment method, category, date and currency in the fragment's
 * child fragment manager, seeded with the draft's current value; kinds 0 and 1 first clear that
 * field's error text and icon. Kind 4 opens a full-screen viewer for the receipt, and any kind
 * above 4 lets the user pick where a receipt picture comes from.
 */
package app.expense;


import app.device.DeviceUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.cosmos.util.RecyclerSetup;
import app.dialogs.CurrencyPickerDialog;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.PhotoPickerDialog;
import app.expense2.ExpenseSelectionDialog;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.pending.ActivityResultLauncher;
import app.photo.PhotoScreen;
import app.util2.AppUtils;
import app.media.CursorQuery;
import trip.documents.TalbeVoInfo;

final public class ClickHandler implements View.OnClickListener {
    public final ExpenseEditFragment fragment;
    final public int kind;

    public ClickHandler(final ExpenseEditFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {
            case 0: {
                // payment method
                fragment.paymentMethodText.clearError();
                fragment.paymentErrorIcon.setVisibility(View.GONE);
                // -1 is passed when there is no draft or it has no payment method yet.
                int paymentMethodId = fragment.draftExpense != null && fragment.draftExpense.paymentMethod != null ? fragment.draftExpense.paymentMethod.id : -1;
                // The first argument is 1 here and 2 in the category case; the child fragment
                // manager makes the dialog a child of this fragment.
                ExpenseSelectionDialog.show(1, paymentMethodId, fragment.getChildFragmentManager());
                break;
            }
            case 1: {
                // category
                fragment.expenseCategoryText.clearError();
                fragment.categoryErrorIcon.setVisibility(View.GONE);
                int categoryId = fragment.draftExpense != null && fragment.draftExpense.category != null ? fragment.draftExpense.category.id : -1;
                ExpenseSelectionDialog.show(2, categoryId, fragment.getChildFragmentManager());
                break;
            }
            case 2: {
                // date
                RecyclerSetup.showDatePicker(fragment.expenseDate, null, null, true, fragment, fragment.getChildFragmentManager());
                break;
            }
            case 3: {
                // currency
                int currencyId = fragment.draftExpense != null && fragment.draftExpense.currency != null ? fragment.draftExpense.currency.tripId : -1;
                CurrencyPickerDialog.show2(currencyId, fragment.getChildFragmentManager());
                break;
            }
            case 4: {
                // show the receipt picture
                if (fragment.isDirty && fragment.draftExpense != null && !AppUtils.isBlank(fragment.draftExpense.vendorName)) {
                    Uri uri = fragment.receiptUri;
                    // The info object carries the vendor name in firstName, the website in
                    // middleName only when AppUtils.isHttpUrl accepts it, and the receipt picture
                    // path for this trip and expense in email.
                    TalbeVoInfo info = new TalbeVoInfo(1);
                    info.firstName = fragment.draftExpense.vendorName;
                    final String website = fragment.draftExpense.website;
                    if (AppUtils.isHttpUrl(website)) info.middleName = website;
                    info.email = StoragePaths.getInstance(fragment.getContext()).receiptPicPath(fragment.draftExpense.tripId, fragment.draftExpense.expenseId);

                    FragmentManager fm = fragment.getChildFragmentManager();
                    // Any PhotoScreen left under the same tag is removed first, so repeated taps
                    // do not stack viewers; the tag is the Class.toString() form, "class
                    // app.photo.PhotoScreen".
                    ActionDialogFragment.removeFragmentByTag(fm, PhotoScreen.class.toString());
                    PhotoScreen screen = new PhotoScreen();
                    screen.setStyle(1, R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_and_navigation_bar);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pictureUri", uri);
                    bundle.putParcelable("KY_DATA", info);
                    screen.setArguments(bundle);
                    screen.show(fm, PhotoScreen.class.toString());
                }
                break;
            }
            default: {
                // choose the receipt picture source
                ActivityResultLauncher picker = fragment.datePicker;
                // Nothing opens if the fragment is no longer usable or the storage check fails;
                // with a camera the user chooses the source, without one the gallery picker starts
                // at once through the fragment's datePicker launcher.
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && AppUtils.checkStorageSpace(fragment)) {
                    if (DeviceUtils.hasCamera(fragment.getContext())) {
                        // Show all options
                        PhotoPickerDialog.showPhotoPicker(false, fragment.getChildFragmentManager());
                    } else {
                        // Only show gallery
                        CursorQuery.launchPicker(picker);
                    }
                }
            }
        }
    }
}
