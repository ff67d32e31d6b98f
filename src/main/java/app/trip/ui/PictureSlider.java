/*
 * Owns the picture ViewPager2, its adapter and the Handler its AutoScrollTask is posted on. bind
 * stops any running scroll and shows the pager only for a non-empty document set. It then submits
 * the documents to the adapter with a UiTaskRunnable as the commit callback.
 */
package app.trip.ui;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.anim.BaseInterpolator;
import app.guide.deeplink.Cancelable;
import app.picture2.PictureBrowserPagerAdapter;
import app.poi2.PoiTouchListener;
import app.support.UiTaskRunnable;
import trip.documents.TalbeVoInfo;

public final class PictureSlider {

    public final ViewPager2 pager;
    public final Handler handler;

    public PictureBrowserPagerAdapter adapter;

    public final AutoScrollTask autoScroll;

    public PictureSlider(BaseActivity activity) {
        autoScroll = new AutoScrollTask();
        // A Handler built with no Looper uses the current thread's Looper, so this must be
        // constructed on a thread that has one.
        handler = new Handler();

        // stop() runs while sliderRef is still null, so it only sets stopped; stopped is then
        // cleared so the task can run once posted.
        autoScroll.stop();
        autoScroll.sliderRef = new WeakReference<>(this);
        autoScroll.stopped = false;

        adapter = new PictureBrowserPagerAdapter(activity);
        pager = (ViewPager2) activity.findViewById(R.id.pictureVP);

        pager.setAdapter(adapter);
        pager.setOnTouchListener(new PoiTouchListener(1));
        pager.setPageTransformer(new BaseInterpolator(26));
    }

    public final void bind(Cancelable cancelable) {
        if (pager != null) {
            handler.removeCallbacks(autoScroll);
            autoScroll.stopped = true;

            // A null cancelable leaves visibility and adapter contents unchanged, but scrolling
            // stays stopped. Null documents hide the pager and submit an empty list.
            if (cancelable != null) {
                SparseArray<TalbeVoInfo> documentList = cancelable.documents;

                pager.setVisibility(documentList != null && documentList.size() > 0 ? View.VISIBLE : View.GONE);
                UiTaskRunnable onCommitted = new UiTaskRunnable(this, documentList, 7);
                // Entries are read by key 0..size-1
                LinkedList list = new LinkedList<>();
                for (int i = 0; documentList != null && i < documentList.size(); i++) {
                    list.add(documentList.get(i));
                }
                adapter.submitList(list, onCommitted);
            }
        }
    }
}
