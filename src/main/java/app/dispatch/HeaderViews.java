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

    /**
     * A page of the route's direction banner (RoutePagerAdapter adds {@link #view} to the pager).
     * What a page shows of its advice is not told by its callers, so the page is a plain view.
     */
    public HeaderViews(androidx.viewpager.widget.ViewPager a0) {
        view = new android.widget.FrameLayout(a0.getContext());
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

    /** The connected controllers by their callback binders. */
    public final java.util.HashMap<Object, app.support.ControllerInfo> controllersByBinder = new java.util.HashMap<>();

    /** The controller connected through the binder, or null. */
    public app.support.ControllerInfo getController(Object binder) {
        return controllersByBinder.get(binder);
    }

    public void removeController(app.support.ControllerInfo controller) {
        controllersByBinder.values().remove(controller);
    }

    /** Keeps the controller connected; a controller already connected stays as it is. */
    public void handleController(app.support.ControllerInfo controller) {
    }

    /** Connects the controller through its callback binder, with the commands it was granted. */
    public void addController(Object binder, app.support.ControllerInfo controller,
                              androidx.media3.session.SessionCommands sessionCommands,
                              androidx.media3.common.Player.Commands playerCommands) {
        controllersByBinder.put(binder, controller);
    }
}
