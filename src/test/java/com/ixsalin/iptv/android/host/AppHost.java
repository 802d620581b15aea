package com.ixsalin.iptv.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host, not a test: it plays the device's part and runs the app under
 * Robolectric. It starts an activity (system property activity, default the launcher) with the
 * extras given (extras=key=value,...; true/false become booleans), follows the screens the app
 * opens and the results they return, clicks the views named in click (ids, or text:T[#n] for the
 * (n-th) view showing T; focus:V focuses V, long:V long-presses it; "back" or key:NAME press a
 * remote's key; set:id=text types into a field; wait:N lets N seconds pass), then saves
 * target/screen.png and prints the texts shown. App data (preferences, databases) is kept in
 * target/device between starts, as a device keeps it; delete that folder for a fresh install. The
 * property config names a remote-config JSON file to store first, as the config server sends it.
 */
public class AppHost {

    /**
     * Relative to the working directory.
     */
    static final File DEVICE = new File("target/device");

    public static void main(String[] args) {
        // Runs only Run.run, through JUnit, so that the Robolectric runner sets up the Android
        // environment.
        Result result = new JUnitCore().run(Request.method(Run.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 on success and 1 on a failure; System.exit also ends any threads the app
        // left running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The application, with the device's saved data put back before the app starts. */
    public static class DeviceApplication extends MyApplication {
        @Override
        public void onCreate() {
            // Copied before super.onCreate, so the app opens its preferences and databases from
            // the saved state; on the first start nothing is copied.
            copy(DEVICE, getDataDir());
            super.onCreate();
        }
    }

    /**
     * NATIVE graphics, so drawing into the bitmap gives real pixels for screen.png.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = DeviceApplication.class, qualifiers = "w960dp-h540dp-land")
    public static class Run {
        /**
         * Pushed and popped together: the top intent is the one that started the top screen, and
         * it is needed to deliver that screen's result to the screen below.
         */
        private final Deque<Activity> screens = new ArrayDeque<>();
        private final Deque<Intent> startIntents = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            String config = System.getProperty("config", "");
            if (!config.isEmpty()) {
                // A remote config as the config server would send it
                SplashActivity.storeConfig(new String(Files.readAllBytes(new File(config).toPath()), "UTF-8"),
                        RuntimeEnvironment.getApplication());
            }
            // Apps the device has besides this one (a YouTube app, a player), by package name
            for (String app : System.getProperty("apps", "").split(",")) {
                // An empty property splits into one empty string, which is skipped.
                if (app.isEmpty()) continue;
                android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                info.packageName = app;
                // A bare package is enough for the app to find that it is installed.
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
            String name = System.getProperty("activity", "");
            Intent intent = new Intent().setClassName("com.dorvobex.goose.player",
                    name.isEmpty() ? SplashActivity.class.getName() : name);
            for (String extra : System.getProperty("extras", "").split(",")) {
                int eq = extra.indexOf('=');
                // Entries without '=' are skipped; only the first '=' splits, so "a=b=c" gives key
                // a and value "b=c".
                if (eq < 0) continue;
                String key = extra.substring(0, eq), value = extra.substring(eq + 1);
                // Only exact "true" and "false" become booleans; numbers and "True" stay strings.
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            open(intent);
            // Split on commas, so a text containing a comma cannot be named; once no screen is
            // left, the remaining steps are skipped.
            for (String click : System.getProperty("click", "").split(",")) {
                if (click.isEmpty() || screens.isEmpty()) continue;
                Activity top = screens.peek();
                if (click.startsWith("wait:")) {
                    // Lets time pass, for what the app polls or schedules
                    System.out.println("wait " + click.substring(5) + " s");
                    // in steps the real and the device's clocks go together
                    for (int step = 0; step < 10 * Integer.parseInt(click.substring(5)); step++) {
                        Thread.sleep(100);
                        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    }
                } else if (click.startsWith("set:")) {
                    // Types into a text field: set:id=text
                    String field = click.substring(4, click.indexOf('='));
                    // The id is looked up by its resource name in the app's package.
                    TextView view = top.findViewById(top.getResources().getIdentifier(field, "id", top.getPackageName()));
                    System.out.println("type into " + field);
                    view.setText(click.substring(click.indexOf('=') + 1));
                } else if (click.startsWith("scroll:")) {
                    // Scrolls a list by a screen's height, as a finger swipes up: scroll:id
                    View list = topWindow(top).findViewById(top.getResources().getIdentifier(click.substring(7), "id", top.getPackageName()));
                    System.out.println("scroll " + click.substring(7));
                    // Scrolls down by the view's own height.
                    list.scrollBy(0, list.getHeight());
                } else if (click.startsWith("swipe:")) {
                    // A finger's vertical swipe on a view, swipe:id:x:dy: it starts at x of the
                    // view's width, halfway down, and moves dy of its height (up below 0)
                    String[] part = click.split(":");
                    View view = topWindow(top).findViewById(top.getResources().getIdentifier(part[1], "id", top.getPackageName()));
                    // For example, swipe:id:0.25:-0.5 on a 400×200 view starts at (100, 100) and
                    // ends 100 px higher.
                    float x = view.getWidth() * Float.parseFloat(part[2]), y = view.getHeight() / 2f;
                    float dy = view.getHeight() * Float.parseFloat(part[3]);
                    long time = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
                    for (int step = 1; step <= 10; step++) {
                        // Ten moves, 10 ms apart, with the finger lifted at 110 ms.
                        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
                    }
                    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
                    // Volume and brightness are printed after the swipe, so their new values can
                    // be read.
                    AudioManager audio = top.getSystemService(AudioManager.class);
                    System.out.println("swipe " + part[1] + ": music volume " + audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                            + " of " + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + ", window brightness "
                            + top.getWindow().getAttributes().screenBrightness);
                } else if (click.equals("back") || click.startsWith("key:")) {
                    // A remote's key: down and up through the window, as a device delivers it
                    String key = click.equals("back") ? "BACK" : click.substring(4);
                    System.out.println("key " + key + " on " + top.getClass().getSimpleName());
                    // The name is given without its prefix, such as DPAD_UP for KEYCODE_DPAD_UP.
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
                    // Sent to the topmost window, so a dialog gets the key before the activity
                    // under it.
                    topWindow(top).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    topWindow(top).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                } else {
                    // focus:V moves the focus to V (as a remote's arrows land on it), long:V holds
                    // V down, instead of clicking
                    boolean focus = click.startsWith("focus:");
                    boolean hold = click.startsWith("long:");
                    // The prefix is stripped so the text: and id forms work after focus: and long:
                    // too.
                    click = focus ? click.substring(6) : hold ? click.substring(5) : click;
                    View view;
                    if (click.startsWith("text:")) {
                        // The clickable view that shows this text, as a user picks a row
                        // text:T#n picks the n-th view showing T
                        String text = click.substring(5);
                        // n counts from 1 and is read only when the text ends in '#' and digits:
                        // "A#2" picks the second view showing "A".
                        int nth = text.matches(".*#\\d+") ? Integer.parseInt(text.substring(text.lastIndexOf('#') + 1)) : 1;
                        List<View> found = new ArrayList<>();
                        findText(topWindow(top), text.matches(".*#\\d+") ? text.substring(0, text.lastIndexOf('#')) : text, found);
                        // Fewer matches than n gives no view, which fails below.
                        view = found.size() >= nth ? found.get(nth - 1) : null;
                        boolean listClick = false;
                        // Climbs from the text to the first clickable ancestor, or focusable one
                        // for focus:, unless a list row is reached first.
                        while (view != null && !(focus ? view.isFocusable() : view.isClickable()) && view.getParent() instanceof View) {
                            if (view.getParent() instanceof AdapterView) {
                                // A list row: the list reports the item click
                                AdapterView<?> list = (AdapterView<?>) view.getParent();
                                System.out.println("click " + click + " on " + top.getClass().getSimpleName());
                                // The position comes from the list itself, and the item id is
                                // given as 0.
                                list.performItemClick(view, list.getPositionForView(view), 0);
                                listClick = true;
                                break;
                            }
                            view = (View) view.getParent();
                        }
                        if (listClick) {
                            settle();
                            // The row click has settled already, so the settle at the loop's end
                            // is skipped.
                            continue;
                        }
                    } else {
                        int id = top.getResources().getIdentifier(click, "id", top.getPackageName());
                        // An unknown name gives id 0, treated as a missing view.
                        view = id == 0 ? null : topWindow(top).findViewById(id);
                    }
                    if (view == null) throw new IllegalArgumentException("no view " + click);
                    // isShown also requires every ancestor to be visible.
                    if (!view.isEnabled() || !view.isShown()) {
                        // As on a device: a disabled or hidden view takes no click.
                        System.out.println("cannot click " + click + ": not enabled or not shown");
                        continue;
                    }
                    System.out.println((focus ? "focus " : hold ? "long-press " : "click ") + click + " on " + top.getClass().getSimpleName());
                    if (focus) {
                        view.requestFocusFromTouch();
                    } else if (hold) {
                        view.performLongClick();
                    } else {
                        view.performClick();
                    }
                }
                // Each action settles before the next one is read.
                settle();
            }
            show();
            // Saved after the screen is written, so the next start continues from this run's data.
            copy(RuntimeEnvironment.getApplication().getDataDir(), DEVICE);
        }

        private void open(Intent intent) throws Exception {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("open " + type.getSimpleName());
            // setup takes the activity through create, start and resume.
            screens.push(Robolectric.buildActivity(type, intent).setup().get());
            startIntents.push(intent);
            settle();
        }

        // Lets a second pass, as a user would before the next action, and follows what the top
        // screen started or returned until nothing changes.
        private void settle() throws Exception {
            // Background work (network, database) gets real time to finish
            for (int i = 0; i < 10; i++) {
                // The real sleep lets background threads run, and the looper then delivers what
                // they posted; ten rounds make one second.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            while (!screens.isEmpty()) {
                Activity top = screens.peek();
                // Taking the started intent consumes it, so each started screen is opened only
                // once.
                ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                // An intent without a component is for another app; it is only printed, and the
                // loop looks again.
                if (next != null && next.intent.getComponent() == null) {
                    // Another app's screen: only named
                    System.out.println("hand over to " + next.intent.getPackage() + ": " + next.intent.getDataString());
                } else if (next != null) {
                    open(next.intent);
                } else if (top.isFinishing()) {
                    screens.pop();
                    Intent started = startIntents.pop();
                    int code = shadowOf(top).getResultCode();
                    System.out.println("close " + top.getClass().getSimpleName() + " result " + code);
                    if (!screens.isEmpty()) {
                        // Delivered with the intent that started the closed screen, which
                        // receiveResult matches to the request.
                        shadowOf(screens.peek()).receiveResult(started, code, shadowOf(top).getResultIntent());
                        ShadowLooper.idleMainLooper();
                    }
                } else {
                    // Settled: the top screen started nothing and is not finishing.
                    return;
                }
            }
        }

        private void show() throws Exception {
            if (screens.isEmpty()) {
                System.out.println("no screen: the app finished");
                return;
            }
            Activity top = screens.peek();
            // A short real pause for background threads before the last looper run.
            Thread.sleep(200);
            // Delivers what background work posted meanwhile (images, animations)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("screen " + top.getClass().getName());
            View root = topWindow(top);
            // Sized from the topmost window, which may be a dialog and not the whole screen.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/screen.png");
            printTexts(root);
            // The latest toast of the whole run, which may have come from an earlier screen.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        // The topmost window of the app (a dialog over the activity, say)
        private View topWindow(Activity top) {
            View root = top.getWindow().getDecorView();
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            // The last shown root in the list wins, so a dialog opened over the activity is taken.
            for (String name : windows.getViewRootNames()) {
                View view = windows.getRootView(name);
                if (view != null && view.isShown()) {
                    root = view;
                }
            }
            return root;
        }

        private void findText(View view, String text, List<View> found) {
            // Hidden subtrees are skipped, so hidden views are never matched.
            if (!view.isShown()) return;
            // The whole trimmed text must match, not a part of it.
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    findText(((ViewGroup) view).getChildAt(i), text, found);
                }
            }
        }

        private void printTexts(View view) {
            if (!view.isShown()) return;
            // Empty texts are left out; field errors are printed as well.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("text: " + ((TextView) view).getText());
            }
            if (view instanceof TextView && ((TextView) view).getError() != null) {
                System.out.println("error: " + ((TextView) view).getError());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    // Copies the preference and database folders of one data folder into another.
    static void copy(File from, File to) {
        // Only preferences and databases are kept between starts; other app files are not.
        for (String folder : new String[]{"shared_prefs", "databases"}) {
            File[] files = new File(from, folder).listFiles();
            // listFiles gives null when the folder is missing, as on the first start before
            // target/device exists.
            if (files == null) continue;
            new File(to, folder).mkdirs();
            for (File file : files) {
                try {
                    // Files are added or overwritten, and files already in the target are never
                    // deleted.
                    Files.copy(file.toPath(), new File(new File(to, folder), file.getName()).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    // Unchecked, so copy can be called from onCreate.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
