/*
 * Shows the ten-level picker for the two-player game and starts the two_players activity with the
 * chosen level number. Levels above the highest unlocked one are dimmed or padlocked. onCreate
 * binds the buttons, lock images and frames for row 1, levels 1 to 10, reads the unlocked level
 * from shared preferences into unlocklevel, and gives each button a MyClickListener. A listener
 * rejects a level above unlocklevel with a toast. Otherwise it marks its own slot in levelboard,
 * clears all others, launches the game with the extra "gam" set to that level, and finishes this
 * screen. Back goes to MainActivity.
 */
package com.minolor.movabletictacs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

public class twoplayer_levels extends Activity {
    /**
     * These view grids are indexed [row][level]; only row 1 at levels 1 to 10 is ever filled, so
     * index 0 and 11 of each row stay null.
     */
    Button[][] menu_levels;
    ImageView[][] lock;
    FrameLayout[][] lev;
    /**
     * level and index are loop counters kept as fields. unlocklevel is the highest playable level;
     * onCreate overwrites it from preferences and every listener compares against it.
     */
    int level, index, k, unlocklevel=0;
    /**
     * Per-level marker: 1 for the level currently being launched, 0 otherwise. Only row 1 is read
     * or written.
     */
    int[][] levelboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twoplayer_levels);
        menu_levels = new Button[2][12];
        lock = new ImageView[2][12];
        lev = new FrameLayout[2][12];
        levelboard = new int[7][12];
        menu_levels[1][1] = (Button) findViewById(R.id.level1);
        menu_levels[1][2] = (Button) findViewById(R.id.level2);
        menu_levels[1][3] = (Button) findViewById(R.id.level3);
        menu_levels[1][4] = (Button) findViewById(R.id.level4);
        menu_levels[1][5] = (Button) findViewById(R.id.level5);
        menu_levels[1][6] = (Button) findViewById(R.id.level6);
        menu_levels[1][7] = (Button) findViewById(R.id.level7);
        menu_levels[1][8] = (Button) findViewById(R.id.level8);
        menu_levels[1][9] = (Button) findViewById(R.id.level9);
        menu_levels[1][10] = (Button) findViewById(R.id.level10);
        // No lock image or frame is bound for level 1, so lock[1][1] and lev[1][1] stay null; the
        // loop below never touches them because of its level!=1 test.
        lock[1][2] = (ImageView) findViewById(R.id.level2i);
        lock[1][3] = (ImageView) findViewById(R.id.level3i);
        lock[1][4] = (ImageView) findViewById(R.id.level4i);
        lock[1][5] = (ImageView) findViewById(R.id.level5i);
        lock[1][6] = (ImageView) findViewById(R.id.level6i);
        lock[1][7] = (ImageView) findViewById(R.id.level7i);
        lock[1][8] = (ImageView) findViewById(R.id.level8i);
        lock[1][9] = (ImageView) findViewById(R.id.level9i);
        lock[1][10] = (ImageView) findViewById(R.id.level10i);
        lev[1][2] = (FrameLayout) findViewById(R.id.level2r);
        lev[1][3] = (FrameLayout) findViewById(R.id.level3r);
        lev[1][4] = (FrameLayout) findViewById(R.id.level4r);
        lev[1][5] = (FrameLayout) findViewById(R.id.level5r);
        lev[1][6] = (FrameLayout) findViewById(R.id.level6r);
        lev[1][7] = (FrameLayout) findViewById(R.id.level7r);
        lev[1][8] = (FrameLayout) findViewById(R.id.level8r);
        lev[1][9] = (FrameLayout) findViewById(R.id.level9r);
        lev[1][10] = (FrameLayout) findViewById(R.id.level10r);
        // Unlock progress is read from the private "mysp" preferences; when the key is absent,
        // only level 1 counts as unlocked.
        SharedPreferences myprefs = getSharedPreferences("mysp", MODE_PRIVATE);
        unlocklevel = myprefs.getInt("maxunlockedlevel",1); // 1 as default value
        for (level = 1; level <= 10; level++) {
            menu_levels[1][level].setOnClickListener( new MyClickListener(1,level));
            // Every button is enabled, locked ones included, so a tap on a locked level still
            // reaches the listener, which shows the toast instead of ignoring the tap.
            menu_levels[1][level].setEnabled(true);
            if(level>unlocklevel && level!=1) {
                // On older platform versions the frame is not faded; the level's ImageView gets
                // the padlock drawable instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                {
                    // levels further beyond the unlocked one fade out more
                    int alpha=10-level+unlocklevel;
                    // Worked example with unlocklevel 3: level 4 gives 9, so alpha 0.45; level 10
                    // gives 3, so alpha 0.15. The clamp stops the value from dropping below zero.
                    if(alpha<0){
                        alpha=0;
                    }
                    lev[1][level].setAlpha(alpha / (float) 20);
                }
                else
                    lock[1][level].setBackgroundResource(R.drawable.lock);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and closes this screen, rather than returning to
        // whatever screen came before.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated here; the method only reports the menu as handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    class MyClickListener implements  View.OnClickListener
    {
        /**
         * x is the row, always 1 as passed from onCreate, and y is the level number 1 to 10. Both
         * index menu_levels and levelboard directly.
         */
        int x,y;
        public MyClickListener(int x,int y)
        {
            this.x=x;
            this.y=y;
        }
        @Override
        public void onClick(View v) {
            // onCreate enables every button, so the else branch below only runs if a button has
            // been disabled since.
            if(menu_levels[x][y].isEnabled()) {
                // A tap only acts when this level is not already marked. A locked level is
                // unmarked again after its toast, so every tap on it shows the toast.
                if(levelboard[x][y]==0) {
                    levelboard[x][y] = 1;
                    menu_levels[x][y].setFocusable(true);
                    // Example: with unlocklevel 3, tapping level 5 shows the toast and clears its
                    // mark, while tapping level 3 goes on to launch.
                    if (y > unlocklevel) {
                        Toast.makeText(twoplayer_levels.this, "Win previous levels against Computer to unlock this", Toast.LENGTH_LONG).show();
                        levelboard[x][y] = 0;
                    } else {
                        // Clearing every other mark and focus leaves levelboard[1][y] as the only
                        // 1, so exactly one of the ten launch blocks below fires.
                        for (index = 1; index <= 10; index++) {
                            if (index != y) {
                                levelboard[1][index] = 0;
                                menu_levels[1][index].setFocusable(false);
                            }
                        }
                        // Example: tapping level 4 leaves only levelboard[1][4] set, so the fourth
                        // block fires and sends "gam"=4 to two_players.
                        if (levelboard[1][1] == 1) {
                            Intent moveTo_twoPlayersActivity = new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 1);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            // finish() only schedules the close, so this reset still runs and the
                            // slot is not left marked for a later tap.
                            levelboard[1][1] = 0;
                        }
                        if (levelboard[1][2] == 1) {
                            Intent moveTo_twoPlayersActivity = new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 2);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            levelboard[1][2] = 0;
                        }
                        if (levelboard[1][3] == 1) {
                            Intent moveTo_twoPlayersActivity = new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 3);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            levelboard[1][3] = 0;
                        }
                        if (levelboard[1][4] == 1) {
                            Intent moveTo_twoPlayersActivity = new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 4);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            levelboard[1][4] = 0;
                        }
                        if (levelboard[1][5] == 1) {
                            Intent moveTo_twoPlayersActivity = new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 5);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            levelboard[1][5] = 0;
                        }
                        if (levelboard[1][6] == 1) {
                            Intent moveTo_twoPlayersActivity = new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 6);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            levelboard[1][6] = 0;
                        }
                        if (levelboard[1][7] == 1) {
                            Intent moveTo_twoPlayersActivity = new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 7);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            levelboard[1][7] = 0;
                        }
                        if (levelboard[1][8] == 1) {
                            Intent moveTo_twoPlayersActivity = new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 8);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            levelboard[1][8] = 0;
                        }
                        if (levelboard[1][9] == 1) {
                            Intent moveTo_twoPlayersActivity = new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 9);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            levelboard[1][9] = 0;
                        }
                        if (levelboard[1][10] == 1) {
                            Intent moveTo_twoPlayersActivity=new Intent(twoplayer_levels.this, two_players.class);
                            moveTo_twoPlayersActivity.putExtra("gam", 10);
                            startActivity(moveTo_twoPlayersActivity);
                            finish();
                            levelboard[1][10] = 0;
                        }
                    }
                }
            }
            else {
                // Reached only when the button is disabled; the toast text is close to, but not
                // the same as, the one used for a level above unlocklevel.
                Toast.makeText(twoplayer_levels.this, "Win previous levels against Computer to Unlock this level", Toast.LENGTH_LONG).show();
            }
        }
    }
}
