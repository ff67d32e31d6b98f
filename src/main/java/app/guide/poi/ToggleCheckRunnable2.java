/*
 * Applies an in-trip toggle result on the UI thread for a GuidePoiFragment. Mode 0 unchecks the
 * toggle and any other mode checks it; nothing happens when the toggle is null or the fragment is
 * unavailable.
 */
package app.guide.poi;

public final class ToggleCheckRunnable2
implements Runnable
{
   public final int mode;
   public final GuidePoiFragment fragment;

   public ToggleCheckRunnable2(GuidePoiFragment fragment, int newMode)
   {
      mode = newMode;
      this.fragment = fragment;
   }

   @Override public final void run()
   {
      switch (mode)
      {
         case 0:
            if (fragment.inTripToggle != null && !fragment.isUnavailable())
            {
               fragment.inTripToggle.setChecked(false);
            }
            break;
         default:
            if (fragment.inTripToggle != null && !fragment.isUnavailable())
            {
               fragment.inTripToggle.setChecked(true);
            }
            break;
      }
   }
}
