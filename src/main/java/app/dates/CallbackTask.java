/*
 * Bundles a target, an int argument and a payload into a Runnable that run() casts according to
 * type. There are twelve branches: selecting a date, delivering results, notifying subscribers,
 * redrawing route banners and map markers, dispatching opening rules, reporting session results,
 * forwarding camera callbacks, handling deep links, and the default route-list redraw. The two
 * constructors differ only in parameter order, so callers must fill the fields to suit the type
 * they choose. Every case casts target and payload without checks, so a mismatched type throws
 * ClassCastException when run.
 */
package app.dates;

import analytics.AnalyticsTracker;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.RemoteException;
import android.util.Pair;
import android.view.View;

import androidx.camera.core.impl.k_2;
import androidx.camera.core.impl.r_2;

import source.OpeningRule;
import app.location.LocationCache;
import app.support.ResultHolder;
import app.support.SessionHolder;
import app.updates.UpdateGuard;
import app.util2.AppUtils;
import app.guide.utils.GuideUtilsKt;

import callbacks.DateSelectedCallback;

import camera.CaptureHolder;
import camera.DeviceHolder;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.positioner.SKPositionerManager;
import com.zentatec.ngx.routing.SKRouteAdvice;

import common.Assertions;
import common.LoggerWrapper;
import common.SessionLog;
import common.Subscriber;

import links.DeepLink;
import links.DeepLinkHandler;

import navigation.RouteHost;

import results.ResultSink;

import router.ResultRouter;

import routing.ui.RouteCallback;
import routing.ui.RoutePagerAdapter;

import wrappers.ViewWrapper;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CallbackTask implements Runnable {
    /**
     * Values 0 to 10 have their own cases; any other value takes the route-list branch at the end
     * of run().
     */
    public final int type;
    public final Object target;
    public final int arg;
    public final Object payload;

    public CallbackTask(Object parent, int index, Object item, int type) {
        this.type = type;
        this.target = parent;
        this.arg = index;
        this.payload = item;
    }

    /**
     * Takes the payload before the index; both constructors store the same four fields.
     */
    public CallbackTask(Object parent, Object child, int index, int type) {
        this.type = type;
        this.target = parent;
        this.payload = child;
        this.arg = index;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Case 0 clears the old selection and selects arg, then runs the callback so that
                // it sees the new selection.
                final var holder = (DateAdapter)target;
                var callback = (DateSelectedCallback)payload;

                holder.setSelectedPosition(arg);
                callback.run();
                break;
            case 1:
                final var tracker = (AnalyticsTracker)target;
                var sink = (ResultSink)tracker.client;

                // Case 1 forwards arg and payload unchanged to the tracker's client.
                sink.deliver(arg, payload);
                break;
            case 2:
                final var set = (CopyOnWriteArraySet)target;
                var hosted = (LoggerWrapper)payload;

                // Iterating a CopyOnWriteArraySet walks a snapshot, so subscribers added or
                // removed during delivery don't disturb this loop.
                Iterator<Subscriber> iterator = set.iterator();

                while (iterator.hasNext()) {
                    final var subscriber = iterator.next();

                    if (!subscriber.cancelled) {
                        final int code = arg;
                        // Cancelled subscribers are skipped entirely. For the others, arg -1 means
                        // no code is added, but the subscriber is still marked delivered and
                        // invoked.
                        if (code != -1) {
                            subscriber.handler.add(code);
                        }
                        subscriber.delivered = true;
                        hosted.invoke(subscriber.value);
                    }
                }
                break;
            case 3:
                var host = (RouteHost) target;
                var f = host.fragment;
                List advices = (List) payload;

                // Case 3 pushes the latest cached location, if any, to the positioner before
                // redrawing.
                final var recentLocation = LocationCache.instance.getRecentLocation();
                if (recentLocation != null) {
                    final var skPosition = new SKPosition(recentLocation);
                    SKPositionerManager.instance.reportNewGPSPosition(skPosition);
                }
                ((SKMapSurfaceViewIMap) f.mapView).deleteAnnotation(-2147483647);
                // If the gallery is null or the fragment is unavailable, nothing is redrawn and
                // routeMode keeps its value.
                if (f.bannerGallery != null) {
                    if (!GuideUtilsKt.isFragmentUnavailable(f)) {
                        f.bannerGallery.setVisibility(View.VISIBLE);
                        f.destinationInfoView.setVisibility(View.VISIBLE);
                        // An arg above 90 blanks the estimate; 90 or less, for example 45, is
                        // formatted by AppUtils.formatMinutes.
                        if (arg > 90) {
                            f.estimatedTimeTextView.setText("");
                        } else {
                            final String formattedMinutes = AppUtils.formatMinutes(arg, f.getContext());
                            f.estimatedTimeTextView.setText(formattedMinutes);
                        }
                        // A null or empty advice list clears the adapter and adds no marker.
                        if (advices != null && !advices.isEmpty()) {
                            f.bannerGallery.setAdapter(new RoutePagerAdapter(f, advices));
                            // A pending routeMode is used only when it is non-negative and
                            // below the adapter's getCount(); otherwise the first advice is shown.
                            if (f.routeMode > -1
                                    && f.bannerGallery.getAdapter() != null
                                    && f.bannerGallery.getAdapter().getCount() > f.routeMode) {
                                // Example: with routeMode 2 and an adapter reporting 5 pages, page
                                // 2 is shown and advice 2 is marked. With routeMode 5 and 5 pages,
                                // the check fails and advice 0 is used.
                                f.bannerGallery.setCurrentItem(f.routeMode);
                                final var skRouteAdvice = (SKRouteAdvice) advices.get(f.routeMode);
                                if (skRouteAdvice != null) {
                                    final var skCoordinate = skRouteAdvice.position;
                                    // The marker reuses the id removed at the start of this case,
                                    // so the old marker is replaced rather than left beside it.
                                    final var skAnnotation = AppUtils.buildUserMarker(-2147483647, skCoordinate.mapLatitude, skCoordinate.mapLongitude, f.getContext());
                                    ((SKMapSurfaceViewIMap) f.mapView).addAnnotation(skAnnotation);
                                }
                            } else {
                                final var skRouteAdvice2 = (SKRouteAdvice) advices.get(0);
                                if (skRouteAdvice2 != null) {
                                    final var skCoordinate2 = skRouteAdvice2.position;
                                    final var skAnnotation2 = AppUtils.buildUserMarker(-2147483647, skCoordinate2.mapLatitude, skCoordinate2.mapLongitude, f.getContext());
                                    ((SKMapSurfaceViewIMap) f.mapView).addAnnotation(skAnnotation2);
                                    // In the fallback, the page moves to 0 only when advice 0 is
                                    // non-null.
                                    f.bannerGallery.setCurrentItem(0);
                                }
                            }
                        } else {
                            f.bannerGallery.setAdapter(null);
                        }
                        // routeMode is one-shot: it is reset after every redraw that gets this
                        // far, whichever branch ran.
                        f.routeMode = -1;
                    }
                }

                break;
            case 4:
                var router = (ResultRouter) target;
                // Case 4 expects a Pair of Integer and OpeningRule, passed with arg to the
                // router's view.
                var data = (Pair) payload;

                var view = (ViewWrapper) router.holder.view;

                view.dispatch((Integer) data.first, (OpeningRule) data.second, arg);
                break;
            case 5:
                // Case 5 blocks the running thread in future.get() until the session operation
                // finishes.
                var c = (SessionHolder) target;
                Future future = (com.google.common.util.concurrent.ListenableFuture) payload;

                ResultHolder result;
                try {
                    // Cancellation maps to code 1 and an execution failure or interruption to code
                    // -1, so the callback still gets a code.
                    result = (ResultHolder) future.get();
                    Assertions.checkNotNull(result, "SessionResult must not be null");
                } catch (final CancellationException e) {
                    SessionLog.error("Session operation cancelled", e);
                    result = new ResultHolder(1);
                } catch (ExecutionException | InterruptedException e2) {
                    SessionLog.error("Session operation failed", e2);
                    result = new ResultHolder(-1);
                }

                var callback1 = c.callback;
                // The callback is optional. A RemoteException from it is logged and swallowed, so
                // run() still completes.
                if (callback1 != null) {
                    try {
                        callback1.onOperation(c.sessionId, arg, result.getCode());
                    } catch (final RemoteException ex) {
                        SessionLog.warn("Error in sending");
                    }
                }
                break;
            case 6:
                // Cases 6 and 7 only forward arg and payload to the target's own methods.
                var hands = (k_2)target;
                var invoker = (UpdateGuard)payload;

                hands.c(arg, invoker);
                break;
            case 7:
                var hands1 = (k_2)target;
                var invoker1 = (r_2)payload;

                hands1.b(arg, invoker1);
                break;
            case 8:
                var holder3 = (CaptureHolder)target;
                var captureSession = (CameraCaptureSession)payload;

                // Case 8 passes arg as the sequence id to onCaptureSequenceAborted; case 9 passes
                // it as the error code to onError.
                var callback2 = (CameraCaptureSession.CaptureCallback)holder3.callback;
                callback2.onCaptureSequenceAborted(captureSession, arg);
                break;
            case 9:
                var holder4 = (DeviceHolder)target;
                var device = (CameraDevice)payload;

                var callback3 = (CameraDevice.StateCallback)holder4.callback;
                callback3.onError(device, arg);
                break;
            case 10:
                // Case 10 passes the deep link's request code and rule, plus arg, to the handler.
                var id = (DeepLink)target;
                var data1 = id.requestCode;
                var result1 = id.rule;

                var adapterCallback = (DeepLinkHandler)payload;

                adapterCallback.handle(data1, result1, arg);
                break;
            default:
                final var fragment = ((RouteCallback)target).owner;
                List paths = (List)payload;

                // The default branch hides the waiting view first, even when the fragment is
                // unavailable or no paths came back.
                View waitingView = fragment.routeWaitingView;
                if (waitingView != null) {
                    waitingView.setVisibility(View.GONE);
                }
                var arrivalTime = arg;

                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    if (paths == null || paths.isEmpty()) {
                        fragment.bannerGallery.setAdapter(null);
                    } else {
                        // Here the location report and marker removal happen only for non-empty
                        // paths and after the adapter is set, while case 3 does both before any
                        // check.
                        fragment.bannerGallery.setVisibility(View.VISIBLE);
                        fragment.destinationInfoView.setVisibility(View.VISIBLE);
                        if (arrivalTime > 90) {
                            fragment.estimatedTimeTextView.setText("");
                        } else {
                            var formattedMinutes = AppUtils.formatMinutes(arrivalTime, fragment.getContext());
                            fragment.estimatedTimeTextView.setText(formattedMinutes);
                        }
                        fragment.bannerGallery.setAdapter(new RoutePagerAdapter(fragment, paths));
                        var currentLocation = LocationCache.instance.getRecentLocation();
                        if (currentLocation != null) {
                            var gpsPos = new SKPosition(currentLocation);
                            SKPositionerManager.instance.reportNewGPSPosition(gpsPos);
                        }
                        ((SKMapSurfaceViewIMap) fragment.mapView).deleteAnnotation(-2147483647);
                        // Availability is checked again after the adapter and map updates.
                        if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                            // Falls back to page 0 when routeMode is negative, there is no
                            // adapter, or routeMode is not below getCount(). For example,
                            // routeMode 1 with 3 pages selects page 1.
                            if (fragment.routeMode <= -1 || fragment.bannerGallery.getAdapter() == null
                                    || fragment.bannerGallery.getAdapter().getCount() <= fragment.routeMode) {
                                var adv = (SKRouteAdvice) paths.get(0);
                                if (adv != null) {
                                    var coord = adv.position;
                                    var marker = AppUtils.buildUserMarker(-2147483647, coord.mapLatitude, coord.mapLongitude, fragment.getContext());
                                    ((SKMapSurfaceViewIMap) fragment.mapView).addAnnotation(marker);
                                    fragment.bannerGallery.setCurrentItem(0);
                                }
                            } else {
                                var pathsAtRouteMode = fragment.routeMode;
                                fragment.bannerGallery.setCurrentItem(pathsAtRouteMode);
                                var adv = (SKRouteAdvice) paths.get(pathsAtRouteMode);
                                if (adv != null) {
                                    var coord = adv.position;
                                    var marker = AppUtils.buildUserMarker(-2147483647, coord.mapLatitude, coord.mapLongitude, fragment.getContext());
                                    ((SKMapSurfaceViewIMap) fragment.mapView).addAnnotation(marker);
                                }
                            }
                            // Reset only on this path; with null or empty paths, routeMode keeps
                            // its value for a later redraw.
                            fragment.routeMode = -1;
                        }
                    }
                }
                break;
        }
    }
}
