package app.dispatch;

public class HeaderViews {
    public Object bookAPageButton;
    public Object days;
    public Object fakeBackgroundView;
    public Object firstDay;
    public Object groupInfo;
    public Object insetsListener;
    public Object lastDay;
    public Object lock;
    public Object root;
    public Object settingsView;
    public Object shadowView;
    public Object titleView;
    public Object uploadButton;
    public Object view;
    public Object viewPager;
    public Object weeks;

    public HeaderViews(androidx.viewpager.widget.ViewPager a0) {
    }

    public HeaderViews(android.graphics.Typeface a0, Object a1) {
    }

    public void bind(com.zentatec.ngx.routing.SKRouteAdvice a0, java.util.List a1, int a2, geo.GeoPoint a3, android.content.Context a4) {
    }

    public void dispatch(app.support.PendingCommand a0) {
    }

    public androidx.camera.core.impl.g1_2 futureManagerFor(app.support.ControllerInfo a0) {
        return null;
    }

    public boolean isConnected(app.support.ControllerInfo a0) {
        return false;
    }

    public HeaderViews() {
    }
}
