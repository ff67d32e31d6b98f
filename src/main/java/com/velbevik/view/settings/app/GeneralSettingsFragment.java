/*
 * Runs a general settings screen with a distance unit toggle pair, home currency and language
 * pickers, a tracking switch, and switches that mirror the background location, exact alarm and
 * notification permission state. onCreateView inflates the layout, checks that each view it needs
 * is present, and wraps them in GeneralSettingsBinding. onViewCreated then fills those views from
 * preferences and live permission checks, attaches listeners, subscribes the shared observer to
 * the view model data, and creates the permission helper and holder. Picker and dialog-button
 * callbacks come back into the fragment, and permission dialogs are followed by
 * updateSwitchStates, which onResume also calls. onDestroy detaches the observer and releases the
 * launchers from createLaunchers and the helper and holder from onViewCreated.
 */
package com.velbevik.view.settings.app;

import app.dialogs.CurrencyPickerListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.transport.TaskDispatcher;

import app.itinerary.action.ObjectHolder;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.component.police.ButtonBaseStyle;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.ToggleButtonBase;

import app.util2.AppPrefs;
import utils.AppUtils;
import app.util2.AppSettings;

import app.location2.BaseFragment;

import bindings.GeneralSettingsBinding;
import bindings.ToggleGroup;
import app.dispatch.DispatchHolder;

import java.util.Locale;

import app.poi3.Currency2;

import permissions.PermissionHelper;

import org.apache.commons.text.WordUtils;

import includes.SeparatorBinding;

import versions.BuildVersions;

import viewmodel.GeneralSettingsViewModel;
import viewmodel.SettingsData;

import app.language.LanguageListener;
import app.task.ActionTask;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.helpers2.TravelUtils;
import app.ui3.ObserverDispatcher;
import app.settings2.SettingsClickListener;
import app.settings2.DistanceUnitTouchListener;
import app.settings2.SettingsResultCallback;
import app.events.ToggleTouchListener;
import app.ui2.ToggleListener;
import app.listeners.ViewClickHandler;
import app.solvovia.ObjectWrapper;

/**
 * Currency picks arrive through CurrencyPickerListener and language picks through
 * LanguageListener. Both callbacks dereference binding, so they must arrive after onCreateView has
 * assigned it and before onDestroy clears it.
 */
public class GeneralSettingsFragment extends BaseFragment implements CurrencyPickerListener, LanguageListener {
    /**
     * Assigned as the last step of onCreateView and set back to null in onDestroy. Every method
     * that casts one of its fields assumes the view already exists.
     */
    public GeneralSettingsBinding binding;

    /**
     * The view model whose data the observer watches. It is kept only so onDestroy can call
     * removeRepositoryObserver. It stays null if onViewCreated never ran, and onDestroy checks for
     * that.
     */
    public GeneralSettingsViewModel subscriber;
    /**
     * Registered in createLaunchers with SettingsResultCallback(this, 0). onPositiveBtnClick uses
     * it to request POST_NOTIFICATIONS, and onDestroy unregisters it.
     */
    public e.c_2 notificationLauncher;
    /**
     * Registered with SettingsResultCallback(this, 1). It is handed to
     * AppUtils.requestExactAlarmPermission when dialog 4400000 gets a positive click.
     */
    public e.c_2 exactAlarmLauncher;
    /**
     * The last currency passed to onCurrencySelected. It is assigned after the button text is
     * updated and before the preference is written.
     */
    public Currency2 selectedCurrency;
    /**
     * The last locale passed to onLanguageSelected. It is assigned before the background task is
     * queued.
     */
    public Locale currentLocale;
    /**
     * Wraps the two distance unit buttons taken from the starting include. It is rebuilt in every
     * onViewCreated and nulled in onDestroy.
     */
    public ToggleGroup toggleGroup;
    /**
     * Created at the end of onViewCreated. The three dialog-button callbacks forward each dialog
     * id to it, and onDestroy hands it to PermissionHelper.release.
     */
    public PermissionHelper permissionHelper;
    public int state = 0;
    /**
     * Created last in onViewCreated with a SettingsResultCallback(this, 2). It receives every
     * dialog-button click and is released through ObjectHolder.releaseCallbacks in onDestroy.
     */
    public ObjectHolder holder;
    /**
     * Built with the fragment when the fragment itself is constructed, so it already exists when
     * onViewCreated subscribes it. onDestroy removes it from the view model and nulls it.
     */
    public ObserverDispatcher observer = new ObserverDispatcher(this, 20);

    /**
     * Shows the picked currency on the home currency button and re-enables that button. It then
     * records the choice, drops three cached currency values in the shared AppSettings instance,
     * and writes the choice to preferences. The button text comes from currency.toString() while
     * the stored value is currency.name, so the two strings are produced differently.
     */
    @Override
    public final void onCurrencySelected(Currency2 currency) {
        ButtonBaseStyle homeCurrencyTV = (ButtonBaseStyle) binding.homeCurrencyTV;
        homeCurrencyTV.setEnabled(true);
        homeCurrencyTV.setText(currency.toString());
        selectedCurrency = currency;
        // Nulling localCurrencyFormat, currencyFormat and localCurrency on the shared instance
        // means nothing read from those fields afterwards still carries a value set before this
        // choice.
        AppSettings settings = AppSettings.getInstance(getContext());
        settings.localCurrencyFormat = null;
        settings.currencyFormat = null;
        settings.localCurrency = null;
        // The preference key is "currencyKey" and the value is the currency's name. The
        // preferences object comes from the base fragment.
        preferences.putString("currencyKey", currency.name);
    }

    /**
     * Shows the chosen language's own name for itself, lower-cased and then capitalised word by
     * word, and hands the locale to an ActionTask on a background executor. For Locale.GERMAN,
     * getDisplayLanguage(locale) gives "Deutsch", toLowerCase makes it "deutsch", and
     * WordUtils.capitalize shows "Deutsch". A null display name becomes "" through
     * AppUtils.orDefault.
     */
    @Override
    public final void onLanguageSelected(Locale locale) {
        // The context is read here on the calling thread and passed into the ActionTask together
        // with the fragment, the locale and 22.
        Context context = getContext();
        ButtonBaseStyle languageTV = (ButtonBaseStyle) binding.languageTV;
        // Both the language button and its title are disabled before the task is queued. Nothing
        // in this method enables them again.
        languageTV.setEnabled(false);
        ((TextViewStyleBase) binding.languageTitleTV).setEnabled(false);
        locale.getLanguage();
        languageTV.setText(WordUtils.capitalize(AppUtils.orDefault(locale.getDisplayLanguage(locale), "").toLowerCase()));
        currentLocale = locale;
        // AppExecutors.runBackground takes the task off the calling thread, so this method returns
        // right after queueing it.
        AppExecutors.runBackground(new ActionTask(this, context, locale, 22));
    }

    /**
     * Calls the base class first, then registers the two permission launchers. Each result goes to
     * its own SettingsResultCallback: 0 on the notification launcher, 1 on the exact alarm
     * launcher.
     */
    @Override
    public final void createLaunchers() {
        super.createLaunchers();
        notificationLauncher = GuideUtilsKt.registerPermissionsLauncher(new SettingsResultCallback(this, 0), this);
        exactAlarmLauncher = GuideUtilsKt.registerPermissionsLauncher(new SettingsResultCallback(this, 1), this);
    }

    /**
     * Re-reads three permission states and sets the matching switches, each only from the Android
     * release that the version check names. Background location is checked from Q, exact alarms
     * from S, and notifications from Tiramisu. On an S device, for example, the first two switches
     * are set and the notification switch is left as it was. These switches react through click
     * listeners, and setChecked does not invoke an OnClickListener, so a refresh here never starts
     * a permission request.
     */
    public final void updateSwitchStates() {
        Context context = getContext();
        if (BuildVersions.isAtLeastQ()) {
            ((SwitchButton) binding.bkgLocationSwitchBtn).setChecked(AppUtils.hasBackgroundLocationIfNeeded(context));
        }
        if (BuildVersions.isAtLeastS()) {
            ((SwitchButton) binding.descriptionAllowExactAlarmSwitchBtn).setChecked(AppUtils.canScheduleExactAlarms(context));
        }
        if (BuildVersions.isAtLeastTiramisu()) {
            ((SwitchButton) binding.descriptionAllowExactNotificationSwitchBtn).setChecked(AppUtils.hasNotificationPermission(context));
        }
    }

    // Looks up every required view of the layout; a missing one ends in a NullPointerException naming its id.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, since the fragment attaches
        // the returned view itself. Its root must be the ScrollView that the method casts it to
        // once every lookup has passed.
        View rootView = inflater.inflate(R.layout.settings_general_layout, container, false);
        // id is overwritten just before each lookup, so the throw at the end reads the id of the
        // lookup that failed. If allowBackgroundSeparatorInc is missing, for example, id was just
        // set to R.id.allowBackgroundSeparatorInc, and the message ends with that resource name.
        int id = R.id.allowAlarmSeparatorInc;
        View allowAlarmSeparatorInc = d_2.findChildViewById(rootView, id);
        if (allowAlarmSeparatorInc != null) {
            // Each separator include is passed to SeparatorBinding.bind as soon as it is found,
            // before the next lookup runs.
            SeparatorBinding.bind(allowAlarmSeparatorInc);
            id = R.id.allowBackgroundLocationGroup;
            Group allowBackgroundLocationGroup = (Group) d_2.findChildViewById(rootView, id);
            if (allowBackgroundLocationGroup != null) {
                id = R.id.allowBackgroundSeparatorInc;
                View allowBackgroundSeparatorInc = d_2.findChildViewById(rootView, id);
                if (allowBackgroundSeparatorInc != null) {
                    SeparatorBinding.bind(allowBackgroundSeparatorInc);
                    id = R.id.allowExactAlarmDescriptionTV;
                    TextViewStyleBase allowExactAlarmDescriptionTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                    if (allowExactAlarmDescriptionTV != null) {
                        id = R.id.allowExactAlarmGroup;
                        Group allowExactAlarmGroup = (Group) d_2.findChildViewById(rootView, id);
                        if (allowExactAlarmGroup != null) {
                            id = R.id.allowExactAlarmTitleTV;
                            TextViewStyleBase allowExactAlarmTitleTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                            if (allowExactAlarmTitleTV != null) {
                                id = R.id.allowExactNotificationGroup;
                                Group allowExactNotificationGroup = (Group) d_2.findChildViewById(rootView, id);
                                if (allowExactNotificationGroup != null) {
                                    id = R.id.allowNotificationDescriptionTV;
                                    TextViewStyleBase allowNotificationDescriptionTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                                    if (allowNotificationDescriptionTV != null) {
                                        id = R.id.allowNotificationSeparatorInc;
                                        View allowNotificationSeparatorInc = d_2.findChildViewById(rootView, id);
                                        if (allowNotificationSeparatorInc != null) {
                                            SeparatorBinding.bind(allowNotificationSeparatorInc);
                                            id = R.id.bkgLocationSwitchBtn;
                                            SwitchButton bkgLocationSwitchBtn = (SwitchButton) d_2.findChildViewById(rootView, id);
                                            if (bkgLocationSwitchBtn != null) {
                                                id = R.id.bottomSpace;
                                                Space bottomSpace = (Space) d_2.findChildViewById(rootView, id);
                                                if (bottomSpace != null) {
                                                    id = R.id.currencySeparatorBarrier;
                                                    Barrier currencySeparatorBarrier = (Barrier) d_2.findChildViewById(rootView, id);
                                                    if (currencySeparatorBarrier != null) {
                                                        id = R.id.currencySeparatorInc;
                                                        View currencySeparatorInc = d_2.findChildViewById(rootView, id);
                                                        if (currencySeparatorInc != null) {
                                                            SeparatorBinding.bind(currencySeparatorInc);
                                                            id = R.id.descriptionAllowExactAlarmSwitchBtn;
                                                            SwitchButton descriptionAllowExactAlarmSwitchBtn = (SwitchButton) d_2.findChildViewById(rootView, id);
                                                            if (descriptionAllowExactAlarmSwitchBtn != null) {
                                                                id = R.id.descriptionAllowExactNotificationSwitchBtn;
                                                                SwitchButton descriptionAllowExactNotificationSwitchBtn = (SwitchButton) d_2.findChildViewById(rootView, id);
                                                                if (descriptionAllowExactNotificationSwitchBtn != null) {
                                                                    id = R.id.descriptionAllowExactNotificationTitleTV;
                                                                    TextViewStyleBase descriptionAllowExactNotificationTitleTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                                                                    if (descriptionAllowExactNotificationTitleTV != null) {
                                                                        id = R.id.distanceUnitLL;
                                                                        LinearLayout distanceUnitLL = (LinearLayout) d_2.findChildViewById(rootView, id);
                                                                        if (distanceUnitLL != null) {
                                                                            id = R.id.distanceUnitTV;
                                                                            TextViewStyleBase distanceUnitTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                                                                            if (distanceUnitTV != null) {
                                                                                id = R.id.enableAlarmBarrier;
                                                                                Barrier enableAlarmBarrier = (Barrier) d_2.findChildViewById(rootView, id);
                                                                                if (enableAlarmBarrier != null) {
                                                                                    id = R.id.enableBackgroundLocationDescriptionTV;
                                                                                    TextViewStyleBase enableBackgroundLocationDescriptionTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                                                                                    if (enableBackgroundLocationDescriptionTV != null) {
                                                                                        id = R.id.enableBackgroundLocationTitleTV;
                                                                                        TextViewStyleBase enableBackgroundLocationTitleTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                                                                                        if (enableBackgroundLocationTitleTV != null) {
                                                                                            id = R.id.enableBkgLocationBarrier;
                                                                                            Barrier enableBkgLocationBarrier = (Barrier) d_2.findChildViewById(rootView, id);
                                                                                            if (enableBkgLocationBarrier != null) {
                                                                                                id = R.id.enableLocationBarrier;
                                                                                                Barrier enableLocationBarrier = (Barrier) d_2.findChildViewById(rootView, id);
                                                                                                if (enableLocationBarrier != null) {
                                                                                                    id = R.id.enableLocationTrackingDescriptionTV;
                                                                                                    TextViewStyleBase enableLocationTrackingDescriptionTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                                                                                                    if (enableLocationTrackingDescriptionTV != null) {
                                                                                                        id = R.id.enableLocationTrackingSeparatorInc;
                                                                                                        View enableLocationTrackingSeparatorInc = d_2.findChildViewById(rootView, id);
                                                                                                        if (enableLocationTrackingSeparatorInc != null) {
                                                                                                            SeparatorBinding.bind(enableLocationTrackingSeparatorInc);
                                                                                                            id = R.id.enableLocationTrackingTitleTV;
                                                                                                            TextViewStyleBase enableLocationTrackingTitleTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                                                                                                            if (enableLocationTrackingTitleTV != null) {
                                                                                                                id = R.id.homeCurrencyTV;
                                                                                                                ButtonBaseStyle homeCurrencyTV = (ButtonBaseStyle) d_2.findChildViewById(rootView, id);
                                                                                                                if (homeCurrencyTV != null) {
                                                                                                                    id = R.id.homeCurrencyTitleTV;
                                                                                                                    TextViewStyleBase homeCurrencyTitleTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                                                                                                                    if (homeCurrencyTitleTV != null) {
                                                                                                                        id = R.id.languageGroup;
                                                                                                                        Group languageGroup = (Group) d_2.findChildViewById(rootView, id);
                                                                                                                        if (languageGroup != null) {
                                                                                                                            id = R.id.languageSeparatorBarrier;
                                                                                                                            Barrier languageSeparatorBarrier = (Barrier) d_2.findChildViewById(rootView, id);
                                                                                                                            if (languageSeparatorBarrier != null) {
                                                                                                                                id = R.id.languageSeparatorInc;
                                                                                                                                View languageSeparatorInc = d_2.findChildViewById(rootView, id);
                                                                                                                                if (languageSeparatorInc != null) {
                                                                                                                                    SeparatorBinding.bind(languageSeparatorInc);
                                                                                                                                    id = R.id.languageTV;
                                                                                                                                    ButtonBaseStyle languageTV = (ButtonBaseStyle) d_2.findChildViewById(rootView, id);
                                                                                                                                    if (languageTV != null) {
                                                                                                                                        id = R.id.languageTitleTV;
                                                                                                                                        TextViewStyleBase languageTitleTV = (TextViewStyleBase) d_2.findChildViewById(rootView, id);
                                                                                                                                        if (languageTitleTV != null) {
                                                                                                                                            id = R.id.linearLayout;
                                                                                                                                            ConstraintLayout linearLayout = (ConstraintLayout) d_2.findChildViewById(rootView, id);
                                                                                                                                            if (linearLayout != null) {
                                                                                                                                                id = R.id.startingInclude;
                                                                                                                                                View startingInclude = d_2.findChildViewById(rootView, id);
                                                                                                                                                if (startingInclude != null) {
                                                                                                                                                    id = R.id.firstTB;
                                                                                                                                                    // firstTB and secondTB are searched for inside
                                                                                                                                                    // startingInclude rather than from the root view.
                                                                                                                                                    ToggleButtonBase firstTB = (ToggleButtonBase) d_2.findChildViewById(startingInclude, id);
                                                                                                                                                    if (firstTB != null) {
                                                                                                                                                        id = R.id.secondTB;
                                                                                                                                                        ToggleButtonBase secondTB = (ToggleButtonBase) d_2.findChildViewById(startingInclude, id);
                                                                                                                                                        if (secondTB != null) {
                                                                                                                                                            // The include's own root is cast to LinearLayout, so
                                                                                                                                                            // the included layout must have a LinearLayout at
                                                                                                                                                            // its top or a ClassCastException follows.
                                                                                                                                                            LinearLayout linearLayout2 = (LinearLayout) startingInclude;
                                                                                                                                                            // The two toggle buttons are wrapped together here.
                                                                                                                                                            // onViewCreated later reads primary and secondary
                                                                                                                                                            // from the DispatchHolder in binding.startingInclude
                                                                                                                                                            // to build the ToggleGroup.
                                                                                                                                                            DispatchHolder dispatchHolder = new DispatchHolder(firstTB, secondTB, 14);
                                                                                                                                                            id = R.id.switchBtnBarrier;
                                                                                                                                                            Barrier switchBtnBarrier = (Barrier) d_2.findChildViewById(rootView, id);
                                                                                                                                                            if (switchBtnBarrier != null) {
                                                                                                                                                                id = R.id.top1Space;
                                                                                                                                                                Space top1Space = (Space) d_2.findChildViewById(rootView, id);
                                                                                                                                                                if (top1Space != null) {
                                                                                                                                                                    id = R.id.topSpace;
                                                                                                                                                                    Space topSpace = (Space) d_2.findChildViewById(rootView, id);
                                                                                                                                                                    if (topSpace != null) {
                                                                                                                                                                        id = R.id.trackSwitchBtn;
                                                                                                                                                                        SwitchButton trackSwitchBtn = (SwitchButton) d_2.findChildViewById(rootView, id);
                                                                                                                                                                        if (trackSwitchBtn != null) {
                                                                                                                                                                            id = R.id.trackingGroup;
                                                                                                                                                                            Group trackingGroup = (Group) d_2.findChildViewById(rootView, id);
                                                                                                                                                                            if (trackingGroup != null) {
                                                                                                                                                                                // This point is reached only when every lookup above
                                                                                                                                                                                // returned a view.
                                                                                                                                                                                ScrollView scrollView = (ScrollView) rootView;
                                                                                                                                                                                // The binding receives sixteen values: the
                                                                                                                                                                                // ScrollView root, the groups, switches, text views,
                                                                                                                                                                                // buttons and the DispatchHolder found above.
                                                                                                                                                                                GeneralSettingsBinding settingsBinding = new GeneralSettingsBinding(scrollView,
                                                                                                                                                                                        allowBackgroundLocationGroup,
                                                                                                                                                                                        allowExactAlarmGroup,
                                                                                                                                                                                        allowExactNotificationGroup,
                                                                                                                                                                                        bkgLocationSwitchBtn,
                                                                                                                                                                                        descriptionAllowExactAlarmSwitchBtn,
                                                                                                                                                                                        descriptionAllowExactNotificationSwitchBtn,
                                                                                                                                                                                        enableBackgroundLocationDescriptionTV,
                                                                                                                                                                                        enableLocationTrackingDescriptionTV,
                                                                                                                                                                                        homeCurrencyTV,
                                                                                                                                                                                        homeCurrencyTitleTV,
                                                                                                                                                                                        languageTV,
                                                                                                                                                                                        languageTitleTV,
                                                                                                                                                                                        dispatchHolder,
                                                                                                                                                                                        trackSwitchBtn,
                                                                                                                                                                                        trackingGroup);
                                                                                                                                                                                // binding is assigned before returning, because
                                                                                                                                                                                // onViewCreated runs after this method and reads its
                                                                                                                                                                                // fields straight away.
                                                                                                                                                                                binding = settingsBinding;
                                                                                                                                                                                return scrollView;
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the numeric id into its full
        // resource name so the message identifies the view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Calls the base class first, then detaches the observer, drops the toggle group and binding,
     * unregisters both launchers, and releases the helper and holder. Each field is nulled right
     * after its release.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // subscriber is only set in onViewCreated. If the view was never created, there is nothing
        // to remove and the observer field is kept.
        if (subscriber != null) {
            subscriber.removeRepositoryObserver(observer);
            observer = null;
        }
        toggleGroup = null;
        binding = null;
        GuideUtilsKt.unregisterLauncher(notificationLauncher);
        notificationLauncher = null;
        GuideUtilsKt.unregisterLauncher(exactAlarmLauncher);
        exactAlarmLauncher = null;
        // PermissionHelper.release and ObjectHolder.releaseCallbacks take the instance as an
        // argument, so they must run before their fields are nulled.
        PermissionHelper.release(permissionHelper);
        permissionHelper = null;
        ObjectHolder.releaseCallbacks(holder);
        holder = null;
    }

    /**
     * Passes the dialog id to the base class, then to the permission helper and the holder, which
     * each receive every id. Afterwards it refreshes the switches for five ids: 4440000, 4520000,
     * 4450000, 4400000 and 59800. Tapping a switch may already have flipped it, and a declined
     * request leaves the permission as it was, so the refresh puts the switch back to the state
     * the system reports.
     */
    @Override
    public final void onNegativeBtnClick(int dialogId, String tag, Object data) {
        super.onNegativeBtnClick(dialogId, tag, data);
        PermissionHelper.onNegativeClick(dialogId, this, permissionHelper);
        ObjectHolder.onRequestResultDenied(dialogId, holder);
        // Only the permission dialogs need the switches refreshed
        if (dialogId != 4440000 && dialogId != 4520000 && dialogId != 4450000 && dialogId != 4400000 && dialogId != 59800) {
            return;
        }
        // This runs after the helper and holder have handled the click, so the switches show
        // whatever permission state those calls leave behind.
        updateSwitchStates();
    }

    /**
     * Forwards the click only to the permission helper and the holder. It then refreshes the
     * switches for four ids, the negative list without 4400000, so a neutral press on dialog
     * 4400000 leaves the switches as they are.
     */
    @Override
    public final void onNeutralBtnClick(int dialogId, String tag, Object data) {
        PermissionHelper.onNeutralClick(dialogId, this, permissionHelper);
        ObjectHolder.onRationaleAccepted(dialogId, holder, this);
        if (dialogId != 4440000 && dialogId != 4520000 && dialogId != 4450000 && dialogId != 59800) {
            return;
        }
        updateSwitchStates();
    }

    /**
     * After the base class, helper and holder see the click, the id selects one follow-up. For
     * 4440000 and 4520000 it confirms through PermissionHelper.onConfirmed. For 4400000 it starts
     * the exact alarm request on exactAlarmLauncher; for 4450000 it launches a POST_NOTIFICATIONS
     * request on notificationLauncher; for 59800 it asks the holder to open notification settings.
     * Any other id gets no follow-up, and no switch refresh happens here; the switches are re-read
     * on the next onResume.
     */
    @Override
    public final void onPositiveBtnClick(int dialogId, String tag, Object data) {
        super.onPositiveBtnClick(dialogId, tag, data);
        PermissionHelper.onPositiveClick(dialogId, this, permissionHelper);
        ObjectHolder.onPermissionResult(dialogId, holder, this);
        if (dialogId != 4440000 && dialogId != 4520000) {
            if (dialogId == 4400000) {
                // Returns immediately, so the 4450000 and 59800 checks below are never evaluated
                // for this id.
                AppUtils.requestExactAlarmPermission(exactAlarmLauncher, getContext());
                return;
            }
            if (dialogId == 4450000) {
                // The permission string is passed in a one-element array, since the launcher takes
                // a list of permissions.
                GuideUtilsKt.launchPermissionRequest(new String[]{"android.permission.POST_NOTIFICATIONS"}, notificationLauncher);
            }
            // These are separate ifs rather than else-if, but an id can equal only one of 4450000
            // and 59800, so at most one branch runs.
            if (dialogId == 59800) {
                ObjectHolder.openNotificationSettings(dialogId, holder, this);
            }
            return;
        }
        // Reached only for 4440000 and 4520000, because every other id returned inside the block
        // above.
        PermissionHelper.onConfirmed(permissionHelper, this);
    }

    /**
     * Permission state can change while the fragment is paused, for example in the system settings
     * screen or a permission dialog. The switches are therefore re-read every time the fragment
     * resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateSwitchStates();
    }

    /**
     * Relies on binding from onCreateView. Each switch is given its initial state from saved
     * preferences or a live permission check before its listener is attached. The view model
     * subscription and the creation of the helper and holder come last.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This context comes from the created view. The later permission checks use getContext()
        // instead, which is the fragment's context.
        Context context = view.getContext();
        ((TextViewStyleBase) binding.homeCurrencyTitleTV).setOnClickListener(new SettingsClickListener(this, 0));
        DispatchHolder startingInclude = (DispatchHolder) binding.startingInclude;
        // The ToggleGroup holds the include's two toggle buttons, taken from the DispatchHolder
        // built in onCreateView. Their touch listeners take mirrored arguments: the first button
        // gets DistanceUnitTouchListener(context, 0) with 1, and the second gets
        // DistanceUnitTouchListener(context, 1) with 0.
        toggleGroup = new ToggleGroup((ToggleButtonBase) startingInclude.primary, (ToggleButtonBase) startingInclude.secondary);
        // The first button is selected when UserPrefs.usesMetricDistance returns true; otherwise
        // the second button is.
        toggleGroup.setFirstSelected(UserPrefs.usesMetricDistance(context));
        ((ToggleButton) toggleGroup.firstButton).setOnTouchListener(new ToggleTouchListener(toggleGroup, new DistanceUnitTouchListener(context, 0), 1));
        ((ToggleButton) toggleGroup.secondButton).setOnTouchListener(new ToggleTouchListener(toggleGroup, new DistanceUnitTouchListener(context, 1), 0));
        ((ButtonBaseStyle) binding.homeCurrencyTV).setOnClickListener(new SettingsClickListener(this, 3));
        ((ButtonBaseStyle) binding.languageTV).setOnClickListener(new SettingsClickListener(this, 4));
        ((TextViewStyleBase) binding.enableLocationTrackingDescriptionTV).setText(getString(R.string.Location_permission_is_required___Please_go_to_the_location_permissions_for_STRING_and_select__STRING_, getString(R.string.app_icon_name), TravelUtils.getBackgroundPermissionLabel(getContext())));
        ((TextViewStyleBase) binding.enableBackgroundLocationDescriptionTV).setText((getString(R.string.Feature_is_automatically_activated_when_the_location_permission_is_set_to__STRING_, TravelUtils.getBackgroundPermissionLabel(getContext()))));

        // The switch is checked only when AppPrefs.getUta returns exactly 3; any other value, 2
        // for example, shows it off. The checked-change listener is attached only after this
        // setChecked, so the initial value never reaches ToggleListener(this, 2).
        SwitchButton trackSwitchBtn = (SwitchButton) binding.trackSwitchBtn;
        trackSwitchBtn.setChecked(AppPrefs.getUta(trackSwitchBtn.getContext()) == 3);
        ((SwitchButton) binding.trackSwitchBtn).setOnCheckedChangeListener(new ToggleListener(this, 2));

        // The background location group is made visible only from Q. Below that it keeps the
        // visibility the layout gives it, and its switch gets neither a state nor a listener.
        // SettingsClickListener's second argument selects the action: 0 for the currency title, 3
        // for the currency button, 4 for the language button, 2 for this switch, and 1 for the
        // exact alarm switch.
        if (BuildVersions.isAtLeastQ()) {
            ((Group) binding.allowBackgroundLocationGroup).setVisibility(View.VISIBLE);
            SwitchButton bkgLocationSwitchBtn = (SwitchButton) binding.bkgLocationSwitchBtn;
            bkgLocationSwitchBtn.setChecked(AppUtils.hasBackgroundLocationIfNeeded(bkgLocationSwitchBtn.getContext()));
            ((SwitchButton) binding.bkgLocationSwitchBtn).setOnClickListener(new SettingsClickListener(this, 2));
        }

        // From S, the exact alarm switch is set from AppUtils.canScheduleExactAlarms and then gets
        // SettingsClickListener(this, 1), in that order, like the switches above.
        if (BuildVersions.isAtLeastS()) {
            SwitchButton descriptionAllowExactAlarmSwitchBtn = (SwitchButton) binding.descriptionAllowExactAlarmSwitchBtn;
            descriptionAllowExactAlarmSwitchBtn.setChecked(AppUtils.canScheduleExactAlarms(descriptionAllowExactAlarmSwitchBtn.getContext()));
            ((SwitchButton) binding.descriptionAllowExactAlarmSwitchBtn).setOnClickListener(new SettingsClickListener(this, 1));
        }

        Context fragmentContext = getContext();
        // From Tiramisu, the notification switch is set from AppUtils.hasNotificationPermission
        // and handled by a ViewClickHandler built with the fragment context and 1, rather than by
        // a SettingsClickListener.
        if (BuildVersions.isAtLeastTiramisu()) {
            ((SwitchButton) binding.descriptionAllowExactNotificationSwitchBtn).setChecked(AppUtils.hasNotificationPermission(fragmentContext));
            ((SwitchButton) binding.descriptionAllowExactNotificationSwitchBtn).setOnClickListener(new ViewClickHandler(this, fragmentContext, 1));
        }

        // The view model comes from GuideUtilsKt.obtainFragmentViewModel. Its getData(true) result
        // is observed with the fragment as lifecycle owner, and the view model is kept in
        // subscriber so that onDestroy can remove the same observer.
        GeneralSettingsViewModel viewModel = (GeneralSettingsViewModel) GuideUtilsKt.obtainFragmentViewModel(GeneralSettingsViewModel.class, this);
        ObserverDispatcher observer = this.observer;
        ((SettingsData) viewModel.getData(true)).observe(this, observer);
        subscriber = viewModel;
        // The permission helper and the holder are both created fresh on each view creation.
        // onDestroy releases them through their static release methods before nulling the fields.
        permissionHelper = new PermissionHelper(62, 2450000, false, new TaskDispatcher(this, 13), this);
        holder = new ObjectHolder(true, new ObjectWrapper(this, 24), new SettingsResultCallback(this, 2), this);
    }
}
