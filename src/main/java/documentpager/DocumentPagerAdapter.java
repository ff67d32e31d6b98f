package documentpager;

import android.widget.Adapter;
import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.manager.Lifecycle;

public class DocumentPagerAdapter {
    public DocumentPagerAdapter(FragmentManager arg0, Lifecycle arg1) {
    }
}
