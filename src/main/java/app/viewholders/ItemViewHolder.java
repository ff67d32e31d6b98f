/*
 * Serves two row layouts with one class. The FilterResultListener constructor binds a
 * favorites-only filter card for a Tag, and the Consumer2 constructor binds a checkable date range
 * row. The constructor used fixes viewType, and setItem casts primaryView, secondaryView and the
 * item according to it, so callers must pass items that match that constructor.
 */
package app.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.CircleIconTextView;
import com.velbevik.view.component.items.BorderItemCardView;

import ui.list.Consumer2;
import ui.list.Identifiable;

import app.adapter2.BaseViewHolder;
import app.filter.ui.FilterResultListener;
import app.tag.Tag;
import app.sort.DateRangeItem;
import app.util.GuideHelpers;
import app.compat.ColorCompat;

public final class ItemViewHolder extends BaseViewHolder {
  // 0: favorites filter card, 1: date range item
  public final int viewType;
  public final View primaryView;
  public final TextView secondaryView;
  public final int normalColor;
  public final int highlightColor;

  /**
   * In the date range layout, primaryView is the label TextView and secondaryView is the check
   * ToggleButton. normalColor is dark grey for checked labels and highlightColor is light grey for
   * unchecked ones.
   */
  public ItemViewHolder(View view, Consumer2 consumer) {
    super(view, consumer);
    viewType = 1;
    primaryView = (TextView) view.findViewById(R.id.itemBtn1);
    secondaryView = (ToggleButton) view.findViewById(R.id.checkVisitIV);
    Context context = view.getContext();
    ((TextView) primaryView).setTextColor(ColorCompat.getColor(context, R.color.darkGreyColor));
    normalColor = ColorCompat.getColor(context, R.color.darkGreyColor);
    highlightColor = ColorCompat.getColor(context, R.color.ultraLightGreyColor);
  }

  /**
   * In the favorites card layout, primaryView is the card and secondaryView is the round icon. The
   * title is set once here to a fixed string, and setItem never changes it.
   */
  public ItemViewHolder(View view, FilterResultListener listener) {
    super(view, listener);
    viewType = 0;
    primaryView = (BorderItemCardView) view.findViewById(R.id.parentCV);
    secondaryView = (CircleIconTextView) view.findViewById(R.id.iconITV);
    TextView titleView = (TextView) view.findViewById(R.id.itemBtn1);
    normalColor = ColorCompat.getColor(view.getContext(), R.color.card_view_background_color);
    highlightColor = ColorCompat.getColor(view.getContext(), R.color.ultraLightGreyColor);
    titleView.setText(R.string.Display_only_favorites);
  }

  @Override
  public final void setItem(Identifiable value) {
    switch (viewType) {
      case 0: {
        Tag tag = (Tag) value;
        item = tag;
        BorderItemCardView itemCardView = (BorderItemCardView) primaryView;
        int i = tag.selected ? highlightColor : normalColor;
        itemCardView.setCardBackgroundColor(i);
        // The icon reflects only whether the tag is selected; the second argument is always true
        // here.
        GuideHelpers.setFavoriteIcon(tag.selected, true, (CircleIconTextView) secondaryView);
        return;
      }
      default: {
        DateRangeItem dateRangeItem = (DateRangeItem) value;
        item = dateRangeItem;
        TextView textView2 = (TextView) primaryView;
        textView2.setText(dateRangeItem.code);
        ToggleButton toggleButton = (ToggleButton) secondaryView;
        toggleButton.setChecked(dateRangeItem.checked);
        // Example: a checked item gets dark grey text and a visible toggle, and an unchecked item
        // gets light grey text and a hidden toggle.
        textView2.setTextColor(dateRangeItem.checked ? normalColor : highlightColor);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so an unchecked row keeps the toggle's space
        // in the layout.
        int i2 = 4;
        if (dateRangeItem.checked) {
          i2 = 0;
        }
        toggleButton.setVisibility(i2);
        return;
      }
    }
  }
}
