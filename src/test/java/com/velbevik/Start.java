package com.velbevik;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Device;
import server.StandInServer;

/**
 * The program's start under Robolectric, its host here (the README's start command; surefire runs
 * it only when -Dtest names it). It does the host's part only: the device is online, the launcher
 * activity is started from the launcher intent (or the activity that start.activity names, with
 * start.extras given as am start takes them: --es/--ei/--el/--ez KEY VALUE), the main looper is
 * run, a permission that the app requests is granted as the user grants it (on the system's
 * question, or on the notification settings page), an activity of the app that it starts is
 * started (another app's screen gives no result back), and the views that start.clicks names
 * (id names or texts, comma-separated) are clicked in turn once they show, as the user clicks
 * them. Each screen's visible texts are printed and a PNG of it saved in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The app's servers: the stand-in server, on this machine
        StandInServer.start();
        try {
            run();
        } finally {
            StandInServer.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.online(app, false);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : extras(new Intent().setClassName(app, name), System.getProperty("start.extras", ""));
        Deque<String> clicks = new ArrayDeque<>();
        for (String click : System.getProperty("start.clicks", "").split(",")) {
            if (!click.isBlank()) {
                clicks.add(click.trim());
            }
        }
        File dir = new File("target/start");
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        ActivityController<?> current = null;
        PermissionsRequest answered = null;
        String shown = "";
        String seen = "";
        int screens = 0;
        int still = 0;
        for (int quiet = 0; quiet < 100; quiet++) {
            ResolveInfo info = intent == null ? null : app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                ActivityController<?> previous = current;
                if (previous != null) {
                    previous.pause();
                }
                Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, intent).setup();
                if (previous != null) {
                    previous.stop();
                }
                quiet = 0;
            } else if (current == null) {
                throw new IllegalArgumentException("Not an activity of the manifest: " + intent);
            } else if (intent != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // Another app's screen (the system's permission question is answered below): on the notification settings page the user turns them on;
                // the user then comes back, and a screen started for a result gets none.
                System.out.println("-- outside the app: " + intent);
                if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(intent.getAction())) {
                    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
                }
                try {
                    shadowOf(current.get()).receiveResult(intent, Activity.RESULT_CANCELED, null);
                } catch (RuntimeException notForResult) {
                    // It was started without asking for a result.
                }
                quiet = 0;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity activity = current.get();
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("-- granted: " + Arrays.toString(request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                quiet = 0;
            }
            intent = shadowOf(app).getNextStartedActivity();
            // The windows shown, the activity's below its dialogs
            List<View> roots = new ArrayList<>();
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (root.isShown()) {
                    roots.add(root);
                }
            }
            roots.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
            // The screen: its views' ids and texts; the texts that lie off the screen are told so.
            List<String> texts = new ArrayList<>();
            StringBuilder views = new StringBuilder(activity.getClass().getName());
            for (View root : roots) {
                texts(root, texts, views);
            }
            String screen = views.toString();
            // A screen is printed once it has stayed the same for a second.
            still = screen.equals(seen) ? still + 1 : 0;
            seen = screen;
            if (still == 10 && !screen.equals(shown)) {
                shown = screen;
                File png = new File(dir, ++screens + "-" + activity.getClass().getSimpleName() + ".png");
                DisplayMetrics display = app.getResources().getDisplayMetrics();
                Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                for (View root : roots) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                    if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        canvas.drawColor(Color.argb(params.dimAmount, 0, 0, 0));
                    }
                    int[] at = new int[2];
                    root.getLocationOnScreen(at);
                    canvas.save();
                    canvas.translate(at[0], at[1]);
                    root.draw(canvas);
                    canvas.restore();
                }
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("== " + activity.getClass().getName() + " (" + png + ")");
                texts.forEach(text -> System.out.println("   " + text));
                quiet = 0;
            }
            if (screen.equals(shown) && !clicks.isEmpty()) {
                for (View root : roots) {
                    View view = find(root, clicks.peek());
                    if (view != null) {
                        System.out.println("-- clicked: " + clicks.pop());
                        view.performClick();
                        quiet = 0;
                        break;
                    }
                }
            }
        }
        if (!clicks.isEmpty()) {
            System.out.println("-- not shown: " + clicks);
        }
    }

    /**
     * Extras as am start takes them: --es, --ei, --el, --ez, then the key and the value (in single
     * quotes when it holds spaces).
     */
    private static Intent extras(Intent intent, String extras) {
        List<String> words = new ArrayList<>();
        Matcher word = Pattern.compile("'([^']*)'|(\\S+)").matcher(extras);
        while (word.find()) {
            words.add(word.group(1) != null ? word.group(1) : word.group(2));
        }
        for (int i = 0; i + 2 < words.size(); i += 3) {
            String key = words.get(i + 1);
            String value = words.get(i + 2);
            switch (words.get(i)) {
                case "--ei": intent.putExtra(key, Integer.parseInt(value)); break;
                case "--el": intent.putExtra(key, Long.parseLong(value)); break;
                case "--ez": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static void texts(View view, List<String> texts, StringBuilder screen) {
        if (!view.isShown()) {
            return;
        }
        screen.append(' ').append(idName(view));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                String line = text.toString().replace('\n', ' ');
                texts.add(view.getGlobalVisibleRect(new Rect()) ? line : line + "   (off the screen)");
                screen.append(" '").append(line).append('\'');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts, screen);
            }
        }
    }

    /** The shown view whose id is named so, or whose text is that. */
    private static View find(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (name.equals(idName(view)) || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        // Ids that the code makes at run time have no name.
        if (view.getId() == View.NO_ID || view.getId() >>> 24 == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
