/*
 * Handles clicks for a floating action menu, with mode choosing what a click does. The menu's
 * expanded flag is the shared state: mode 1 opens the menu and sets the flag, mode 0 closes an
 * expanded menu, and any other mode closes the menu and then forwards the click to the menu's
 * listener.
 */
package app.events;

import android.view.View;
import android.view.ViewGroup;

import app.trip.ui.FabClickListener;

public final class ExpandMenuClickListener
    implements android.view.View.OnClickListener
{
    public final int mode;
    public final FabMenu menu;

    public ExpandMenuClickListener(FabMenu menu, int mode)
    {
        this.mode = mode;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
        case 0:
            if(menu.expanded)
                menu.close();
            return;

        case 1:
            // Main button, where the first matching case wins. With no children the click goes
            // straight to the listener; when visible is set it goes to the first child; an
            // expanded menu closes; otherwise the menu opens.
            if(menu.childViews.size() == 0)
                menu.listener.onClick(view);
            else
            if(menu.visible)
                menu.listener.onClick((View)menu.childViews.valueAt(0));
            else
            if(menu.expanded)
                menu.close();
            else
            {
                // Opening tints the button, rotates the icon (showing ":" first when showLabel is
                // set), fades in the overlay and shows each child as clickable. For
                // FabClickListener hosts it also sets binding.h's elevation to 0, and expanded is
                // set last.
                menu.fab.setBackgroundTintList(menu.lightTint);
                if(menu.showLabel)
                {
                    menu.iconText.setText(":");
                    menu.iconText.startAnimation(menu.rotateAntiClockAnimation);
                } else
                {
                    menu.iconText.startAnimation(menu.rotateAntiClockAnimation);
                }
                menu.overlay.startAnimation(menu.fadeInAnimation);
                menu.overlay.setVisibility(0);
                for(int i = 0; i < menu.childViews.size(); i++)
                {
                    View view1 = (View)menu.childViews.valueAt(i);
                    view1.setVisibility(0);
                    view1.startAnimation(menu.openAnimation);
                    view1.setClickable(true);
                }

                FabMenuListener listener = menu.listener;
                if(listener instanceof FabClickListener)
                {
                    ((ViewGroup)((FabClickListener)listener).activity.binding.h).setElevation(0.0F);
                }
                menu.expanded = true;
            }
            return;

        default:
            menu.close();
            menu.listener.onClick(view);
            return;
        }
    }
}
