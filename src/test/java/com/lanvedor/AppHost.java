package com.lanvedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.junit.Assert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start, as Android would do it: grants what the manifest requests, starts the
 * launcher that the manifest names, runs the main looper and clock, pauses, stops and destroys screens
 * as they are left or finish, follows each screen that the app opens by itself, and writes a PNG and
 * the visible texts of every screen it reaches.
 */
public final class AppHost {

    /** One screen reached: its activity and the texts it shows. */
    public static final class Screen {
        public final Activity activity;
        public final List<String> texts;

        Screen(Activity activity, List<String> texts) {
            this.activity = activity;
            this.texts = texts;
        }
    }

    private AppHost() {
    }

    /**
     * Launches the app from its launcher {@code launches} times (a later launch is the user starting
     * it again when a screen waits for them) and follows the screens it opens by itself.
     */
    public static List<Screen> start(File outDir, int launches, int maxScreens, int secondsPerScreen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        outDir.mkdirs();
        List<Screen> screens = new ArrayList<>();
        ActivityController<? extends Activity> current = null;
        for (int launch = 0; launch < launches; launch++) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app, launcher.activityInfo.name);
            while (intent != null && screens.size() < maxScreens) {
                if (current != null && !current.get().isFinishing()) {
                    current.pause().stop();
                }
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, intent).setup();
                Activity activity = current.get();
                intent = null;
                for (int s = 0; s < secondsPerScreen && intent == null; s++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    intent = shadowOf(app).getNextStartedActivity();
                    if (s == 0 || intent != null || s == secondsPerScreen - 1) {
                        record(activity, screens, outDir);
                    }
                }
                if (activity.isFinishing()) {
                    current.pause().stop().destroy();
                    current = null;
                }
            }
        }
        return screens;
    }

    /** Writes a PNG and the texts of the screen as it stands to target/screens/. */
    public static void shot(Activity activity) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        shadowOf(Looper.getMainLooper()).idle();
        record(activity, new ArrayList<>(), dir);
    }

    /**
     * Taps the view where it shows, as a finger would: its scrolling parents bring it into view, it
     * must lie inside its window, and a popup's or dialog's window where it stands on the screen,
     * and show a word or a picture there, and the touch goes to the window
     * at that place (whatever lies on top there takes it).
     */
    public static void tap(View view) {
        tap(view, 0.5f);
    }

    /**
     * Taps the view where it shows, as tap(view) does, at {@code across} of its shown width from its
     * left edge (a star of a rating bar, a point of a slider).
     */
    public static void tap(View view, float across) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        Rect shown = new Rect();
        Assert.assertTrue(name(view) + " is not on screen", view.isShown() && view.getGlobalVisibleRect(shown));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect inWindow = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        Assert.assertTrue(name(view) + " at " + inWindow + " lies outside the window " + root.getWidth() + "x" + root.getHeight(),
                inWindow.intersect(0, 0, root.getWidth(), root.getHeight()) && inWindow.width() > 0 && inWindow.height() > 0);
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams) { // a popup or dialog: where its window stands on the screen
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            DisplayMetrics screen = root.getResources().getDisplayMetrics();
            Rect window = new Rect();
            android.view.Gravity.apply(params.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, screen.widthPixels, screen.heightPixels), params.x, params.y, window);
            Rect onScreen = new Rect(inWindow);
            onScreen.offset(window.left, window.top);
            Assert.assertTrue(name(view) + " at " + onScreen + " lies off the screen",
                    onScreen.intersect(0, 0, screen.widthPixels, screen.heightPixels) && onScreen.width() > 0 && onScreen.height() > 0);
        }
        Assert.assertTrue(name(view) + " shows no word or picture", shows(view));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, inWindow.left + inWindow.width() * across, inWindow.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view whose word is {@code text}, where it shows. */
    public static void tap(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        Assert.assertNotNull("no control shows " + text, found);
        tap(found);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (android.graphics.drawable.Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            if (text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0)
                    || view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) {
                return true;
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof android.widget.Button && view.getBackground() instanceof android.graphics.drawable.BitmapDrawable) {
            return true; // a picture button: its picture is its background (as Topbar's showButtonImage sets it)
        }
        if (view instanceof android.widget.AbsSeekBar) {
            return true; // draws its own track or stars
        }
        if (view instanceof support.widget.custom.SkinSwitch) {
            return true; // draws its own track and thumb
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.toString();
        }
    }

    private static void record(Activity activity, List<Screen> screens, File outDir) throws IOException {
        if (!screens.isEmpty() && screens.get(screens.size() - 1).activity == activity) {
            screens.remove(screens.size() - 1);
        }
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        screens.add(new Screen(activity, texts));
        String name = String.format("%02d-%s", screens.size(), activity.getClass().getSimpleName());
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            drawWindowsOnTop(root, canvas);
            try (FileOutputStream out = new FileOutputStream(new File(outDir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("== screen " + name + ": " + texts);
    }

    /**
     * Draws the screen's open popups and dialogs (windows that hang on its window) on top, placed by
     * their gravity and offsets as the window manager places them, with the dim a dialog asks for.
     */
    private static void drawWindowsOnTop(View root, Canvas canvas) {
        IBinder screenToken = root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : root.getWindowToken();
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window == root || !window.isShown() || !(window.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (params.token != null && (params.token == root.getWindowToken() || params.token == screenToken)) {
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(android.graphics.Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
                }
                Rect at = new Rect();
                android.view.Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                        new Rect(0, 0, root.getWidth(), root.getHeight()), params.x, params.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                window.draw(canvas);
                canvas.restore();
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
