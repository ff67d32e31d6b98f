package ui.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
  public final ShapeableImageView view;
  /**
   * Reused on every call so getOutline does not allocate a new Rect each time.
   */
  public final Rect bounds = new Rect();

  public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
    this.view = shapeableImageView;
  }

  /**
   * Built from the view's shape once and reused; its bounds are refreshed on every call.
   */
  public MaterialShapeDrawable shadowDrawable;

  @Override
  public final void getOutline(View view, Outline outline) {
    ShapeableImageView shapeableImageView = this.view;
    ShapeAppearanceModel shape = shapeableImageView.getShapeAppearanceModel();
    // When the shape is unset the outline is left untouched.
    if (shape != null) {
      if (this.shadowDrawable == null) {
        this.shadowDrawable = new MaterialShapeDrawable(shape);
      }
      // The content area inside the padding, where the image is drawn.
      this.bounds.set(shapeableImageView.getPaddingLeft(), shapeableImageView.getPaddingTop(),
          shapeableImageView.getWidth() - shapeableImageView.getPaddingRight(),
          shapeableImageView.getHeight() - shapeableImageView.getPaddingBottom());
      this.shadowDrawable.setBounds(this.bounds);
      this.shadowDrawable.getOutline(outline);
    }
  }
}
