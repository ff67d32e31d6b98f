/*
 * Moves a PictureSlider's pager forward one page per run, reposting itself on the slider's Handler
 * every 10 seconds and jumping back to page 0 without animation after the last page. The slider is
 * held only weakly. stop() sets stopped, empties the adapter and clears the reference, while
 * paused keeps the task reposting without moving the pager.
 */
package app.trip.ui;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

import ui.list.FragmentListAdapter;

public final class AutoScrollTask implements Runnable {

    /**
     * Starts at 1 so the first run leaves page 0; with 3 items, runs show 1, 2, then 0 unanimated,
     * and page becomes 1 again.
     */
    public int page = 1;
    public boolean stopped;
    public boolean paused;

    public WeakReference<PictureSlider> sliderRef;

    public final void stop() {
        stopped = true;

        if (sliderRef != null) {
            PictureSlider slider = sliderRef.get();

            if (slider != null && slider.pager != null) {
                slider.adapter.differ.submitList(null, null);
            }
            sliderRef.clear();
        }
    }

    @Override
    public final void run() {
        try {
            if (sliderRef != null && !stopped) {
                PictureSlider slider = sliderRef.get();
                if(slider == null) return;

                Handler handler = slider.handler;

                if(paused) {
                    handler.postDelayed(this, 10000);
                    return;
                }
                // Drops any other pending post of this task, so only the one made at the end of
                // this run remains.
                handler.removeCallbacks(this);

                ViewPager2 viewPager = slider.pager;
                final FragmentListAdapter adapter = slider.adapter;

                if(adapter == null) return;

                final int count = adapter.getItemCount();
                if (count < 2) return;

                if (page >= count) {
                    page = 0;
                    viewPager.setCurrentItem(page, false);

                } else {
                    viewPager.setCurrentItem(page, true);
                }
                page++;

                if(!stopped) handler.postDelayed(this, 10000);
            }
        } catch (Exception ignored) {}
    }
}
