/*
 * Runs a two-player game of movable tic-tac-toe on a 3x3 grid of buttons, with ten levels that add
 * swapped cells, rows or columns, or a jail cell. Each side first places three pawns by tapping
 * empty cells, then moves one pawn per turn by touching it and swiping toward a neighbouring empty
 * cell. The gesture detector sees every touch before the views do and leaves the swipe direction
 * in Dir, where the cell's touch listener reads it. The touch listener, markO, markX, checkBoard
 * and checkJailBlock all read and write the shared board array, the turn counters and the marker
 * coordinates. init must run before anything touches the board or the menu buttons. checkBoard is
 * called after every change; when a line is completed, the game is drawn or the side to move is
 * blocked, popup_complete is started with the outcome after a short delay and this activity
 * finishes.
 */
package com.minolor.movabletictacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SimpleGestureListener so that the detector created in onCreate can report swipes to
 * onSwipe and double taps to onDoubleTap on this activity.
 */
public class two_players extends Activity implements
        SimpleGestureFilter.SimpleGestureListener {
    /**
     * Game counter. Each init call adds one, onCreate then sets it to 1, and the reset at the end
     * of checkBoard sets it to 0.
     */
    int current_game;
    /**
     * Level taken from the launching Intent's "gam" extra and copied into current_level once;
     * later level changes only touch current_level.
     */
    int get_level = 1;
    /**
     * Fields rather than locals, used as loop counters by checkBoard, checkJailBlock, init and the
     * end-of-game blocks; after a full 1..3 loop each holds 4.
     */
    int row;
    int col;
    int unusedCounter = 0;
    /**
     * Cell buttons indexed [row][col], with both indexes in 1..3; row 0 and column 0 stay null.
     */
    Button[][] buttons;
    /**
     * Cell values indexed like buttons: 2 is empty, 0 is a pawn drawn with opan, 1 is a pawn drawn
     * with xpan. init sets cells 1..3 to 2. Row 0 and column 0 keep the array default 0, which
     * matters because an empty selection (tempx and tempy both 0) reads board[0][0].
     */
    int[][] board;
    TextView game;
    TextView time_clock;
    /**
     * Only choice[5][5] (menu), choice[5][6] (play again) and choice[5][7] (help) are filled. The
     * play-again button's enabled state also serves as the game-over flag that checkBoard tests
     * first.
     */
    Button[][] choice;
    TextView textView;
    /**
     * Turn markers: a red background marks the side to move next. Placing or moving a value-0 pawn
     * turns player2turn red, and a value-1 pawn turns player1turn red.
     */
    ImageView player1turn;
    ImageView player2turn;
    /**
     * Moves made in the movement phase by both sides together, raised once per move in markO and
     * markX. A value of 20 ends the game as a draw in checkBoard. Each multiple of 3 triggers the
     * level 3 swap and the level 10 jail relocation.
     */
    int no_of_moves;
    /**
     * Scratch value used while two board cells trade contents.
     */
    int tempboard;
    private static final int START_DRAGGING = 0;
    private int status;
    /**
     * Row and column of the pawn selected on ACTION_DOWN in the movement phase; 0 and 0 mean
     * nothing is selected. Every move attempt, successful or not, sets them back to 0.
     */
    int tempx = 0;
    int tempy = 0;
    /**
     * Last swipe direction, 1..8, or 0 when none is pending. Each move attempt clears it, so one
     * swipe moves at most one pawn.
     */
    int Dir = 0;
    private SimpleGestureFilter detector;
    TextView num_of_moves;
    /**
     * Win tallies for the value-0 side (player1_wins) and the value-1 side (player2_wins), raised
     * in checkBoard. no_of_ties is raised by the 20-move draw and by a blocked side in markO and
     * markX.
     */
    int player1_wins;
    int player2_wins;
    int no_of_ties;
    /**
     * Turn counter for both phases. Placement runs while it is 1..6 and it rises by one per pawn,
     * so its parity picks the side. After the sixth pawn it is 7, and each move adds 2 (7, 9, 11,
     * ...), so moveCounter % 4 alternates between 3 and 1 to decide which side may select a pawn.
     */
    int moveCounter;
    /**
     * Start parity, read from the "whostrts" extra and raised by one in every init, so consecutive
     * games alternate. When it is odd, the value-0 side places and moves first; when it is even,
     * the value-1 side does.
     */
    int whostarts;
    /**
     * Match length used by the reset at the end of checkBoard: once a tally is above
     * tot_no_of_matches / 2 (integer division), both tallies are cleared.
     */
    int tot_no_of_matches;
    int screenWidth;
    /**
     * Level 1..10, which selects the extra rules. Levels 2 and 3 swap two marked cells, 5 swaps
     * two rows, 6 swaps two columns, 8 and 9 swap two pairs of cells, and 4, 7 and 10 keep a jail
     * cell.
     */
    int current_level;
    int screenHeight;
    Point p;
    /**
     * Scratch coordinates. They hold the old red position while red and blue markers trade places,
     * and the previous jail cell while a new one is chosen on level 10.
     */
    int tempa = 0;
    int tempb = 0;
    int move_jail = 0;
    /**
     * Level 2 only. Set once the marked cells have been swapped, so markO and markX do not swap
     * them again; init clears it for each game.
     */
    boolean swap_done = false;
    /**
     * Set when either button of the window opened by showPopup is pressed.
     */
    Boolean popupselected = false;
    /**
     * Outcome code sent to popup_complete as "levelposition": 1 after a completed line, 3 after a
     * 20-move draw or a blocked side. It is set back to 0 right after each Intent is filled; the
     * Intent already holds the int, so the reset does not change what is sent.
     */
    int gameposition = 0;
    /**
     * Help text for current_level, loaded in init from the level string resources and shown by
     * both help dialogs.
     */
    String helpdescription;
    /**
     * True when the value-1 side moves next. Set after every placement and move, and read by
     * checkJailBlock to decide whose pawns to test.
     */
    boolean Xturn = true;
    /**
     * Jail cell on levels 4, 7 and 10; init and the level 10 relocation keep it within 1..3 and
     * off the centre. On levels 5 and 6 the swap code also uses jailCol and jailRow as loop
     * counters, which is harmless there because no jail rule reads them on those levels.
     */
    int jailRow;
    int jailCol;
    SharedPreferences sp;
    int pawnsPlaced;
    /**
     * Scratch grid rebuilt by checkJailBlock, with 1 at the jail cell and 0 elsewhere.
     */
    int[][] jailboard;
    /**
     * Overlay images indexed like buttons that show the jail and the red and blue swap borders.
     * init allocates this array only for levels 2..10, and only code for those levels reads it.
     */
    ImageView[][] jailview;
    /**
     * Marker positions: two cells on levels 2 and 3, two rows (redRow and blueRow) on level 5, two
     * columns (redCol and blueCol) on level 6. Each swap also exchanges the red and blue
     * coordinates, so the red border ends up where the blue one was.
     */
    int redRow, redCol;
    int blueRow, blueCol;
    /**
     * Two red and two blue cells for levels 8 and 9. Red pair 1 trades with blue pair 1, and red
     * pair 2 with blue pair 2.
     */
    int redRow1, redCol1, redRow2, redCol2;
    int blueRow1, blueCol1, blueRow2, blueCol2;
    InterstitialAd mInterstitialAd;
    /**
     * Banner ad view; onCreate asks it to load one ad.
     */
    AdView adMob_smart;
    /**
     * Looping background track. It is created in getOverflowMenu, paused in onStop, started again
     * in onResume unless muted, and stopped and released in onDestroy.
     */
    MediaPlayer bkgd_music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_players);
        // Every event reaches the detector through dispatchTouchEvent, and it reports back to
        // onSwipe and onDoubleTap on this activity.
        detector = new SimpleGestureFilter(this, this);
        Intent intent = getIntent();
        // With no extras, the level defaults to 1 and the start parity to 0; init then raises
        // whostarts to 1, so the value-0 side starts.
        get_level = intent.getIntExtra("gam", 1);
        current_level = get_level;
        whostarts = intent.getIntExtra("whostrts", 0);
        TextView tv = (TextView) findViewById(R.id.tv1);
        tv.setText("Level " + current_level + "  ");
        // This listener is replaced when init calls setOnClickListener with a MyClickListener on
        // the same menu_btn view (choice[5][5]), so MyClickListener is what handles the menu
        // button.
        Button btn = (Button) findViewById(R.id.menu_btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent moveTo_MainActivity = new Intent(two_players.this, MainActivity.class);
                startActivity(moveTo_MainActivity);
                finish();
            }
        });
        // init must run before the help dialog below, because the dialog takes its context from
        // choice[5][7], which init fills, and its text from helpdescription, which init loads.
        pawnsPlaced = 1;
        init();
        sp = this.getSharedPreferences("mysp",
                Context.MODE_PRIVATE);
        // The help dialog appears whenever the stored "maxunlockedlevel" is above the stored
        // "helppopup2". Example: with 0 and 1 stored, the dialog shows and "helppopup2" becomes 1;
        // it stays hidden until "maxunlockedlevel" reaches 2.
        if (sp.getInt("helppopup2", 0) < sp.getInt("maxunlockedlevel", 1)) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("helppopup2", sp.getInt("maxunlockedlevel", 1));
            // commit writes the new value synchronously before the dialog is built.
            ed.commit();
            final AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(choice[5][7].getContext());
            builder.setTitle("Help for this level")
                    .setMessage(helpdescription)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Tallies start at zero here, and current_game is set to 1, overriding the increment init
        // just made.
        player1_wins = 0;
        player2_wins = 0;
        no_of_ties = 0;
        current_game = 1;
        // Display.getSize needs API level 13; older systems fall back to the deprecated width and
        // height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            this.getWindowManager().getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();  // deprecated
            screenHeight = display.getHeight();  // deprecated
        }
        // The banner ad is requested after the board is set up; getOverflowMenu is then called
        // last because it reads sp, which must be assigned by then.
        adMob_smart = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Start loading the ad in the background.
        AdRequest adRequest = adRequestBuilder.build();
        adMob_smart.loadAd(adRequest);
        // Force the overflow menu even on devices with a hardware menu key
        getOverflowMenu();
    }

    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey field to false, then
     * starts the background music. A reflection failure is printed and ignored, so the music part
     * still runs. It reads sp and creates bkgd_music, so onCreate calls it after sp is assigned,
     * and before onResume, onStop and onDestroy need the player.
     */
    private void getOverflowMenu() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // getDeclaredField throws if the field does not exist; the catch below takes that case
            // along with any access failure.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Background music
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The stream volume and its maximum are kept in fields so that onResume can pass the same
        // arguments to setVolume.
        volumeLevel = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        bkgd_music = MediaPlayer.create(this, R.raw.background);
        // Music starts only when the "mute" preference is false or absent.
        if (sp.getBoolean("mute", false) == false) {
            bkgd_music.setLooping(true); // Set looping
            bkgd_music.setVolume(volumeLevel + 2, maxVolume);
            bkgd_music.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pause rather than stop, so onResume can start the same player again.
        bkgd_music.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, and starts the
        // player again unless muted.
        if (sp.getBoolean("mute", false) == false) {
            bkgd_music.setLooping(true); // Set looping
            bkgd_music.setVolume(volumeLevel + 2, maxVolume);
            bkgd_music.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping and releasing the player frees it, and removing the timer runnable keeps it
        // from reposting itself once the activity is gone.
        bkgd_music.stop();
        bkgd_music.release();
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    private void requestNewInterstitial() {
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at time t stores t; a second press at
        // t + 1500 passes t + 2000 > t + 1500 and kills the process, while a press at t + 2500
        // shows the toast again and stores the new time.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!",
                    Toast.LENGTH_SHORT).show();
            back_pressed = System.currentTimeMillis();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Call onTouchEvent of SimpleGestureFilter class
        this.detector.onTouchEvent(me);
        // The detector is given each event before super passes it on to the views and the cell
        // touch listeners.
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onSwipe(int direction) {
        // Copies a direction 1..8 into Dir for the movement code in MyTouchListener; any other
        // value leaves Dir unchanged. The movement code reads 1 as row - 1, 2 as row + 1, 3 as
        // column - 1, 4 as column + 1, and 5 to 8 as the diagonal steps (-1,-1), (+1,-1), (-1,+1)
        // and (+1,+1).
        switch (direction) {

            case 1:
                Dir = 1;

                break;
            case 2:
                Dir = 2;

                break;
            case 3:
                Dir = 3;

                break;
            case 4:
                Dir = 4;

                break;
            case 5:
                Dir = 5;

                break;
            case 6:
                Dir = 6;

                break;
            case 7:
                Dir = 7;

                break;
            case 8:
                Dir = 8;

                break;

        }
    }

    /**
     * Double taps are ignored.
     */
    @Override
    public void onDoubleTap() {
    }

    /**
     * Uptime at which the current timing began; init, MyClickListener and the popup's next button
     * reset it.
     */
    private long startTime = 0L;
    /**
     * Created while the activity is constructed, so it runs updateTimerThread on the main thread's
     * message queue.
     */
    private Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;
    /**
     * timeSwapBuff adds up elapsed time when checkBoard finds a completed line; updatedTime copies
     * timeInMilliseconds on each tick.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    /**
     * Time of the last back press, 0 before the first.
     */
    long back_pressed = 0;
    /**
     * Elapsed-time tick for the current game. checkBoard removes it from customHandler when a side
     * wins, and onDestroy when the activity goes.
     */
    private Runnable updateTimerThread = new Runnable() {

        // Recomputes the elapsed time since startTime, then reposts itself with no delay, so it
        // runs again on each pass of the main message queue until removeCallbacks takes it off.
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeInMilliseconds;

            customHandler.postDelayed(this, 0);
        }

    };


    /**
     * Custom TouchListener
     */
    class MyTouchListener implements View.OnTouchListener {
        /**
         * Coordinates 1..3 of the cell whose button owns this listener; init creates one listener
         * per cell for every game.
         */
        int x, y;

        public MyTouchListener(int xx, int yy) {
            x = xx;
            y = yy;
        }

        /**
         * checkBoard is called at the top of every event, including DOWN and MOVE. Once the game
         * is over each call only returns true (see checkBoard).
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Placement phase: each player places three pawns
            if (checkBoard() == false && moveCounter <= 6) {
                // Placement phase with odd start parity: odd moveCounter places a value-0 pawn and
                // even places a value-1 pawn. Only ACTION_UP acts, so a pawn lands when the finger
                // lifts. checkBoard is evaluated several times per event; once the game is over it
                // returns true at the top, so these calls stop the branch without any further
                // effect.
                if (whostarts % 2 == 1) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            // Only an empty cell takes a pawn; an occupied cell goes to the else
                            // branch further down.
                            if (board[x][y] == 2) {
                                // Example with odd parity: moveCounter 1, 3 and 5 place value 0,
                                // and 2, 4 and 6 place value 1, three pawns each.
                                if (checkBoard() == false && moveCounter % 2 == 1) {
                                    buttons[x][y].setBackgroundResource(R.drawable.opan);
                                    board[x][y] = 0;
                                    // A pawn placed on the jail cell on levels 4, 7 or 10 has its
                                    // button disabled, and checkJailBlock treats it as held. Level
                                    // 4 shows the jail image from init; levels 7 and 10 show it
                                    // only once a pawn is on the cell.
                                    if (x == jailRow && y == jailCol && (current_level == 4 || current_level == 7 || current_level == 10)) {
                                        buttons[x][y].setEnabled(false);
                                        if (current_level == 7 || current_level == 10) {
                                            jailview[jailRow][jailCol].setBackgroundResource(R.drawable.jail);
                                        }
                                    }
                                    // Value 0 was just placed, so the value-1 side is next:
                                    // player2turn turns red and Xturn becomes true before the win
                                    // test.
                                    player2turn.setBackgroundColor(Color.RED);
                                    player1turn.setBackgroundColor(Color.TRANSPARENT);
                                    Xturn = true;
                                    // The result is not used here; the call ends the game if this
                                    // pawn completed a line.
                                    checkBoard();
                                } else {
                                    if (checkBoard() == false && moveCounter % 2 == 0) {
                                        buttons[x][y].setBackgroundResource(R.drawable.xpan);
                                        board[x][y] = 1;
                                        if (x == jailRow && y == jailCol && (current_level == 4 || current_level == 7 || current_level == 10)) {
                                            buttons[x][y].setEnabled(false);
                                            if (current_level == 7 || current_level == 10) {
                                                jailview[jailRow][jailCol].setBackgroundResource(R.drawable.jail);
                                            }
                                        }
                                        player1turn.setBackgroundColor(Color.RED);
                                        player2turn.setBackgroundColor(Color.TRANSPARENT);
                                        Xturn = false;
                                        checkBoard();
                                    }
                                }
                                // One step per placement, for whichever side placed. After the
                                // sixth pawn moveCounter is 7, and the next touch goes to the
                                // movement phase.
                                moveCounter++;
                                // Level 2: swap the marked cells
                                if (checkBoard() == false && current_level == 2) {
                                    // moveCounter > 6 holds here only right after the sixth pawn,
                                    // so during placement this swap runs at most once, and only if
                                    // at least one marked cell holds a pawn. Setting swap_done
                                    // then keeps markO and markX from swapping again; if both
                                    // cells were empty, they swap later.
                                    if (moveCounter > 6 && (board[redRow][redCol] != 2 || board[blueRow][blueCol] != 2)) {
                                        // The two values trade places, then the red and blue
                                        // coordinates trade too, so each border follows the
                                        // other's old cell. Example: red (1,2) holding 0 and blue
                                        // (3,1) empty become red (3,1) holding 0 and blue (1,2)
                                        // empty.
                                        tempboard = board[redRow][redCol];
                                        board[redRow][redCol] = board[blueRow][blueCol];
                                        board[blueRow][blueCol] = tempboard;

                                        tempa = redRow;
                                        tempb = redCol;
                                        redRow = blueRow;
                                        redCol = blueCol;
                                        blueRow = tempa;
                                        blueCol = tempb;
                                        jailview[blueRow][blueCol].setBackgroundResource(R.drawable.blueborder);
                                        jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);

                                        // Repaints both cells from their new values: 0 gets opan,
                                        // 1 gets xpan, 2 has its background cleared.
                                        if (board[redRow][redCol] == 0) {
                                            buttons[redRow][redCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[redRow][redCol] == 1) {
                                            buttons[redRow][redCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[redRow][redCol] == 2) {
                                            buttons[redRow][redCol].setBackgroundResource(0);
                                        }
                                        if (board[blueRow][blueCol] == 0) {
                                            buttons[blueRow][blueCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[blueRow][blueCol] == 1) {
                                            buttons[blueRow][blueCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[blueRow][blueCol] == 2) {
                                            buttons[blueRow][blueCol].setBackgroundResource(0);
                                        }
                                        swap_done = true;
                                        // The swap can complete a line for either side, so the
                                        // board is tested again.
                                        checkBoard();
                                        // The TimerTask runs on the Timer's own thread, so it
                                        // posts to this Handler, which was created on the main
                                        // thread, to clear the borders after 3000 ms. The cleared
                                        // cells are read from the fields when the post runs, not
                                        // when it is scheduled.
                                        Handler handler1 = new Handler();
                                        Timer t1 = new Timer();
                                        t1.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                handler1.post(new Runnable() {
                                                    public void run() {
                                                        // Remove the swap markers after 3 seconds
                                                        jailview[redRow][redCol].setBackgroundResource(0);
                                                        jailview[blueRow][blueCol].setBackgroundResource(0);
                                                    }
                                                });

                                            }
                                        }, 3000);
                                    }
                                }
                                // Level 5: swap the marked rows
                                if (current_level == 5 && moveCounter > 6 && !checkBoard()) {
                                    // Level 5, right after the sixth pawn: row redRow trades its
                                    // three values with row blueRow, column by column. Example:
                                    // redRow 1 holding 0,2,1 and blueRow 3 holding 2,2,0 end with
                                    // row 1 as 2,2,0 and row 3 as 0,2,1, then redRow 3 and blueRow
                                    // 1.
                                    tempboard = board[redRow][1];
                                    board[redRow][1] = board[blueRow][1];
                                    board[blueRow][1] = tempboard;
                                    tempboard = board[redRow][2];
                                    board[redRow][2] = board[blueRow][2];
                                    board[blueRow][2] = tempboard;
                                    tempboard = board[redRow][3];
                                    board[redRow][3] = board[blueRow][3];
                                    board[blueRow][3] = tempboard;
                                    // tempa keeps the old red row. The loops paint it blue, paint
                                    // the old blue row red, and then the fields swap. jailCol is
                                    // the loop counter and ends at 4.
                                    tempa = redRow;

                                    // Borders first, then the six cells are repainted from the
                                    // swapped values in the loop below.
                                    for (jailCol = 1; jailCol <= 3; jailCol++) {
                                        jailview[tempa][jailCol].setBackgroundResource(R.drawable.blueborder);
                                    }
                                    redRow = blueRow;

                                    for (jailCol = 1; jailCol <= 3; jailCol++) {
                                        jailview[redRow][jailCol].setBackgroundResource(R.drawable.redborder);
                                    }

                                    blueRow = tempa;

                                    for (jailCol = 1; jailCol <= 3; jailCol++) {
                                        if (board[redRow][jailCol] == 0) {
                                            buttons[redRow][jailCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[redRow][jailCol] == 1) {
                                            buttons[redRow][jailCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[redRow][jailCol] == 2) {
                                            buttons[redRow][jailCol].setBackgroundResource(0);
                                        }
                                        if (board[blueRow][jailCol] == 0) {
                                            buttons[blueRow][jailCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[blueRow][jailCol] == 1) {
                                            buttons[blueRow][jailCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[blueRow][jailCol] == 2) {
                                            buttons[blueRow][jailCol].setBackgroundResource(0);
                                        }
                                    }
                                    // The swapped rows can complete a line, so the board is tested
                                    // again.
                                    checkBoard();
                                    // Clears both rows' borders after 3000 ms on the main thread;
                                    // the loop again uses jailCol as its counter.
                                    Handler handler1 = new Handler();
                                    Timer t1 = new Timer();
                                    t1.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    // Remove the swap markers after 3 seconds
                                                    for (jailCol = 1; jailCol <= 3; jailCol++) {
                                                        jailview[redRow][jailCol].setBackgroundResource(0);
                                                        jailview[blueRow][jailCol].setBackgroundResource(0);
                                                    }
                                                }
                                            });

                                        }
                                    }, 3000);
                                }
                                // Level 6: swap the marked columns
                                if (current_level == 6 && moveCounter > 6 && !checkBoard()) {
                                    // Level 6, right after the sixth pawn: the same steps as level
                                    // 5 applied to columns. Column redCol trades values with
                                    // column blueCol row by row, and jailRow serves as the loop
                                    // counter.
                                    tempboard = board[1][redCol];
                                    board[1][redCol] = board[1][blueCol];
                                    board[1][blueCol] = tempboard;
                                    tempboard = board[2][redCol];
                                    board[2][redCol] = board[2][blueCol];
                                    board[2][blueCol] = tempboard;
                                    tempboard = board[3][redCol];
                                    board[3][redCol] = board[3][blueCol];
                                    board[3][blueCol] = tempboard;
                                    // tempb keeps the old red column while the borders and fields
                                    // are exchanged, as tempa does for rows on level 5.
                                    tempb = redCol;

                                    for (jailRow = 1; jailRow <= 3; jailRow++) {
                                        jailview[jailRow][tempb].setBackgroundResource(R.drawable.blueborder);
                                    }
                                    redCol = blueCol;

                                    for (jailRow = 1; jailRow <= 3; jailRow++) {
                                        jailview[jailRow][redCol].setBackgroundResource(R.drawable.redborder);
                                    }

                                    blueCol = tempb;

                                    for (jailRow = 1; jailRow <= 3; jailRow++) {
                                        if (board[jailRow][redCol] == 0) {
                                            buttons[jailRow][redCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[jailRow][redCol] == 1) {
                                            buttons[jailRow][redCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[jailRow][redCol] == 2) {
                                            buttons[jailRow][redCol].setBackgroundResource(0);
                                        }
                                        if (board[jailRow][blueCol] == 0) {
                                            buttons[jailRow][blueCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[jailRow][blueCol] == 1) {
                                            buttons[jailRow][blueCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[jailRow][blueCol] == 2) {
                                            buttons[jailRow][blueCol].setBackgroundResource(0);
                                        }
                                    }
                                    checkBoard();
                                    Handler handler1 = new Handler();
                                    Timer t1 = new Timer();
                                    t1.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    // Remove the swap markers after 3 seconds
                                                    for (jailRow = 1; jailRow <= 3; jailRow++) {
                                                        jailview[jailRow][redCol].setBackgroundResource(0);
                                                        jailview[jailRow][blueCol].setBackgroundResource(0);
                                                    }
                                                }
                                            });

                                        }
                                    }, 3000);
                                }
                                // Level 8: swap two pairs of cells
                                if (current_level == 8 && moveCounter > 6 && !checkBoard()) {
                                    // Level 8, right after the sixth pawn: two separate cell
                                    // swaps. With the positions init sets, (1,2) trades with (3,2)
                                    // and (2,1) with (2,3).
                                    tempboard = board[redRow1][redCol1];
                                    board[redRow1][redCol1] = board[blueRow1][blueCol1];
                                    board[blueRow1][blueCol1] = tempboard;
                                    tempboard = board[redRow2][redCol2];
                                    board[redRow2][redCol2] = board[blueRow2][blueCol2];
                                    board[blueRow2][blueCol2] = tempboard;
                                    // Each pair's red and blue coordinates then exchange through
                                    // tempa and tempb; the old red cell gets the blue border and
                                    // the old blue cell the red one.
                                    tempa = redRow1;
                                    tempb = redCol1;
                                    jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
                                    redRow1 = blueRow1;
                                    redCol1 = blueCol1;
                                    jailview[redRow1][redCol1].setBackgroundResource(R.drawable.redborder);
                                    blueRow1 = tempa;
                                    blueCol1 = tempb;

                                    tempa = redRow2;
                                    tempb = redCol2;
                                    jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
                                    redRow2 = blueRow2;
                                    redCol2 = blueCol2;
                                    jailview[redRow2][redCol2].setBackgroundResource(R.drawable.redborder);
                                    blueRow2 = tempa;
                                    blueCol2 = tempb;
                                    // Repaints all four cells from their swapped values.
                                    if (board[redRow1][redCol1] == 0) {
                                        buttons[redRow1][redCol1].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[redRow1][redCol1] == 1) {
                                        buttons[redRow1][redCol1].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[redRow1][redCol1] == 2) {
                                        buttons[redRow1][redCol1].setBackgroundResource(0);
                                    }
                                    if (board[blueRow1][blueCol1] == 0) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[blueRow1][blueCol1] == 1) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[blueRow1][blueCol1] == 2) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(0);
                                    }

                                    if (board[redRow2][redCol2] == 0) {
                                        buttons[redRow2][redCol2].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[redRow2][redCol2] == 1) {
                                        buttons[redRow2][redCol2].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[redRow2][redCol2] == 2) {
                                        buttons[redRow2][redCol2].setBackgroundResource(0);
                                    }
                                    if (board[blueRow2][blueCol2] == 0) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[blueRow2][blueCol2] == 1) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[blueRow2][blueCol2] == 2) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(0);
                                    }
                                    // The board is tested again after the swaps, and the four
                                    // borders are cleared 3000 ms later on the main thread.
                                    checkBoard();
                                    Handler handler1 = new Handler();
                                    Timer t1 = new Timer();
                                    t1.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    // Remove the swap markers after 3 seconds
                                                    jailview[redRow1][redCol1].setBackgroundResource(0);
                                                    jailview[blueRow1][blueCol1].setBackgroundResource(0);
                                                    jailview[redRow2][redCol2].setBackgroundResource(0);
                                                    jailview[blueRow2][blueCol2].setBackgroundResource(0);
                                                }
                                            });

                                        }
                                    }, 3000);
                                }
                                // Level 9: swap two pairs of corner cells
                                if (current_level == 9 && moveCounter > 6 && !checkBoard()) {
                                    // Level 9 uses the same steps on the corner pairs from init:
                                    // (1,1) trades with (3,3), and (1,3) with (3,1). Example:
                                    // value 0 at (1,1) and empty (3,3) leave (1,1) empty and 0 at
                                    // (3,3).
                                    tempboard = board[redRow1][redCol1];
                                    board[redRow1][redCol1] = board[blueRow1][blueCol1];
                                    board[blueRow1][blueCol1] = tempboard;
                                    tempboard = board[redRow2][redCol2];
                                    board[redRow2][redCol2] = board[blueRow2][blueCol2];
                                    board[blueRow2][blueCol2] = tempboard;
                                    tempa = redRow1;
                                    tempb = redCol1;
                                    jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
                                    redRow1 = blueRow1;
                                    redCol1 = blueCol1;
                                    jailview[redRow1][redCol1].setBackgroundResource(R.drawable.redborder);
                                    blueRow1 = tempa;
                                    blueCol1 = tempb;

                                    tempa = redRow2;
                                    tempb = redCol2;
                                    jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
                                    redRow2 = blueRow2;
                                    redCol2 = blueCol2;
                                    jailview[redRow2][redCol2].setBackgroundResource(R.drawable.redborder);
                                    blueRow2 = tempa;
                                    blueCol2 = tempb;
                                    if (board[redRow1][redCol1] == 0) {
                                        buttons[redRow1][redCol1].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[redRow1][redCol1] == 1) {
                                        buttons[redRow1][redCol1].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[redRow1][redCol1] == 2) {
                                        buttons[redRow1][redCol1].setBackgroundResource(0);
                                    }
                                    if (board[blueRow1][blueCol1] == 0) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[blueRow1][blueCol1] == 1) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[blueRow1][blueCol1] == 2) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(0);
                                    }

                                    if (board[redRow2][redCol2] == 0) {
                                        buttons[redRow2][redCol2].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[redRow2][redCol2] == 1) {
                                        buttons[redRow2][redCol2].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[redRow2][redCol2] == 2) {
                                        buttons[redRow2][redCol2].setBackgroundResource(0);
                                    }
                                    if (board[blueRow2][blueCol2] == 0) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[blueRow2][blueCol2] == 1) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[blueRow2][blueCol2] == 2) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(0);
                                    }
                                    checkBoard();
                                    Handler handler1 = new Handler();
                                    Timer t1 = new Timer();
                                    t1.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    // Remove the swap markers after 3 seconds
                                                    jailview[redRow1][redCol1].setBackgroundResource(0);
                                                    jailview[blueRow1][blueCol1].setBackgroundResource(0);
                                                    jailview[redRow2][redCol2].setBackgroundResource(0);
                                                    jailview[blueRow2][blueCol2].setBackgroundResource(0);
                                                }
                                            });

                                        }
                                    }, 3000);
                                }
                                // One-time tip once the placement phase is over
                                if (moveCounter > 6 && sp.getBoolean("showedpopup2", false) == false) {
                                    // A one-time tip after the sixth pawn, remembered by the
                                    // "showedpopup2" preference; commit saves the flag before the
                                    // dialog shows.
                                    SharedPreferences.Editor ed = sp.edit();
                                    ed.putBoolean("showedpopup2", true);
                                    ed.commit();
                                    Context context = choice[5][7].getContext();
                                    final AlertDialog.Builder builder;
                                    builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Tip for the play")
                                            .setMessage("Congrats for placing 3 pawns. Swipe your pawn to empty cells. If no player wins after swiping 10 times each, its a draw.")
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                // On the jail levels the side to move can already be unable to
                                // move right after placement. checkJailBlock then reports a block,
                                // and the game ends with outcome 3 and no change to any tally. The
                                // cells and menu buttons are disabled at once, and the result
                                // screen starts after 1000 ms.
                                if (checkJailBlock()) {
                                    for (row = 1; row <= 3; row++) {
                                        for (col = 1; col <= 3; col++) {
                                            buttons[row][col].setEnabled(false);
                                        }
                                    }
                                    unsetting();
                                    gameposition = 3;
                                    // Disabling play again also makes every later checkBoard call
                                    // return true at its first line, which stops further moves.
                                    choice[5][5].setEnabled(false);
                                    choice[5][6].setEnabled(false);
                                    choice[5][7].setEnabled(false);
                                    // Sends the level, outcome 3, the start parity and 2 as
                                    // "comporhum", without a winner, to popup_complete.
                                    final Intent moveTo_popupCompleteActivity = new Intent(two_players.this, popup_complete.class);
                                    moveTo_popupCompleteActivity.putExtra("clevel", current_level);
                                    moveTo_popupCompleteActivity.putExtra("levelposition", gameposition);
                                    moveTo_popupCompleteActivity.putExtra("whostrts", whostarts);
                                    moveTo_popupCompleteActivity.putExtra("comporhum", 2);
                                    final Handler handler3 = new Handler();
                                    Timer t3 = new Timer();
                                    t3.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler3.post(new Runnable() {
                                                public void run() {
                                                    startActivity(moveTo_popupCompleteActivity);
                                                    finish();
                                                }
                                            });

                                        }
                                    }, 1000);
                                    gameposition = 0;

                                }
                            } else {
                                if (buttons[x][y].isEnabled() == false) {
                                    buttons[x][y].setEnabled(true);
                                    buttons[x][y].setText("i" + pawnsPlaced);
                                    board[x][y] = 1;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                    }
                } else {
                    // Placement with even start parity: the same steps as the branch above with
                    // the sides exchanged, so odd moveCounter places value 1 and even places value
                    // 0.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            if (board[x][y] == 2) {
                                // Example with even parity: moveCounter 1, 3 and 5 place value 1,
                                // and 2, 4 and 6 place value 0.
                                if (checkBoard() == false && moveCounter % 2 == 1) {
                                    buttons[x][y].setBackgroundResource(R.drawable.xpan);
                                    board[x][y] = 1;
                                    if (x == jailRow && y == jailCol && (current_level == 4 || current_level == 7 || current_level == 10)) {
                                        buttons[x][y].setEnabled(false);
                                        if (current_level == 7 || current_level == 10) {
                                            jailview[jailRow][jailCol].setBackgroundResource(R.drawable.jail);
                                        }
                                    }
                                    player1turn.setBackgroundColor(Color.RED);
                                    player2turn.setBackgroundColor(Color.TRANSPARENT);
                                    Xturn = false;
                                    checkBoard();
                                } else {
                                    if (checkBoard() == false && moveCounter % 2 == 0) {
                                        buttons[x][y].setBackgroundResource(R.drawable.opan);
                                        board[x][y] = 0;
                                        if (x == jailRow && y == jailCol && (current_level == 4 || current_level == 7 || current_level == 10)) {
                                            buttons[x][y].setEnabled(false);
                                            if (current_level == 7 || current_level == 10) {
                                                jailview[jailRow][jailCol].setBackgroundResource(R.drawable.jail);
                                            }
                                        }
                                        player2turn.setBackgroundColor(Color.RED);
                                        player1turn.setBackgroundColor(Color.TRANSPARENT);
                                        Xturn = true;
                                        checkBoard();
                                    }
                                }
                                // One step per placement, as in the odd-parity branch; after the
                                // sixth pawn the movement phase begins.
                                moveCounter++;
                                // Level 2: swap the marked cells
                                if (current_level == 2 && checkBoard() == false) {
                                    // Level 2 swap after the sixth pawn, with the same rule and
                                    // example as in the odd-parity branch.
                                    if (moveCounter > 6 && (board[redRow][redCol] != 2 || board[blueRow][blueCol] != 2)) {
                                        tempboard = board[redRow][redCol];
                                        board[redRow][redCol] = board[blueRow][blueCol];
                                        board[blueRow][blueCol] = tempboard;

                                        tempa = redRow;
                                        tempb = redCol;
                                        redRow = blueRow;
                                        redCol = blueCol;
                                        blueRow = tempa;
                                        blueCol = tempb;
                                        jailview[blueRow][blueCol].setBackgroundResource(R.drawable.blueborder);
                                        jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);

                                        if (board[redRow][redCol] == 0) {
                                            buttons[redRow][redCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[redRow][redCol] == 1) {
                                            buttons[redRow][redCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[redRow][redCol] == 2) {
                                            buttons[redRow][redCol].setBackgroundResource(0);
                                        }
                                        if (board[blueRow][blueCol] == 0) {
                                            buttons[blueRow][blueCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[blueRow][blueCol] == 1) {
                                            buttons[blueRow][blueCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[blueRow][blueCol] == 2) {
                                            buttons[blueRow][blueCol].setBackgroundResource(0);
                                        }
                                        swap_done = true;
                                        checkBoard();
                                        Handler handler1 = new Handler();
                                        Timer t1 = new Timer();
                                        t1.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                handler1.post(new Runnable() {
                                                    public void run() {
                                                        // Remove the swap markers after 3 seconds
                                                        jailview[redRow][redCol].setBackgroundResource(0);
                                                        jailview[blueRow][blueCol].setBackgroundResource(0);
                                                    }
                                                });

                                            }
                                        }, 3000);
                                    }
                                }
                                // Level 5: swap the marked rows
                                if (current_level == 5 && moveCounter > 6 && !checkBoard()) {
                                    // Level 5 row swap after the sixth pawn, with jailCol as the
                                    // loop counter, as in the odd-parity branch.
                                    tempboard = board[redRow][1];
                                    board[redRow][1] = board[blueRow][1];
                                    board[blueRow][1] = tempboard;
                                    tempboard = board[redRow][2];
                                    board[redRow][2] = board[blueRow][2];
                                    board[blueRow][2] = tempboard;
                                    tempboard = board[redRow][3];
                                    board[redRow][3] = board[blueRow][3];
                                    board[blueRow][3] = tempboard;
                                    tempa = redRow;

                                    for (jailCol = 1; jailCol <= 3; jailCol++) {
                                        jailview[tempa][jailCol].setBackgroundResource(R.drawable.blueborder);
                                    }
                                    redRow = blueRow;

                                    for (jailCol = 1; jailCol <= 3; jailCol++) {
                                        jailview[redRow][jailCol].setBackgroundResource(R.drawable.redborder);
                                    }

                                    blueRow = tempa;

                                    for (jailCol = 1; jailCol <= 3; jailCol++) {
                                        if (board[redRow][jailCol] == 0) {
                                            buttons[redRow][jailCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[redRow][jailCol] == 1) {
                                            buttons[redRow][jailCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[redRow][jailCol] == 2) {
                                            buttons[redRow][jailCol].setBackgroundResource(0);
                                        }
                                        if (board[blueRow][jailCol] == 0) {
                                            buttons[blueRow][jailCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[blueRow][jailCol] == 1) {
                                            buttons[blueRow][jailCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[blueRow][jailCol] == 2) {
                                            buttons[blueRow][jailCol].setBackgroundResource(0);
                                        }
                                    }
                                    checkBoard();
                                    Handler handler1 = new Handler();
                                    Timer t1 = new Timer();
                                    t1.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    // Remove the swap markers after 3 seconds
                                                    for (jailCol = 1; jailCol <= 3; jailCol++) {
                                                        jailview[redRow][jailCol].setBackgroundResource(0);
                                                        jailview[blueRow][jailCol].setBackgroundResource(0);
                                                    }
                                                }
                                            });

                                        }
                                    }, 3000);
                                }
                                // Level 6: swap the marked columns
                                if (current_level == 6 && moveCounter > 6 && !checkBoard()) {
                                    // Level 6 column swap after the sixth pawn, with jailRow as
                                    // the loop counter, as in the odd-parity branch.
                                    tempboard = board[1][redCol];
                                    board[1][redCol] = board[1][blueCol];
                                    board[1][blueCol] = tempboard;
                                    tempboard = board[2][redCol];
                                    board[2][redCol] = board[2][blueCol];
                                    board[2][blueCol] = tempboard;
                                    tempboard = board[3][redCol];
                                    board[3][redCol] = board[3][blueCol];
                                    board[3][blueCol] = tempboard;
                                    tempb = redCol;

                                    for (jailRow = 1; jailRow <= 3; jailRow++) {
                                        jailview[jailRow][tempb].setBackgroundResource(R.drawable.blueborder);
                                    }
                                    redCol = blueCol;

                                    for (jailRow = 1; jailRow <= 3; jailRow++) {
                                        jailview[jailRow][redCol].setBackgroundResource(R.drawable.redborder);
                                    }

                                    blueCol = tempb;

                                    for (jailRow = 1; jailRow <= 3; jailRow++) {
                                        if (board[jailRow][redCol] == 0) {
                                            buttons[jailRow][redCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[jailRow][redCol] == 1) {
                                            buttons[jailRow][redCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[jailRow][redCol] == 2) {
                                            buttons[jailRow][redCol].setBackgroundResource(0);
                                        }
                                        if (board[jailRow][blueCol] == 0) {
                                            buttons[jailRow][blueCol].setBackgroundResource(R.drawable.opan);
                                        }
                                        if (board[jailRow][blueCol] == 1) {
                                            buttons[jailRow][blueCol].setBackgroundResource(R.drawable.xpan);
                                        }
                                        if (board[jailRow][blueCol] == 2) {
                                            buttons[jailRow][blueCol].setBackgroundResource(0);
                                        }
                                    }
                                    checkBoard();
                                    Handler handler1 = new Handler();
                                    Timer t1 = new Timer();
                                    t1.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    // Remove the swap markers after 3 seconds
                                                    for (jailRow = 1; jailRow <= 3; jailRow++) {
                                                        jailview[jailRow][redCol].setBackgroundResource(0);
                                                        jailview[jailRow][blueCol].setBackgroundResource(0);
                                                    }
                                                }
                                            });

                                        }
                                    }, 3000);
                                }
                                // Level 8: swap two pairs of cells
                                if (current_level == 8 && moveCounter > 6 && !checkBoard()) {
                                    // Level 8 pair swap after the sixth pawn, as in the odd-parity
                                    // branch.
                                    tempboard = board[redRow1][redCol1];
                                    board[redRow1][redCol1] = board[blueRow1][blueCol1];
                                    board[blueRow1][blueCol1] = tempboard;
                                    tempboard = board[redRow2][redCol2];
                                    board[redRow2][redCol2] = board[blueRow2][blueCol2];
                                    board[blueRow2][blueCol2] = tempboard;
                                    tempa = redRow1;
                                    tempb = redCol1;
                                    jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
                                    redRow1 = blueRow1;
                                    redCol1 = blueCol1;
                                    jailview[redRow1][redCol1].setBackgroundResource(R.drawable.redborder);
                                    blueRow1 = tempa;
                                    blueCol1 = tempb;

                                    tempa = redRow2;
                                    tempb = redCol2;
                                    jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
                                    redRow2 = blueRow2;
                                    redCol2 = blueCol2;
                                    jailview[redRow2][redCol2].setBackgroundResource(R.drawable.redborder);
                                    blueRow2 = tempa;
                                    blueCol2 = tempb;
                                    if (board[redRow1][redCol1] == 0) {
                                        buttons[redRow1][redCol1].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[redRow1][redCol1] == 1) {
                                        buttons[redRow1][redCol1].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[redRow1][redCol1] == 2) {
                                        buttons[redRow1][redCol1].setBackgroundResource(0);
                                    }
                                    if (board[blueRow1][blueCol1] == 0) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[blueRow1][blueCol1] == 1) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[blueRow1][blueCol1] == 2) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(0);
                                    }

                                    if (board[redRow2][redCol2] == 0) {
                                        buttons[redRow2][redCol2].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[redRow2][redCol2] == 1) {
                                        buttons[redRow2][redCol2].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[redRow2][redCol2] == 2) {
                                        buttons[redRow2][redCol2].setBackgroundResource(0);
                                    }
                                    if (board[blueRow2][blueCol2] == 0) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[blueRow2][blueCol2] == 1) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[blueRow2][blueCol2] == 2) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(0);
                                    }
                                    checkBoard();
                                    Handler handler1 = new Handler();
                                    Timer t1 = new Timer();
                                    t1.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    // Remove the swap markers after 3 seconds
                                                    jailview[redRow1][redCol1].setBackgroundResource(0);
                                                    jailview[blueRow1][blueCol1].setBackgroundResource(0);
                                                    jailview[redRow2][redCol2].setBackgroundResource(0);
                                                    jailview[blueRow2][blueCol2].setBackgroundResource(0);
                                                }
                                            });

                                        }
                                    }, 3000);
                                }
                                // Level 9: swap two pairs of corner cells
                                if (current_level == 9 && moveCounter > 6 && !checkBoard()) {
                                    // Level 9 corner swap after the sixth pawn, as in the
                                    // odd-parity branch.
                                    tempboard = board[redRow1][redCol1];
                                    board[redRow1][redCol1] = board[blueRow1][blueCol1];
                                    board[blueRow1][blueCol1] = tempboard;
                                    tempboard = board[redRow2][redCol2];
                                    board[redRow2][redCol2] = board[blueRow2][blueCol2];
                                    board[blueRow2][blueCol2] = tempboard;
                                    tempa = redRow1;
                                    tempb = redCol1;
                                    jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
                                    redRow1 = blueRow1;
                                    redCol1 = blueCol1;
                                    jailview[redRow1][redCol1].setBackgroundResource(R.drawable.redborder);
                                    blueRow1 = tempa;
                                    blueCol1 = tempb;

                                    tempa = redRow2;
                                    tempb = redCol2;
                                    jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
                                    redRow2 = blueRow2;
                                    redCol2 = blueCol2;
                                    jailview[redRow2][redCol2].setBackgroundResource(R.drawable.redborder);
                                    blueRow2 = tempa;
                                    blueCol2 = tempb;
                                    if (board[redRow1][redCol1] == 0) {
                                        buttons[redRow1][redCol1].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[redRow1][redCol1] == 1) {
                                        buttons[redRow1][redCol1].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[redRow1][redCol1] == 2) {
                                        buttons[redRow1][redCol1].setBackgroundResource(0);
                                    }
                                    if (board[blueRow1][blueCol1] == 0) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[blueRow1][blueCol1] == 1) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[blueRow1][blueCol1] == 2) {
                                        buttons[blueRow1][blueCol1].setBackgroundResource(0);
                                    }

                                    if (board[redRow2][redCol2] == 0) {
                                        buttons[redRow2][redCol2].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[redRow2][redCol2] == 1) {
                                        buttons[redRow2][redCol2].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[redRow2][redCol2] == 2) {
                                        buttons[redRow2][redCol2].setBackgroundResource(0);
                                    }
                                    if (board[blueRow2][blueCol2] == 0) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(R.drawable.opan);
                                    }
                                    if (board[blueRow2][blueCol2] == 1) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(R.drawable.xpan);
                                    }
                                    if (board[blueRow2][blueCol2] == 2) {
                                        buttons[blueRow2][blueCol2].setBackgroundResource(0);
                                    }
                                    checkBoard();
                                    Handler handler1 = new Handler();
                                    Timer t1 = new Timer();
                                    t1.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    // Remove the swap markers after 3 seconds
                                                    jailview[redRow1][redCol1].setBackgroundResource(0);
                                                    jailview[blueRow1][blueCol1].setBackgroundResource(0);
                                                    jailview[redRow2][redCol2].setBackgroundResource(0);
                                                    jailview[blueRow2][blueCol2].setBackgroundResource(0);
                                                }
                                            });

                                        }
                                    }, 3000);
                                }
                                // The same one-time tip as in the odd-parity branch, shown with
                                // its own wording. Both branches share the "showedpopup2" flag, so
                                // once either tip has shown, neither shows again.
                                if (moveCounter > 6) {
                                    if (sp.getBoolean("showedpopup2", false) == false) {
                                        SharedPreferences.Editor ed = sp.edit();
                                        ed.putBoolean("showedpopup2", true);
                                        ed.commit();
                                        Context context = choice[5][7].getContext();
                                        final AlertDialog.Builder builder;
                                        builder = new AlertDialog.Builder(context);

                                        builder.setTitle("Tip for the play")
                                                .setMessage("Congrats for placing 3 pawns. Swap your pawn to empty cells. If no player wins after swaping 10 times each its a draw.")
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                                // The same block test and end of game as in the odd-parity branch.
                                if (checkJailBlock()) {

                                    for (row = 1; row <= 3; row++) {
                                        for (col = 1; col <= 3; col++) {
                                            buttons[row][col].setEnabled(false);
                                        }
                                    }
                                    unsetting();
                                    gameposition = 3;
                                    choice[5][5].setEnabled(false);
                                    choice[5][6].setEnabled(false);
                                    choice[5][7].setEnabled(false);
                                    final Intent moveTo_popupCompleteActivity = new Intent(two_players.this, popup_complete.class);
                                    moveTo_popupCompleteActivity.putExtra("clevel", current_level);
                                    moveTo_popupCompleteActivity.putExtra("levelposition", gameposition);
                                    moveTo_popupCompleteActivity.putExtra("whostrts", whostarts);
                                    moveTo_popupCompleteActivity.putExtra("comporhum", 2);
                                    final Handler handler1 = new Handler();
                                    Timer t1 = new Timer();
                                    t1.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    startActivity(moveTo_popupCompleteActivity);
                                                    finish();
                                                }
                                            });

                                        }
                                    }, 1000);
                                    gameposition = 0;

                                }
                            } else {
                                if (buttons[x][y].isEnabled() == false) {
                                    buttons[x][y].setEnabled(true);
                                    buttons[x][y].setText("i" + pawnsPlaced);
                                    board[x][y] = 1;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                    }
                }
            }
            // Movement phase: select a pawn on touch down, then move it in the swiped direction
            else if (checkBoard() == false && moveCounter > 6) {
                // Movement phase. ACTION_DOWN on a cell selects it if it holds a pawn of the side
                // to move. A later event of the same gesture, once Dir holds a swipe, moves that
                // pawn.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Odd start parity: moveCounter % 4 == 3 (7, 11, 15, ...) is the value-0
                    // side's turn and % 4 == 1 (9, 13, ...) the value-1 side's. Touching any other
                    // cell leaves tempx and tempy as they were.
                    if (whostarts % 2 == 1) {
                        if (moveCounter % 4 == 3 && board[x][y] == 0) {
                            tempx = x;
                            tempy = y;
                        } else {
                            if (moveCounter % 4 == 1 && board[x][y] == 1) {
                                tempx = x;
                                tempy = y;
                            }
                        }
                    } else {
                        // Even start parity swaps the roles: % 4 == 3 selects value 1 and % 4 == 1
                        // selects value 0.
                        if (moveCounter % 4 == 3 && board[x][y] == 1) {
                            tempx = x;
                            tempy = y;
                        } else {
                            if (moveCounter % 4 == 1 && board[x][y] == 0) {
                                tempx = x;
                                tempy = y;
                            }
                        }
                    }
                }
                // A pending swipe with a selected value-0 pawn. With no selection, tempx and tempy
                // are 0 and board[0][0] holds the default 0, so such a swipe also comes here,
                // matches no move and is simply cleared.
                if (Dir > 0 && board[tempx][tempy] == 0) {
                    // Tries each move in turn. A move needs Dir to match, the target to stay on
                    // the grid, and the target to be empty (2). Straight moves: Dir 1 needs tempx
                    // 2 or 3, Dir 2 needs 1 or 2, Dirs 3 and 4 apply the same rule to tempy.
                    // Diagonal moves exist only along the two main diagonals. Example: a pawn at
                    // (2,2) swiped with Dir 8 goes to (3,3) if that cell is empty.
                    if (checkBoard() == false) {
                        // Up
                        if ((tempx == 2 || tempx == 3) && Dir == 1 && board[tempx - 1][tempy] == 2) {
                            markO(tempx - 1, tempy, tempx, tempy);
                        } else {
                            // Down
                            if ((tempx == 1 || tempx == 2) && Dir == 2 && board[tempx + 1][tempy] == 2) {
                                markO(tempx + 1, tempy, tempx, tempy);
                            } else {
                                // Left
                                if ((tempy == 2 || tempy == 3) && Dir == 3 && board[tempx][tempy - 1] == 2) {
                                    markO(tempx, tempy - 1, tempx, tempy);
                                } else {
                                    // Right
                                    if ((tempy == 1 || tempy == 2) && Dir == 4 && board[tempx][tempy + 1] == 2) {
                                        markO(tempx, tempy + 1, tempx, tempy);
                                    } else {
                                        // Diagonal moves
                                        if (tempx == 2 && tempy == 2 && Dir == 5 && board[tempx - 1][tempy - 1] == 2) {
                                            // Dir 5 steps to (-1,-1) and is allowed only from
                                            // (2,2) or (3,3), the cells whose up-left neighbour
                                            // lies on the main diagonal.
                                            markO(tempx - 1, tempy - 1, tempx, tempy);
                                        } else {
                                            if (tempx == 3 && tempy == 3 && Dir == 5 && board[tempx - 1][tempy - 1] == 2) {
                                                markO(tempx - 1, tempy - 1, tempx, tempy);
                                            } else {
                                                // Dir 6 steps to (+1,-1) from (1,3) or (2,2), and
                                                // Dir 7 steps to (-1,+1) from (3,1) or (2,2), both
                                                // along the anti-diagonal.
                                                if (tempx == 1 && tempy == 3 && Dir == 6 && board[tempx + 1][tempy - 1] == 2) {
                                                    markO(tempx + 1, tempy - 1, tempx, tempy);
                                                } else {
                                                    if (tempx == 2 && tempy == 2 && Dir == 6 && board[tempx + 1][tempy - 1] == 2) {
                                                        markO(tempx + 1, tempy - 1, tempx, tempy);
                                                    } else {
                                                        if (tempx == 3 && tempy == 1 && Dir == 7 && board[tempx - 1][tempy + 1] == 2) {
                                                            markO(tempx - 1, tempy + 1, tempx, tempy);
                                                        } else {
                                                            if (tempx == 2 && tempy == 2 && Dir == 7 && board[tempx - 1][tempy + 1] == 2) {
                                                                markO(tempx - 1, tempy + 1, tempx, tempy);
                                                            } else {
                                                                if (tempx == 1 && tempy == 1 && Dir == 8 && board[tempx + 1][tempy + 1] == 2) {
                                                                    markO(tempx + 1, tempy + 1, tempx, tempy);
                                                                } else {
                                                                    if (tempx == 2 && tempy == 2 && Dir == 8 && board[tempx + 1][tempy + 1] == 2) {
                                                                        markO(tempx + 1, tempy + 1, tempx, tempy);
                                                                    } else if (board[x][y] == 2 && board[tempx][tempy] == 1) {

                                                                        buttons[x][y].setBackgroundResource(R.drawable.opan);
                                                                        buttons[tempx][tempy].setBackgroundResource(0);
                                                                        board[x][y] = 0;
                                                                        board[tempx][tempy] = 2;
                                                                        Xturn = true;
                                                                        tempy = 0;
                                                                        tempx = 0;
                                                                    } else {
                                                                        // No move matched, so the selection is dropped; the
                                                                        // player must touch a pawn again before the next
                                                                        // swipe counts.
                                                                        tempy = 0;
                                                                        tempx = 0;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Swipe consumed
                    Dir = 0;
                } else if (Dir > 0 && board[tempx][tempy] == 1) {
                    // The same move table for a selected value-1 pawn, carried out by markX; an
                    // unmatched swipe again clears the selection.
                    if (checkBoard() == false) {
                        // Up
                        if ((tempx == 2 || tempx == 3) && Dir == 1 && board[tempx - 1][tempy] == 2) {
                            markX(tempx - 1, tempy, tempx, tempy);
                        } else {
                            // Down
                            if ((tempx == 1 || tempx == 2) && Dir == 2 && board[tempx + 1][tempy] == 2) {
                                markX(tempx + 1, tempy, tempx, tempy);
                            } else {
                                // Left
                                if ((tempy == 2 || tempy == 3) && Dir == 3 && board[tempx][tempy - 1] == 2) {
                                    markX(tempx, tempy - 1, tempx, tempy);
                                } else {
                                    // Right
                                    if ((tempy == 1 || tempy == 2) && Dir == 4 && board[tempx][tempy + 1] == 2) {
                                        markX(tempx, tempy + 1, tempx, tempy);
                                    } else {
                                        // Diagonal moves
                                        if (tempx == 2 && tempy == 2 && Dir == 5 && board[tempx - 1][tempy - 1] == 2) {
                                            markX(tempx - 1, tempy - 1, tempx, tempy);
                                        } else {
                                            if (tempx == 3 && tempy == 3 && Dir == 5 && board[tempx - 1][tempy - 1] == 2) {
                                                markX(tempx - 1, tempy - 1, tempx, tempy);
                                            } else {
                                                if (tempx == 1 && tempy == 3 && Dir == 6 && board[tempx + 1][tempy - 1] == 2) {
                                                    markX(tempx + 1, tempy - 1, tempx, tempy);
                                                } else {
                                                    if (tempx == 2 && tempy == 2 && Dir == 6 && board[tempx + 1][tempy - 1] == 2) {
                                                        markX(tempx + 1, tempy - 1, tempx, tempy);
                                                    } else {
                                                        if (tempx == 3 && tempy == 1 && Dir == 7 && board[tempx - 1][tempy + 1] == 2) {
                                                            markX(tempx - 1, tempy + 1, tempx, tempy);
                                                        } else {
                                                            if (tempx == 2 && tempy == 2 && Dir == 7 && board[tempx - 1][tempy + 1] == 2) {
                                                                markX(tempx - 1, tempy + 1, tempx, tempy);
                                                            } else {
                                                                if (tempx == 1 && tempy == 1 && Dir == 8 && board[tempx + 1][tempy + 1] == 2) {
                                                                    markX(tempx + 1, tempy + 1, tempx, tempy);
                                                                } else {
                                                                    if (tempx == 2 && tempy == 2 && Dir == 8 && board[tempx + 1][tempy + 1] == 2) {
                                                                        markX(tempx + 1, tempy + 1, tempx, tempy);
                                                                    } else if (board[x][y] == 2 && board[tempx][tempy] == 0) {

                                                                        buttons[x][y].setBackgroundResource(R.drawable.xpan);
                                                                        buttons[tempx][tempy].setBackgroundResource(0);
                                                                        board[x][y] = 1;
                                                                        board[tempx][tempy] = 2;
                                                                        Xturn = false;
                                                                        tempy = 0;
                                                                        tempx = 0;
                                                                    } else {
                                                                        tempy = 0;
                                                                        tempx = 0;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Swipe consumed
                    Dir = 0;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    status = START_DRAGGING;
                }
            }


            // Returning true consumes every event, so the button that got ACTION_DOWN keeps the
            // whole gesture, and its MOVE and UP events reach this same listener.
            return true;
        }
    }

    /**
     * Tests the board after a change and returns true when the game is over: a completed line, 20
     * moves, or no empty cell. This is not a pure test. The call that finds a completed line
     * raises that side's win count, starts the animation, calls unsetting, disables the menu
     * choices and schedules the result screen. A disabled Play again button means the game is
     * already over, and a call then only returns true.
     */
    private boolean checkBoard() {
        if (!choice[5][6].isEnabled()) {
            return true;
        }
        boolean winner = false;
        // Blink effect: alpha goes from 1.0 to 0.5 over 500 ms, repeated 5 times in reverse, which
        // makes six passes or 3000 ms in all; the result screen is scheduled at 2000 ms.
        Animation anim = new AlphaAnimation(1.0f, 0.5f);
        anim.setDuration(500); //You can manage the blinking time with this parameter
        anim.setRepeatCount(5);
        anim.setRepeatMode(Animation.REVERSE);
        // The eight lines checked are three rows, three columns and both diagonals, all holding
        // value 0. A value-0 line counts for player1_wins and is sent with p1win 1.
        if ((board[1][1] == 0 && board[2][2] == 0 && board[3][3] == 0) || (board[1][3] == 0 && board[2][2] == 0 && board[3][1] == 0) || (board[1][2] == 0 && board[2][2] == 0 && board[3][2] == 0) || (board[1][3] == 0 && board[2][3] == 0 && board[3][3] == 0) || (board[1][1] == 0 && board[1][2] == 0 && board[1][3] == 0) || (board[2][1] == 0 && board[2][2] == 0 && board[2][3] == 0) || (board[3][1] == 0 && board[3][2] == 0 && board[3][3] == 0) || (board[1][1] == 0 && board[2][1] == 0 && board[3][1] == 0)) {
            player1turn.setVisibility(View.INVISIBLE);
            player2turn.setVisibility(View.INVISIBLE);
            // This game's elapsed time is added before the tick is removed, so the timer stops
            // updating.
            timeSwapBuff += timeInMilliseconds;

            customHandler.removeCallbacks(updateTimerThread);
            player1_wins++;
            winner = true;
            // Blinks every value-0 cell, including the three on the line, and starts the same
            // animation on the player1turn marker.
            for (row = 1; row <= 3; row++) {
                for (col = 1; col <= 3; col++) {
                    if (board[row][col] == 0) {
                        buttons[row][col].startAnimation(anim);
                        player1turn.startAnimation(anim);
                    }
                }
            }
            // Clears the level markers, then disables the three menu buttons; the disabled
            // play-again button makes any later call return at the top.
            unsetting();
            gameposition = 1;
            choice[5][5].setEnabled(false);
            choice[5][6].setEnabled(false);
            choice[5][7].setEnabled(false);
            // popup_complete receives the level, outcome 1, the start parity, 2 as "comporhum" and
            // the winning side in "p1win". It starts 2000 ms later on the main thread, and this
            // activity then finishes.
            final Intent moveTo_popupCompleteActivity = new Intent(two_players.this, popup_complete.class);
            moveTo_popupCompleteActivity.putExtra("clevel", current_level);
            moveTo_popupCompleteActivity.putExtra("levelposition", gameposition);
            moveTo_popupCompleteActivity.putExtra("whostrts", whostarts);
            moveTo_popupCompleteActivity.putExtra("comporhum", 2);
            moveTo_popupCompleteActivity.putExtra("p1win", 1);
            final Handler handler = new Handler();
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            //Showing results
                            startActivity(moveTo_popupCompleteActivity);
                            finish();
                        }
                    });

                }
            }, 2000);

        } else {
            // The same eight lines checked for value 1. A win here counts for player2_wins and is
            // sent with p1win 2.
            if ((board[1][1] == 1 && board[2][2] == 1 && board[3][3] == 1) || (board[1][3] == 1 && board[2][2] == 1 && board[3][1] == 1) || (board[1][2] == 1 && board[2][2] == 1 && board[3][2] == 1) || (board[1][3] == 1 && board[2][3] == 1 && board[3][3] == 1) || (board[1][1] == 1 && board[1][2] == 1 && board[1][3] == 1) || (board[2][1] == 1 && board[2][2] == 1 && board[2][3] == 1) || (board[3][1] == 1 && board[3][2] == 1 && board[3][3] == 1) || (board[1][1] == 1 && board[2][1] == 1 && board[3][1] == 1)) {
                player2turn.setVisibility(View.INVISIBLE);
                player1turn.setVisibility(View.INVISIBLE);
                timeSwapBuff += timeInMilliseconds;
                customHandler.removeCallbacks(updateTimerThread);
                player2_wins++;
                winner = true;
                for (row = 1; row <= 3; row++) {
                    for (col = 1; col <= 3; col++) {
                        if (board[row][col] == 1) {

                            buttons[row][col].startAnimation(anim);
                            player2turn.startAnimation(anim);
                        }
                    }
                }
                final Handler handler = new Handler();
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                            }
                        });

                    }
                }, 2000);

                // The same end steps as a value-0 win, with the result screen also starting after
                // 2000 ms.
                unsetting();
                gameposition = 1;
                choice[5][5].setEnabled(false);
                choice[5][6].setEnabled(false);
                choice[5][7].setEnabled(false);
                // Identical extras except p1win, which is 2 for the value-1 side.
                final Intent moveTo_popupCompleteActivity = new Intent(two_players.this, popup_complete.class);
                moveTo_popupCompleteActivity.putExtra("clevel", current_level);
                moveTo_popupCompleteActivity.putExtra("levelposition", gameposition);
                moveTo_popupCompleteActivity.putExtra("whostrts", whostarts);
                moveTo_popupCompleteActivity.putExtra("comporhum", 2);
                moveTo_popupCompleteActivity.putExtra("p1win", 2);
                final Handler handler1 = new Handler();
                Timer t1 = new Timer();
                t1.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler1.post(new Runnable() {
                            public void run() {
                                //Showing results
                                startActivity(moveTo_popupCompleteActivity);
                                finish();
                            }
                        });

                    }
                }, 2000);
                gameposition = 0;
            } else {
                // Draw after 20 moves
                if (no_of_moves == 20) {

                    // no_of_moves counts moves by both sides, so 20 means ten each when they
                    // alternate. The draw raises no_of_ties, disables the cells and sends outcome
                    // 3 without p1win after 1000 ms.
                    no_of_ties++;
                    for (row = 1; row <= 3; row++) {
                        for (col = 1; col <= 3; col++) {
                            buttons[row][col].setEnabled(false);
                        }
                    }
                    winner = true;
                    unsetting();
                    gameposition = 3;
                    choice[5][5].setEnabled(false);
                    choice[5][6].setEnabled(false);
                    choice[5][7].setEnabled(false);
                    final Intent moveTo_popupCompleteActivity = new Intent(two_players.this, popup_complete.class);
                    moveTo_popupCompleteActivity.putExtra("clevel", current_level);
                    moveTo_popupCompleteActivity.putExtra("levelposition", gameposition);
                    moveTo_popupCompleteActivity.putExtra("whostrts", whostarts);
                    moveTo_popupCompleteActivity.putExtra("comporhum", 2);

                    final Handler handler2 = new Handler();
                    Timer t2 = new Timer();
                    t2.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler2.post(new Runnable() {
                                public void run() {
                                    startActivity(moveTo_popupCompleteActivity);
                                    finish();
                                }
                            });

                        }
                    }, 1000);
                    gameposition = 0;

                } else {
                    // Check whether the board has no empty cell left
                    Boolean emptyboard = true;
                    // Scans for an empty cell. The break leaves only the inner loop, which is
                    // enough because emptyboard stays false once a single empty cell is found.
                    for (row = 1; row <= 3; row++) {
                        for (col = 1; col <= 3; col++) {
                            if (board[row][col] == 2) {
                                emptyboard = false;
                                break;
                            }
                        }
                    }
                    // A board with no empty cell reports the game as over and disables the cells,
                    // but changes no tally and starts no result screen.
                    if (emptyboard == true) {
                        for (row = 1; row <= 3; row++) {
                            for (col = 1; col <= 3; col++) {
                                buttons[row][col].setEnabled(false);
                            }
                        }
                        winner = true;
                    }

                }
            }
        }
        // Reset the round once a player has won more than half of tot_no_of_matches
        if (player2_wins > tot_no_of_matches / 2) {
            // Example: with tot_no_of_matches 3, 3 / 2 is 1 by integer division, so a second win
            // by one side clears both tallies and sets current_game to 0.
            current_game = 0;
            player1_wins = 0;
            player2_wins = 0;
        }
        if (player1_wins > tot_no_of_matches / 2) {
            current_game = 0;
            player1_wins = 0;
            player2_wins = 0;
        }
        // True after a completed line, a 20-move draw or a full board; false otherwise, and
        // callers then continue the turn.
        return winner;
    }

    /**
     * On levels 4, 7 and 10, returns true when the side to move has three pawns it cannot move:
     * value 1 when Xturn is true, value 0 otherwise. On every other level it returns false without
     * looking at the board. A pawn off the jail cell counts as stuck when every one of its move
     * targets is occupied: the centre reaches all eight cells, and every other cell reaches three.
     * The pawn on the jail cell is handled by a second group of tests.
     */
    private Boolean checkJailBlock() {
        final String TAG = "touch";
        Boolean jailBlockOccurance = false;
        int jailNumber;
        if (current_level == 4 || current_level == 7 || current_level == 10) {
            // boardvalues, and the positions collected below, use row-major index
            // 3*(row-1)+(col-1), so (2,1) is 3 and (3,3) is 8.
            int[] boardvalues = {board[1][1], board[1][2], board[1][3], board[2][1], board[2][2], board[2][3], board[3][1], board[3][2], board[3][3]};
            int[] jailvalues = {0, 0, 0, 0, 0, 0, 0, 0, 0};
            for (row = 1; row <= 3; row++) {
                for (col = 1; col <= 3; col++) {
                    if (jailRow == row && jailCol == col) {
                        jailboard[row][col] = 1;
                    } else {
                        jailboard[row][col] = 0;
                    }
                }
            }
            jailvalues[0] = jailboard[1][1];
            jailvalues[1] = jailboard[1][2];
            jailvalues[2] = jailboard[1][3];
            jailvalues[3] = jailboard[2][1];
            jailvalues[4] = jailboard[2][2];
            jailvalues[5] = jailboard[2][3];
            jailvalues[6] = jailboard[3][1];
            jailvalues[7] = jailboard[3][2];
            jailvalues[8] = jailboard[3][3];

            // 10 stands for "no jail found". On these levels init has put the jail in 1..3, so the
            // loop finds it, jailNumber ends in 0..8, and the jailNumber < 9 test passes.
            jailNumber = 10;
            for (int i = 0; i < 9; i++) {
                if (jailvalues[i] == 1) {
                    jailNumber = i;
                }
            }
            Log.d(TAG, "jailnumber=" + jailNumber + " ");

            // These three lists are used only for the debug log lines that follow.
            List<Integer> positionX = new ArrayList<Integer>(3);
            List<Integer> positionO = new ArrayList<Integer>(3);
            List<Integer> positionFree = new ArrayList<Integer>(3);
            for (int i = 0; i < 9; i++) {
                if (boardvalues[i] == 2) {
                    positionFree.add(i);
                    Log.d(TAG, "Free=" + positionFree.add(0));
                }
                if (boardvalues[i] == 1) {
                    positionX.add(i);
                    Log.d(TAG, "XX=" + positionX.get(0));
                }
                if (boardvalues[i] == 0) {
                    positionO.add(i);
                    Log.d(TAG, "OO=" + positionO.get(0));
                }
            }
            Log.d(TAG, "O=" + positionO.size() + "  X" + positionX.size() + " " + positionFree.size());
            for (int i = 0; i < positionO.size(); i++) {
                Log.d(TAG, "O0o=i" + positionO.get(i));
            }
            for (int i = 0; i < positionFree.size(); i++) {
                Log.d(TAG, "Freee=i" + positionFree.get(i));
            }
            for (int i = 0; i < positionX.size(); i++) {
                Log.d(TAG, "XX=i" + positionX.get(i));
            }

            // Both counters start at zero for each call; only the side named by Xturn is counted.
            if (jailNumber < 9) {
                Log.d(TAG, "XXif=i" + jailNumber);
                int noOfleftX = 0;
                int noOfleftO = 0;


                // Value-1 side to move.
                if (Xturn == true) {
                    Log.d(TAG, "XXif=in xxturn");
                    // Count X pawns that cannot move: no free neighbour, or held in the jail cell
                    if (board[1][1] == 1 && board[1][2] != 2 && board[2][1] != 2 && board[2][2] != 2 && (jailRow != 1 || jailCol != 1)) {
                        noOfleftX++;
                        Log.d(TAG, "11X=i" + noOfleftX);
                    }
                    if (board[1][2] == 1 && board[1][1] != 2 && board[1][3] != 2 && board[2][2] != 2 && (jailRow != 1 || jailCol != 2)) {
                        noOfleftX++;
                        Log.d(TAG, "12X=i" + noOfleftX);
                    }
                    if (board[1][3] == 1 && board[1][2] != 2 && board[2][3] != 2 && board[2][2] != 2 && (jailRow != 1 || jailCol != 3)) {
                        noOfleftX++;
                        Log.d(TAG, "13X=i" + noOfleftX);
                    }
                    if (board[2][1] == 1 && board[1][1] != 2 && board[2][2] != 2 && board[3][1] != 2 && (jailRow != 2 || jailCol != 1)) {
                        noOfleftX++;
                        Log.d(TAG, "21X=i" + noOfleftX);
                    }
                    if (board[2][2] == 1 && board[1][1] != 2 && board[1][2] != 2 && board[1][3] != 2 && board[2][1] != 2 && board[2][3] != 2 && board[3][1] != 2 && board[3][2] != 2 && board[3][3] != 2 && (jailRow != 2 || jailCol != 2)) {
                        noOfleftX++;
                        Log.d(TAG, "22X=i" + noOfleftX);
                    }
                    if (board[2][3] == 1 && board[1][3] != 2 && board[2][2] != 2 && board[3][3] != 2 && (jailRow != 2 || jailCol != 3)) {
                        noOfleftX++;
                        Log.d(TAG, "23X=i" + noOfleftX);
                    }
                    if (board[3][1] == 1 && board[2][1] != 2 && board[2][2] != 2 && board[3][2] != 2 && (jailRow != 3 || jailCol != 1)) {
                        noOfleftX++;
                        Log.d(TAG, "31X=i" + noOfleftX);
                    }
                    if (board[3][2] == 1 && board[3][1] != 2 && board[3][3] != 2 && board[2][2] != 2 && (jailRow != 3 || jailCol != 2)) {
                        noOfleftX++;
                        Log.d(TAG, "32X=i" + noOfleftX);
                    }
                    if (board[3][3] == 1 && board[2][2] != 2 && board[2][3] != 2 && board[3][2] != 2 && (jailRow != 3 || jailCol != 3)) {
                        noOfleftX++;
                        Log.d(TAG, "33X=i" + noOfleftX);
                    }

                    // Second group: the value-1 pawn on the jail cell, counted when the condition
                    // on its neighbours holds; only the line matching jailRow and jailCol can add
                    // to the count.
                    if (board[1][1] == 1 && (board[1][2] == 2 || board[2][1] != 2 || board[2][2] != 2) && jailRow == 1 && jailCol == 1) {
                        noOfleftX++;
                        Log.d(TAG, "11X=i" + noOfleftX);
                    }
                    if (board[1][2] == 1 && (board[1][1] == 2 || board[1][3] == 2 || board[2][2] == 2) && jailRow == 1 && jailCol == 2) {
                        noOfleftX++;
                        Log.d(TAG, "12X=i" + noOfleftX);
                    }
                    if (board[1][3] == 1 && (board[1][2] == 2 || board[2][3] == 2 || board[2][2] == 2) && jailRow == 1 && jailCol == 3) {
                        noOfleftX++;
                        Log.d(TAG, "13X=i" + noOfleftX);
                    }
                    if (board[2][1] == 1 && (board[1][1] == 2 || board[2][2] == 2 || board[3][1] == 2) && jailRow == 2 && jailCol == 1) {
                        noOfleftX++;
                        Log.d(TAG, "21X=i" + noOfleftX);
                    }
                    if (board[2][2] == 1 && (board[1][1] == 2 || board[1][2] == 2 || board[1][3] == 2 || board[2][1] == 2 || board[2][3] == 2 || board[3][1] == 2 || board[3][2] == 2 || board[3][3] == 2) && jailRow == 2 && jailCol == 2) {
                        noOfleftX++;
                        Log.d(TAG, "22X=i" + noOfleftX);
                    }
                    if (board[2][3] == 1 && (board[1][3] == 2 || board[2][2] == 2 || board[3][3] == 2) && jailRow == 2 && jailCol == 3) {
                        noOfleftX++;
                        Log.d(TAG, "23X=i" + noOfleftX);
                    }
                    if (board[3][1] == 1 && (board[2][1] == 2 || board[2][2] == 2 || board[3][2] == 2) && jailRow == 3 && jailCol == 1) {
                        noOfleftX++;
                        Log.d(TAG, "31X=i" + noOfleftX);
                    }
                    if (board[3][2] == 1 && (board[3][1] == 2 || board[3][3] == 2 || board[2][2] == 2) && jailRow == 3 && jailCol == 2) {
                        noOfleftX++;
                        Log.d(TAG, "32X=i" + noOfleftX);
                    }
                    if (board[3][3] == 1 && (board[2][2] == 2 || board[2][3] == 2 || board[3][2] == 2) && jailRow == 3 && jailCol == 3) {
                        noOfleftX++;
                        Log.d(TAG, "33X=i" + noOfleftX);
                    }
                    Log.d(TAG, "XXif=in xxxxxxxxxxxxxxxxxturn");

                    // Each side has three pawns, so a count of 3 means the whole side is stuck.
                    // Example: jail at (2,1), value 1 at (1,1), (1,2) and (2,1), value 0 at (2,2),
                    // (1,3) and (3,2). (1,1) and (1,2) have no empty target, and the jailed (2,1)
                    // counts because (3,1) is empty, so noOfleftX is 3.
                    if (noOfleftX == 3) {
                        jailBlockOccurance = true;
                        Log.d(TAG, "ttX=i" + jailBlockOccurance + noOfleftX);
                    }
                }

                // Value-0 side to move: the same two groups of tests for value-0 pawns.
                if (Xturn == false) {
                    Log.d(TAG, "XXif=in oooturn");
                    // Count O pawns that cannot move: no free neighbour, or held in the jail cell
                    if (board[1][1] == 0 && board[1][2] != 2 && board[2][1] != 2 && board[2][2] != 2 && (jailRow != 1 || jailCol != 1)) {
                        noOfleftO++;
                        Log.d(TAG, "11X=i" + noOfleftO);
                    }
                    if (board[1][2] == 0 && board[1][1] != 2 && board[1][3] != 2 && board[2][2] != 2 && (jailRow != 1 || jailCol != 2)) {
                        noOfleftO++;
                        Log.d(TAG, "12X=i" + noOfleftO);
                    }
                    if (board[1][3] == 0 && board[1][2] != 2 && board[2][3] != 2 && board[2][2] != 2 && (jailRow != 1 || jailCol != 3)) {
                        noOfleftO++;
                        Log.d(TAG, "13X=i" + noOfleftO);
                    }
                    if (board[2][1] == 0 && board[1][1] != 2 && board[2][2] != 2 && board[3][1] != 2 && (jailRow != 2 || jailCol != 1)) {
                        noOfleftO++;
                        Log.d(TAG, "21X=i" + noOfleftO);
                    }
                    if (board[2][2] == 0 && board[1][1] != 2 && board[1][2] != 2 && board[1][3] != 2 && board[2][1] != 2 && board[2][3] != 2 && board[3][1] != 2 && board[3][2] != 2 && board[3][3] != 2 && (jailRow != 2 || jailCol != 2)) {
                        noOfleftO++;
                        Log.d(TAG, "22X=i" + noOfleftO);
                    }
                    if (board[2][3] == 0 && board[1][3] != 2 && board[2][2] != 2 && board[3][3] != 2 && (jailRow != 2 || jailCol != 3)) {
                        noOfleftO++;
                        Log.d(TAG, "23X=i" + noOfleftO);
                    }
                    if (board[3][1] == 0 && board[2][1] != 2 && board[2][2] != 2 && board[3][2] != 2 && (jailRow != 3 || jailCol != 1)) {
                        noOfleftO++;
                        Log.d(TAG, "31X=i" + noOfleftO);
                    }
                    if (board[3][2] == 0 && board[3][1] != 2 && board[3][3] != 2 && board[2][2] != 2 && (jailRow != 3 || jailCol != 2)) {
                        noOfleftO++;
                        Log.d(TAG, "32X=i" + noOfleftO);
                    }
                    if (board[3][3] == 0 && board[2][2] != 2 && board[2][3] != 2 && board[3][2] != 2 && (jailRow != 3 || jailCol != 3)) {
                        noOfleftO++;
                        Log.d(TAG, "33X=i" + noOfleftO);
                    }

                    // Second group for value 0: the pawn on the jail cell, counted when one of its
                    // neighbours is empty.
                    if (board[1][1] == 0 && (board[1][2] == 2 || board[2][1] == 2 || board[2][2] == 2) && jailRow == 1 && jailCol == 1) {
                        noOfleftO++;
                        Log.d(TAG, "11X=i" + noOfleftO);
                    }
                    if (board[1][2] == 0 && (board[1][1] == 2 || board[1][3] == 2 || board[2][2] == 2) && jailRow == 1 && jailCol == 2) {
                        noOfleftO++;
                        Log.d(TAG, "12X=i" + noOfleftO);
                    }
                    if (board[1][3] == 0 && (board[1][2] == 2 || board[2][3] == 2 || board[2][2] == 2) && jailRow == 1 && jailCol == 3) {
                        noOfleftO++;
                        Log.d(TAG, "13X=i" + noOfleftO);
                    }
                    if (board[2][1] == 0 && (board[1][1] == 2 || board[2][2] == 2 || board[3][1] == 2) && jailRow == 2 && jailCol == 1) {
                        noOfleftO++;
                        Log.d(TAG, "21X=i" + noOfleftO);
                    }
                    if (board[2][2] == 0 && (board[1][1] == 2 || board[1][2] == 2 || board[1][3] == 2 || board[2][1] == 2 || board[2][3] == 2 || board[3][1] == 2 || board[3][2] == 2 || board[3][3] == 2) && jailRow == 2 && jailCol == 2) {
                        noOfleftO++;
                        Log.d(TAG, "22X=i" + noOfleftO);
                    }
                    if (board[2][3] == 0 && (board[1][3] == 2 || board[2][2] == 2 || board[3][3] == 2) && jailRow == 2 && jailCol == 3) {
                        noOfleftO++;
                        Log.d(TAG, "23X=i" + noOfleftO);
                    }
                    if (board[3][1] == 0 && (board[2][1] == 2 || board[2][2] == 2 || board[3][2] == 2) && jailRow == 3 && jailCol == 1) {
                        noOfleftO++;
                        Log.d(TAG, "31X=i" + noOfleftO);
                    }
                    if (board[3][2] == 0 && (board[3][1] == 2 || board[3][3] == 2 || board[2][2] == 2) && jailRow == 3 && jailCol == 2) {
                        noOfleftO++;
                        Log.d(TAG, "32X=i" + noOfleftO);
                    }
                    if (board[3][3] == 0 && (board[2][2] == 2 || board[2][3] == 2 || board[3][2] == 2) && jailRow == 3 && jailCol == 3) {
                        noOfleftO++;
                        Log.d(TAG, "33X=i" + noOfleftO);
                    }
                    Log.d(TAG, "XXif=in xxxxxxxxxxxxxxxxxturn");

                    // Three stuck value-0 pawns block that side, just as for value 1.
                    if (noOfleftO == 3) {
                        jailBlockOccurance = true;
                        Log.d(TAG, "ttX=i" + jailBlockOccurance + noOfleftO);
                    }
                    Log.d(TAG, "XXif=in ooooooooooturn");
                }
            }
        }
        // False on non-jail levels and whenever fewer than three pawns of the side to move are
        // stuck.
        return jailBlockOccurance;
    }

    /**
     * One click handler shared by the three menu buttons; isPressed tells which one was tapped.
     * Whichever button it was, the timer then restarts from the current time.
     */
    class MyClickListener implements View.OnClickListener {
        int x, y;

        public MyClickListener(int xx, int yy) {
            x = xx;
            y = yy;
        }

        @Override
        public void onClick(View v) {

            // Play again clears the level markers and starts a new game; init raises whostarts, so
            // the other side starts.
            if (choice[5][6].isPressed()) {
                unsetting();
                pawnsPlaced = 1;
                init();
            }
            // Menu opens MainActivity and finishes this activity.
            if (choice[5][5].isPressed()) {
                Intent moveTo_MainActivity = new Intent(two_players.this, MainActivity.class);
                startActivity(moveTo_MainActivity);
                finish();
            }
            // Help shows helpdescription for the current level in a dialog that only closes.
            if (choice[5][7].isPressed()) {
                final AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(choice[5][7].getContext());
                builder.setTitle("Help for this level")
                        .setMessage(helpdescription)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
            // Reposts the timer runnable, adding to the copies init already posted;
            // removeCallbacks takes off every pending copy.
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 0);
        }
    }

    /**
     * Shows the winpopup layout in a focusable PopupWindow the size of the screen, centred with a
     * vertical offset of p.y + 30. Close only dismisses it. Next moves to the following level,
     * wrapping from 10 to 1, and starts a fresh game on it through init.
     */
    private void showPopup(final Activity context, Point p) {
        int popupWidth = screenWidth;
        int popupHeight = screenHeight;

        // Inflate the win popup layout
        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into the popup container found in the given activity.
        View layout = layoutInflater.inflate(R.layout.winpopup, viewGroup);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);
        // Focusable, so the popup takes key and touch input while it is shown.
        popup.setFocusable(true);

        // Vertical offset of the popup
        int OFFSET_Y = 30;

        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offset.
        popup.showAtLocation(layout, Gravity.CENTER, 0, p.y + OFFSET_Y);

        // Getting a reference to Close button, and close the popup when clicked.
        Button close = (Button) layout.findViewById(R.id.close);
        // Close dismisses the popup and sets popupselected, leaving the game as it is.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                popupselected = true;

            }
        });
        Button nex = (Button) layout.findViewById(R.id.next);
        nex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: level 10 becomes 11 and wraps to 1; level 3 becomes 4.
                current_level++;
                if (current_level > 10) {
                    current_level = 1;
                }
                // init already resets moveCounter, no_of_moves, startTime and the timer; the lines
                // that follow set the same values again.
                init();
                pawnsPlaced = 1;
                moveCounter = 1;
                no_of_moves = 0;
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                popup.dismiss();
                popupselected = true;

            }
        });
    }

    /**
     * Moves a value-0 pawn from (px, py) to the empty neighbour (x, y) the caller chose, then
     * applies the end-of-move rules in order: level 10 jail relocation, the one-time level 2 swap,
     * the level 3 swap, handing the turn to the value-1 side, the win test, and the block test for
     * that side.
     */
    private void markO(int x, int y, int px, int py) {
        buttons[x][y].setBackgroundResource(R.drawable.opan);
        buttons[px][py].setBackgroundResource(0);
        board[x][y] = 0;
        board[px][py] = 2;
        // Landing on the jail cell on levels 4, 7 and 10 disables the button; levels 7 and 10 show
        // the jail image only from this point.
        if (x == jailRow && y == jailCol && (current_level == 4 || current_level == 7 || current_level == 10)) {
            buttons[x][y].setEnabled(false);
            if (current_level == 7 || current_level == 10) {
                jailview[jailRow][jailCol].setBackgroundResource(R.drawable.jail);
            }
        }
        // Clearing the selection and Dir means the next move needs a new touch and swipe. Adding 2
        // keeps moveCounter odd and switches moveCounter % 4 between 3 and 1 for the next
        // selection.
        tempy = 0;
        tempx = 0;
        moveCounter = moveCounter + 2;
        Dir = 0;
        // Example: after the third move no_of_moves is 3, so level 10 moves the jail and level 3
        // swaps its cells; the same happens at 6, 9, and so on.
        no_of_moves++;
        // Level 10: move the jail cell every third move
        if (no_of_moves % 3 == 0 && current_level == 10) {
            // Only while the game is still running: the old jail cell is re-enabled and cleared
            // before a new one is picked.
            if (!checkBoard()) {
                // Free the old jail cell
                buttons[jailRow][jailCol].setEnabled(true);
                jailview[jailRow][jailCol].setBackgroundResource(0);
                // Pick a new cell, not the centre and not the previous one
                Random rand = new Random();
                tempa = jailRow;
                tempb = jailCol;
                jailRow = rand.nextInt(4);
                jailCol = rand.nextInt(4);
                // Examples: a draw of (0,2) becomes (1,2). The centre (2,2) becomes (3,3), or then
                // (2,3) if (3,3) was the old cell. Drawing the old cell (1,3) again steps to
                // (2,3). Each step lands back in 1..3, so the loop ends.
                while ((jailRow == 2 && jailCol == 2) || (jailRow == 0) || (jailCol == 0) || (tempa == jailRow && tempb == jailCol)) {
                    if (jailRow == 0) {
                        jailRow++;
                    } else if (jailCol == 0) {
                        jailCol++;
                    } else if (tempa == jailRow && tempb == jailCol) {
                        if (tempa != 3) {
                            jailRow++;
                        } else {
                            if (tempb != 3) {
                                jailCol++;
                            } else {
                                jailRow--;
                            }
                        }
                    } else {
                        jailRow++;
                        jailCol++;
                    }
                }
                jailview[jailRow][jailCol].setBackgroundResource(R.drawable.jail);
                // The new jail is shown and its button disabled even if a pawn already stands
                // there, and checkJailBlock treats that pawn as jailed.
                buttons[jailRow][jailCol].setEnabled(false);

            }
        }
        //level2 swapping
        if (current_level == 2 && !swap_done && moveCounter > 6 && (board[redRow][redCol] != 2 || board[blueRow][blueCol] != 2) && !checkBoard()) {
            tempboard = board[redRow][redCol];
            board[redRow][redCol] = board[blueRow][blueCol];
            board[blueRow][blueCol] = tempboard;

            tempa = redRow;
            tempb = redCol;
            redRow = blueRow;
            redCol = blueCol;
            blueRow = tempa;
            blueCol = tempb;
            jailview[blueRow][blueCol].setBackgroundResource(R.drawable.blueborder);
            jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);


            if (board[redRow][redCol] == 0) {
                buttons[redRow][redCol].setBackgroundResource(R.drawable.opan);
            }
            if (board[redRow][redCol] == 1) {
                buttons[redRow][redCol].setBackgroundResource(R.drawable.xpan);
            }
            if (board[redRow][redCol] == 2) {
                buttons[redRow][redCol].setBackgroundResource(0);
            }
            if (board[blueRow][blueCol] == 0) {
                buttons[blueRow][blueCol].setBackgroundResource(R.drawable.opan);
            }
            if (board[blueRow][blueCol] == 1) {
                buttons[blueRow][blueCol].setBackgroundResource(R.drawable.xpan);
            }
            if (board[blueRow][blueCol] == 2) {
                buttons[blueRow][blueCol].setBackgroundResource(0);
            }
            // Marks the swap as done so that no later move repeats it in this game.
            swap_done = true;
            checkBoard();
            Handler handler1 = new Handler();
            Timer t1 = new Timer();
            t1.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler1.post(new Runnable() {
                        public void run() {
                            // Remove the swap markers after 3 seconds
                            jailview[redRow][redCol].setBackgroundResource(0);
                            jailview[blueRow][blueCol].setBackgroundResource(0);
                        }
                    });

                }
            }, 3000);

        }
        //level3 swapping every third move
        if (current_level == 3 && no_of_moves % 3 == 0 && !checkBoard()) {
            // Level 3 swaps its two marked cells on every third move (3, 6, 9, ...). There is no
            // one-time flag and no timed clearing, so the exchanged borders stay until unsetting.
            tempboard = board[redRow][redCol];
            board[redRow][redCol] = board[blueRow][blueCol];
            board[blueRow][blueCol] = tempboard;

            tempa = redRow;
            tempb = redCol;
            // The old red cell gets the blue border and the old blue cell the red one, while the
            // coordinates trade places as on level 2.
            jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
            redRow = blueRow;
            redCol = blueCol;
            jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);
            blueRow = tempa;
            blueCol = tempb;

            if (board[redRow][redCol] == 0) {
                buttons[redRow][redCol].setBackgroundResource(R.drawable.opan);
            }
            if (board[redRow][redCol] == 1) {
                buttons[redRow][redCol].setBackgroundResource(R.drawable.xpan);
            }
            if (board[redRow][redCol] == 2) {
                buttons[redRow][redCol].setBackgroundResource(0);
            }
            if (board[blueRow][blueCol] == 0) {
                buttons[blueRow][blueCol].setBackgroundResource(R.drawable.opan);
            }
            if (board[blueRow][blueCol] == 1) {
                buttons[blueRow][blueCol].setBackgroundResource(R.drawable.xpan);
            }
            if (board[blueRow][blueCol] == 2) {
                buttons[blueRow][blueCol].setBackgroundResource(0);
            }
            // The swap can complete a line, so the board is tested again.
            checkBoard();
        }

        // Value 0 has moved, so value 1 is next. The marker and Xturn change before checkBoard and
        // checkJailBlock, because checkJailBlock reads Xturn to choose which side to test.
        player2turn.setBackgroundColor(Color.RED);
        player1turn.setBackgroundColor(Color.TRANSPARENT);
        Xturn = true;
        checkBoard();
        // If the side now to move cannot move any pawn, the game ends as a tie: no_of_ties is
        // raised and outcome 3 is sent after 1000 ms.
        if (checkJailBlock()) {
            no_of_ties++;
            for (row = 1; row <= 3; row++) {
                for (col = 1; col <= 3; col++) {
                    buttons[row][col].setEnabled(false);
                }
            }

            unsetting();
            gameposition = 3;
            choice[5][5].setEnabled(false);
            choice[5][6].setEnabled(false);
            choice[5][7].setEnabled(false);
            final Intent moveTo_popupCompleteActivity = new Intent(two_players.this, popup_complete.class);
            moveTo_popupCompleteActivity.putExtra("clevel", current_level);
            moveTo_popupCompleteActivity.putExtra("levelposition", gameposition);
            moveTo_popupCompleteActivity.putExtra("whostrts", whostarts);
            moveTo_popupCompleteActivity.putExtra("comporhum", 2);

            final Handler handler1 = new Handler();
            Timer t1 = new Timer();
            t1.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler1.post(new Runnable() {
                        public void run() {
                            startActivity(moveTo_popupCompleteActivity);
                            finish();
                        }
                    });

                }
            }, 1000);
            gameposition = 0;
        }
    }

    /**
     * Counterpart of markO for a value-1 pawn, handing the turn to the value-0 side. Here the
     * level 10 jail relocation runs without a checkBoard test first.
     */
    private void markX(int x, int y, int px, int py) {
        buttons[x][y].setBackgroundResource(R.drawable.xpan);
        buttons[px][py].setBackgroundResource(0);
        board[x][y] = 1;
        board[px][py] = 2;
        if (current_level == 4 && x == jailRow && y == jailCol) {
            buttons[x][y].setEnabled(false);
        }
        if (x == jailRow && y == jailCol && (current_level == 4 || current_level == 7 || current_level == 10)) {
            buttons[x][y].setEnabled(false);
            if (current_level == 7 || current_level == 10) {
                jailview[jailRow][jailCol].setBackgroundResource(R.drawable.jail);
            }
        }
        tempy = 0;
        tempx = 0;
        // As in markO, the selection is cleared and moveCounter rises by 2, switching moveCounter
        // % 4 for the next selection.
        moveCounter = moveCounter + 2;
        Dir = 0;
        no_of_moves++;
        // Level 10: move the jail cell every third move
        if (no_of_moves % 3 == 0 && current_level == 10) {
            buttons[jailRow][jailCol].setEnabled(true);
            jailview[jailRow][jailCol].setBackgroundResource(0);
            // Pick a new cell, not the centre and not the previous one
            Random rand = new Random();
            tempa = jailRow;
            tempb = jailCol;
            jailRow = rand.nextInt(4);
            jailCol = rand.nextInt(4);
            while ((jailRow == 2 && jailCol == 2) || (jailRow == 0) || (jailCol == 0) || (tempa == jailRow && tempb == jailCol)) {
                if (jailRow == 0) {
                    jailRow++;
                } else if (jailCol == 0) {
                    jailCol++;
                } else if (tempa == jailRow && tempb == jailCol) {


                    if (tempa != 3) {
                        jailRow++;
                    } else {
                        if (tempb != 3) {
                            jailCol++;
                        } else {
                            jailRow--;
                        }
                    }
                } else {
                    jailRow++;
                    jailCol++;
                }
            }
            jailview[jailRow][jailCol].setBackgroundResource(R.drawable.jail);
            buttons[jailRow][jailCol].setEnabled(false);
        }
        //level2 swapping
        if (current_level == 2 && !swap_done && moveCounter > 6 && (board[redRow][redCol] != 2 || board[blueRow][blueCol] != 2) && !checkBoard()) {
            tempboard = board[redRow][redCol];
            board[redRow][redCol] = board[blueRow][blueCol];
            board[blueRow][blueCol] = tempboard;

            tempa = redRow;
            tempb = redCol;
            redRow = blueRow;
            redCol = blueCol;
            blueRow = tempa;
            blueCol = tempb;
            jailview[blueRow][blueCol].setBackgroundResource(R.drawable.blueborder);
            jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);

            if (board[redRow][redCol] == 0) {
                buttons[redRow][redCol].setBackgroundResource(R.drawable.opan);
            }
            if (board[redRow][redCol] == 1) {
                buttons[redRow][redCol].setBackgroundResource(R.drawable.xpan);
            }
            if (board[redRow][redCol] == 2) {
                buttons[redRow][redCol].setBackgroundResource(0);
            }
            if (board[blueRow][blueCol] == 0) {
                buttons[blueRow][blueCol].setBackgroundResource(R.drawable.opan);
            }
            if (board[blueRow][blueCol] == 1) {
                buttons[blueRow][blueCol].setBackgroundResource(R.drawable.xpan);
            }
            if (board[blueRow][blueCol] == 2) {
                buttons[blueRow][blueCol].setBackgroundResource(0);
            }
            swap_done = true;
            checkBoard();
            Handler handler1 = new Handler();
            Timer t1 = new Timer();
            t1.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler1.post(new Runnable() {
                        public void run() {
                            // Remove the swap markers after 3 seconds
                            jailview[redRow][redCol].setBackgroundResource(0);
                            jailview[blueRow][blueCol].setBackgroundResource(0);
                        }
                    });

                }
            }, 3000);
        }
        //level3 swapping every third move
        if (current_level == 3 && no_of_moves % 3 == 0 && !checkBoard()) {
            // The level 3 swap on every third move, as in markO.
            tempboard = board[redRow][redCol];
            board[redRow][redCol] = board[blueRow][blueCol];
            board[blueRow][blueCol] = tempboard;


            tempa = redRow;
            tempb = redCol;
            jailview[tempa][tempb].setBackgroundResource(R.drawable.blueborder);
            redRow = blueRow;
            redCol = blueCol;
            jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);
            blueRow = tempa;
            blueCol = tempb;

            if (board[redRow][redCol] == 0) {
                buttons[redRow][redCol].setBackgroundResource(R.drawable.opan);
            }
            if (board[redRow][redCol] == 1) {
                buttons[redRow][redCol].setBackgroundResource(R.drawable.xpan);
            }
            if (board[redRow][redCol] == 2) {
                buttons[redRow][redCol].setBackgroundResource(0);
            }
            if (board[blueRow][blueCol] == 0) {
                buttons[blueRow][blueCol].setBackgroundResource(R.drawable.opan);
            }
            if (board[blueRow][blueCol] == 1) {
                buttons[blueRow][blueCol].setBackgroundResource(R.drawable.xpan);
            }
            if (board[blueRow][blueCol] == 2) {
                buttons[blueRow][blueCol].setBackgroundResource(0);
            }

            checkBoard();
        }
        // Value 1 has moved, so value 0 is next; Xturn false makes checkJailBlock test the value-0
        // pawns.
        player1turn.setBackgroundColor(Color.RED);
        player2turn.setBackgroundColor(Color.TRANSPARENT);
        Xturn = false;
        checkBoard();

        // A blocked value-0 side ends the game as a tie, as in markO.
        if (checkJailBlock()) {
            no_of_ties++;
            for (row = 1; row <= 3; row++) {
                for (col = 1; col <= 3; col++) {
                    buttons[row][col].setEnabled(false);
                }
            }

            unsetting();
            gameposition = 3;
            choice[5][5].setEnabled(false);
            choice[5][6].setEnabled(false);
            choice[5][7].setEnabled(false);
            final Intent moveTo_popupCompleteActivity = new Intent(two_players.this, popup_complete.class);
            moveTo_popupCompleteActivity.putExtra("clevel", current_level);
            moveTo_popupCompleteActivity.putExtra("levelposition", gameposition);
            moveTo_popupCompleteActivity.putExtra("whostrts", whostarts);
            moveTo_popupCompleteActivity.putExtra("comporhum", 2);

            final Handler handler1 = new Handler();
            Timer t1 = new Timer();
            t1.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler1.post(new Runnable() {
                        public void run() {
                            startActivity(moveTo_popupCompleteActivity);
                            finish();
                        }
                    });

                }
            }, 1000);
            gameposition = 0;
        }
    }

    /**
     * Sets up a fresh game on current_level: new arrays, every cell empty and enabled with a new
     * touch listener, the menu listeners, a timer restart, the turn marker, the level's marker
     * positions and its help text. Each call raises whostarts and current_game by one. It reads
     * only views and resources, so onCreate can call it before sp is loaded.
     */
    void init() {
        // Raising whostarts here alternates the starting side from one game to the next.
        whostarts++;

        // The arrays are new for each game, but the buttons are the same layout views found again,
        // so their text, backgrounds and enabled state are reset below.
        buttons = new Button[4][4];
        board = new int[4][4];
        current_game = current_game + 1;
        moveCounter = 1;
        no_of_moves = 0;
        startTime = SystemClock.uptimeMillis();
        // The timer runnable is posted here and again further down; removeCallbacks in checkBoard
        // and onDestroy removes every pending copy.
        customHandler.postDelayed(updateTimerThread, 0);

        // Marker arrays exist only on levels 2..10; on level 1 jailboard and jailview are left as
        // they were.
        if (current_level == 2 || current_level == 3 || current_level == 4 || current_level == 5 || current_level == 6 || current_level == 7 || current_level == 8 || current_level == 9 || current_level == 10) {
            jailboard = new int[4][4];
            jailview = new ImageView[4][4];
        }
        // Turn indicators
        player1turn = (ImageView) findViewById(R.id.player1_turn);
        game = (TextView) findViewById(R.id.game);
        player2turn = (ImageView) findViewById(R.id.player2_turn);
        // Both turn markers are made visible again, since a completed line hides them in
        // checkBoard.
        player1turn.setVisibility(View.VISIBLE);
        player2turn.setVisibility(View.VISIBLE);
        player1turn.setBackgroundColor(Color.TRANSPARENT);
        player2turn.setBackgroundColor(Color.TRANSPARENT);

        // Board buttons
        buttons[1][1] = (Button) findViewById(R.id.one);
        buttons[1][2] = (Button) findViewById(R.id.two);
        buttons[1][3] = (Button) findViewById(R.id.three);
        buttons[2][1] = (Button) findViewById(R.id.four);
        buttons[2][2] = (Button) findViewById(R.id.five);
        buttons[2][3] = (Button) findViewById(R.id.six);
        buttons[3][1] = (Button) findViewById(R.id.seven);
        buttons[3][2] = (Button) findViewById(R.id.eight);
        buttons[3][3] = (Button) findViewById(R.id.nine);
        // The overlay images are found only on levels that allocated jailview above.
        if (current_level == 2 || current_level == 3 || current_level == 4 || current_level == 5 || current_level == 6 || current_level == 7 || current_level == 8 || current_level == 9 || current_level == 10) {

            jailview[1][1] = (ImageView) findViewById(R.id.one2);
            jailview[1][2] = (ImageView) findViewById(R.id.two2);
            jailview[1][3] = (ImageView) findViewById(R.id.three2);
            jailview[2][1] = (ImageView) findViewById(R.id.four2);
            jailview[2][2] = (ImageView) findViewById(R.id.five2);
            jailview[2][3] = (ImageView) findViewById(R.id.six2);
            jailview[3][1] = (ImageView) findViewById(R.id.seven2);
            jailview[3][2] = (ImageView) findViewById(R.id.eight2);
            jailview[3][3] = (ImageView) findViewById(R.id.nine2);

        }

        // Board values: 2 means empty
        for (row = 1; row <= 3; row++) {
            for (col = 1; col <= 3; col++) {
                // Every playable cell starts empty (2); row 0 and column 0 stay 0.
                board[row][col] = 2;
            }
        }
        for (row = 1; row <= 3; row++) {
            for (col = 1; col <= 3; col++) {
                // Each cell gets a new MyTouchListener bound to its coordinates, which replaces
                // the previous game's listener.
                buttons[row][col].setOnTouchListener(new MyTouchListener(row, col));
                buttons[row][col].setText("");
                buttons[row][col].setBackgroundResource(0);
                buttons[row][col].setEnabled(true);
            }
        }

        choice = new Button[7][8];
        // The three menu buttons share one MyClickListener type, which tells them apart with
        // isPressed.
        choice[5][5] = (Button) findViewById(R.id.menu_btn);
        choice[5][6] = (Button) findViewById(R.id.play_again);
        choice[5][7] = (Button) findViewById(R.id.helplevel);
        for (row = 5; row <= 5; row++) {
            for (col = 5; col <= 7; col++) {
                // This replaces the click listener that onCreate set on the menu button.
                choice[row][col].setOnClickListener(new MyClickListener(row, col));
            }
        }

        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
        // After the first init whostarts is odd (0 + 1), so player1turn, the value-0 side's
        // marker, turns red and that side starts.
        if (whostarts % 2 == 0) {
            player2turn.setBackgroundColor(Color.RED);
            player1turn.setBackgroundColor(Color.TRANSPARENT);
        } else {
            player2turn.setBackgroundColor(Color.TRANSPARENT);
            player1turn.setBackgroundColor(Color.RED);
        }
        // Place the jail cell at a random cell other than the centre
        if (current_level == 4 || current_level == 7 || current_level == 10) {
            // nextInt(4) gives 0..3 for each coordinate; the loop below moves the jail into 1..3
            // and off the centre.
            Random rand = new Random();
            jailRow = rand.nextInt(4);
            jailCol = rand.nextInt(4);
            // Example: a draw of (0,0) becomes (1,0) and then (1,1); the centre (2,2) becomes
            // (3,3).
            while ((jailRow == 2 && jailCol == 2) || (jailRow == 0) || (jailCol == 0)) {
                if (jailRow == 0) {
                    jailRow++;
                } else if (jailCol == 0) {
                    jailCol++;
                } else {
                    jailRow++;
                    jailCol++;
                }
            }
            // Only level 4 shows the jail from the start; levels 7 and 10 show it when a pawn
            // first lands on it.
            if (current_level == 4) {
                jailview[jailRow][jailCol].setBackgroundResource(R.drawable.jail);
            }
        }
        if (current_level == 2) {
            // Level 2: the one-time swap flag is cleared, and two distinct marked cells are
            // picked.
            swap_done = false;
            Random rand = new Random();
            // Red: each zero coordinate is raised to 1, so (0,3) becomes (1,3) and (0,0) becomes
            // (1,1).
            redRow = rand.nextInt(4);
            redCol = rand.nextInt(4);
            while (redRow == 0 || redCol == 0) {
                if (redRow == 0) {
                    redRow++;
                }
                if (redCol == 0) {
                    redCol++;
                }
            }
            Random rand1 = new Random();
            // Blue is drawn the same way and then corrected below.
            blueRow = rand1.nextInt(4);
            blueCol = rand1.nextInt(4);
            // If blue equals red or has a zero, blueRow is set to a row other than redRow (1 gives
            // 3, 2 gives 1, 3 gives 2) and a zero blueCol becomes 1, so one pass ends the loop.
            // Example: red (2,3) and a draw of (0,0) give blue (1,1).
            while ((blueRow == redRow && blueCol == redCol) || (blueRow == 0) || (blueCol == 0)) {
                if (redRow == 1) {
                    blueRow = 3;
                } else if (redRow == 2) {
                    blueRow = 1;
                } else if (redRow == 3) {
                    blueRow = 2;
                }
                if (blueCol == 0) {
                    blueCol = 1;
                }
            }

            jailview[blueRow][blueCol].setBackgroundResource(R.drawable.blueborder);
            jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);
        }
        if (current_level == 3) {
            // Level 3 picks its two cells by the same rules as level 2 but has no one-time flag.
            Random rand = new Random();
            redRow = rand.nextInt(4);
            redCol = rand.nextInt(4);
            while (redRow == 0 || redCol == 0) {
                if (redRow == 0) {
                    redRow++;
                }
                if (redCol == 0) {
                    redCol++;
                }
            }
            Random rand1 = new Random();
            blueRow = rand1.nextInt(4);
            blueCol = rand1.nextInt(4);
            while ((blueRow == redRow && blueCol == redCol) || (blueRow == 0) || (blueCol == 0)) {
                if (redRow == 1) {
                    blueRow = 3;
                } else if (redRow == 2) {
                    blueRow = 1;
                } else if (redRow == 3) {
                    blueRow = 2;
                }
                if (blueCol == 0) {
                    blueCol = 1;
                }
            }

            jailview[blueRow][blueCol].setBackgroundResource(R.drawable.blueborder);
            jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);
        }
        if (current_level == 5) {
            Random rand = new Random();
            // Level 5 marks two distinct rows by the same rules. The border loops use blueCol and
            // redCol as counters, which end at 4; level 5 reads only the row fields.
            redRow = rand.nextInt(4);
            while (redRow == 0) {
                if (redRow == 0) {
                    redRow++;
                }

            }
            Random rand1 = new Random();
            blueRow = rand1.nextInt(4);
            while ((blueRow == redRow) || (blueRow == 0)) {
                if (redRow == 1) {
                    blueRow = 3;
                } else if (redRow == 2) {
                    blueRow = 1;
                } else if (redRow == 3) {
                    blueRow = 2;
                }

            }
            // Paints the blue row's three cells, then the red row's.
            for (blueCol = 1; blueCol <= 3; blueCol++) {
                jailview[blueRow][blueCol].setBackgroundResource(R.drawable.blueborder);
            }
            for (redCol = 1; redCol <= 3; redCol++) {
                jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);
            }
        }
        if (current_level == 6) {
            Random rand = new Random();
            // Level 6 marks two distinct columns, with blueRow and redRow as loop counters.
            redCol = rand.nextInt(4);
            while (redCol == 0) {
                if (redCol == 0) {
                    redCol++;
                }

            }
            Random rand1 = new Random();
            blueCol = rand1.nextInt(4);
            while ((blueCol == redCol) || (blueCol == 0)) {
                if (redCol == 1) {
                    blueCol = 3;
                } else if (redCol == 2) {
                    blueCol = 1;
                } else if (redCol == 3) {
                    blueCol = 2;
                }

            }
            for (blueRow = 1; blueRow <= 3; blueRow++) {
                jailview[blueRow][blueCol].setBackgroundResource(R.drawable.blueborder);
            }
            for (redRow = 1; redRow <= 3; redRow++) {
                jailview[redRow][redCol].setBackgroundResource(R.drawable.redborder);
            }
        }
        if (current_level == 8) {
            // Level 8 uses fixed edge-middle cells: red (1,2) and (2,1), blue (3,2) and (2,3).
            redRow1 = 1;
            redCol1 = 2;
            redRow2 = 2;
            redCol2 = 1;
            blueRow1 = 3;
            blueCol1 = 2;
            blueRow2 = 2;
            blueCol2 = 3;

            jailview[blueRow1][blueCol1].setBackgroundResource(R.drawable.blueborder);
            jailview[blueRow2][blueCol2].setBackgroundResource(R.drawable.blueborder);
            jailview[redRow1][redCol1].setBackgroundResource(R.drawable.redborder);
            jailview[redRow2][redCol2].setBackgroundResource(R.drawable.redborder);
        }
        if (current_level == 9) {
            // Level 9 uses the corners: red (1,1) and (1,3), blue (3,3) and (3,1).
            redRow1 = 1;
            redCol1 = 1;
            redRow2 = 1;
            redCol2 = 3;
            blueRow1 = 3;
            blueCol1 = 3;
            blueRow2 = 3;
            blueCol2 = 1;

            jailview[blueRow1][blueCol1].setBackgroundResource(R.drawable.blueborder);
            jailview[blueRow2][blueCol2].setBackgroundResource(R.drawable.blueborder);
            jailview[redRow1][redCol1].setBackgroundResource(R.drawable.redborder);
            jailview[redRow2][redCol2].setBackgroundResource(R.drawable.redborder);
        }
        switch (current_level) {
            // Help text for each level; a level outside 1..10 keeps the previous text.
            case 1:
                helpdescription = getResources().getString(R.string.level1);
                break;
            case 2:
                helpdescription = getResources().getString(R.string.level2);
                break;
            case 3:
                helpdescription = getResources().getString(R.string.level3);
                break;
            case 4:
                helpdescription = getResources().getString(R.string.level4);
                break;
            case 5:
                helpdescription = getResources().getString(R.string.level5);

                break;
            case 6:
                helpdescription = getResources().getString(R.string.level6);

                break;
            case 7:
                helpdescription = getResources().getString(R.string.level7);
                break;
            case 8:
                helpdescription = getResources().getString(R.string.level8);
                break;
            case 9:
                helpdescription = getResources().getString(R.string.level9);
                break;
            case 10:
                helpdescription = getResources().getString(R.string.level10);

                break;
        }
    }

    private void unsetting() {
        // Clears the jail image or the red and blue borders of current_level at the positions the
        // marker fields hold now. It is called before each new game and when a game ends.
        if (current_level == 4 || current_level == 7 || current_level == 10) {
            jailview[jailRow][jailCol].setBackgroundResource(0);
        }
        if (current_level == 2) {
            jailview[blueRow][blueCol].setBackgroundResource(0);
            jailview[redRow][redCol].setBackgroundResource(0);
        }
        if (current_level == 3) {
            jailview[blueRow][blueCol].setBackgroundResource(0);
            jailview[redRow][redCol].setBackgroundResource(0);
        }
        // On levels 5 and 6 the clearing loops reuse the column or row fields as counters, leaving
        // them at 4.
        if (current_level == 5) {
            for (blueCol = 1; blueCol <= 3; blueCol++) {
                jailview[blueRow][blueCol].setBackgroundResource(0);
            }
            for (redCol = 1; redCol <= 3; redCol++) {
                jailview[redRow][redCol].setBackgroundResource(0);
            }
        }
        if (current_level == 6) {
            for (blueRow = 1; blueRow <= 3; blueRow++) {
                jailview[blueRow][blueCol].setBackgroundResource(0);
            }
            for (redRow = 1; redRow <= 3; redRow++) {
                jailview[redRow][redCol].setBackgroundResource(0);
            }
        }
        if (current_level == 8 || current_level == 9) {
            jailview[blueRow1][blueCol1].setBackgroundResource(0);
            jailview[blueRow2][blueCol2].setBackgroundResource(0);
            jailview[redRow1][redCol1].setBackgroundResource(0);
            jailview[redRow2][redCol2].setBackgroundResource(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds a single "New Game" item; onOptionsItemSelected treats any selected item as that
        // item.
        menu.add("New Game");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The same reset as the play-again button; init restarts the timer.
        unsetting();
        pawnsPlaced = 1;
        init();
        return true;
    }

    /**
     * variable that will store the volume/background music level.
     */
    int volumeLevel = 5;
    /**
     * variable that define the maximum volume supported
     */
    int maxVolume = 10;

}
