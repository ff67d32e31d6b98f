/*
 * Binds one row of a file list. The constructor looks up the file name text, the main layout and
 * the separator chevron in order, and throws a NullPointerException naming the first one it cannot
 * find. When all three are present it builds the binding and gives the root button a waiting task.
 * setItem stores the row's TravelDocument and shows its file name, passing an empty string as the
 * fallback value.
 */
package files;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.WaitingButton;

import app.itinerary.action.ActionHandler;

import app.util2.AppUtils;

import app.adapter2.BaseViewHolder;

import app.binding.FileItemBinding;

import app.guide.poi.TaggedValue;

import app.poi3.TravelDocument;

import ui.list.Identifiable;

public final class FileViewHolder extends BaseViewHolder {
  public final FileItemBinding binding;

  public FileViewHolder(View itemView, TaggedValue listener) {
    super(itemView);
    Context context = itemView.getContext();
    // Look up every required child view; the first missing one is reported below
    int missingId = R.id.fileNameTV;
    // missingId is always set to the view about to be checked, so on failure it names exactly the
    // view that was not found.
    TextViewStyleBase fileNameView = (TextViewStyleBase) d_2.findChildViewById(itemView, R.id.fileNameTV);
    if (fileNameView != null) {
      missingId = R.id.mainLL;
      if ((LinearLayout) d_2.findChildViewById(itemView, R.id.mainLL) != null) {
        // The root item view itself is cast to the button, so the layout's root must be a
        // WaitingButton or the cast throws.
        WaitingButton button = (WaitingButton) itemView;
        if ((IconTextView) d_2.findChildViewById(itemView, R.id.separatorChevronIV) != null) {
          this.binding = new FileItemBinding(fileNameView, button);
          button.setWaitingTask(new ActionHandler(this, context, listener, 9));
          return;
        }
        // Reached only when the name view and the main layout were found but the chevron was not.
        missingId = R.id.separatorChevronIV;
      }
    }
    String resourceName = itemView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void setItem(Identifiable item) {
    // Any Identifiable that is not a TravelDocument makes this cast throw a ClassCastException.
    TravelDocument casted = (TravelDocument) item;
    this.item = casted;
    this.binding.fileNameTV.setText(AppUtils.valueOrDefault(casted.fileName, ""));
  }
}
