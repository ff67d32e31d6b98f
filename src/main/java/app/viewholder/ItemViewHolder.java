/*
 * Binds list rows of two kinds. The first constructor builds the distance row (viewType 2): it
 * finds the required child views, keeps four of them in a CacheManager, disables the distance
 * container, and wires that container and the seek bar to the item listener. The second
 * constructor builds an icon-and-title row, holding the two views in a LifecycleHelper for type 1
 * or a ResultCallback for any other type. setItem branches on viewType, casts binding back to the
 * matching holder and fills it from an ArticleItem or a Tag.
 */
package app.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.component.OnClickWhenDisableLinearLayout;
import com.velbevik.view.component.items.BorderItemCardView;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.WaitingButton;

import app.util2.AppUtils;

import app.dispatch.LifecycleHelper;
import app.dispatch.CacheManager;
import app.dispatch.ResultCallback;

import ui.list.Consumer2;
import ui.list.Identifiable;

import app.poi3.ArticleItem;

import app.filter.ui.FilterResultListener;

import compat.ColorCompat;

import app.tag.Tag;

import geofence2.CallbackAdapter;

import app.adapter.IntensityListener;

import app.adapter2.BaseViewHolder;

public class ItemViewHolder extends BaseViewHolder {
  public final int viewType;
  /**
   * Its class depends on viewType, and setItem casts it without checking, so viewType and binding
   * must come from the same constructor.
   */
  public final Object binding;

  public ItemViewHolder(View view, FilterResultListener itemListener) {
    super(view, itemListener);

    viewType = 2;

    // A required child missing from the layout throws a NullPointerException naming its resource,
    // so a layout mismatch fails when the holder is built, not when an item is bound.
    int i = R.id.distanceBtnOnClickWhenDisableLL;
    OnClickWhenDisableLinearLayout distanceBtnOnClickWhenDisable = (OnClickWhenDisableLinearLayout) d_2.findChildViewById(view, i);
    if (distanceBtnOnClickWhenDisable == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(i)));
    }
    i = R.id.distancePoiViewTV;
    TextViewStyleBase distancePoiViewTV = (TextViewStyleBase) d_2.findChildViewById(view, i);
    if (distancePoiViewTV == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(i)));
    }
    i = R.id.distanceSeekBar;
    SeekBar distanceSeekBar = (SeekBar) d_2.findChildViewById(view, i);
    if (distanceSeekBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(i)));
    }
    i = R.id.distanceWaitingButton;
    WaitingButton distanceWaitingButton = (WaitingButton) d_2.findChildViewById(view, i);
    if (distanceWaitingButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(i)));
    }
    i = R.id.noGPSTV;
    TextViewStyleBase noGPSTV = (TextViewStyleBase) d_2.findChildViewById(view, i);
    if (noGPSTV == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(i)));
    }
    BorderItemCardView cardView = (BorderItemCardView) view;
    this.binding = new CacheManager(distanceBtnOnClickWhenDisable, distancePoiViewTV, distanceSeekBar, noGPSTV);
    // Starts disabled; setItem enables it according to the tag's distanceMode.
    distanceBtnOnClickWhenDisable.setEnabled(false);
    distanceBtnOnClickWhenDisable.setOnClickWhenEnabledListener(new CallbackAdapter(itemListener, 2));

    // A max of 5 gives steps 0 through 5, the range setItem's radius mapping produces.
    distanceSeekBar.setMax(5);
    distanceSeekBar.setOnSeekBarChangeListener(new IntensityListener(this, itemListener, 1));
  }

  public ItemViewHolder(int type, View view, Consumer2 itemListener) {
    super(view, itemListener);
    int i;
    viewType = type;
    // Type 1 gets a LifecycleHelper; type 0 and every other value get a ResultCallback, which
    // setItem's case 0 expects. setItem's default branch needs a CacheManager, which only the
    // other constructor builds.
    switch (type) {
      case 1:
        i = R.id.itemIconIV;
        IconTextView itemIconIV = (IconTextView) d_2.findChildViewById(view, i);
        if (itemIconIV == null) {
          throw new NullPointerException("Missing required view with ID: "
              .concat(view.getResources().getResourceName(i)));
        }
        i = R.id.itemTitleTV;
        TextViewStyleBase itemTitleTV = (TextViewStyleBase) d_2.findChildViewById(view, i);
        if (itemTitleTV == null) {
          throw new NullPointerException("Missing required view with ID: "
              .concat(view.getResources().getResourceName(i)));
        }
        LinearLayout cardView = (LinearLayout) view;
        this.binding = new LifecycleHelper(itemIconIV, itemTitleTV, 13);
        // Tinted at build time; for viewType 0, setItem's case 0 replaces the tint with
        // moreTabTextColor on every bind.
        itemIconIV.setTextColor(ColorCompat.getColor(view.getContext(), R.color.buttonMainColor));
        break;
      default:
        i = R.id.itemIconIV;
        IconTextView itemIconIV1 = (IconTextView) d_2.findChildViewById(view, i);
        if (itemIconIV1 == null) {
          throw new NullPointerException("Missing required view with ID: "
              .concat(view.getResources().getResourceName(i)));
        }
        i = R.id.itemTitleTV;
        TextViewStyleBase itemTitleTV1 = (TextViewStyleBase) d_2.findChildViewById(view, i);
        if (itemTitleTV1 == null) {
          throw new NullPointerException("Missing required view with ID: "
              .concat(view.getResources().getResourceName(i)));
        }
        LinearLayout cardView1 = (LinearLayout) view;
        this.binding = new ResultCallback(itemIconIV1, itemTitleTV1, 15);
        itemIconIV1.setTextColor(ColorCompat.getColor(view.getContext(), R.color.buttonMainColor));
    }
  }

  @Override
  public final void setItem(Identifiable identifiable) {
    switch (viewType) {
      case 0:
        ArticleItem articleItem = (ArticleItem) identifiable;
        ResultCallback callback = (ResultCallback) binding;
        // A null item is still stored, but the views keep showing the previous row's text.
        item = articleItem;
        if (articleItem != null) {
          ((IconTextView) callback.iconView).setTextColor(ColorCompat.getColor(itemView.getContext(), R.color.moreTabTextColor));
          ((IconTextView) callback.iconView).setText(AppUtils.nonNullOr(articleItem.title, "").trim());
          ((TextViewStyleBase) callback.titleView).setText(articleItem.formatLabel(itemView.getContext()));
        }
        break;
      case 1:
        ArticleItem item1 = (ArticleItem) identifiable;
        LifecycleHelper helper = (LifecycleHelper) binding;
        item = item1;
        if (item1 != null) {
          ((IconTextView) helper.iconView).setText(AppUtils.nonNullOr(item1.title, "").trim());
          ((TextViewStyleBase) helper.titleView).setText(item1.subtitle);
        }
        break;
      default:
        Tag tag = (Tag) identifiable;
        item = tag;
        // tag is not null-checked, so a null Tag throws at tag.distanceMode.
        CacheManager cacheManager = (CacheManager) binding;

        ((OnClickWhenDisableLinearLayout) cacheManager.store).setEnabled(tag.distanceMode);
        ((TextViewStyleBase) cacheManager.owner).setVisibility(tag.distanceMode ? View.GONE : View.VISIBLE);

        ((TextViewStyleBase) cacheManager.buffer).setText(AppUtils.fromHtml(tag.code));
        // Maps the tag radius to a seek bar step; radius 1 stays on step 0
        int progress = 0;
        int type = tag.radius;
        // For example, radius 150 gives step 4 and 151 gives step 5, while an unlisted radius such
        // as 30 falls through to step 2, the same as 15.
        if (151 == type) {
          progress = 5;
        } else if (1 != type) {
          if (5 == type) {
            progress = 1;
          } else {
            if (15 == type) {
              progress = 2;
            } else if (50 == type) {
              progress = 3;
            } else if (150 == type) {
              progress = 4;
            } else {
              progress = 2;
            }
          }
        }
        ((ProgressBar) (SeekBar) cacheManager.cache).setProgress((progress));
    }
  }
}
