/*
 * Shows a full-screen list of ArticleItem entries from a MenuItemsLoader view model, fetched for
 * the user's language, with account controls and a version label above it. showGuideList creates
 * and shows the dialog. onCreateView looks up the views into binding, onViewCreated fills them and
 * attaches a SwitchObserver, and onDestroy undoes both, so binding and cancelTask are only usable
 * between those calls. A tapped row reaches accept, which switches on the item id to open child
 * dialogs, queue background tasks or follow a deep link. The delete-account confirmation it opens
 * (id 234, under TAG) answers through onPositiveBtnClick and onNegativeBtnClick, which pass every
 * other dialog id to the host activity.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.camera.core.impl.e_2;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.CancelDownloadWorker;

import app.action.SwitchObserver;
import app.concurrent.AppExecutors;
import app.dialog2.BPlusDialogFragment;
import app.dialogs3.AlertDialogFragment;
import app.dialogs3.BaseDialogFragment;
import app.dialogs3.GenericListFragment;
import app.dispatch.LifecycleHelper;
import app.guide.article.MapDataTask;
import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.locale.UserPrefs;
import app.menu.MenuItemsLoader;
import app.settings2.SettingsContainerFragment;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import connectivity.ConnectivityUtils;

import guide.settings.GuideDisplayPreference;
import guides.GuidesDialog;
import guides.MultiTypeAdapter;

import java.util.ArrayList;

import app.poi3.ArticleItem;
import app.poi3.UserProfile;

import ui.list.BaseListAdapter;
import ui.list.Consumer2;

import viewmodel.BaseViewModel;

import views.ViewBindingHolder;

public class GuideListDialog extends GenericListFragment<String, ArticleItem, ArrayList<ArticleItem>, MenuItemsLoader, MultiTypeAdapter, RecyclerView> {
    /**
     * Tag for the delete-account confirmation opened from accept. String.valueOf on a Class
     * returns its toString, so the value is "class app.dialogs3.AlertDialogFragment_234".
     */
    public static final String TAG = String.valueOf(AlertDialogFragment.class) + "_234";

    /**
     * Handle returned by LifecycleHelper.attach in onViewCreated; onDestroy detaches it and sets
     * the field to null.
     */
    public LifecycleHelper cancelTask;
    /**
     * Set in onCreateView and read by onViewCreated, findRecyclerView, updateLoggedAsLabel and
     * onDestroy; it is null before the view exists and after onDestroy.
     */
    public e_2 binding;

    /**
     * Any fragment already under the same tag is removed first, so repeated calls leave a single
     * instance. The tag is the class's toString, "class app.dialog.GuideListDialog", and both
     * boolean arguments are false.
     */
    public static void showGuideList(FragmentManager fm) {
        BaseDialogFragment.removeFragmentByTag(fm, GuideListDialog.class.toString());
        GuideListDialog dialog = new GuideListDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle arguments = new Bundle();
        arguments.putBoolean("show_best_app_new", false);
        arguments.putBoolean("onLanguageChange", false);
        dialog.setArguments(arguments);
        dialog.show(fm, GuideListDialog.class.toString());
    }

    @Override
    public final Object getExtraArg() {
        // Returns the user's language code from UserPrefs as the extra argument requested by the
        // list base class.
        return UserPrefs.getLanguageCode(getContext());
    }

    // Binds the layout's views; fails with the id of the first required view that is missing.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.guide_container_panel_list_fragment, container, false);
        // missingId is moved forward before each lookup, so on failure it names the view that was
        // not found. For example, if logoutBtn is absent, the nesting stops with missingId equal
        // to R.id.logoutBtn.
        int missingId = R.id.backBtnFragment;
        // The back-button container and the top bar are only tested for presence; neither is kept
        // in binding.
        if ((FragmentContainerView) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.backBtnFragment) != null) {
            missingId = R.id.loggedAsTv;
            TextViewStyleBase loggedAsTv = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.loggedAsTv);
            if (loggedAsTv != null) {
                missingId = R.id.logoutBtn;
                TextViewStyleBase logoutBtn = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.logoutBtn);
                if (logoutBtn != null) {
                    missingId = R.id.logoutWaitingButton;
                    WaitingButton logoutWaitingButton = (WaitingButton) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.logoutWaitingButton);
                    if (logoutWaitingButton != null) {
                        missingId = R.id.poweredByMtripTV;
                        TextViewStyleBase poweredByMtripTV = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(rootView,
                                R.id.poweredByMtripTV);
                        if (poweredByMtripTV != null) {
                            missingId = R.id.recycler_view_layout;
                            View recyclerLayout = com.bumptech.glide.d_2.findChildViewById(rootView, R.id.recycler_view_layout);
                            if (recyclerLayout != null) {
                                // The recycler_view_layout view itself is used as the
                                // StickyListHeadersRecyclerGridView and wrapped in a
                                // ViewBindingHolder.
                                StickyListHeadersRecyclerGridView recyclerView = (StickyListHeadersRecyclerGridView) recyclerLayout;
                                ViewBindingHolder recyclerContainer = new ViewBindingHolder(recyclerView, 11);
                                missingId = R.id.top_bar_layout;
                                if ((FrameLayout) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.top_bar_layout) != null) {
                                    // The inflated root must be a LinearLayout, or this cast
                                    // throws.
                                    LinearLayout root = (LinearLayout) rootView;
                                    binding = new e_2(root, loggedAsTv, logoutBtn, logoutWaitingButton, poweredByMtripTV, recyclerContainer);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full name of the missing id in the form package:id/name, so
        // the message identifies the view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the recycler's sticky headers through binding, then detaches the observer added
        // in onViewCreated. Both references are dropped so the fragment keeps no view or observer
        // after destruction.
        AppUtils.clearListHeaders((StickyListHeadersRecyclerGridView) ((ViewBindingHolder) binding.a).contentView);
        LifecycleHelper.detach(cancelTask);
        cancelTask = null;
        binding = null;
    }

    @Override
    public final void onDialogDismiss(int requestCode) {
        // Acts only on request code 59800, and only while work tagged 2022 for
        // CancelDownloadWorker is active; that work is then cancelled. Other codes are ignored.
        if (requestCode == 59800 && BaseWorker.isTagActive(2022, getContext(), CancelDownloadWorker.class)) {
            BaseWorker.cancelWorkByTag(2022, getContext(), CancelDownloadWorker.class);
        }
    }

    /**
     * Any id not handled here goes to the host activity, which must be a BaseActivity for the cast
     * to hold.
     */
    @Override
    public final void onNegativeBtnClick(int dialogId, String dialogTag, Object data) {
        // Id 234 is the delete-account confirmation opened in accept; cancelling it only removes
        // it from the child fragment manager.
        if (dialogId == 234) {
            BaseDialogFragment.removeFragmentByTag(getChildFragmentManager(), TAG);
            return;
        }
        // This dialog id is a string resource id. Its negative button hands a DialogCallback to
        // UserPrefs.runWhenReady together with the activity.
        if (dialogId == R.string.Log_out_from_account) {
            UserPrefs.runWhenReady(new DialogCallback(this, 0), getActivity());
            return;
        }
        ((BaseActivity) getActivity()).onNegativeBtnClick(dialogId, dialogTag, data);
    }

    @Override
    public final void onPositiveBtnClick(int dialogId, String dialogTag, Object data) {

        // Confirming the delete-account dialog (id 234) queues a DataLoadTask with argument 2 on
        // the disk executor.
        if (dialogId == 234) {
            AppExecutors.runDisk(new DataLoadTask(this, 2));
            return;
        }

        ((BaseActivity) getActivity()).onPositiveBtnClick(dialogId, dialogTag, data);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so binding is set here. The version label shows the app version
        // name formatted into its string resource.
        super.onViewCreated(view, savedInstanceState);
        ((TextViewStyleBase) binding.e).setVisibility(View.VISIBLE);
        ((TextViewStyleBase) binding.e).setText(getString(R.string.Powered_by_mTrip___V_VALUE_, AppUtils.getAppVersionName(getContext())));

        // When logged in, the name label is filled, the waiting button is shown and a
        // ClickActionHandler is attached to the other text view. When logged out, the waiting
        // button and the name label are both hidden.
        if (UserPreferences.isLoggedIn(getContext())) {
            updateLoggedAsLabel();
            ((WaitingButton) binding.d).setVisibility(View.VISIBLE);
            ((TextViewStyleBase) binding.c).setOnClickListener(new ClickActionHandler(this, 0));
        } else {
            ((WaitingButton) binding.d).setVisibility(View.GONE);
            ((TextViewStyleBase) binding.b).setVisibility(View.GONE);
        }

        // Registered against the activity; the handle is kept so onDestroy can detach it.
        cancelTask = LifecycleHelper.attach(new SwitchObserver(this, 22), getActivity());
    }

    @Override
    public final RecyclerView findRecyclerView(View view) {
        // Ignores the view argument and returns the recycler found in onCreateView, so it needs
        // binding to be set.
        return (StickyListHeadersRecyclerGridView) ((ViewBindingHolder) binding.a).contentView;
    }

    @Override
    public final Class getViewModelClass() {
        return MenuItemsLoader.class;
    }

    @Override
    public final BaseListAdapter createAdapter(Consumer2 consumer) {
        return new MultiTypeAdapter(consumer, 5);
    }


    /**
     * Handles a tapped row by its id. Ids -1000 and -1002 skip every branch and go to the
     * deep-link handler at the end. Any other id either matches one branch below or does nothing.
     */
    @Override
    public final void accept(Object object) {
        ArticleItem item = (ArticleItem) object;
        int id = item.id;
        Context context = getContext();
        if (id != -1000 && id != -1002) {
            // -10003 opens GuidesDialog in the child fragment manager, first removing any existing
            // one with the same tag.
            if (id == -10003) {
                FragmentManager fragmentManager = getChildFragmentManager();
                BaseDialogFragment.removeFragmentByTag(fragmentManager, GuidesDialog.class.toString());
                GuidesDialog dialog = new GuidesDialog();
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
                Bundle arguments = new Bundle();
                dialog.setArguments(arguments);
                dialog.show(fragmentManager, GuidesDialog.class.toString());
                return;
            }
            // 22 here and 6 below each queue a DataLoadTask on the disk executor, with arguments 0
            // and 1.
            if (id == 22) {
                AppExecutors.runDisk(new DataLoadTask(this, 0));
                return;
            }
            // -100 opens the settings container in the same way as GuidesDialog.
            if (id == -100) {
                FragmentManager fragmentManager = getChildFragmentManager();
                BaseDialogFragment.removeFragmentByTag(fragmentManager, SettingsContainerFragment.class.toString());
                SettingsContainerFragment settingsDialog = new SettingsContainerFragment();
                settingsDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
                Bundle arguments = new Bundle();
                settingsDialog.setArguments(arguments);
                settingsDialog.show(fragmentManager, SettingsContainerFragment.class.toString());
                return;
            }
            // -108 acts only when connected. It asks the activity-scoped GuideDisplayPreference
            // for its repository, runs MapDataTask on it with refresh set to true, shows a Done
            // toast and closes this dialog. When not connected, control falls through to the final
            // return and the dialog stays open.
            if (id == -108) {
                if (ConnectivityUtils.isConnectedOrShowLater(R.string.To_restore_your_purchased_guides_you_need_to_be_connected_to_the_internet, this)) {
                    BaseViewModel viewModel = (BaseViewModel) ((GuideDisplayPreference) GuideUtilsKt.obtainActivityViewModel(GuideDisplayPreference.class, getActivity())).getRepository(false);
                    Boolean refresh = Boolean.TRUE;
                    AppExecutors.runAsync(new MapDataTask(viewModel, refresh, 9));
                    TravelUtils.showToastResource(R.string.Done, getActivity(), 0);
                    dismiss();
                    return;
                }
            } else {
                // This branch covers every id other than -10003, 22, -100 and -108.
                if (id == 6) {
                    AppExecutors.runDisk(new DataLoadTask(this, 1));
                    return;
                }
                if (id == 23) {
                    // BPlusDialogFragment receives true only when the stored activate_bplus value
                    // is 1.
                    boolean activateBplus = UserPrefs.getInstance(context).getInt(0, "activate_bplus") == 1;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    BaseDialogFragment.removeFragmentByTag(fragmentManager, BPlusDialogFragment.class.toString());
                    BPlusDialogFragment bPlusDialog = new BPlusDialogFragment();
                    bPlusDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Mtrip_Dialog_FullScreen);
                    Bundle arguments2 = new Bundle();
                    arguments2.putBoolean("activate_bplus", activateBplus);
                    bPlusDialog.setArguments(arguments2);
                    bPlusDialog.show(fragmentManager, BPlusDialogFragment.class.toString());
                    return;
                }
                // 234 asks for confirmation only when connected. The alert uses dialog id 234 and
                // TAG, the same id checked in onPositiveBtnClick and onNegativeBtnClick.
                if (item.id == 234 && ConnectivityUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
                    String title = context.getString(R.string.Are_you_sure_you_want_to_delete_your_account__);
                    String negativeBtnTxt = context.getString(R.string.Cancel);
                    String positiveBtnTxt = context.getString(R.string.Yes__please_delete_my_account);
                    String content = context.getString(R.string.Deleting_your_account_will_delete_your_profile_and_any_trip_associated_with_it___Do_you_want_to_proceed__);
                    FragmentManager fragmentManager = getChildFragmentManager();
                    // The earlier alert under TAG is removed first, so a repeated tap does not
                    // stack two confirmations.
                    BaseDialogFragment.removeFragmentByTag(fragmentManager, TAG);
                    AlertDialogFragment dialog;
                    dialog = new AlertDialogFragment();
                    dialog.setArguments(AlertDialogFragment.createArguments(234, title, negativeBtnTxt, null, positiveBtnTxt, content, null, null, false, true, false));
                    dialog.show(fragmentManager, TAG);
                }
            }
            return;
        }
        // Reached only for ids -1000 and -1002, using the item's link.
        AppUtils.handleDeepLink(item.link, id, true, true, true, false, getActivity());
    }

    /**
     * Shows the stored first and last name under the logged-in heading. The label is hidden when
     * both names are blank.
     */
    public final void updateLoggedAsLabel() {
        Context context = getContext();
        UserProfile userProfile = UserPreferences.getInstance(context).loadUserData(context);
        String firstName = userProfile.firstName == null ? null : userProfile.firstName;
        String lastName = userProfile.lastName == null ? null : userProfile.lastName;

        if (AppUtils.isBlank(firstName) && AppUtils.isBlank(lastName)) {
            ((TextViewStyleBase) binding.b).setVisibility(View.GONE);
        } else {
            TextViewStyleBase loggedAsTv = (TextViewStyleBase) binding.b;
            loggedAsTv.setVisibility(View.VISIBLE);
            // A null name prints as an empty string. For example, first name "Ana" with no last
            // name gives the heading, a newline, then "Ana " with a trailing space.
            loggedAsTv.setText(getString(R.string.Logged_in_as) + "\n" + (firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName));
        }
    }
}
