/*
 * Touch listener for the street and house fields. On the first finger lift (ACTION_UP) while the
 * field holds non-blank text, it runs that field's search and consumes the event. From then on it
 * returns false, so the field handles touches normally. This covers prefilled text, which never
 * reaches a text watcher.
 */
package search;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

public final class SearchTouchListener
  implements View.OnTouchListener
{
  // Selects the field: 0 street, otherwise house number
  public final int event;
  public final SearchFragment2 handler;
  // Set once a touch has started a search; later touches are passed on
  public boolean handled;

  public SearchTouchListener(SearchFragment2 fragment, int handler) {
    this.event = handler;
    this.handler = fragment;
    // The flag starts false and is only ever set to true, so each listener fires its search at
    // most once.
    this.handled = false;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent motionEvent) {
    switch (this.event) {
      case 0:
        if (!this.handled) {
          int actionMasked = motionEvent.getActionMasked();
          // Action 1 is MotionEvent.ACTION_UP, so the search runs when the finger lifts, not when
          // it touches down.
          if (actionMasked == 1) {
            if (!AppUtils.isBlank(this.handler.streetEditText.getText().toString())) {
              this.handler.onStreetTextChanged(this.handler.streetEditText.getText().toString());
              this.handled = true;
              // Returning true skips the EditText's own touch handling, so the click listener on
              // this field does not run the same search a second time.
              return true;
            }
          }
        }
        return false;
      default:
        if (!this.handled) {
          int actionMasked = motionEvent.getActionMasked();
          if (actionMasked == 1) {
            String text = this.handler.houseEditText.getText().toString();
            if (!AppUtils.isBlank(text)) {
              this.handler.onHouseNumberTextChanged(text);
              // handled is set only after a search has run, so a tap on a blank field leaves the
              // listener armed for a later tap.
              this.handled = true;
              return true;
            }
          }
        }
        return false;
    }
  }
}
