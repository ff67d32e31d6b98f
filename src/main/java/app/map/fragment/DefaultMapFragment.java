package app.map.fragment;

/**
 * The offline map of a screen that is opened at a given centre (center_latitude_key,
 * center_longitude_key).
 */
public class DefaultMapFragment extends BaseMapFragment {
}
