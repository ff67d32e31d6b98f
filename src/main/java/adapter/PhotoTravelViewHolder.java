/*
 * A travel row holder that differs from its parent only in the image holder it builds for the
 * photo view.
 */
package adapter;

import android.view.View;

import androidx.annotation.NonNull;

import app.dialog.GenericCallbackAdapter;
import travels.TravelAdapter;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

public final class PhotoTravelViewHolder extends TravelViewHolder
{
  public PhotoTravelViewHolder(@NonNull TravelAdapter adapter, @NonNull View view) {
    super(adapter, view);
  }


  /**
   * The parent constructor calls this before any subclass setup, so it may use only its argument.
   * The fixed 0.8 replaces the parent's resource-read second value.
   */
  @Override
  public final @NonNull GenericCallbackAdapter createImageHolder(@NonNull View view) {
    return new GenericCallbackAdapter(1f, 0.8f, (ImageViewWithCallBack) view.findViewById(R.id.photoIV));
  }

}
