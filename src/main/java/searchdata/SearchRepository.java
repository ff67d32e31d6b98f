package searchdata;

import androidx.fragment.app.FragmentActivity;
import app.action.SwitchObserver;

public class SearchRepository {
    public static Object observe(FragmentActivity arg0, SwitchObserver arg1) {
        return null;
    }
}
