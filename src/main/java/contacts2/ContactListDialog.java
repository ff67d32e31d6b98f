/*
 * Lists contact groups parsed from the "contacts" string in the settings JSON and opens a contacts
 * dialog for the group chosen. getItemList builds the rows with Jackson and numbers them from 1,
 * and createViewHolder draws each one with a MultiRowHolder. Of the three selection callbacks,
 * onItemSelected opens the contacts dialog under this fragment's child manager and stays open.
 * onSelect and onItemsChanged open it through getFragmentManagerSafe and then dismiss this list.
 */
package contacts2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapter2.BaseViewHolder;
import app.dialogs3.SelectableListFragment;
import app.guide.utils.GuideUtilsKt;
import app.rows.MultiRowHolder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.globus.cosmos.guides.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adapters.Contact;
import contactviews.ContactsDialog;
import jsonutil.JsonUtils;
import tripcontacts.ContactGroup;
import ui.list.Consumer2;
import ui.list.Identifiable;

public class ContactListDialog extends SelectableListFragment<Void, ContactGroup>
{
   @Override
   @NonNull
   public final BaseViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType,
                                          @Nullable Consumer2 clickListener)
   {
      return new MultiRowHolder(9, GuideUtilsKt.inflateLayoutInto(parent,
              R.layout.trip_contact_list_holder),clickListener);
   }

   @Override
   public final void onItemSelected(@NonNull Identifiable item)
   {
      // The item must be a ContactGroup; any other type throws ClassCastException here.
      ContactGroup emergencyNumbers = (ContactGroup)item;
      ContactsDialog.showContactsDialog(emergencyNumbers.label, emergencyNumbers.contacts, getChildFragmentManager());
   }

   @Override
   public final void onSelect(@NonNull ContactGroup item)
   {
      ContactGroup emergencyNumbers = (ContactGroup)item;
      ContactsDialog.showContactsDialog(emergencyNumbers.label, emergencyNumbers.contacts, getFragmentManagerSafe());
      // Dismissed after showing, since the contacts dialog is not hosted by this fragment's child
      // manager.
      dismiss();
   }

   @Override
   public final boolean isSearchable()
   {
      return true;
   }

   @Override
   public final List<?> getItemList()
   {
      int id = 1;
      ArrayList<Contact> items = new ArrayList<>();
      try {
         final ObjectMapper mapper = new ObjectMapper();
         final JSONObject settings = JsonUtils.toJsonObject(getSettings());
         // With no settings object, null is passed to readValue, which throws, so control jumps to
         // the catch.
         final ContactGroup[] children = mapper.readValue((null != settings ? settings.optString("contacts") : null),
                 ContactGroup[].class);
         // ids are assigned in list order, starting at 1
         for (ContactGroup child : children) {
            // Ids are overwritten in list order, so three groups get 1, 2 and 3, whatever ids the
            // JSON held.
            child.id = id++;
            items.add(child);
         }
      } catch (Exception ignored) {}

      return items;
   }

   @Override
   public final void onItemsChanged(Object item)
   {
      // The argument is cast without a check, so anything but a ContactGroup throws here.
      ContactGroup emergencyNumbers = (ContactGroup)item;
      ContactsDialog.showContactsDialog(emergencyNumbers.label, emergencyNumbers.contacts, getFragmentManagerSafe());
      dismiss();
   }
}
