package ui.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import wa.i;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
  public final ShapeableImageView view;
  /**
   * Reused on every call so getOutline does not allocate a new Rect each time.
   */
  public final Rect bounds = new Rect();

  public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
    this.view = shapeableImageView;
  }

  @Override
  public final void getOutline(View view, Outline outline) {
    ShapeableImageView shapeableImageView = this.view;
    // When T is unset the outline is left untouched.
    if (shapeableImageView.T != null) {
      // R is built from T once and reused; its bounds are refreshed from e on every call.
      if (shapeableImageView.R == null) {
        shapeableImageView.R = new i(shapeableImageView.T);
      }
      shapeableImageView.e.round(this.bounds);
      shapeableImageView.R.setBounds(this.bounds);
      shapeableImageView.R.getOutline(outline);
    }
  }
}
