package app.dialogs;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import app.guide.category.CategoryListener;
import app.poi3.Currency2;
import app.util2.AppUtils;
import compat.ColorCompat;
import trip.documents.RoomItem;
import ui.list.Consumer2;
import ui.list.Identifiable;

public final class CurrencyRowHolder extends BaseViewHolder {
  /**
   * Selects the binding: 0 for currencies, 1 for checkable rooms.
   */
  public final int viewType;

  /**
   * The data view for the name of the item.
   */
  public final TextView nameText;

  /**
   * The checkmark showing whether the item is checked.
   */
  public final ToggleButton checkBox;

  /**
   * Constructor.
   *
   * @param v        Clickable item view.
   * @param listener To handle toggle of the checkmark.
   */
  public CurrencyRowHolder(final View v, final CategoryListener listener) {
    // The listener constructor builds view type 1 (rooms) on the checkVisitIV toggle.
    super(v, listener);
    viewType = 1;
    nameText = v.findViewById(R.id.itemBtn1);
    checkBox = v.findViewById(R.id.checkVisitIV);
  }

  /**
   * Constructor.
   *
   * @param v             Clickable item view.
   * @param clickListener to handle toggle of the checkmark.
   */
  public CurrencyRowHolder(final View v, final Consumer2 clickListener) {
    // The Consumer2 constructor builds view type 0 (currencies) on the checkItemToggle view.
    super(v, clickListener);
    viewType = 0;
    nameText = v.findViewById(R.id.itemBtn1);
    nameText.setTextColor(ColorCompat.getColor( v.getContext(), R.color.darkGreyColor));
    checkBox = v.findViewById(R.id.checkItemToggle);
  }

  @Override
  public final void setItem(final Identifiable identifiable) {
    switch (viewType) {
      case 0:
        final Currency2 currency = (Currency2) identifiable;
        this.item = currency;
        // For example, longName "Euro", name "EUR" and symbol "€" give "Euro - EUR (€)". A blank
        // symbol drops the parenthesised part.
        String name = currency.longName
                + " - "
                + currency.name
                + (AppUtils.isBlank(currency.symbol) ? "" : " (" + currency.symbol + ")");
        nameText.setText(name);
        final boolean isSelected = currency.selected;
        checkBox.setChecked(isSelected);
        // Unselected rows hide the check, but it keeps its space.
        checkBox.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        break;
      // Any view type other than 0 binds a RoomItem.
      default:
        final RoomItem room = (RoomItem) identifiable;
        this.item = room;

        String roomText = room.code;
        nameText.setText(roomText);

        // The room name stays enabled only while the room is checked.
        nameText.setEnabled(room.checked);

        final boolean isChecked = room.checked;
        checkBox.setChecked(isChecked);
        checkBox.setVisibility(room.checked ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
