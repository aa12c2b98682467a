/*
 * Robolectric tests of two_players, the game where O and X first place three pawns each, taking
 * turns, and then move them by swiping, with Play supplying the taps, swipes and board setup.
 * Boards are written row by row as strings such as "OO./X.O/XX.", with '/' between rows and '.'
 * for an empty cell. Cells are numbered from 1, so "23" means row 2, column 3. Tests either play
 * from an empty board through place() and swipes, or set a board and its move counter with
 * Play.board(game, board, counter). A finished game is checked through Play.result, the intent for
 * the result screen carrying levelposition, p1win and comporhum.
 */
package com.minolor.movabletictacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayersTest {

    @Before
    public void setUp() {
        Play.soundsKnown();
    }

    /**
     * Only gam is set, so no starter extra is sent; in these tests O then places first.
     */
    private static two_players open(int level) {
        return Play.open(two_players.class, new Intent().putExtra("gam", level));
    }

    /**
     * Taps each cell of a space-separated list such as "11 22", first digit the row and second the
     * column; the sides alternate as the taps go.
     */
    private static void place(two_players game, String cells) {
        for (String cell : cells.split(" ")) {
            Play.tap(game, game.buttons[cell.charAt(0) - '0'][cell.charAt(1) - '0']);
        }
    }

    @Test
    public void playersPlaceThenSwipeALineOfThreeAndWin() throws Exception {
        two_players game = open(1);
        // The level's help dialog opens on first entry to level 1.
        assertEquals("Help for this level", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // O places first, then the sides take turns.
        place(game, "11 31 12 32 23 21");
        // Six placements end the placement phase, and the tip dialog then appears.
        assertEquals("OO./X.O/XX.", Play.board(game));
        assertEquals("Tip for the play", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // O touches its pawn at (2,3) and swipes up into (1,3): row 1 is complete.
        Play.swipe(game, game.buttons[2][3], -1, 0);
        assertEquals("OOO/X../XX.", Play.board(game));

        // Outcome 1 is a win, p1win 1 names O as the winner, and comporhum 2 marks the two-player
        // mode.
        Intent result = Play.result(game);
        assertEquals(1, result.getIntExtra("levelposition", 0));
        assertEquals(1, result.getIntExtra("p1win", 0));
        assertEquals(2, result.getIntExtra("comporhum", 0));
        assertTrue(game.isFinishing());
    }

    @Test
    public void eachSwipeDirectionReachesItsCell() {
        two_players game = open(1);
        // direction: row step, column step; a pawn in the centre may go all eight ways
        int[][] steps = {{0, 0}, {-1, 0}, {1, 0}, {0, -1}, {0, 1}, {-1, -1}, {1, -1}, {-1, 1}, {1, 1}};
        for (int dir = 1; dir <= 8; dir++) {
            // The board is reset on each pass with counter 7, when O is to move. After the swipe
            // the target holds 0 (O) and the centre holds 2 (empty).
            Play.board(game, ".../.O./...", 7);
            Play.swipe(game, game.buttons[2][2], steps[dir][0], steps[dir][1]);
            assertEquals("direction " + dir, 0, game.board[2 + steps[dir][0]][2 + steps[dir][1]]);
            assertEquals(2, game.board[2][2]);
        }
        // and a corner pawn goes diagonally to the centre
        Play.board(game, ".../.../..O", 7);
        // A corner pawn may move diagonally, unlike the edge pawn in the next test.
        Play.swipe(game, game.buttons[3][3], -1, -1);
        assertEquals(".../.O./...", Play.board(game));
    }

    @Test
    public void anIllegalSwipeLeavesTheBoardAsItWas() {
        two_players game = open(1);
        // diagonal from an edge cell, onto a pawn, off the board, and X's pawn on O's turn
        Play.board(game, ".O./.X./..X", 7);
        Play.swipe(game, game.buttons[1][2], 1, 1);
        Play.swipe(game, game.buttons[1][2], -1, 0);
        Play.swipe(game, game.buttons[2][2], 0, 1);
        assertEquals(".O./.X./..X", Play.board(game));
        // The counter stays at 7, so none of the three swipes used up O's turn.
        assertEquals(7, game.moveCounter);
        // X touches its pawn, then swipes from an empty cell where its pawn has no step
        Play.board(game, "X../.O./..O", 9);
        Play.tap(game, game.buttons[1][1]);
        Play.swipe(game, game.buttons[3][1], -1, 0);
        assertEquals("X../.O./..O", Play.board(game));
        assertEquals(9, game.moveCounter);
    }

    @Test
    public void aWonGameOpensOneResultScreen() throws Exception {
        two_players game = open(1);
        // O's third pawn completes row 1; a cell is touched before the result screen opens
        place(game, "11 21 12 22 13 33");
        assertEquals(1, Play.result(game).getIntExtra("p1win", 0));
        // Nothing is queued after the result intent, so the tap at 33 started nothing.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void leavingByTheMenuButtonStopsTheGameAndItsTimer() {
        // Built with a controller rather than Play.open, so the test can drive pause, stop and
        // destroy itself; choice[5][5] is the menu button.
        ActivityController<two_players> screen = Play.launch(two_players.class, new Intent());
        two_players game = screen.get();
        Play.tap(game, game.choice[5][5]);
        Play.run(10);
        Play.started(game, MainActivity.class);
        // Taken before the teardown and read after it, so the list records the lifecycle calls as
        // they happen.
        List<String> calls = Play.lifecycle();
        screen.pause().stop().destroy();
        // Pause must be reported once only, even though the menu button has already led to
        // MainActivity.
        assertEquals(1, Collections.frequency(calls, "onActivityPaused"));
        assertTrue(calls.contains("onActivityStopped"));
        Play.run(10);
        // An idle main looper after further running time shows that no timer callback is still
        // posted once the screen is destroyed.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void tenMovesEachIsADraw() throws Exception {
        two_players game = open(1);
        // Worked count: the placements give O at 11, 33 and 21, and X at 13, 31 and 12. The loop
        // then makes 5 rounds of 4 swipes, 20 moves or ten each, and no_of_moves counts only these
        // moves, not the placements.
        place(game, "11 13 33 31 21 12");
        // O shuttles (3,3) left and right, X shuttles (1,3) down and up.
        for (int round = 0; round < 5; round++) {
            Play.swipe(game, game.buttons[3][3], 0, -1);
            Play.swipe(game, game.buttons[1][3], 1, 0);
            Play.swipe(game, game.buttons[3][2], 0, 1);
            Play.swipe(game, game.buttons[2][3], -1, 0);
        }
        assertEquals(20, game.no_of_moves);
        Intent result = Play.result(game);
        // Outcome 3 is a draw.
        assertEquals(3, result.getIntExtra("levelposition", 0));
        assertEquals(2, result.getIntExtra("comporhum", 0));
    }

    @Test
    public void aPawnHeldInTheJailCannotMove() {
        two_players game = open(4);
        game.jailRow = 1;
        game.jailCol = 1;
        // The placements give O at 11, 31 and 23, and X at 33, 13 and 32. O's pawn at 11 sits in
        // the jail set above, so its button is disabled, and the swipe right leaves both the board
        // and the counter at 7.
        place(game, "11 33 31 13 23 32");
        assertFalse(game.buttons[1][1].isEnabled());
        Play.swipe(game, game.buttons[1][1], 0, 1);
        assertEquals("O.X/..O/OXX", Play.board(game));
        assertEquals(7, game.moveCounter);
    }

    @Test
    public void aJailBlockInPlacementIsATwoPlayerDraw() throws Exception {
        two_players game = open(4);
        game.jailRow = 1;
        game.jailCol = 1;
        // O's pawns: (1,1) in the jail, (3,1) and (3,2) hemmed in by X; O is to move
        place(game, "11 21 31 22 32 33");
        Intent result = Play.result(game);
        assertEquals(3, result.getIntExtra("levelposition", 0));
        assertEquals(2, result.getIntExtra("comporhum", 0));
    }

    @Test
    public void levelFiveSwapsTheMarkedRowsAfterPlacement() {
        // Level 5 marks a red and a blue row whose contents trade places once the sixth pawn is
        // placed.
        two_players game = open(5);
        place(game, "11 12 23 22 32");
        int red = game.redRow;
        int blue = game.blueRow;
        place(game, "31");
        // before is the board after all six placements but ahead of the swap; the assertions check
        // that the red and blue rows traded.
        String[] before = "OX./.XO/XO.".split("/");
        String[] after = Play.board(game).split("/");
        assertEquals(before[red - 1], after[blue - 1]);
        assertEquals(before[blue - 1], after[red - 1]);
    }

    @Test
    public void inGameButtonsRestartShowHelpAndLeave() {
        two_players game = open(3);
        place(game, "11 22");
        // choice[5][6] restarts, choice[5][7] shows help and choice[5][5] leaves to MainActivity.
        // Each tap is followed by Play.run(10) before its effect is checked.
        Play.tap(game, game.choice[5][6]);
        Play.run(10);
        assertEquals(".../.../...", Play.board(game));
        // the other side starts the new game
        assertEquals(2, game.whostarts);

        Play.tap(game, game.choice[5][7]);
        Play.run(10);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        // The help text is the string for the level that was opened, here level3.
        assertEquals(game.getString(R.string.level3), shadowOf(help).getMessage().toString());

        Play.tap(game, game.choice[5][5]);
        Play.run(10);
        Play.started(game, MainActivity.class);
    }

    @Test
    public void newGameMenuItemRestarts() {
        two_players game = open(1);
        place(game, "11 22");
        // Menu item 0 clears the board with no Play.run needed before the check.
        shadowOf(game).clickMenuItem(0);
        assertEquals(".../.../...", Play.board(game));
    }

    @Test
    public void helpShowsOncePerUnlockedLevel() {
        open(1);
        // The first open stores 1 under helppopup2, and the second open of level 1 then shows no
        // help dialog.
        assertEquals(1, Play.prefs().getInt("helppopup2", 0));
        ShadowAlertDialog.reset();
        open(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backTwiceExits() {
        two_players game = open(1);
        // The first back press only warns; the second finishes the screen.
        game.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
