/*
 * Feeds ViewPager2 one PdfViewFragment per page, with the page count and document id fixed at
 * construction. Each fragment gets its position and the id as arguments, which it reads in
 * onCreate.
 */
package app.pdf;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.adapter.FragmentPageAdapter;

public final class PdfPagerAdapter extends FragmentPageAdapter {

    public final int itemCount;
    public final int id;

    public PdfPagerAdapter(int id, int itemCount, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.itemCount = itemCount;
        this.id = id;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final long getItemId(int n) {
        // Positions double as item ids.
        return (long) n;
    }

    @Override
    public final Fragment createFragment(int i) {
        Fragment pdfViewFragment = new PdfViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        bundle.putInt("id", this.id);
        pdfViewFragment.setArguments(bundle);
        return pdfViewFragment;
    }

}
