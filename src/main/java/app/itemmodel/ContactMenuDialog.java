/*
 * Shows a sectioned, linear list of customer-service contact channels parsed from a contacts JSON
 * object, and acts on the channel the user taps. getContactsJson supplies the JSON, by default the
 * current group's stored contacts, and getItemList turns each known channel key into items.
 * createViewHolder and getItemViewTypeForItem then pick a layout for each item. onItemSelected
 * dispatches on the item's code to send an SMS, share, start a chat task or load a URL in a parent
 * web dialog, then logs an analytics event. Subclasses can override getContactsJson, while most
 * other hooks are final.
 */
package app.itemmodel;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import app.concurrent.AppExecutors;
import app.delegate.PoiHelper;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectableListFragment;
import app.guide.cell.GuideContactHolder;
import app.guide.cell.GuideRowHolder;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guides.ActionTask;
import app.journal5.JournalTask;
import app.poi3.Currency2;
import app.poi3.GroupInfo;
import app.time.TimeUtils;
import app.trip.TripGroup;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.BundleBuilder;
import app.util3.WebUtils;
import app.webdialog2.LandingWebViewDialog;
import app.webdialog2.WebDialogBase;
import ui.list.Consumer2;
import ui.list.Identifiable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ContactMenuDialog extends SelectableListFragment<Void, UserInfoItem> {

    /**
     * Removes any earlier instance under the class-name tag before showing, so repeated calls
     * leave one dialog. The empty bundle means getArguments returns a bundle rather than null.
     */
    public static void showContactMenu(FragmentManager manager) {
        ActionDialogFragment.removeFragmentByTag(manager, ContactMenuDialog.class.toString());
        ContactMenuDialog dialog = new ContactMenuDialog();
        dialog.setArguments(new Bundle());
        dialog.show(manager, ContactMenuDialog.class.toString());
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 itemConsumer) {
        // View type 0 gets the header layout and a GuideContactHolder, and every other type gets
        // the row layout and a GuideRowHolder.
        View mView = GuideUtilsKt.inflateLayoutInto(parent, viewType == 0 ? R.layout.item_group_contact_menu_header : R.layout.item_group_contact_menu);
        return viewType == 0 ? new GuideContactHolder(mView, itemConsumer) : new GuideRowHolder(0, mView, itemConsumer);
    }

    @Override
    public final boolean isSectioned() {
        return true;
    }

    @Override
    public final int getItemViewTypeForItem(Identifiable item) {
        // This mapping must agree with createViewHolder: enabled items become type 0 and all
        // others type 1.
        return ((UserInfoItem) item).enabled ? 0 : 1;
    }

    @Override
    public final void onItemSelected(Identifiable item) {
        UserInfoItem aItem = (UserInfoItem) item;

        // label is used as the contact value and code as the channel name, and every comparison
        // below ignores case.
        String contact = aItem.label;
        String type = aItem.code;

        boolean dismissAfterLogging = false;
        if ("sms".equalsIgnoreCase(type)) {
            // The number is normalized and given the sms: scheme, and the item's subtitle is
            // passed along as the third argument.
            AppUtils.sendSms(getContext(), "sms:" + PoiHelper.normalizePhoneNumber(contact), aItem.subtitle);
        } else if ("whatsapp".equalsIgnoreCase(type)) {
            // contact is rewritten to a wa.me link, so this link rather than the raw number is
            // what gets logged below.
            contact = "https://wa.me/" + PoiHelper.normalizePhoneNumber(contact);
            AppUtils.shareVia(type, contact, getActivity());
        } else if ("zendesk_chat".equalsIgnoreCase(type)) {
            FragmentActivity activity = getActivity();
            // The chat task runs on the disk executor only while the activity is usable. The
            // dialog is dismissed either way, before the analytics event is logged.
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity))
                AppExecutors.runDisk(new JournalTask(0, activity, false));
            dismiss();
        } else if ("zendesk_chat_account".equalsIgnoreCase(type)) {
            FragmentActivity activity = getActivity();
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity))
                AppExecutors.runDisk(new ActionTask(2, activity));
            dismiss();
        } else if ("messenger".equalsIgnoreCase(type)) {
            getActivity();
            dismiss();
        }
        else if ("zoho_chat".equalsIgnoreCase(type)) {
            getActivity();
            dismiss();
        }
        else if ("website".equalsIgnoreCase(type) && getParentFragment() instanceof LandingWebViewDialog) {
            WebDialogBase parentFragment = (LandingWebViewDialog) getParentFragment();
            if (!GuideUtilsKt.isFragmentUnavailable(parentFragment)) {
                // currentUrl is set before loadUrl and onUrlChanged, so the parent already holds
                // the new address when it is notified.
                parentFragment.currentUrl = contact;
                parentFragment.webView.loadUrl(contact);
                parentFragment.onUrlChanged();
            }
            // Dismissal is deferred until after the analytics event is logged.
            dismissAfterLogging = true;
        } else {
            AppUtils.shareVia(type, contact, getActivity());
        }
        // Because equalsIgnoreCase also matches website, website contacts are logged by host
        // rather than by full URL.
        if ("webSite".equalsIgnoreCase(type))
            contact = WebUtils.extractHost(contact, true);

        BundleBuilder itemBundle = new BundleBuilder(0);
        itemBundle.put("item_id", contact);
        itemBundle.put("item_name", contact);
        // The category joins a fixed prefix with the channel code, for example
        // customer_service__sms.
        itemBundle.put("item_category", "customer_service__" + type);
        Analytics.logViewItemBundle(getContext(), itemBundle.bundle);

        if (dismissAfterLogging)
            dismiss();
    }

    public String getContactsJson() {
        Context context = getContext();
        // Returns null when no current GroupInfo loads, and otherwise returns the group's stored
        // contacts JSON.
        GroupInfo groupInfo = GroupInfo.loadCurrent(TripDatabase.getInstance(context));
        return groupInfo == null ? null : groupInfo.groupContacts;
    }

    @Override
    public final boolean isLinearList() {
        return true;
    }

    @Override
    public final List getItemList() {
        ArrayList<Identifiable> items = new ArrayList<>();
        String json = getContactsJson();
        // One try wraps every section, so an exception anywhere stops all later sections and the
        // items built so far are returned. A null entry from optJSONObject is one such case.
        try {
            if (AppUtils.isBlank(json)) {
                return items;
            }
            JSONObject jsonObject = new JSONObject(json);
            // order keeps counting across sections, headers included. With two phone entries and
            // one WhatsApp entry, the phone header is 1, its entries 2 and 3, the WhatsApp header
            // 4 and its entry 5.
            int order = 1;

            JSONArray jsonArray = jsonObject.optJSONArray("phone");
            if (!AppUtils.isJsonArrayEmpty(jsonArray)) {

                // Each channel with a non-empty array gets a header item from the three-argument
                // constructor, followed by one item per entry. The index == 0 flag marks the first
                // entry in each section.
                items.add(new UserInfoItem(order++, getString(R.string.Phone), "/"));
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonEntry = jsonArray.optJSONObject(index);
                    items.add(new UserInfoItem(order++,
                            jsonEntry.optString("contact_label"),
                            "",
                            jsonEntry.optString("contact_method"),
                            jsonEntry.optString("contact_label"),
                            jsonEntry.optString("contact_text"),
                            "phone",
                            "/", index == 0, false, false));
                }
            }

            jsonArray = jsonObject.optJSONArray("whatsapp");
            if (!AppUtils.isJsonArrayEmpty(jsonArray)) {

                items.add(new UserInfoItem(order++, getString(R.string.WhatsApp), "Æ"));
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonEntry = jsonArray.optJSONObject(index);
                    items.add(new UserInfoItem(order++,
                            jsonEntry.optString("contact_label"),
                            "",
                            jsonEntry.optString("contact_method"),
                            jsonEntry.optString("contact_label"),
                            jsonEntry.optString("contact_text"),
                            "whatsapp",
                            "Æ", index == 0, false, false));
                }
            }

            jsonArray = jsonObject.optJSONArray("sms");
            if (!AppUtils.isJsonArrayEmpty(jsonArray)) {

                items.add(new UserInfoItem(order++, getString(R.string.SMS), "C"));
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonEntry = jsonArray.optJSONObject(index);
                    // Only the first SMS entry carries the SMS title, and later entries get an
                    // empty first text.
                    items.add(new UserInfoItem(order++,
                            index == 0 ? getString(R.string.SMS) : "",
                            "",
                            jsonEntry.optString("contact_method"),
                            jsonEntry.optString("contact_label"),
                            jsonEntry.optString("contact_text"),
                            "sms",
                            "C", index == 0, false, false));
                }
            }


            jsonArray = jsonObject.optJSONArray("email");
            if (!AppUtils.isJsonArrayEmpty(jsonArray)) {

                items.add(new UserInfoItem(order++, getString(R.string.Email), getString(R.string.emailIcon)));
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonEntry = jsonArray.optJSONObject(index);
                    // After the first entry, the section title is replaced by the entry's contact
                    // label, with nonNullOr supplying an empty string.
                    items.add(new UserInfoItem(order++,
                            index == 0 ? getString(R.string.Email) : AppUtils.nonNullOr(jsonEntry.optString("contact_label"), ""),
                            "",
                            jsonEntry.optString("contact_method"),
                            jsonEntry.optString("contact_label"),
                            jsonEntry.optString("contact_text"),
                            "email",
                            getString(R.string.emailIcon), index == 0, false, false));
                }
            }

            // The database is fetched here because both the website block and the messenger query
            // below use it.
            TripDatabase database = getSettings();
            jsonArray = jsonObject.optJSONArray("website");
            // As with the other channels, an empty website array adds no section header.
            if (!AppUtils.isJsonArrayEmpty(jsonArray)) {
                // The cached currency name and the destination name fill template variables in
                // each website URL. When no currency is cached, an empty code is used.
                Currency2 currency = Currency2.getCachedCurrency(database);
                String destinationName = TimeUtils.getDestinationName(database);
                String currencyCode = currency != null ? currency.name : "";
                items.add(new UserInfoItem(order++, getString(R.string.Website), getString(R.string.webSiteIcon)));
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonEntry = jsonArray.optJSONObject(index);
                    String method = jsonEntry.optString("contact_method");
                    String rawWebsite = AppUtils.replaceTemplateVars(getContext(), method, currencyCode, destinationName);
                    String authority;
                    try {
                        // The authority is taken from the parsed URI. If the string is not a valid
                        // URI, the exception is caught and WebUtils.extractHost is used instead.
                        authority = new URI(rawWebsite).getAuthority();
                    } catch (Exception e) {
                        authority = WebUtils.extractHost(rawWebsite, false);
                    }

                    // Unlike the other channels, the second text slot holds the authority and the
                    // method slot holds the URL after template substitution.
                    items.add(new UserInfoItem(order++,
                            index == 0 ? getString(R.string.Website) : AppUtils.nonNullOr(jsonEntry.optString("contact_label"), ""),
                            authority,
                            rawWebsite,
                            jsonEntry.optString("contact_label"),
                            jsonEntry.optString("contact_text"),
                            "website",
                            getString(R.string.webSiteIcon), index == 0, false, false));
                }
            }

            jsonArray = jsonObject.optJSONArray("zendesk_chat");
            if (!AppUtils.isJsonArrayEmpty(jsonArray)) {

                // Zendesk chat adds no header item and passes true for the last two flags, unlike
                // the sectioned channels above.
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonEntry = jsonArray.optJSONObject(index);
                    items.add(new UserInfoItem(order++,
                            jsonEntry.optString("contact_label"),
                            "",
                            jsonEntry.optString("contact_method"),
                            jsonEntry.optString("contact_label"),
                            jsonEntry.optString("contact_text"),
                            "zendesk_chat",
                            "\ue049", index == 0, true, true));
                }
            }

            // messenger is read as an object, not an array, and adds no item to the list.
            if (jsonObject.optJSONObject("messenger") != null) {
                // Reads the group id of the main trip role; the value is not used here.
                try (Cursor cursor = database.rawQuery("select ZVOYAGE.zgroupid FROM ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ",
                        null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        cursor.getInt(0);
                    }
                } catch (Throwable ignored) {
                }
                getContext();
            }

            // Zoho chat follows the same pattern as Zendesk chat: no header, and true for both
            // trailing flags.
            jsonArray = jsonObject.optJSONArray("zoho_chat");
            if (!AppUtils.isJsonArrayEmpty(jsonArray)) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonEntry = jsonArray.optJSONObject(index);
                    items.add(new UserInfoItem(order++,
                            jsonEntry.optString("contact_label"),
                            "",
                            jsonEntry.optString("contact_method"),
                            jsonEntry.optString("contact_label"),
                            jsonEntry.optString("contact_text"),
                            "zoho_chat",
                            "\ue049", index == 0, true, true));
                }
            }

        } catch (Exception ex) {
            // Malformed contacts JSON: keep the entries parsed so far.
        }
        // The list is returned even when it is empty or only partly built.
        return items;
    }
}
