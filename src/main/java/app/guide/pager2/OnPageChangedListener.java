/*
 * Callback that PageNavigator calls with the current PageItem whenever its page is set or moved.
 */
package app.guide.pager2;

public interface OnPageChangedListener {
    void onPageChanged(PageItem c);
}
