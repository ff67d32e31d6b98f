/*
 * Routes a list-item callback to the behaviour of one host fragment. The constructor pairs a
 * fragment with an action number, and accept casts both the fragment and the item to the types
 * that number expects before acting. Most branches do one of three things: pass the item to a
 * background task on the disk executor, show a dialog fragment in the host's child fragment
 * manager after removing any earlier one with the same tag, or launch an activity. A mismatched
 * action and fragment, or an item of the wrong type, fails with a ClassCastException at the cast.
 */
package app.actions;

import app.tasks.DispatchAdapter;
import app.tasks.SqlBuilder;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.f0_2;

import app.task.CursorTask;
import app.task.LoadTask;

import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.itinerary.userreview.UserReviewFragment;
import com.velbevik.view.more.help.HelpListActivity;
import com.velbevik.view.more.help.MorePanelHelpFragment;
import com.velbevik.view.more.list.MorePanelFragment;
import com.velbevik.view.settings.TransportMapActivity;
import com.velbevik.view.settings.info.GeneralInfoFragment;
import com.velbevik.view.travel.segment.flight.SearchFlightFragment;

import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.locale.UserPrefs;
import ui.list.Consumer2;
import ui.list.Identifiable;
import app.poi3.ArticleItem;
import app.poi3.SubjectItem;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectableListFragment;
import adapters.Contact;
import app.webdialog.WebDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.tools.CurrencyConverterFragment;
import app.settings2.MoreSettingsFragment;
import app.guide.ui.GuideUpdateSyncFragment;
import app.guide.article.SearchArticleFragment;
import app.guide.article.MapDataTask;
import guide.GuideTreeArticleListFragment;
import app.journal3.JournalListHost;
import journal.ui.ListCollector;
import journal.ui.EditNoteDialog;
import journal.diff.ItemKey;
import app.article.ArticleListItem;
import app.pictures.PictureItem;
import app.viewmodel3.RefreshViewModel;
import app.viewmodel.base.RepositoryViewModel;
import app.transport.ui.TransportListFragment;
import app.guide3.GuideBackgroundTask;
import app.guide.store.BaseDao;
import app.review.dialog.RateReviewDialog;
import app.events.ActionDispatcher;
import app.events.ImageLoader;
import app.links.ImageUrls;
import app.guide.utils.StoragePaths;
import app.list.items.DiffableListItem;
import guide.ui.SubjectSelectionDialog;
import app.model4.ContentItem;
import nortaria.SubjectDialog;
import app.chat.contacts.TravelContactsDialog;
import app.chat4.ConversationDialog;
import app.chat.UserProfile;
import app.concurrent.AppExecutors;
import app.guides.NavigationHelper;

import java.util.ArrayList;

/**
 * One Consumer2 whose behaviour is fixed at construction by action. Any action outside 0 to 11
 * falls to the default branch, which expects a TravelContactsDialog and a UserProfile.
 */
public final class ActionHandler implements Consumer2 {
    /**
     * Chooses the switch branch in accept and never changes after construction.
     */
    public final int action;
    /**
     * The host the branch acts on. Each branch casts it to its own fragment type, so it must match
     * action.
     */
    public final Fragment target;

    public ActionHandler(Fragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        int action = this.action;
        Fragment fragment = this.target;
        // The item's type depends on the branch and is cast without a check.
        switch (action) {
            case 0: // Consumer<ArticleListItem>
                MorePanelHelpFragment morePanelHelpFragment = (MorePanelHelpFragment) fragment;
                ArticleListItem articleListItem = (ArticleListItem) object;
                // Does nothing once the help fragment is unavailable, and also skips a null item.
                if (!GuideUtilsKt.isFragmentUnavailable(morePanelHelpFragment)) {
                    if (articleListItem != null) {
                        // Loading for the tapped item runs on the disk executor rather than on the
                        // calling thread.
                        AppExecutors.runDisk(new CursorTask(morePanelHelpFragment, articleListItem, 14));
                    }
                }
                break;
            case 1: // Consumer<ArticleItem>
                GeneralInfoFragment generalInfoFragment = (GeneralInfoFragment) fragment;
                Contact contact = (ArticleItem) object;
                // The item's id is stored under CURRENT_ARTICLE before the CursorTask is queued.
                UserPrefs.getInstance(generalInfoFragment.getContext()).saveInt(contact.id, "CURRENT_ARTICLE");
                AppExecutors.runDisk(new CursorTask(generalInfoFragment, contact, 15));
                break;
            case 2: // Consumer<ItemKey>
                UserReviewFragment userReviewFragment = (UserReviewFragment) fragment;
                ItemKey itemKey = (ItemKey) object;
                // There is no null check here, so a null key throws when itemId is read.
                RateReviewDialog.newInstance(itemKey.itemId, userReviewFragment.getChildFragmentManager());
                break;
            case 3: // Consumer<ArticleItem>
                MorePanelFragment morePanelFragment = (MorePanelFragment) fragment;
                ArticleItem articleItem = (ArticleItem) object;
                // A null item is ignored. Otherwise the id picks one of the branches below, and an
                // id that matches none of them does nothing.
                if (articleItem != null) {
                    int articleItemId = articleItem.id;
                    // Ids -1000 and -1002 share one branch, which opens a web dialog titled with
                    // the item's title.
                    if (articleItemId == -1000 || articleItemId == -1002) {
                        WebDialogFragment.showWithId(articleItemId, articleItem.title, false,
                                morePanelFragment.getChildFragmentManager());
                    } else if (articleItemId == -100) {
                        // Any fragment already under this tag is removed before the new one is
                        // shown under the same tag. Style 0 is DialogFragment's normal style, used
                        // with a full-screen theme, and the empty Bundle gives it arguments with
                        // no keys.
                        FragmentManager fm = morePanelFragment.getChildFragmentManager();
                        ActionDialogFragment.removeFragmentByTag(fm, MoreSettingsFragment.class.toString());
                        MoreSettingsFragment moreSettingsFragment = new MoreSettingsFragment();
                        moreSettingsFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                        moreSettingsFragment.setArguments(new Bundle());
                        moreSettingsFragment.show(fm, MoreSettingsFragment.class.toString());
                    } else if (articleItemId == -106 || articleItemId == -1067) {
                        FragmentManager fm = morePanelFragment.getChildFragmentManager();
                        ActionDialogFragment.removeFragmentByTag(fm, GuideUpdateSyncFragment.class.toString());
                        GuideUpdateSyncFragment guideUpdateSyncFragment = new GuideUpdateSyncFragment();
                        guideUpdateSyncFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                        guideUpdateSyncFragment.setArguments(new Bundle());
                        guideUpdateSyncFragment.show(fm, GuideUpdateSyncFragment.class.toString());
                    } else if (articleItemId == 6) {
                        // Id 6 starts a LoadTask for this fragment on the disk executor.
                        AppExecutors.runDisk(new LoadTask(morePanelFragment, 13));
                    } else if (articleItemId == 22) {
                        FragmentActivity fa = morePanelFragment.getActivity();
                        // The help list is launched only while the activity is available.
                        if (!GuideUtilsKt.isActivityUnavailable(fa)) {
                            NavigationHelper.launchActivity(fa, HelpListActivity.class, true);
                        }
                    } else if (articleItemId == 409) {
                        FragmentActivity fa = morePanelFragment.getActivity();
                        GuideUtilsKt.isActivityUnavailable(fa);
                    } else if (articleItemId == -3) {
                        FragmentActivity fa = morePanelFragment.getActivity();
                        // The transport map activity also starts only while the activity is
                        // available.
                        if (!GuideUtilsKt.isActivityUnavailable(fa)) {
                            NavigationHelper.launchIntent(fa, new Intent(fa, TransportMapActivity.class), false);
                        }
                    } else if (articleItemId == -5) {
                        // Unlike the other dialogs in this switch, this one takes its manager from
                        // getChildManagerSafe.
                        FragmentManager fm = morePanelFragment.getChildManagerSafe();
                        ActionDialogFragment.removeFragmentByTag(fm, CurrencyConverterFragment.class.toString());
                        CurrencyConverterFragment currencyConverterFragment = new CurrencyConverterFragment();
                        currencyConverterFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                        currencyConverterFragment.setArguments(new Bundle());
                        currencyConverterFragment.show(fm, CurrencyConverterFragment.class.toString());
                    }
                }
                break;
            case 4: // TransportListFragment
                TransportListFragment transportListFragment = (TransportListFragment) fragment;
                ArticleListItem transportItem = (ArticleListItem) object;
                // Null items are skipped, and others go to a CursorTask on the disk executor.
                if (transportItem != null) {
                    AppExecutors.runDisk(new CursorTask(transportListFragment, transportItem, 27));
                }
                break;
            case 5: // SearchArticleFragment
                SearchArticleFragment searchArticleFragment = (SearchArticleFragment) fragment;
                ArticleListItem searchItem = (ArticleListItem) object;
                // There is no null check on the item, so a null item throws when its id is read,
                // but only while the fragment is available.
                if (!GuideUtilsKt.isFragmentUnavailable(searchArticleFragment)) {
                    int articleId = searchItem.getId();
                    String title = searchItem.title;
                    // The item's id and title go to a GuideBackgroundTask run on the disk
                    // executor.
                    AppExecutors.runDisk(new GuideBackgroundTask(searchArticleFragment, articleId, title, false, 1));
                }
                break;
            case 6: // EditNoteDialog
                EditNoteDialog editNoteDialog = (EditNoteDialog) fragment;
                PictureItem pictureItem = (PictureItem) object;
                RepositoryViewModel viewModel = editNoteDialog.noteViewModel;
                // selectedKeys stays null when there is no view model, no repository LiveData, or
                // an empty list. Otherwise ListCollector is run over every item with selectedKeys
                // as its target.
                ArrayList<String> selectedKeys = null;
                if (viewModel != null) {
                    androidx.lifecycle.LiveData liveData = viewModel.repository;
                    // The repository LiveData is cast to RefreshViewModel to read its list.
                    ArrayList items = liveData == null ? null : (ArrayList) ((RefreshViewModel) liveData).d();
                    if (items != null && items.size() >= 1) {
                        selectedKeys = new ArrayList<>();
                        items.forEach(new ListCollector(0, selectedKeys));
                    }
                }
                // The journal dialog opens only when at least one key was collected, so a missing
                // or empty list does nothing.
                if (!AppUtils.isEmptyList(selectedKeys)) {
                    int sortOrder = pictureItem.sortOrder;
                    String code = pictureItem.code;
                    FragmentManager fragmentManager = editNoteDialog.getChildFragmentManager();
                    ActionDialogFragment.removeFragmentByTag(fragmentManager, JournalListHost.class.toString());
                    JournalListHost journalListHost = new JournalListHost();
                    // Style 1 is DialogFragment's no-title style.
                    journalListHost.setStyle(1, R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_and_navigation_bar);
                    Bundle bundle = new Bundle();
                    // The bundle carries the picture's sortOrder as the current selection, its
                    // code, and the collected keys.
                    bundle.putInt("current_selection", sortOrder);
                    bundle.putString("KY_JEIDLOCAL1", code);
                    bundle.putStringArrayList("KY_JEIDLOCAL", selectedKeys);
                    journalListHost.setArguments(bundle);
                    journalListHost.show(fragmentManager, JournalListHost.class.toString());
                }
                break;
            case 7: // GuideTreeArticleListFragment
                GuideTreeArticleListFragment guideTreeArticleListFragment = (GuideTreeArticleListFragment) fragment;
                ArticleListItem treeItem = (ArticleListItem) object;
                if (!GuideUtilsKt.isFragmentUnavailable(guideTreeArticleListFragment)) {
                    // Unlike the search branch, this one passes the whole item to a MapDataTask on
                    // the disk executor.
                    AppExecutors.runDisk(new MapDataTask(guideTreeArticleListFragment, treeItem, 8));
                }
                break;
            case 8: // SelectableListFragment<?>
                ((SelectableListFragment) fragment).onItemSelected((Identifiable) object);
                break;
            case 9: // SearchFlightFragment
                SearchFlightFragment searchFlightFragment = (SearchFlightFragment) fragment;
                DiffableListItem diffableListItem = (DiffableListItem) object;
                // The item's title is the display name and its subtitle is the IATA code.
                String name = diffableListItem.title;
                String iata = diffableListItem.subtitle;
                // The text listener is detached while the chosen name is written and reattached
                // afterwards, so setting the text does not fire flightListener. The IATA code is
                // kept on the view as a tag under R.id.IATA_KEY.
                if (!GuideUtilsKt.isFragmentUnavailable(searchFlightFragment)) {
                    ((EditTextFrameLayout) searchFlightFragment.bindings.fromView).editText.removeTextChangedListener(searchFlightFragment.flightListener);
                    ((EditTextFrameLayout) searchFlightFragment.bindings.fromView).setText(name);
                    ((EditTextFrameLayout) searchFlightFragment.bindings.fromView).setTag(R.id.IATA_KEY, iata);
                    ((EditTextFrameLayout) searchFlightFragment.bindings.fromView).addTextWatcher(searchFlightFragment.flightListener);
                    ((StickyListHeadersRecyclerGridView) ((ActionDispatcher) searchFlightFragment.bindings.payload).target).setVisibility(8);
                    // Everything below runs only for a non-blank IATA code.
                    if (!AppUtils.isBlank(iata)) {
                        if (AppUtils.isBlank(iata)) {
                            searchFlightFragment.loadingIndicator.reset();
                        } else {
                            // The logo file name is built from the code, so code AB gives
                            // picture_company_logo_img_AB.png. It is loaded from the airline logo
                            // URL for that code into the graphics directory.
                            String photoName = SqlBuilder.concat("picture_company_logo_img_", iata, ".png");
                            ImageLoader.loadFromUrl(photoName, ImageUrls.airlineLogoUrl(iata), StoragePaths.getInstance(searchFlightFragment.getContext()).graphicsDir(), (ImageViewWithCallBack) searchFlightFragment.loadingIndicator.imageView);
                        }
                        // After the logo, the search state is refreshed and focus moves to the
                        // target view's edit text with the keyboard shown.
                        searchFlightFragment.updateSearchState();
                        AppUtils.focusAndShowKeyboard(((EditTextFrameLayout) searchFlightFragment.bindings.targetView).getEditText());
                        BaseDao dateHelper = searchFlightFragment.getDateHelper();
                        // Marks the chosen airline's row in ZAIRLINECOMPANIES with ZRECENT = 1,
                        // matching on ZIATA. The ContentValues is cleared once the update returns.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ZRECENT", 1);
                        dateHelper.updateRows("ZAIRLINECOMPANIES", "ZIATA=? ", contentValues, new String[]{iata});
                        contentValues.clear();
                    }
                }
                break;
            case 10: // Consumer<ContentItem>
                ((SubjectSelectionDialog) fragment).onSubjectSelected((ContentItem) object);
                break;
            case 11: // SubjectDialog
                ((SubjectDialog) fragment).notifySubjectSelected(((SubjectItem) object).subjectId);
                break;
            default: // TravelContactsDialog
                TravelContactsDialog travelContactsDialog = (TravelContactsDialog) fragment;
                UserProfile userProfile = (UserProfile) object;
                // An online contact opens the conversation directly, using the profile's tag and
                // the dialog's travelId as strings.
                if (userProfile.isOnline) {
                    ConversationDialog.showConversation((String) userProfile.tag, (String) travelContactsDialog.travelId, travelContactsDialog.getChildFragmentManager());
                } else {
                    // Otherwise Firestore is queried for threads of this travel in which both the
                    // current user, found by share id, and the contact are active and wall is
                    // false. The result goes to DispatchAdapter together with the share id and the
                    // profile.
                    FirebaseFirestore instance = FirebaseFirestore.getInstance();
                    // Concatenating with an empty string turns the share id into a String whatever
                    // its type.
                    String shareId = "" + UserPreferences.getShareId(travelContactsDialog.getContext());
                    CollectionReference threadsCollectionRef = instance.collection("apps/cosmos_guides/threads");
                    Query query = threadsCollectionRef
                            .whereEqualTo("voyageID", travelContactsDialog.travelId)
                            .whereEqualTo(SqlBuilder.concat("users.", shareId, ".active"), Boolean.TRUE)
                            .whereEqualTo("users." + userProfile.uid + ".active", Boolean.TRUE);
                    query.whereEqualTo("wall", Boolean.FALSE)
                            .get().addOnCompleteListener(new DispatchAdapter(travelContactsDialog, shareId, userProfile, 26));
                }
                break;
        }
    }
}
