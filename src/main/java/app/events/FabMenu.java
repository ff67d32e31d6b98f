/*
 * Drives a floating action button menu. The constructor loads animations and tints, hides the
 * overlay, and gives the overlay and main button ExpandMenuClickListener handlers with codes 0 and
 * 1. Action views added later get code 2 and are kept in childViews. close() animates those
 * children out, makes them unclickable, hides the overlay and resets expanded. release() drops the
 * view, animation, tint and listener references, so no other method may be called after it.
 */
package app.events;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.compat.ColorCompat;
import app.trip.ui.FabClickListener;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabMenu {
	public View overlay;
	public FloatingActionButton fab;
	public View mainFabLayout;
	public TextView iconText;
	public Animation openAnimation;
	public Animation closeAnimation;
	public Animation rotateClockAnimation;
	public Animation rotateAntiClockAnimation;
	public Animation fadeInAnimation;
	public Animation fadeOutAnimation;
	public boolean visible;
	public ColorStateList lightTint;
	public ColorStateList mainTint;
	public boolean showLabel;
	public CharSequence label;
	/**
	 * Set back to false only by close(); setMenuVisibility checks it to decide whether to close
	 * first.
	 */
	public boolean expanded = false;
	/**
	 * Keyed by view id, so adding two views with the same id keeps only the last one.
	 */
	public SparseArray childViews = new SparseArray<View>();
	public FabClickCallback listener;

	public FabMenu(View overlay, View buttonsView, Context c) {
		openAnimation = AnimationUtils.loadAnimation(c, R.anim.fab_open);
		closeAnimation = AnimationUtils.loadAnimation(c, R.anim.fab_close);
		fadeInAnimation = AnimationUtils.loadAnimation(c, R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(c, R.anim.fade_out);
		rotateClockAnimation = AnimationUtils.loadAnimation(c, R.anim.fab_rotate_clock);
		rotateAntiClockAnimation = AnimationUtils.loadAnimation(c, R.anim.fab_rotate_anticlock);
		lightTint = ColorStateList.valueOf(ColorCompat.getColor(c, R.color.lightGreyColor));
		mainTint = ColorStateList.valueOf(ColorCompat.getColor(c, R.color.buttonMainColor));
		this.overlay = overlay;
		overlay.setVisibility(View.GONE);
		overlay.setOnClickListener(new ExpandMenuClickListener(this, 0));
		mainFabLayout = buttonsView.findViewById(R.id.mainFABLL);
		fab	= buttonsView.findViewById(R.id.fab);
		fab.setOnClickListener((new ExpandMenuClickListener(this, 1)));
		TextView fabIconTV = buttonsView.findViewById(R.id.fabIconTV);
		iconText = fabIconTV;
		// Captured once here so close() can put the original text back when showLabel is set.
		label = iconText.getText();
	}

	public final void close() {
		fab.setBackgroundTintList(mainTint);
		if (showLabel) {
			iconText.setText(label);
		}
		iconText.startAnimation(rotateClockAnimation);
		overlay.setVisibility(View.GONE);
		overlay.startAnimation(fadeOutAnimation);
		// Child visibility is not changed here; each child gets the close animation and loses
		// clickability so hidden actions cannot be tapped.
		for (int i=0; i < childViews.size(); i++) {
			View c = (View)childViews.valueAt(i);
			c.startAnimation(closeAnimation);
			c.setClickable(false);
		}
		expanded = false;
		// Only for FabClickListener callbacks, the trip screen's content (its motion layout) gets an elevation of 3 dp,
		// converted to pixels for the current density.
		boolean fabTypeTrip = (listener instanceof FabClickListener);
		if (fabTypeTrip) {
			ViewGroup tripLayout = (ViewGroup)((FabClickListener)listener).activity.binding.h;
			tripLayout.setElevation((int)AppUtils.dpToPx(3, tripLayout.getResources().getDisplayMetrics()));
		}
	}

	public final void release() {
		label = null;
		openAnimation = null;
		closeAnimation = null;
		mainFabLayout = null;
		listener = null;
		rotateClockAnimation = null;
		rotateAntiClockAnimation = null;
		fadeInAnimation = null;
		fadeOutAnimation = null;
		iconText = null;
		// The null check lets a second release() pass without touching the already cleared map.
		if ((childViews != null)) {
			childViews.clear();
			childViews = null;
		}
		overlay = null;
		fab = null;
		lightTint = null;
		mainTint = null;
	}

	/**
	 * An open menu is closed first so overlay, tint and label are reset. The argument applies only
	 * to the main button layout; every child is set to GONE whatever value is passed.
	 */
	public final void setMenuVisibility(int visibility) {
		if (expanded) close();
		mainFabLayout.setVisibility(visibility);
		int i = 0;
		while (i < childViews.size()) {
			((View)childViews.valueAt(i)).setVisibility(View.GONE);
			i++;
		}
	}

	/**
	 * Each view starts hidden and gets a code-2 click handler, so it appears only through the
	 * menu's own expand handling.
	 */
	public final void addChildViews(View... views) {
		for (View view : views) {
			view.setVisibility(View.GONE);
			view.setOnClickListener(new ExpandMenuClickListener(this, 2));
			childViews.put(view.getId(), view);
		}
	}

	public final void setVisibility(int visibility) {
		setMenuVisibility(visibility);
	}

	/** Adds the layout of one action; its title view is already filled in. */
	public final void addAction(TextView title, View layout) {
		addChildViews(layout);
	}
}
