/*
 * Drives the main menu, options and the help, media and credits screens as a user would, opening
 * each one by a tap on the screen before it. It checks which screen each button and the back key
 * start, and that the background music follows the mute setting saved in the preferences. It also
 * checks that every screen asks for its preferences in private mode. openOptions and fromOptions
 * chain these steps so that each test starts from the menu, and pressBack sends a real key press.
 */
package com.minolor.movabletictacs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/** Main menu, options and the help, media and credits screens reached from options. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        Play.soundsKnown();
    }

    @Test
    public void menuButtonsOpenTheirScreensOverMusicAndBackLeaves() {
        int[] buttons = {R.id.single_player, R.id.multi_player, R.id.options};
        Class<?>[] screens = {computer_levels.class, twoplayer_levels.class, options.class};
        // A new menu is opened for each button because the click finishes the menu it was made on.
        for (int k = 0; k < 3; k++) {
            MainActivity menu = open(MainActivity.class, new Intent());
            assertTrue(menu.bkgd_music.isPlaying());
            menu.findViewById(buttons[k]).performClick();
            Play.started(menu, screens[k]);
            assertTrue(menu.isFinishing());
        }
        MainActivity menu = open(MainActivity.class, new Intent());
        // Back on the main menu finishes it without starting anything, which leaves the app.
        pressBack(menu);
        assertTrue(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void optionsTogglesSoundAndOpensItsScreens() {
        options opts = openOptions();
        View sound = opts.findViewById(R.id.soundmute);
        assertEquals(R.drawable.btnsound, icon(sound));
        assertTrue(opts.bkgd_music.isPlaying());
        // Each tap flips the saved mute flag, the button's icon and the music together; the second
        // tap shows that the change works both ways.
        sound.performClick();
        assertTrue(Play.prefs().getBoolean("mute", false));
        assertEquals(R.drawable.btnmute, icon(sound));
        assertFalse(opts.bkgd_music.isPlaying());
        sound.performClick();
        assertFalse(Play.prefs().getBoolean("mute", true));
        assertEquals(R.drawable.btnsound, icon(sound));
        assertTrue(opts.bkgd_music.isPlaying());

        int[] buttons = {R.id.help, R.id.media, R.id.credit};
        Class<?>[] screens = {help.class, media.class, credits.class};
        for (int k = 0; k < 3; k++) {
            opts = openOptions();
            opts.findViewById(buttons[k]).performClick();
            Play.started(opts, screens[k]);
            assertTrue(opts.isFinishing());
        }
        // back_btn and the back key must both lead from options to the main menu.
        opts = openOptions();
        opts.findViewById(R.id.back_btn).performClick();
        Play.started(opts, MainActivity.class);
        opts = openOptions();
        pressBack(opts);
        Play.started(opts, MainActivity.class);
        assertTrue(opts.isFinishing());
    }

    // A saved mute silences the music and shows the mute icon.
    @Test
    public void savedMuteKeepsMenuAndOptionsSilent() {
        // The flag is saved before any screen opens, so both screens must read it at start-up and
        // not only on a tap.
        Play.prefs().edit().putBoolean("mute", true).commit();
        assertFalse(open(MainActivity.class, new Intent()).bkgd_music.isPlaying());
        options opts = openOptions();
        assertFalse(opts.bkgd_music.isPlaying());
        assertEquals(R.drawable.btnmute, icon(opts.findViewById(R.id.soundmute)));
        opts.findViewById(R.id.soundmute).performClick();
        assertFalse(Play.prefs().getBoolean("mute", true));
        assertTrue(opts.bkgd_music.isPlaying());
    }

    // Leaving options stops it as a screen, not with a second pause.
    @Test
    public void leavingOptionsStopsIt() {
        ActivityController<options> opts = Robolectric.buildActivity(options.class).setup();
        // The recorder is registered after setup, so it only sees the calls from pause and stop.
        // Exactly one onActivityPaused rules out a second pause on the way to stop.
        List<String> calls = Play.lifecycle();
        opts.pause().stop();
        assertEquals(1, Collections.frequency(calls, "onActivityPaused"));
        assertTrue(calls.contains("onActivityStopped"));
    }

    // Each screen opens the preferences privately, as a target of 24 or later requires (other
    // modes are refused with a SecurityException there).
    @Test
    public void everyScreenOpensThePreferencesPrivately() {
        // Setting the target to 24 makes the framework apply its stricter mode check when the
        // preferences are opened.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
        Class<?>[] screens = {MainActivity.class, computer_levels.class, twoplayer_levels.class, two_players.class};
        for (Class<?> kind : screens) {
            // Clearing the cache before each screen makes that screen open the preferences itself
            // instead of reusing the copy an earlier screen opened.
            forgetPreferences();
            // Play.open is used because two_players re-posts a timer task, which a setup() that
            // drains the main looper would never finish.
            Play.open(kind.asSubclass(Activity.class), new Intent());
        }
        // options and the result screen open them again on a tap
        forgetPreferences();
        options opts = Play.open(options.class, new Intent());
        forgetPreferences();
        opts.findViewById(R.id.soundmute).performClick();
        assertTrue(Play.prefs().getBoolean("mute", false));
        forgetPreferences();
        popup_complete result = Play.open(popup_complete.class, new Intent().putExtra("levelposition", 1));
        forgetPreferences();
        // The toast shows that the next_level tap ran through after the preferences had been
        // opened anew.
        result.findViewById(R.id.next_level).performClick();
        assertEquals("Win previous levels against Computer to unlock this", ShadowToast.getTextOfLatestToast());
    }

    /** Drops the process's open preferences, so that the next screen opens them anew. */
    private static void forgetPreferences() {
        // The application's base context is the framework's ContextImpl, which keeps them.
        Class<?> contextImpl = RuntimeEnvironment.getApplication().getBaseContext().getClass();
        // The field is static, so setting it to null drops every cached file for the whole process
        // at once.
        ReflectionHelpers.setStaticField(contextImpl, "sSharedPrefsCache", null);
    }

    @Test
    public void helpShowsRulesAndAllTenLevels() {
        help screen = fromOptions(R.id.help, help.class);
        String text = text(screen);
        // The screen's own getString is used, so the test follows the resource text rather than a
        // copy of it.
        assertTrue(text.contains(screen.getString(R.string.help_rules)));
        int[] levels = {R.string.level1, R.string.level2, R.string.level3, R.string.level4, R.string.level5,
                R.string.level6, R.string.level7, R.string.level8, R.string.level9, R.string.level10};
        for (int n = 1; n <= 10; n++) {
            assertTrue("level " + n, text.contains("Level " + n + ": " + screen.getString(levels[n - 1])));
        }
        checkExits(R.id.help, help.class);
    }

    @Test
    public void mediaShowsTheLinks() {
        media screen = fromOptions(R.id.media, media.class);
        // After Html.fromHtml, getText holds the visible link texts, which is what these checks
        // look for.
        assertTrue(text(screen).contains("www.music-library.example"));
        assertTrue(text(screen).contains("www.example.com"));
        checkExits(R.id.media, media.class);
    }

    @Test
    public void creditsShowTheCredits() {
        credits screen = fromOptions(R.id.credit, credits.class);
        assertTrue(text(screen).contains("CREDITS"));
        assertTrue(text(screen).contains("Thank you for playing Movable Tic Tacs"));
        checkExits(R.id.credit, credits.class);
    }

    /** menu_btn leads to the main menu; back_btn and the back key lead to options. */
    private void checkExits(int button, Class<? extends Activity> screen) {
        // Each exit is tried on a newly opened screen, since every exit finishes the screen it ran
        // on.
        Activity s = fromOptions(button, screen);
        s.findViewById(R.id.menu_btn).performClick();
        Play.started(s, MainActivity.class);
        assertTrue(s.isFinishing());
        s = fromOptions(button, screen);
        s.findViewById(R.id.back_btn).performClick();
        Play.started(s, options.class);
        assertTrue(s.isFinishing());
        s = fromOptions(button, screen);
        pressBack(s);
        Play.started(s, options.class);
        assertTrue(s.isFinishing());
    }

    /** Main menu → options, as a user gets there. */
    private static options openOptions() {
        MainActivity menu = open(MainActivity.class, new Intent());
        menu.findViewById(R.id.options).performClick();
        // options is built from the intent the menu started, so it receives whatever extras the
        // menu passes.
        return open(options.class, Play.started(menu, options.class));
    }

    /** Options → a tap on the button → the screen it opens. */
    private static <T extends Activity> T fromOptions(int button, Class<T> screen) {
        options opts = openOptions();
        opts.findViewById(button).performClick();
        return open(screen, Play.started(opts, screen));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Unlike Play.open, setup() also drains the main looper, so only screens without a
        // repeating timer can be opened this way.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void pressBack(Activity activity) {
        // Both halves are sent because the Activity acts on the back key when it is released after
        // a tracked press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static int icon(View view) {
        // Reads the resource id the background drawable was loaded from, which tells the sound
        // icon from the mute icon.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv)).getText().toString();
    }
}
