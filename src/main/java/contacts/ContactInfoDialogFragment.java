/*
 * Searchable dialog list of a contact's email, phone and website, read from the "KY_DATA" bundle
 * in the fragment arguments. Choosing a row shares its key and value through AppUtils.shareVia and
 * closes the dialog.
 */
package contacts;

import android.os.BaseBundle;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import app.dialogs3.SelectableListFragment;
import app.guide.cell.GuideRowHolder;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;
import ui.list.Consumer2;
import ui.list.Identifiable;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoDialogFragment extends SelectableListFragment<Void, ContactInfoItem> {

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 fragment) {
        return new GuideRowHolder(4, GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item), fragment);
    }

    @Override
    public final void onItemSelected(Identifiable data) {
        // The cast holds because getItemList only builds ContactInfoItem rows.
        final ContactInfoItem current = (ContactInfoItem) data;

        AppUtils.shareVia(current.key, current.value, getActivity());
        dismiss();
    }

    @Override
    public final List getItemList() {
        final ArrayList<ContactInfoItem> contactsInfo = new ArrayList<>();

        // The arguments and the "KY_DATA" bundle must exist, or this throws NullPointerException.
        final BaseBundle data = getArguments().getBundle("KY_DATA");
        final String em = data.getString("email"),
                ph = data.getString("phone"),
                web = data.getString("webSite");

        // Blank fields are skipped but ids stay fixed per field: with a blank email the list is
        // phone with id 1 and website with id 2.
        if (!AppUtils.isBlank(em))
            contactsInfo.add(new ContactInfoItem("email", em, getString(R.string.Email), 0, "2"));

        if (!AppUtils.isBlank(ph))
            contactsInfo.add(new ContactInfoItem("phone", ph, getString(R.string.Phone), 1, "/"));

        if (!AppUtils.isBlank(web))
            contactsInfo.add(new ContactInfoItem("webSite", web, getString(R.string.Website), 2, "Q"));

        return contactsInfo;
    }
}
