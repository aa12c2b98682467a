/*
 * Checks the computer and two-player level-select screens, each reached by a tap on the main menu.
 * Locked levels must be faded and refuse with a toast, open ones must start their game with the
 * level number in the gam extra, and back must return to the menu. Progress is set by writing
 * maxunlockedlevel into the preferences before a screen opens.
 */
package com.minolor.movabletictacs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The two level-select screens, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    /**
     * Both arrays are indexed by level number, so index 0 is unused; FRAMES has no entry for level
     * 1, which is always open.
     */
    private static final int[] LEVELS = {0, R.id.level1, R.id.level2, R.id.level3, R.id.level4, R.id.level5,
            R.id.level6, R.id.level7, R.id.level8, R.id.level9, R.id.level10};
    private static final int[] FRAMES = {0, 0, R.id.level2r, R.id.level3r, R.id.level4r, R.id.level5r,
            R.id.level6r, R.id.level7r, R.id.level8r, R.id.level9r, R.id.level10r};

    @Before
    public void setUp() {
        // Sound info is registered before each test so that the screens' music players can load
        // their files.
        Play.soundsKnown();
    }

    @Test
    public void computerLevelsStartVsComputerOnlyWhenUnlocked() {
        checkLevelSelect(R.id.single_player, computer_levels.class, vsComputer.class,
                "Win previous levels to unlock this");
    }

    @Test
    public void twoPlayerLevelsStartTwoPlayersOnlyWhenUnlocked() {
        checkLevelSelect(R.id.multi_player, twoplayer_levels.class, two_players.class,
                "Win previous levels against Computer to unlock this");
    }

    // The further a level lies past the unlocked one, the fainter it is.
    @Test
    public void lockedLevelsFadeWithDistance() {
        save(3);
        for (Class<? extends Activity> screen : new Class[] {computer_levels.class, twoplayer_levels.class}) {
            Activity levels = Robolectric.buildActivity(screen, new Intent()).setup().get();
            // With 3 unlocked, level 3 is exactly opaque, level 4 is 0.45 and level 10 is 0.15;
            // the float values are compared within 1e-6.
            assertEquals(1f, alpha(levels, 3), 0f);
            assertEquals(0.45f, alpha(levels, 4), 1e-6);
            assertEquals(0.15f, alpha(levels, 10), 1e-6);
        }
    }

    private void checkLevelSelect(int menuButton, Class<? extends Activity> screen, Class<?> game, String toast) {
        // No saved progress: only level 1 is open, every other level is faded.
        Activity levels = fromMenu(menuButton, screen);
        // Relies on the preferences starting empty, which Robolectric gives by resetting the
        // application for each test.
        for (int n = 2; n <= 10; n++) {
            assertTrue("level " + n, alpha(levels, n) < 1f);
        }
        levels.findViewById(LEVELS[2]).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A locked tap must neither start a screen nor close the level screen.
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertFalse(levels.isFinishing());
        levels.findViewById(LEVELS[1]).performClick();
        assertEquals(1, Play.started(levels, game).getIntExtra("gam", 0));
        assertTrue(levels.isFinishing());

        // A new screen is needed because the level-1 tap finished the previous one.
        levels = fromMenu(menuButton, screen);
        levels.onBackPressed();
        Play.started(levels, MainActivity.class);
        assertTrue(levels.isFinishing());

        // Level 3 unlocked: it is shown in full and starts with its number.
        save(3);
        levels = fromMenu(menuButton, screen);
        assertEquals(1f, alpha(levels, 3), 0f);
        assertTrue(alpha(levels, 4) < 1f);
        levels.findViewById(LEVELS[3]).performClick();
        assertEquals(3, Play.started(levels, game).getIntExtra("gam", 0));
    }

    private static Activity fromMenu(int menuButton, Class<? extends Activity> screen) {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        menu.findViewById(menuButton).performClick();
        // The level screen is built from the intent the menu actually started, so any extras the
        // menu adds reach it.
        return Robolectric.buildActivity(screen, Play.started(menu, screen)).setup().get();
    }

    private static float alpha(Activity levels, int level) {
        return levels.findViewById(FRAMES[level]).getAlpha();
    }

    private static void save(int maxUnlocked) {
        // commit writes synchronously, so the next screen built reads the new value.
        Play.prefs().edit().putInt("maxunlockedlevel", maxUnlocked).commit();
    }
}
