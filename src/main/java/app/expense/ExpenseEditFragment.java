/*
 * Drives a form for an expense draft: picker results, dialog choices and date and currency
 * callbacks go to setters that update both the form views and draftExpense. The chosen currency,
 * category and payment method are also kept as view tags. The four picker launchers are registered
 * in createLaunchers and released in onDestroy, which also drops every view and draft reference.
 * setReceiptPicture gives the draft a local receipt file name on first use and loads the image,
 * and uploadReceiptPicture sends such a file to S3 under a per-user, per-voyage key.
 * enqueueExpenseSync queues the expense work and, when offline, refreshes the list and closes the
 * parent dialog at once.
 */
package app.expense;

import app.tasks.ExistingWorkPolicy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.TextViewWithError;
import com.velbevik.view.expense.workers.ExpenseWorker;

import app.util2.AppUtils;
import app.util2.FontCache;
import app.util2.S3Transfers;

import app.events.ImageLoader;

import app.query.CursorQuery;

import app.signature.MediaKey;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;

import app.network.NetworkState;

import java.io.File;
import java.time.OffsetDateTime;
import java.util.UUID;

import app.poi3.Currency2;

import app.dialogs3.OptionSelectListener;

import app.sortfilter.ViewModelHolder;

import app.travel.helpers.TripHelpers;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.location2.BaseFragment;

import app.cosmos.util.DateSelectionCallback;

import app.dialogs.CurrencyPickerListener;

import app.action.SwitchObserver;

import app.ui.MultiHandler;

import app.task.LoadTask;

import app.concurrent.AppExecutors;

import app.dialog.GenericCallbackAdapter;

import app.expense3.Expense;
import app.expense3.Category;

import app.locale.UserPrefs;

import app.links.ImageUrls;

import app.pending.ActivityResultLauncher;

public class ExpenseEditFragment extends BaseFragment implements DateSelectionCallback, CurrencyPickerListener, OptionSelectListener {
	/**
	 * Set only by onDateChanged, which also writes the formatted date into dateView.
	 */
	public OffsetDateTime expenseDate;

	public boolean isDirty = false;

	/** True while the receipt image loads (set and cleared by its image callback). */
	public boolean loading;

	public TextView dateView;
	public TextView currencyButton;

	public TextViewWithError paymentMethodText;
	public TextViewWithError expenseCategoryText;

	public EditTextFrameLayout noteInput;
	public EditTextFrameLayout vendorInput;
	public EditTextFrameLayout amountInput;

	public Expense draftExpense;

	public Uri receiptUri;

	public View waitingProgressBar;
	public View feedbackMessage;

	public View categoryErrorIcon;
	public View paymentErrorIcon;

	public View expenseProgress;

	public TextView currencySymbolView;
	public View fakeReceiptHint;

	public TextView paymentMethodIconView;

	/**
	 * Read once in onCreate from the "CURRENT_EXPENSE_ORDER" preference (default 0), and passed to
	 * postRefresh on the offline path of enqueueExpenseSync.
	 */
	public int welvoLin;

	/**
	 * Its target is the receipt ImageViewWithCallBack, and setReceiptPicture casts it back to load
	 * the picture into it.
	 */
	public GenericCallbackAdapter receiptZoom;

	/**
	 * The four launchers are built in createLaunchers and are unregistered and set to null in
	 * onDestroy, so they are null outside that window.
	 */
	public ActivityResultLauncher currencyPicker;
	public ActivityResultLauncher categoryPicker;
	public ActivityResultLauncher paymentPicker;
	public ActivityResultLauncher datePicker;

	/**
	 * Stores the picked id before applying it. Request code 2 goes under "currencyKey3" and any
	 * other code under "currencyKey2". setPaymentOrCategory then acts only on codes 2 (category)
	 * and 1 (payment method).
	 */
	public final void onCurrencyOrPickerResult(int requestCode, Category category) {
		if(requestCode == 2) {
			UserPrefs.getInstance(getContext()).putInt(category.id, "currencyKey3");
		}
		else {
			UserPrefs.getInstance(getContext()).putInt(category.id, "currencyKey2");
		}
		setPaymentOrCategory(requestCode, category);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.expense_edit_fragment, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		expenseProgress = view.findViewById(R.id.expenseViewProgress);
		// Starts hidden. Nothing in this class shows it again.
		expenseProgress.setVisibility(View.GONE);

		feedbackMessage = view.findViewById(R.id.feedbackMessageCL);

		currencySymbolView = view.findViewById(R.id.currencySymbolTV);

		amountInput = view.findViewById(R.id.amountET);

		noteInput = view.findViewById(R.id.noteET);
		vendorInput = view.findViewById(R.id.vendorET);

		currencyButton = view.findViewById(R.id.currencyBtn);
		// Each clickable view gets its own ClickHandler code: 0 payment method, 1 category, 2
		// date, 3 currency, 4 receipt image, 5 add picture.
		currencyButton.setOnClickListener(new ClickHandler(this, 3));

		dateView = view.findViewById(R.id.dateTV);

		View changeDateView = view.findViewById(R.id.changeDateLL);
		changeDateView.setOnClickListener(new ClickHandler(this, 2));

		// VIEWS FOR CATEGORY
		categoryErrorIcon = view.findViewById(R.id.categoryErrorIconTV);
		expenseCategoryText = view.findViewById(R.id.expenseCategoryTV);
		View changeCategoryView = view.findViewById(R.id.changeExpenseCategory);
		changeCategoryView.setOnClickListener(new ClickHandler(this, 1));
		// END VIEWS FOR CATEGORY

		// VIEWS FOR PAYMENT METHOD
		paymentErrorIcon = view.findViewById(R.id.paymentErrorIconTV);
		paymentMethodIconView = view.findViewById(R.id.paymentMethodIconTV);
		paymentMethodIconView.setTypeface(FontCache.getExpensesFont(getContext()));
		paymentMethodText = view.findViewById(R.id.paymentMethodTV);
		View changePaymentView = view.findViewById(R.id.changePaymentMethod);
		changePaymentView.setOnClickListener(new ClickHandler(this, 0));
		// END VIEWS FOR PAYMENT METHOD

		fakeReceiptHint = view.findViewById(R.id.fakeReceiptHintTV);

		ImageViewWithCallBack receiptIV = view.findViewById(R.id.receiptIV);
		// The second argument is a float read from the appBrowserPicturePercentHeight dimension
		// resource.
		receiptZoom = new GenericCallbackAdapter(1f, AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext()), receiptIV);
		receiptIV.setOnClickListener(new ClickHandler(this, 4));
		// Image load callbacks for the receipt go through MultiHandler code 11; the loading field
		// is set and cleared there.
		receiptZoom.setImageCallback(new MultiHandler(this, 11));

		waitingProgressBar = view.findViewById(R.id.waitingProgressBar);

		View addAPictureButton = view.findViewById(R.id.addAPictureBtn);
		addAPictureButton.setOnClickListener(new ClickHandler(this, 5));

		// Queued last, after every view field above has been assigned.
		AppExecutors.runBackground(new LoadTask(this, 3));
	}

	/**
	 * Reports every outcome through the listener, which may be null: onError(-1, null) for bad
	 * input, onStateChanged(-1, COMPLETED) when the object already exists, onError(-1, e) for a
	 * thrown exception, and otherwise the upload's own callbacks. Both ids must be at least 1 and
	 * the file name must not be blank.
	 */
	public static void uploadReceiptPicture(int userId, int voyageId, String pictureFileName, TransferListener listener, Context context) {
		try {
			// virtual folder 4 user
			// user_pictures/'userId'/voyages/'voyageId'/'filename.jpg'
			if(userId < 1 || voyageId < 1 || AppUtils.isBlank(pictureFileName)) {
				if(listener != null) {
					listener.onError(-1, null);
				}
				return;
			}

			boolean existing = false;
			// A failed existence check is swallowed, so existing stays false and the code goes on
			// to upload.
			try {
				existing = S3Transfers.getS3Client(context).doesObjectExist("cdn.photos.example", String.format(ImageUrls.locale,
						"user_pictures/%d/voyages/%d/%s", userId, voyageId, pictureFileName));
			} catch(Exception e) {
			}

			// already uploaded
			if(existing) {
				// Nothing is uploaded here, and the listener sees a completed state with id -1
				// instead of a real transfer id.
				if(listener != null) {
					listener.onStateChanged(-1, TransferState.COMPLETED);
				}
			}
			else {
				// Uploads carry the image/jpeg content type whatever the file's real format.
				ObjectMetadata metadata = new ObjectMetadata();
				metadata.setContentType("image/jpeg");

				TransferUtility utility = S3Transfers.getTransferUtility(context);
				// The key is the same one checked above; for example, user 7, voyage 42 and file
				// "a.jpg" give "user_pictures/7/voyages/42/a.jpg". The local file is read from
				// picturePath(7, 42) + "/a.jpg".
				utility.upload("cdn.photos.example", String.format(ImageUrls.locale, "user_pictures/%d/voyages/%d/%s", userId, voyageId, pictureFileName),
						new File(StoragePaths.getInstance(context).picturePath(userId, voyageId) + "/" + pictureFileName),
						metadata, null, listener);
			}

		} catch(Exception e) {
			if(listener != null) {
				listener.onError(-1, e);
			}
		}
	}

	/**
	 * The uri is stored even when there is no draft yet, but nothing is loaded in that case.
	 */
	public final void setReceiptPicture(Uri uri) {
		receiptUri = uri;

		if(draftExpense == null) {
			return;
		}

		// The name is generated only while blank, so later calls reuse it, e.g. "local_" + a
		// random UUID + ".jpg".
		if(AppUtils.isBlank(draftExpense.receiptFileName)) {
			// e.g. local_uuid.jpg
			draftExpense.receiptFileName = "local_" + UUID.randomUUID().toString() + ".jpg";
		}

		final String fileName = draftExpense.receiptFileName;
		final Uri currentUri = receiptUri;

		final ImageViewWithCallBack imageView = ((ImageViewWithCallBack) receiptZoom.target);

		// The MediaKey is built from the same file name, so repeated loads for one draft use the
		// same key.
		ImageLoader.loadRequest(fileName, null, currentUri, null, null, Priority.NORMAL, new MediaKey(fileName), imageView, getContext());
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Drops every view, draft and uri reference held by the fragment.
		dateView = null;
		receiptZoom = null;
		currencyButton = null;
		paymentMethodIconView = null;
		paymentMethodText = null;
		expenseCategoryText = null;
		amountInput = null;
		noteInput = null;
		vendorInput = null;
		draftExpense = null;
		receiptUri = null;
		currencySymbolView = null;
		waitingProgressBar = null;
		feedbackMessage = null;
		fakeReceiptHint = null;
		categoryErrorIcon = null;
		paymentErrorIcon = null;
		expenseProgress = null;

		// Each launcher is unregistered before its field is cleared, as createLaunchers also does
		// before re-registering.
		GuideUtilsKt.unregisterLauncher(paymentPicker);
		paymentPicker = null;
		GuideUtilsKt.unregisterLauncher(datePicker);
		datePicker = null;
		GuideUtilsKt.unregisterLauncher(categoryPicker);
		categoryPicker = null;
		GuideUtilsKt.unregisterLauncher(currencyPicker);
		currencyPicker = null;
	}

	@Override
	public final void onPositiveBtnClick(int dialogCode, String dialogTag, Object customData) {
		super.onPositiveBtnClick(dialogCode, dialogTag, customData);
		// After the base handling, the dialog code is handed on together with the category and
		// currency launchers.
		TripHelpers.handlePermissionResult(dialogCode, categoryPicker, currencyPicker, this);
	}

	@Override
	public final void onOptionSelected(int position) {
		// Option 0 starts the date launcher and option 1 starts camera capture through the payment
		// launcher; any other position does nothing.
		if(position == 0) {
			CursorQuery.launch(datePicker);
		}
		else if(position == 1) {
			TripHelpers.launchCameraCapture(paymentPicker, this);
		}
	}

	public final void setCurrency(Currency2 currency) { // possibly null
		// Leaves everything untouched when the fragment is unavailable or no currency was passed.
		if(GuideUtilsKt.isFragmentUnavailable(this) || currency == null) {
			return;
		}

		if(draftExpense != null) {
			draftExpense.currency = currency;
		}

		// The Currency2 object itself goes into the button's tag, next to its name, with its
		// symbol beside the amount.
		currencyButton.setTag(currency);
		currencyButton.setText(currency.name);
		currencySymbolView.setText(currency.symbol);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserPrefs prefs = UserPrefs.getInstance(getContext());
		welvoLin = prefs.getIntPref(0, "CURRENT_EXPENSE_ORDER");
	}

	/**
	 * Code 2 sets the category and code 1 sets the payment method; any other code, or a null
	 * category, changes nothing. Either branch clears the field's error and hides its error icon,
	 * then stores the Category as the view tag.
	 */
	public final void setPaymentOrCategory(int requestCode, Category category) {
		if(category == null) {
			return;
		}

		// The draft is updated only if one exists, but the views are always updated.
		if(requestCode == 2) {
			if(draftExpense != null) {
				draftExpense.category = category;
			}
			expenseCategoryText.setError(null);
			categoryErrorIcon.setVisibility(View.GONE);
			expenseCategoryText.setTag(category);
			expenseCategoryText.setText(category.name);
		}
		else if(requestCode == 1) {
			if(draftExpense != null) {
				draftExpense.paymentMethod = category;
			}
			paymentMethodText.setError(null);
			paymentErrorIcon.setVisibility(View.GONE);
			paymentMethodText.setTag(category);
			paymentMethodIconView.setText(category.icon);
			paymentMethodText.setText(category.name);
		}
	}

	@Override
	public final void createLaunchers() {
		super.createLaunchers();
		// Earlier launchers are unregistered first, so repeated calls do not leave stale
		// registrations behind.
		GuideUtilsKt.unregisterLauncher(paymentPicker);
		GuideUtilsKt.unregisterLauncher(datePicker);
		GuideUtilsKt.unregisterLauncher(categoryPicker);
		GuideUtilsKt.unregisterLauncher(currencyPicker);
		// ActivityResultHandler codes: 0 payment, 1 date, 2 category, 3 currency. The payment and
		// currency launchers use the permissions variant.
		paymentPicker = GuideUtilsKt.registerPermissionsLauncher(new ActivityResultHandler(this, 0), this);
		datePicker = GuideUtilsKt.registerLauncherWithCallback(new ActivityResultHandler(this, 1), this);
		categoryPicker = GuideUtilsKt.registerLauncher(new ActivityResultHandler(this, 2), this);
		currencyPicker = GuideUtilsKt.registerPermissionsLauncher(new ActivityResultHandler(this, 3), this);
	}

	@Override
	public final void onCurrencySelected(Currency2 currency) {
		UserPrefs prefs = UserPrefs.getInstance(getContext());
		// Saves the currency's tripId under "currencyKey1" before applying it, so the preference
		// is written even if setCurrency then returns early.
		prefs.putInt(currency.tripId, "currencyKey1");
		setCurrency(currency);
	}

	@Override
	public final void onDateChanged(OffsetDateTime date) {
		this.expenseDate = date;
		dateView.setText(date.format(AppUtils.getLocalizedDateFormatter(getContext())));
	}

	/**
	 * Both paths queue the work with REPLACE. Only the online path observes it, through the view
	 * lifecycle owner and SwitchObserver code 3.
	 */
	public static void enqueueExpenseSync(ExpenseEditFragment fragment) {
		boolean internetAvailable = NetworkState.isInternetAvailable(fragment.getContext());
		if(internetAvailable) {
			ExpenseWorker.enqueueWork(ExistingWorkPolicy.REPLACE, fragment.getViewLifecycleOwner(), new SwitchObserver(fragment, 3), fragment.getContext());
		}
		else {
			// When offline, the work is tied to the activity and has no observer. The list refresh
			// is posted right away and the parent dialog is closed without waiting.
			ExpenseWorker.enqueueWork(ExistingWorkPolicy.REPLACE, fragment.getActivity(), null, fragment.getContext());
			ViewModelHolder holder = (ViewModelHolder) GuideUtilsKt.obtainActivityViewModel(ViewModelHolder.class, fragment.getActivity());
			holder.postRefresh(fragment.welvoLin);
			fragment.dismissParentDialog();
		}
	}

}
