/*
 * Touch listener that, on finger lift, flips one of two toggle buttons and unchecks the other.
 * Mode 0 flips the secondary and clears the primary; any other mode does the reverse. The
 * delegate, when present, runs first and its result is returned, while with no delegate the lift
 * counts as handled.
 */
package app.events;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ToggleButton;

import app.dispatch.DispatchHolder;

public final class ToggleTouchListener2 implements OnTouchListener {
	public final int mode;
	public final DispatchHolder toggles;
	public final OnTouchListener delegate;
	
	public ToggleTouchListener2(DispatchHolder tg, OnTouchListener l, int m) {
		mode = m;
		toggles = tg;
		delegate = l;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (mode == 0) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				boolean res = (delegate == null) || delegate.onTouch(v, event);
				ToggleButton tgbtn2 = (ToggleButton)toggles.secondary;
				ToggleButton tgbtn1 = (ToggleButton)toggles.primary;
				tgbtn2.setChecked(!tgbtn2.isChecked());
				tgbtn1.setChecked(false);
				return res;
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				boolean res = (delegate == null) || delegate.onTouch(v, event);
				ToggleButton tgbtn1 = (ToggleButton)toggles.primary;
				ToggleButton tgbtn2 = (ToggleButton)toggles.secondary;
				tgbtn1.setChecked(!tgbtn1.isChecked());
				tgbtn2.setChecked(false);
				return res;
			}
		}
		// Events other than ACTION_UP are not consumed and never reach the delegate.
		return false;
	}
}
