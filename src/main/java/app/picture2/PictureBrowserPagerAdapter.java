package app.picture2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velbevik.view.BaseActivity;

import app.location2.PictureFragment;

import trip.documents.TalbeVoInfo;

import ui.list.FragmentListAdapter;

public final class PictureBrowserPagerAdapter extends FragmentListAdapter {
    public PictureBrowserPagerAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int posToLoad) {
        // Each page takes the document's firstName as picture_name, middleName as url and primary
        // as isLogo. Every item must be a TalbeVoInfo.
        TalbeVoInfo doc = (TalbeVoInfo) getItem(posToLoad);
        PictureFragment frag = new PictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picture_name", doc.firstName);
        bundle.putString("url", doc.middleName);
        bundle.putBoolean("isLogo", doc.primary);
        frag.setArguments(bundle);
        return frag;
    }
}
