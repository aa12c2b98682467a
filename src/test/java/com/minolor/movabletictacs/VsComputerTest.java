/*
 * Robolectric tests of vsComputer, where the user plays O and the computer plays X, opened through
 * open() with a level and a starter. The computer's random choices are fixed to the first
 * candidate, so its moves are repeatable. Most tests set a board with Play.board and call
 * computerTurn directly to check one decision: win first, then block, and never move a jailed
 * pawn. The rest follow whole turns into the result intent and the maxunlockedlevel preference,
 * which sp reads.
 */
package com.minolor.movabletictacs;

import static org.junit.Assert.assertEquals;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class VsComputerTest {

    /**
     * Preferences from Play.prefs(), read to check the unlocked level after a win.
     */
    private SharedPreferences sp;

    @Before
    public void setUp() {
        Play.soundsKnown();
        sp = Play.prefs();
    }

    /**
     * whostrts 0 lets the user (O) begin; 1 has the computer place first while opening.
     */
    private static vsComputer open(int level, int whostrts) {
        vsComputer game = Play.open(vsComputer.class,
                new Intent().putExtra("gam", level).putExtra("whostrts", whostrts));
        // Where its choice is free, the computer takes the first candidate.
        game.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        return game;
    }

    /**
     * Takes a two_players, so the vsComputer games passed in are two_players. It counts one pawn
     * kind by deleting every other character of the board string, separators included.
     */
    private static int count(two_players game, char pawn) {
        return Play.board(game).replaceAll("[^" + pawn + "]", "").length();
    }

    @Test
    public void singlePlayerLevelOneComputerAnswersEachTurnAndWins() throws Exception {
        // Walks the menu path first: menu_buttons[1][1] leads to computer_levels, and its
        // menu_levels[1][1] to level 1.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.menu_buttons[1][1].performClick();
        Intent next = Play.started(menu, computer_levels.class);
        computer_levels levels = Robolectric.buildActivity(computer_levels.class, next).setup().get();
        levels.menu_levels[1][1].performClick();
        assertEquals(1, Play.started(levels, vsComputer.class).getIntExtra("gam", 0));

        vsComputer game = open(1, 0);
        // With the first candidate always taken, the computer answers 33 with 11. After 32 it
        // blocks row 3 at 31, and after 13 it fills column 1 at 21.
        Play.tap(game, game.buttons[3][3]);
        assertEquals("X../.../..O", Play.board(game));
        Play.tap(game, game.buttons[3][2]);
        // it blocks row 3
        assertEquals("X../.../XOO", Play.board(game));
        Play.tap(game, game.buttons[1][3]);
        // and completes column 1
        assertEquals("X.O/X../XOO", Play.board(game));

        Intent result = Play.result(game);
        // Outcome 2 is the user's loss, since the computer won; play again on the result screen
        // then starts vsComputer once more.
        assertEquals(2, result.getIntExtra("levelposition", 0));
        assertEquals(1, result.getIntExtra("comporhum", 0));
        popup_complete lost = Robolectric.buildActivity(popup_complete.class, result).setup().get();
        lost.findViewById(R.id.play_again).performClick();
        Play.started(lost, vsComputer.class);
    }

    @Test
    public void computerCompletesItsLineBeforeBlocking() {
        vsComputer game = open(1, 0);
        Play.board(game, "XX./O.X/OO.", 9);
        // X can finish row 1 by moving 23 up to 13, while O threatens row 3 at 33; the win is
        // chosen.
        game.computerTurn();
        assertEquals("XXX/O../OO.", Play.board(game));
    }

    @Test
    public void computerBlocksTheLineOfO() {
        vsComputer game = open(1, 0);
        Play.board(game, "X.X/O.X/OO.", 9);
        // Row 1 cannot be finished in one move, because 23 is an edge cell and may not step
        // diagonally to 12. So X moves 23 down to 33 and blocks O's row 3.
        game.computerTurn();
        assertEquals("X.X/O../OOX", Play.board(game));
    }

    @Test
    public void computerNeverMovesAJailedPawn() {
        vsComputer game = open(4, 0);
        // X's pawn at (1,2) is held in the jail; moving it to the centre would complete a diagonal.
        game.jailRow = 1;
        game.jailCol = 2;
        // The button is disabled as well as the jail being set, matching a held pawn's button in
        // the two-player jail test.
        game.buttons[1][2].setEnabled(false);
        Play.board(game, "OXX/O../XO.", 9);
        game.computerTurn();
        // Value 1 is X, so the jailed pawn stayed put.
        assertEquals(1, game.board[1][2]);
        assertEquals(11, game.moveCounter);
    }

    @Test
    public void computerPlacesFirstWhenXStartsAndPlayAgainAlternates() {
        vsComputer game = open(1, 1);
        assertEquals(1, count(game, 'X'));
        assertEquals(0, count(game, 'O'));

        // Play again: O starts, and the computer answers the user's placement
        Play.tap(game, game.choice[5][6]);
        Play.run(10);
        assertEquals(".../.../...", Play.board(game));
        Play.tap(game, game.buttons[2][2]);
        assertEquals(1, count(game, 'X'));
        assertEquals(1, count(game, 'O'));
    }

    @Test
    public void userWinUnlocksTheNextLevel() throws Exception {
        vsComputer game = open(1, 0);
        Play.board(game, "OO./X.O/XX.", 7);
        // O's swipe up from 23 fills row 1; winning level 1 raises the unlocked level from the
        // default 1 to 2.
        Play.swipe(game, game.buttons[2][3], -1, 0);
        Intent result = Play.result(game);
        assertEquals(1, result.getIntExtra("levelposition", 0));
        assertEquals(1, result.getIntExtra("comporhum", 0));
        assertEquals(2, sp.getInt("maxunlockedlevel", 1));
    }

    @Test
    public void unlockStopsAtTenAndNeverLowers() throws Exception {
        // Winning level 10 leaves the value at 10, not 11. Winning level 1 with 5 saved keeps 5
        // rather than lowering it to 2.
        vsComputer game = open(10, 0);
        Play.board(game, "OO./X.O/XX.", 7);
        Play.swipe(game, game.buttons[2][3], -1, 0);
        Play.result(game);
        assertEquals(10, sp.getInt("maxunlockedlevel", 1));

        sp.edit().putInt("maxunlockedlevel", 5).commit();
        game = open(1, 0);
        Play.board(game, "OO./X.O/XX.", 7);
        Play.swipe(game, game.buttons[2][3], -1, 0);
        Play.result(game);
        assertEquals(5, sp.getInt("maxunlockedlevel", 1));
    }

    @Test
    public void tenMovesEachIsADrawAgainstTheComputer() throws Exception {
        vsComputer game = open(1, 0);
        Play.board(game, "O.X/.../X.O", 7);
        // One more swipe brings the count to 20, ten each, which ends the game as a draw (3) even
        // though the swipe from 11 to 12 forms no line.
        game.no_of_moves = 19;
        Play.swipe(game, game.buttons[1][1], 0, 1);
        Intent result = Play.result(game);
        assertEquals(3, result.getIntExtra("levelposition", 0));
        assertEquals(1, result.getIntExtra("comporhum", 0));
    }
}
