/*
 * Drives screens under Robolectric as a user would. launch takes a screen through its lifecycle
 * and shows it, and run executes the looper's tasks one at a time. tap and swipe send a down, a
 * move and an up through the activity, so its own dispatchTouchEvent sees them. started and result
 * check which screen came next, and board reads or writes a two_players position directly.
 */
package com.minolor.movabletictacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: opens a screen, taps and swipes on it, and lets the main thread
 * run what is queued. The game screens re-post a timer task forever, so the main looper is run a
 * task at a time there, never drained.
 */
final class Play {

    private Play() {
    }

    /** The device's part: it knows the game's sound files. */
    static void soundsKnown() {
        // Gives every media source empty info, so ShadowMediaPlayer accepts each sound file the
        // screens load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Opens a screen and shows its window, without draining the main looper. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return launch(screen, intent).get();
    }

    /** Opens a screen as open does, and hands back the controller that ends its life. */
    static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller =
                Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume();
        T activity = controller.get();
        // What ActivityController.visible() does, less its draining of the looper.
        ReflectionHelpers.setField(Activity.class, activity, "mDecor", activity.getWindow().getDecorView());
        // makeVisible needs mDecor set first to attach the window; run(20) then runs up to twenty
        // tasks that it and the lifecycle posted.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        run(20);
        return controller;
    }

    /** The names of the lifecycle calls that the app's screens report to the framework from now on. */
    static List<String> lifecycle() {
        List<String> calls = new ArrayList<>();
        Class<?> type = Application.ActivityLifecycleCallbacks.class;
        // A dynamic proxy implements every callback method at once. Each call only records its
        // method name and returns null, which fits because the callbacks return nothing.
        Object recorder = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        });
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) recorder);
        return calls;
    }

    /** Runs the next n tasks of the main thread. */
    static void run(int n) {
        for (int i = 0; i < n; i++) {
            // runOneTask runs just the next queued task, so a task that re-posts itself cannot
            // make this loop endless.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Sets a game's board from rows such as "OX./.O./X.." (O, X or empty) and whose move it is by
     * moveCounter, for tests of the rules that a position rests on.
     */
    static void board(two_players game, String rows, int moveCounter) {
        String[] row = rows.split("/");
        for (int r = 1; r <= 3; r++) {
            for (int c = 1; c <= 3; c++) {
                // indexOf maps O to 0, X to 1 and '.' to 2, so "OX./.O./X.." sets board[1][1] = 0,
                // board[1][2] = 1 and board[1][3] = 2; any other character gives -1.
                game.board[r][c] = "OX.".indexOf(row[r - 1].charAt(c - 1));
            }
        }
        game.moveCounter = moveCounter;
    }

    /** The board as rows such as "OX./.O./X..". */
    static String board(two_players game) {
        StringBuilder rows = new StringBuilder();
        for (int r = 1; r <= 3; r++) {
            for (int c = 1; c <= 3; c++) {
                // This is the inverse of the setter; a cell value outside 0 to 2 throws
                // StringIndexOutOfBoundsException.
                rows.append("OX.".charAt(game.board[r][c]));
            }
            rows.append(r < 3 ? "/" : "");
        }
        return rows.toString();
    }

    /** The app's preferences file. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysp", Context.MODE_PRIVATE);
    }

    /** The screen that the activity started last, checked to be the given one. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in turn.
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the result screen's timer (real time), runs what it posted and returns its start. */
    static Intent result(Activity game) throws InterruptedException {
        // The sleep is 2200 ms of real time because the timer counts real time; the 30 tasks after
        // it give its posted work the chance to run.
        Thread.sleep(2200);
        run(30);
        return started(game, popup_complete.class);
    }

    static void tap(Activity activity, View view) {
        touch(activity, view, 0, 0);
    }

    /** Touches the view and swipes 100 pixels by the given steps (a row step moves down). */
    static void swipe(Activity activity, View view, int rowStep, int colStep) {
        touch(activity, view, colStep * 100, rowStep * 100);
    }

    private static void touch(Activity activity, View view, int dx, int dy) {
        // Moving the clock one second ahead puts each gesture outside the double-tap window of the
        // one before, so two taps in a row are not read as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives the view's top-left corner, so half the width and height are
        // added to touch its centre.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(activity, down, down, MotionEvent.ACTION_DOWN, x, y);
        // The move and the up come 20 and 40 ms after the down. For example, swipe(a, v, -1, 1)
        // ends 100 px right and 100 px up, which SimpleGestureFilter reads as direction 7 if it
        // reports a fling.
        send(activity, down, down + 20, MotionEvent.ACTION_MOVE, x + dx / 2f, y + dy / 2f);
        send(activity, down, down + 40, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void send(Activity activity, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
