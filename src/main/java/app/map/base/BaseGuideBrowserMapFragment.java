package app.map.base;

public class BaseGuideBrowserMapFragment {
}
