/*
 * Lets the user play two_players against X. After init, and after each touch the user lifts,
 * computerTurn checks that X is to play and lists X's legal placements or moves from the shared
 * board. It then picks one and plays it by sending touches to the board buttons. startActivity
 * rewrites the result intent so that the result screen knows it was a computer game, and it saves
 * the newly unlocked level.
 */
package com.minolor.movabletictacs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Game against the computer: the two-player game with the computer playing X (player 2) and the
 * user O (player 1). The computer acts through the board as a player does, by a tap on an empty
 * cell to place, or by touching one of its pawns and swiping to move, so every level rule of
 * two_players applies to its moves too.
 */
public class vsComputer extends two_players {

    /**
     * Row and column steps for the swipe directions 1 to 8 (see Dir in two_players).
     */
    static final int[] DIR_ROW = {0, -1, 1, 0, 0, -1, 1, -1, 1};
    /**
     * Index 0 is unused, so a direction number indexes the arrays directly; for example, direction
     * 7 (up-right) steps row -1 and column +1.
     */
    static final int[] DIR_COL = {0, 0, 0, -1, 1, -1, -1, 1, 1};
    /**
     * The eight lines of the board as row, column pairs.
     */
    static final int[][] LINES = {
            {1, 1, 1, 2, 1, 3}, {2, 1, 2, 2, 2, 3}, {3, 1, 3, 2, 3, 3},
            {1, 1, 2, 1, 3, 1}, {1, 2, 2, 2, 3, 2}, {1, 3, 2, 3, 3, 3},
            {1, 1, 2, 2, 3, 3}, {1, 3, 2, 2, 3, 1}};
    Random rand = new Random();

    /**
     * A new game (on opening, Play again or New Game) starts with the computer's turn when X
     * starts.
     */
    @Override
    void init() {
        super.init();
        computerTurn();
    }

    /**
     * The computer answers right after the user's placement or move, which ends with the touch
     * being lifted.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // The user's touch is handled first, so computerTurn sees the board after it. computerTurn
        // sends its own touches to the buttons, not to this method, so it never calls itself.
        boolean handled = super.dispatchTouchEvent(me);
        if (me.getAction() == MotionEvent.ACTION_UP) {
            computerTurn();
        }
        return handled;
    }

    /**
     * two_players reports a result as a two-player game. Here the user is O and the computer X,
     * so a win of X is the user's loss, and a win of O unlocks the next level.
     */
    @Override
    public void startActivity(Intent intent) {
        if (intent.hasExtra("levelposition")) {
            intent.putExtra("comporhum", 1);
            if (intent.getIntExtra("p1win", 0) == 2) {
                intent.putExtra("levelposition", 2);
            }
            // Unlocking only goes forward and stops at 10: winning level 3 with 3 unlocked saves
            // 4, and winning level 10 saves min(11, 10) = 10.
            if (intent.getIntExtra("p1win", 0) == 1 && current_level + 1 > sp.getInt("maxunlockedlevel", 1)) {
                SharedPreferences.Editor ed = sp.edit();
                ed.putInt("maxunlockedlevel", Math.min(current_level + 1, 10));
                ed.commit();
            }
        }
        super.startActivity(intent);
    }

    /**
     * Plays X's turn, if it is X's turn and the game goes on (two_players disables its menu
     * buttons once a game is over). The choice is a placement or move that completes a line of X,
     * else one onto the empty cell of a line where O has two, else a random legal one.
     */
    void computerTurn() {
        if (!choice[5][6].isEnabled() || !xToPlay()) {
            return;
        }
        // Each candidate is {from row, from col, direction, to row, to col}; a placement has no
        // from cell and direction 0.
        List<int[]> moves = new ArrayList<int[]>();
        for (int r = 1; r <= 3; r++) {
            for (int c = 1; c <= 3; c++) {
                // board holds 0 for O, 1 for X and 2 for empty, so while moveCounter is 6 or less
                // every empty cell is a placement.
                if (moveCounter <= 6 && board[r][c] == 2) {
                    moves.add(new int[]{0, 0, 0, r, c});
                }
                // A pawn whose button is disabled is held in the jail and cannot be touched.
                if (moveCounter > 6 && board[r][c] == 1 && buttons[r][c].isEnabled()) {
                    for (int d = 1; d <= 8; d++) {
                        int tr = r + DIR_ROW[d];
                        int tc = c + DIR_COL[d];
                        // Diagonal steps only join a corner and the centre.
                        boolean diagonalOk = d < 5 || (r + c) % 2 == 0;
                        if (tr >= 1 && tr <= 3 && tc >= 1 && tc <= 3 && board[tr][tc] == 2 && diagonalOk) {
                            moves.add(new int[]{r, c, d, tr, tc});
                        }
                    }
                }
            }
        }
        if (moves.isEmpty()) {
            return;
        }
        // Later loops override earlier ones, so completing a line beats blocking, which beats the
        // random pick; within one kind, the last listed move wins.
        int[] chosen = moves.get(rand.nextInt(moves.size()));
        for (int[] move : moves) {
            if (blocksO(move)) {
                chosen = move;
            }
        }
        for (int[] move : moves) {
            if (completesX(move)) {
                chosen = move;
            }
        }
        if (chosen[2] == 0) {
            touch(chosen[3], chosen[4], MotionEvent.ACTION_DOWN);
            touch(chosen[3], chosen[4], MotionEvent.ACTION_UP);
        } else {
            // A move is a down on the pawn, then the swipe direction while it is held, then an up.
            touch(chosen[0], chosen[1], MotionEvent.ACTION_DOWN);
            onSwipe(chosen[2]);
            touch(chosen[0], chosen[1], MotionEvent.ACTION_UP);
        }
    }

    /**
     * Whose turn it is, from two_players' counters: while placing, X places when moveCounter and
     * whostarts differ in parity; while moving, X moves at moveCounter % 4 of 1 when O started and
     * of 3 when X started.
     */
    boolean xToPlay() {
        if (moveCounter <= 6) {
            // For example, moveCounter 3 and whostarts 2 give 5 % 2 = 1, so X places; later,
            // moveCounter 9 with an odd whostarts gives 9 % 4 = 1, so X moves.
            return (moveCounter + whostarts) % 2 == 1;
        }
        return moveCounter % 4 == (whostarts % 2 == 1 ? 1 : 3);
    }

    boolean completesX(int[] move) {
        // Works on a copy so that the real board is untouched. A placement's from cell is (0, 0),
        // which no line reads, so clearing it has no effect.
        int[][] after = new int[4][4];
        for (int r = 1; r <= 3; r++) {
            for (int c = 1; c <= 3; c++) {
                after[r][c] = board[r][c];
            }
        }
        after[move[0]][move[1]] = 2;
        after[move[3]][move[4]] = 1;
        for (int[] line : LINES) {
            if (after[line[0]][line[1]] == 1 && after[line[2]][line[3]] == 1 && after[line[4]][line[5]] == 1) {
                return true;
            }
        }
        return false;
    }

    boolean blocksO(int[] move) {
        // A line counts when two of its cells are O and it passes through the move's target; since
        // targets are always empty, the target is the line's third cell.
        for (int[] line : LINES) {
            int pawnsO = 0;
            boolean hasTarget = false;
            for (int i = 0; i < 6; i += 2) {
                if (board[line[i]][line[i + 1]] == 0) {
                    pawnsO++;
                }
                if (line[i] == move[3] && line[i + 1] == move[4]) {
                    hasTarget = true;
                }
            }
            if (pawnsO == 2 && hasTarget) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands one touch to a board button, as a finger on it would.
     */
    void touch(int r, int c, int action) {
        long now = SystemClock.uptimeMillis();
        // (1, 1) is in the button's own coordinates, and the event is recycled once the button has
        // handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        buttons[r][c].dispatchTouchEvent(event);
        event.recycle();
    }
}
