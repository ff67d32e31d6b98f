package app.pager;

public class PagerFragmentAdapter {
}
