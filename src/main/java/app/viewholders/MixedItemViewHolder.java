/*
 * Binds either a Tag filter card or a ContentItem row with a check toggle, depending on which
 * constructor built the holder. The same fields point at different views in each layout; for
 * example, titleView is the round icon iconITV in the tag layout but the label itemBtn1 in the
 * content layout. setItem casts them according to viewType, so callers must pass items that match
 * the constructor used.
 */
package app.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.CircleIconTextView;
import com.velbevik.view.component.items.BorderItemCardView;

import app.util2.AppUtils;

import ui.list.Consumer2;
import ui.list.Identifiable;

import app.adapter2.BaseViewHolder;
import app.filter.ui.FilterResultListener;
import app.tag.Tag;
import app.model4.ContentItem;
import app.compat.ColorCompat;

public final class MixedItemViewHolder extends BaseViewHolder {

  // 0: tag card, 1: content item with check toggle
  public final int viewType;
  public final int normalColor;
  public final int highlightColor;
  public final TextView detailView;
  public final TextView titleView;
  public final View contentView;

  /**
   * In the tag card layout, normalColor is the card background and highlightColor is the selected
   * background.
   */
  public MixedItemViewHolder(View view, FilterResultListener filterResultListener) {
    super(view, filterResultListener);
    this.viewType = 0;
    this.contentView = (BorderItemCardView) view.findViewById(R.id.parentCV);
    this.titleView = (CircleIconTextView) view.findViewById(R.id.iconITV);
    this.detailView = (TextView) view.findViewById(R.id.itemBtn1);

    Context context = view.getContext();
    this.normalColor = ColorCompat.getColor(context, R.color.card_view_background_color);
    this.highlightColor = ColorCompat.getColor(context, R.color.ultraLightGreyColor);
  }

  /**
   * In the content row layout, normalColor is dark grey for selected text and highlightColor is
   * light grey for unselected text.
   */
  public MixedItemViewHolder(View view, Consumer2 consumer) {
    super(view, consumer);
    this.viewType = 1;
    Context context = view.getContext();
    this.normalColor = ColorCompat.getColor(context, R.color.darkGreyColor);
    this.highlightColor = ColorCompat.getColor(context, R.color.ultraLightGreyColor);
    this.detailView = (TextView) view.findViewById(R.id.iconITV);
    this.titleView = (TextView) view.findViewById(R.id.itemBtn1);
    this.contentView = (ToggleButton) view.findViewById(R.id.checkVisitIV);
  }

  @Override
  public final void setItem(Identifiable item) {

    switch (this.viewType) {
      case 0:
        Tag tagItem = (Tag) item;
        CircleIconTextView iconView = (CircleIconTextView) this.titleView;
        this.item = tagItem;

        int color = tagItem.selected ? highlightColor : normalColor;
        ((BorderItemCardView) this.contentView).setCardBackgroundColor(color);
        iconView.setText(tagItem.name);
        // groupId is used directly as the icon's background color value.
        iconView.setBackgroundColor(tagItem.groupId);
        detailView.setText(tagItem.code);
        return;
      default:
        ContentItem contentItem = (ContentItem) item;
        ToggleButton checkButton = (ToggleButton) this.contentView;
        this.item = contentItem;
        // An empty symbol hides the symbol view with INVISIBLE, which keeps its space in the
        // layout.
        if (AppUtils.isEmpty(contentItem.symbol)) {
          detailView.setVisibility(View.INVISIBLE);
        } else {
          detailView.setVisibility(View.VISIBLE);
          detailView.setText(contentItem.symbol);
          detailView.setBackgroundColor(Color.TRANSPARENT);
          // Selected items show the symbol in the item's own color, and unselected ones show it in
          // light grey.
          detailView.setTextColor(contentItem.isSelected ? contentItem.color : highlightColor);
        }
        titleView.setText(contentItem.translatedName);
        // Example: isSelected true gives dark grey title text and a visible, checked toggle, while
        // false gives light grey text and an unchecked, invisible toggle.
        titleView.setTextColor(contentItem.isSelected ? normalColor : highlightColor);
        checkButton.setChecked(contentItem.isSelected);
        checkButton.setVisibility(contentItem.isSelected ? View.VISIBLE : View.INVISIBLE);
        return;
    }

  }

}
