/*
 * Adapts the platform accessibility node provider to the app's handler. Node creation, focus
 * lookup and actions for virtual view ids all go to the handler, and each compat node it returns
 * is unwrapped to the platform node the framework expects.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.ui.MultiHandler;

/**
 * The platform node provider of a virtual view tree, handing each request on to its handler.
 */
public class NodeProvider extends AccessibilityNodeProvider {
    public final MultiHandler handler;

    public NodeProvider(MultiHandler handler) {
        this.handler = handler;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat info = handler.createNodeInfo(virtualViewId);
        // A null from the handler means there is no node for that id, so null is returned instead
        // of being unwrapped.
        return info == null ? null : info.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return handler.performAction(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat info = handler.findFocus(focus);
        return info == null ? null : info.unwrap();
    }
}
