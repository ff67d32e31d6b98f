package app.solvovia;

import android.view.View;
import android.view.ViewGroup;

import app.callback3.ItemCallbacks;

import com.velbevik.view.component.ChatBubbleImageView;

/**
 * Holds one object for its users, in three roles.
 * <p>
 * The shared instance ({@link #getInstance()}) holds the browse source of the list and map
 * screens. Built from a chat bubble's item view, it holds the bubble's image view. Built from a
 * screen and a kind, it is a waiting task of that screen, or (kind 24) the general settings'
 * answer to the notification permission steps.
 */
public final class ObjectWrapper implements ItemCallbacks, app.content.ContentCallback {

    public static ObjectWrapper instance;

    public Object target;
    public Object value;
    public final Object imageView;
    public final int kind;

    public static ObjectWrapper getInstance() {
        if (instance == null) {
            instance = new ObjectWrapper(null, -1);
        }
        return instance;
    }

    public ObjectWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.imageView = null;
    }

    /** Holds the first chat bubble image view of the item view. */
    public ObjectWrapper(View itemView) {
        this.kind = -1;
        this.value = findBubbleImage(itemView);
        this.imageView = this.value;
    }

    private static View findBubbleImage(View view) {
        if (view instanceof ChatBubbleImageView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findBubbleImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void refresh() {
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean matches(Object result) {
        return result != null;
    }

    // ---- the notification permission steps of the general settings (kind 24, ObjectHolder) ----

    /** A waiting task's first step, as ItemCallbacks has it (ContentCallback names the same one). */
    @Override
    public void onPreExecute() {
        ItemCallbacks.super.onPreExecute();
    }

    /** The permission is granted: the settings' switches show it. */
    @Override
    public void onAccept() {
        ((com.velbevik.view.settings.app.GeneralSettingsFragment) target).updateSwitchStates();
    }

    /** The request was refused or skipped: the switches show the permission as it stands. */
    @Override
    public void onProceedAlt() {
        ((com.velbevik.view.settings.app.GeneralSettingsFragment) target).updateSwitchStates();
    }

    /** The user asked to go to settings before: the app's notification settings page opens. */
    @Override
    public void onOpenSettings() {
        com.velbevik.view.settings.app.GeneralSettingsFragment fragment = (com.velbevik.view.settings.app.GeneralSettingsFragment) target;
        app.permissions.PermissionPrompt.show(false, (e.c_2) fragment.holder.extra, fragment);
    }
}
