package mapview;

import app.location2.BaseFragment;

/** The map screens' base that holds the store banner, shown until the guide is unlocked (ActionTask kind 21). */
public abstract class StoreBannerFragment extends BaseFragment {
}
