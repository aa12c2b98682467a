/*
 * Robolectric tests for popup_complete, the screen shown when a game ends. Each test builds the
 * screen through result() with the extras a game sends: level in clevel, outcome in levelposition,
 * mode in comporhum, starter in whostrts, and optionally p1win. It then inspects the screen's
 * background, texts and sounds, or taps its buttons. Taps are judged by the intent the screen
 * starts and by whether it finishes, and assertGame checks a started game's level and starter
 * together. Preferences such as mute or maxunlockedlevel are written through Play.prefs() before
 * result() builds the screen.
 */
package com.minolor.movabletictacs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The result screen (popup_complete), opened with the extras the games send. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Outcome codes carried in levelposition; the game tests assert the same numbers on the
     * intents the games send.
     */
    private static final int WIN = 1, LOSE = 2, TIE = 3;
    /**
     * Codes carried in comporhum; vsComputer sends 1 and two_players sends 2.
     */
    private static final int COMPUTER = 1, TWO_PLAYERS = 2;

    @Before
    public void setUp() {
        Play.soundsKnown();
    }

    // The layout and sound follow the outcome.
    @Test
    public void layoutAndSoundFollowTheOutcome() {
        // In two-player mode the p1win extra picks the winner's picture: 1 gives p1win and 2 gives
        // p2win.
        popup_complete p1 = result(3, WIN, TWO_PLAYERS, 1);
        assertEquals(R.drawable.p1win, picture(p1));
        assertTrue(p1.win.isPlaying());
        assertEquals(R.drawable.p2win, picture(result(3, WIN, TWO_PLAYERS, 2)));
        // Level 10 won against the computer has its own picture, with p1win left out because
        // result() was given 0.
        assertEquals(R.drawable.level10complete, picture(result(10, WIN, COMPUTER, 0)));
        popup_complete win = result(4, WIN, COMPUTER, 0);
        assertTrue(texts(win).contains("You win!"));
        assertTrue(win.win.isPlaying());

        popup_complete lose = result(4, LOSE, COMPUTER, 0);
        assertTrue(texts(lose).contains("You lose"));
        // Lose and tie screens have no next-level view at all, so findViewById returns null rather
        // than a hidden view.
        assertNull(lose.findViewById(R.id.next_level));
        assertTrue(lose.lost.isPlaying());

        popup_complete tie = result(4, TIE, TWO_PLAYERS, 0);
        assertTrue(texts(tie).contains("It's a tie"));
        assertNull(tie.findViewById(R.id.next_level));
        // A tie plays the win sound, not the lost one.
        assertTrue(tie.win.isPlaying());
    }

    // A saved mute keeps the result screen silent.
    @Test
    public void mutedResultIsSilent() {
        // Once mute is saved, neither sound plays, whatever the outcome.
        Play.prefs().edit().putBoolean("mute", true).commit();
        assertFalse(result(3, WIN, TWO_PLAYERS, 1).win.isPlaying());
        assertFalse(result(4, LOSE, COMPUTER, 0).lost.isPlaying());
    }

    // Menu, and the back key, which leaves the screen open.
    @Test
    public void menuOpensMainMenuAndBackDoesNothing() {
        popup_complete screen = result(2, LOSE, COMPUTER, 0);
        // Back starts nothing and leaves the screen open.
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        tap(screen, R.id.menu_btn);
        Play.started(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    // Play again restarts the same game, level and starter (even levels through the ad).
    @Test
    public void playAgainRestartsTheSameGame() {
        // Level 3 is odd and level 4 even, so both the direct path and the path through the ad are
        // covered. The InterstitialAd here reports the ad closed as soon as it is shown, so the
        // game start is visible right after the tap.
        for (int level : new int[] {3, 4}) {
            popup_complete two = result(level, LOSE, TWO_PLAYERS, 0);
            tap(two, R.id.play_again);
            assertGame(two, two_players.class, level);
            popup_complete vs = result(level, TIE, COMPUTER, 0);
            tap(vs, R.id.play_again);
            assertGame(vs, vsComputer.class, level);
        }
    }

    // Next level goes one up and wraps from 10 to 1.
    @Test
    public void nextLevelGoesUpAndWrapsAround() {
        // Level 4 goes to 5, and 10 wraps to 1 instead of 11.
        popup_complete win = result(4, WIN, COMPUTER, 0);
        tap(win, R.id.next_level);
        assertGame(win, vsComputer.class, 5);
        popup_complete last = result(10, WIN, COMPUTER, 0);
        tap(last, R.id.next_level);
        assertGame(last, vsComputer.class, 1);
    }

    // Two players cannot pass the highest level won against the computer.
    @Test
    public void twoPlayerNextLevelStopsAtComputerProgress() {
        // Worked case: with computer progress saved at 3, a two-player win on level 3 would lead
        // to level 4, above 3. So only a toast shows and nothing starts. A win on level 2 leads to
        // 3, which is allowed.
        Play.prefs().edit().putInt("maxunlockedlevel", 3).commit();
        popup_complete stuck = result(3, WIN, TWO_PLAYERS, 1);
        tap(stuck, R.id.next_level);
        assertEquals("Win previous levels against Computer to unlock this", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stuck).getNextStartedActivity());
        assertFalse(stuck.isFinishing());
        popup_complete open = result(2, WIN, TWO_PLAYERS, 2);
        tap(open, R.id.next_level);
        assertGame(open, two_players.class, 3);
    }

    /**
     * Builds popup_complete through its full setup with the extras a finished game sends. whostrts
     * is always 2, and p1win is left out when 0, so the screen sees it as absent.
     */
    private static popup_complete result(int level, int position, int mode, int p1win) {
        Intent intent = new Intent().putExtra("clevel", level).putExtra("levelposition", position)
                .putExtra("whostrts", 2).putExtra("comporhum", mode);
        if (p1win != 0) {
            intent.putExtra("p1win", p1win);
        }
        return Robolectric.buildActivity(popup_complete.class, intent).setup().get();
    }

    private static void tap(Activity screen, int button) {
        screen.findViewById(button).performClick();
    }

    /**
     * Checks the intent the tap started: the level in gam, and the starter 2 that result() passed
     * in, carried over unchanged. It also checks that the result screen closes.
     */
    private static void assertGame(Activity from, Class<?> game, int level) {
        Intent intent = Play.started(from, game);
        assertEquals(level, intent.getIntExtra("gam", 0));
        assertEquals(2, intent.getIntExtra("whostrts", 0));
        assertTrue(from.isFinishing());
    }

    /**
     * Reads the resource id the bgpage background was created from, so pictures are compared by
     * id.
     */
    private static int picture(Activity screen) {
        return shadowOf(screen.findViewById(R.id.bgpage).getBackground()).getCreatedFromResId();
    }

    /**
     * Joins the text of every TextView in the window, one per line, so a test can search for a
     * message without knowing its view id. Buttons count too, since Button is a TextView.
     */
    private static String texts(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
