/*
 * Shows a full-screen dialog listing a trip's travel documents, with an edit mode, pull-to-refresh
 * and a floating menu for adding documents from an album, the camera or imported files.
 * showDocumentList builds the arguments, and onCreate reads the lock flag and title from them.
 * initViews wires the views to DocumentClickListener and MapActionListener instances, and
 * onViewCreated subscribes DocumentObserver instances and registers the three pickers. Every
 * reload builds params with getExtraArg and runs them as a MapDataTask on the view model's
 * repository, and results arrive through updateList. onDestroy releases what those setup methods
 * created.
 */
package app.document;


import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkManager;

import com.globus.cosmos.guides.R;

import app.adapter.MultiTypeAdapter;
import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.GenericListFragment;
import app.dialogs3.OptionSelectListener;
import app.dispatch.LifecycleHelper;
import app.dispatch.TaskHolder;
import app.documents.DocumentLoadParams;
import app.documents.DocumentLoader;
import e.c_2;
import app.events.FabMenu;
import guide.GuideDialog;
import app.guide.utils.GuideUtilsKt;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;
import app.guide.article.MapDataTask;
import observers.ObserverCallback;
import app.query.CursorQuery;
import app.poi3.TravelDocument;
import app.helpers2.TravelUtils;
import util.AppUtils;
import viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class DocumentListFragment extends GenericListFragment<DocumentLoadParams, TravelDocument, ArrayList<TravelDocument>, DocumentLoader, MultiTypeAdapter, RecyclerView>
		implements OptionSelectListener {
	public SwipeRefreshLayout swipeRefresh;
	public View backButton, noDocumentLayout;
	public TextView editButton;
	public FabMenu fabMenu;
	public boolean isEditMode, isLockedTravel;
	public String title;
	public LifecycleHelper subscription;
	public TaskHolder cameraPicker;
	public c_2 albumPicker, documentPicker;
	/** The documents the list shows, as the last update gave them. */
	public ArrayList<TravelDocument> documents;

	/**
	 * The same tag is used to remove and to show, so a repeated call replaces the earlier instance
	 * in this fragment manager. placeDocuments is stored only in list mode; otherwise getExtraArg
	 * later passes null documents.
	 */
	public static void showDocumentList(int tripEntryId, boolean isLockedTravel, boolean isListMode,
	                                    ArrayList<TravelDocument> placeDocuments, String title, FragmentManager fragmentManager) {
		ActionDialogFragment.removeFragmentByTag(fragmentManager, DocumentListFragment.class.getName());
		DocumentListFragment dialog = new DocumentListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isLockedTravel", isLockedTravel);
		bundle.putBoolean("isListMode", isListMode);
		bundle.putInt("tripEntryId", tripEntryId);
		bundle.putString("title", title);
		if (isListMode) {
			bundle.putParcelableArrayList("documents", placeDocuments);
		}
		dialog.setArguments(bundle);
		dialog.setStyle(STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
		dialog.show(fragmentManager, DocumentListFragment.class.getName());
	}

	/**
	 * Switches the header between its edit and normal looks, then reloads the list, because the
	 * load params carry the mode. This runs from the edit button, and from updateList when the
	 * list empties while editing. The add menu is hidden while editing.
	 */
	public final void setEditMode(boolean isEditMode) {
		int visibility;
		if (isEditMode) {
			this.editButton.setText("T");
			this.backButton.setVisibility(View.INVISIBLE);
		} else {
			this.backButton.setVisibility(View.VISIBLE);
			this.editButton.setText(getString(R.string.edit_icon));
		}
		// This must be set before getExtraArg below, or the reload would still ask for the old
		// mode.
		this.isEditMode = isEditMode;
		DocumentLoadParams params = getExtraArg();
		BaseViewModel baseViewModel = (BaseViewModel) viewModel.repository;
		baseViewModel.getClass();
		AppExecutors.runDual(new MapDataTask(baseViewModel, params, 9));
		FabMenu fabMenu = this.fabMenu;
		visibility = isEditMode ? View.GONE : View.VISIBLE;
		fabMenu.setMenuVisibility(visibility);
	}

	/**
	 * Option 0 launches the album picker, 1 the camera and 2 the document import; any other value
	 * does nothing. Each launcher exists only between onViewCreated and onDestroy.
	 */
	@Override
	public final void onOptionSelected(int opt) {
		if (opt == 0) {
			CursorQuery.launch(albumPicker);
		} else if (opt == 1) {
			TaskHolder.bindLifecycle(cameraPicker, this);
		} else if (opt == 2) {
			AppUtils.pickDocuments(documentPicker);
		}
	}

	@Override
	public final int getLayoutRes() {
		return R.layout.document_list_layout;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.isLockedTravel = GuideUtilsKt.getBooleanArgument(getArguments(), "isLockedTravel");
		// The title defaults to an empty string when the argument is absent.
		this.title = GuideUtilsKt.getStringOrDefault("title", "", getArguments());
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog can be cancelled by back or by a touch outside. Window feature 1
		// (FEATURE_NO_TITLE) is requested before content is added, and color 0 gives a fully
		// transparent window background.
		Dialog dialog = new GuideDialog(this, getActivity(), getTheme(), 4);
		dialog.setCancelable(true);
		dialog.getWindow().requestFeature(1);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		this.backButton = null;
		this.editButton = null;
		this.noDocumentLayout = null;
		// fabMenu is released only if initViews created it, so an early destroy is tolerated.
		if (this.fabMenu != null) {
			this.fabMenu.release();
			this.fabMenu = null;
		}
		this.swipeRefresh = null;
		LifecycleHelper.unsubscribe(this.subscription);
		this.subscription = null;
		TaskHolder.releaseAll(this.cameraPicker);
		this.cameraPicker = null;
		GuideUtilsKt.unregisterLauncher(this.albumPicker);
		this.albumPicker = null;
		GuideUtilsKt.unregisterLauncher(this.documentPicker);
		this.documentPicker = null;
	}

	@Override
	public final void onPositiveBtnClick(int operationCode, String imagePath, Object dialog) {
		// Hands the positive-button operation code to the camera picker, with this fragment as
		// owner.
		TaskHolder.isReady(operationCode, cameraPicker, this);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Event subscription (DocumentObserver kind 1) is tied to the activity and is undone in
		// onDestroy.
		this.subscription = LifecycleHelper.subscribe(new DocumentObserver(this, 1), getActivity());
		// Watches the unique work named after TravelUtils plus a fixed suffix; DocumentObserver
		// kind 2 reloads when that work's output mode matches. Observing with this fragment as
		// owner lets LiveData drop the observer when the fragment is destroyed.
		WorkManager.getInstance(getContext())
				.getWorkInfosForUniqueWorkLiveData(TravelUtils.class.getName().concat("::2009_2001"))
				.observe(this, new ObserverCallback(new DocumentObserver(this, 2)));
		// Each picker reports its result to a MapActionListener: kind 0 for the camera, 1 for the
		// album and 2 for documents.
		this.cameraPicker = new TaskHolder(new MapActionListener(this, 0), this);
		this.albumPicker = GuideUtilsKt.registerLauncherWithCallback(new MapActionListener(this, 1), this);
		this.documentPicker = GuideUtilsKt.registerPermissionsLauncher(new MapActionListener(this, 2), this);
	}

	public final int getScreenId() {
		return 33;
	}

	@Override
	public final Class getViewModelClass() {
		return DocumentLoader.class;
	}

	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final void initViews(View view) {
		View findViewById = view.findViewById(R.id.backBtn);
		this.backButton = findViewById;
		findViewById.setOnClickListener(new DocumentClickListener(this, 0));
		if (!AppUtils.isBlank(this.title)) {
			((TextView) view.findViewById(R.id.headerTV)).setText(this.title);
		}
		TextView textView = (TextView) view.findViewById(R.id.editBtnTV);
		this.editButton = textView;
		// The edit button starts hidden; updateList shows it only once the list has documents.
		textView.setVisibility(View.GONE);
		this.editButton.setOnClickListener(new DocumentClickListener(this, 1));
		this.noDocumentLayout = view.findViewById(R.id.noDocumentLL);
		// Tapping the empty-state layout goes through DocumentClickListener kind 2, the picker
		// path.
		this.noDocumentLayout.setOnClickListener(new DocumentClickListener(this, 2));
		SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
		AppUtils.styleSwipeRefresh(swipeRefreshLayout);
		this.swipeRefresh = swipeRefreshLayout;
		this.swipeRefresh.setOnRefreshListener(new MapActionListener(this, 3));
		FabMenu fabMenu = new FabMenu(view.findViewById(R.id.shadowView), view, getContext());
		this.fabMenu = fabMenu;
		fabMenu.listener = new MapActionListener(this, 4);
		this.fabMenu.setMenuVisibility(View.VISIBLE);
		// Each pair is the label and the button of one add option, in album, camera, import order.
		this.fabMenu.addChildViews(view.findViewById(R.id.fabFromAlbumTitleTV),
				view.findViewById(R.id.fabFromAlbumLL));
		this.fabMenu.addChildViews(view.findViewById(R.id.fabTakePhotoTitleTV),
				view.findViewById(R.id.fabTakePhotoLL));
		this.fabMenu.addChildViews(view.findViewById(R.id.fabImportDocTitleTV),
				view.findViewById(R.id.fabImportDocLL));
	}

	@Override
	public final BaseListAdapter createAdapter(Consumer2 consumer2) {
		return new MultiTypeAdapter(this, 6);
	}

	@Override
	public final void updateList(List items) {
		ArrayList<TravelDocument> list = (ArrayList<TravelDocument>) items;
		boolean isEmpty = false;
		this.documents = list;
		super.updateList(list);
		// After onDestroy the view fields are null, so they are touched only while the fragment is
		// available.
		if (!GuideUtilsKt.isFragmentUnavailable(this)) {
			isEmpty = list == null || list.size() < 1;
			this.editButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
			this.noDocumentLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
			if (this.isEditMode && isEmpty) {
				setEditMode(false);
			}
			this.swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public final void accept(Object travelDocument) {
	}

	@Override
	public final DocumentLoadParams getExtraArg() {
		if (GuideUtilsKt.getBooleanArgument(getArguments(), "isListMode")) {
			return new DocumentLoadParams(this.isEditMode, true,
					GuideUtilsKt.getParcelableArrayListOrNull(getArguments(), "documents"));
		}
		return new DocumentLoadParams(this.isEditMode, false, null);
	}

	/**
	 * Opens DocumentCreateDialog in the child fragment manager with the URI passed as a string
	 * argument, removing any earlier one under the same tag.
	 */
	public final void showUriDialog(Uri parseString) {
		FragmentManager childFragmentManager = getChildFragmentManager();
		ActionDialogFragment.removeFragmentByTag(childFragmentManager, DocumentCreateDialog.class.getName());
		DocumentCreateDialog documentCreateDialog = new DocumentCreateDialog();
		Bundle bundle = new Bundle();
		bundle.putString("uriUrl", parseString.toString());
		documentCreateDialog.setArguments(bundle);
		documentCreateDialog.show(childFragmentManager, DocumentCreateDialog.class.getName());
	}
}
