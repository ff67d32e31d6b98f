package app.guidelist;

public class CursorListFragment {
}
