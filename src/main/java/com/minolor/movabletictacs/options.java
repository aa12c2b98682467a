/*
 * Runs the options screen. On start it reads the "mute" flag from the "mysp" preferences to pick
 * the sound button's icon, and it starts the background music unless muted. All four menu buttons
 * share one listener class that is keyed by the button's grid position. The sound button flips the
 * stored flag and pauses or starts the music. The other three buttons open the help, media or
 * credits screen and close this one. The music is paused in onStop, started again in onResume if
 * not muted, and stopped and released in onDestroy.
 */
package com.minolor.movabletictacs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class options extends Activity {

    /**
     * Click flags indexed [row][col]; only row 1, columns 1 to 4 are used, where 1 marks the
     * button onClick is currently handling and 0 means idle.
     */
    int[][] menuboard;
    /**
     * Only row 1, columns 1 to 4 are filled, matching the loop bounds in menu_init and onClick;
     * row 0 and the other columns stay null.
     */
    Button[][] menu_buttons;
    MediaPlayer bkgd_music;
    /**
     * Loop counters kept as fields; each listener copies col into its own y when it is built, so
     * later changes to col do not affect it.
     */
    int col = 0, index;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        menu_buttons = new Button[2][6];
        menuboard    = new int[7][7];


        menu_buttons[1][1] = (Button)findViewById(R.id.soundmute);

        menu_buttons[1][2] = (Button)findViewById(R.id.help);

        menu_buttons[1][3] = (Button)findViewById(R.id.media);

        menu_buttons[1][4] = (Button)findViewById(R.id.credit);

        // Restore Preferences
        prefs = getSharedPreferences("mysp", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();

        // A missing key reads as false, so on first run the button shows the sound-on icon.
        if(prefs.getBoolean("mute", false)){
            menu_buttons[1][1].setBackgroundResource(R.drawable.btnmute);
        }else{
            menu_buttons[1][1].setBackgroundResource(R.drawable.btnsound);
        }

        prefEditor.commit();


        // -----------  G O   T O   M A I N    A C T I V I T Y  ----------- //
        Button back_btn = (Button) findViewById(R.id.back_btn);


        back_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(options.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });



        // --- back_music get ready --- //
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Create the MediaPlayer for the background music
        bkgd_music = MediaPlayer.create(this, R.raw.background);

        bkgd_music.setVolume(currentVolume + 2, maxVolume);


        if (!prefs.getBoolean("mute", false)) {
        // Start the background music only if not muted
            bkgd_music.start();
        }

        menu_init();

    } // onCreate

    @Override
    protected void onStop() {
        super.onStop();
        // Pause rather than stop, so onResume can call start and continue; a stopped MediaPlayer
        // would need preparing again before start.
        bkgd_music.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start the background music only if not muted
        if (!prefs.getBoolean("mute", false)) {
            bkgd_music.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Release the background music on exit
        bkgd_music.stop();
        bkgd_music.release();
        super.onDestroy();

    }

    @Override
    public void onBackPressed(){

        // Back goes straight to MainActivity instead of the previous activity, and finish removes
        // this screen from the stack.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    } // onBackPressed


    private void menu_init(){

        // Each button gets its own listener carrying the position (1, col), which selects both the
        // button and its flag in menuboard.
        for (col = 1; col <= 4; col++) {
            menu_buttons[1][col].setOnClickListener(new MyClickListener(1, col));
            menu_buttons[1][col].setEnabled(true);

        }
    }


    class MyClickListener implements View.OnClickListener {
        int x;
        int y;

        public MyClickListener(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void onClick(View view) {

            // Trace for tapping credits at (1,4): its flag goes from 0 to 1 and the loop clears
            // columns 1 to 3. The mute block is skipped because [1][1] is 0, and the credits block
            // opens its screen and clears [1][4]. Because each action clears its own flag, a later
            // tap passes this check again.
            if(menuboard[x][y] == 0){ // not clicked before
                menuboard[x][y] = 1;
                menu_buttons[x][y].setFocusable(true);

                for (index = 1; index <= 4; index++) {
                    // index != y means other buttons
                    if (index != y) {
                        // Clears the other flags, so only the tapped button's flag is 1 when the
                        // action checks below run.
                        menuboard[1][index] = 0;
                        menu_buttons[1][index].setEnabled(true);
                        menu_buttons[1][index].setFocusable(false);
                    }
                }

                // -----------  M U S I C / M U T E   O N / O F F  ----------- //
                if (menuboard[1][1] == 1) {

                    SharedPreferences prefs = getSharedPreferences("mysp", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = prefs.edit();

                    // Writes the opposite of the stored value, and commit saves it synchronously
                    // before the music and icon change. For example, a stored true becomes false,
                    // the music starts and the sound icon is shown.
                    if(prefs.getBoolean("mute", false)) {
                        // save preference
                        prefEditor.putBoolean("mute", false);

                        prefEditor.commit();
                        // It's not mute anymore
                        bkgd_music.start();

                        menu_buttons[1][1].setBackgroundResource(R.drawable.btnsound);
                    } else {
                        // save preference
                        prefEditor.putBoolean("mute", true);
                        prefEditor.commit();

                        menu_buttons[1][1].setBackgroundResource(R.drawable.btnmute);
                        bkgd_music.pause();

                    }
                    menuboard[1][1] = 0;
                }

                if (menuboard[1][2] == 1) {
                    Intent moveTo_helpActivity = new Intent(options.this, help.class);
                    startActivity(moveTo_helpActivity);
                    // finish ends this activity, so its onDestroy releases the background music
                    // instead of leaving it playing behind the new screen.
                    finish();
                    menuboard[1][2] = 0;
                }

                if (menuboard[1][3] == 1) {
                    Intent moveTo_mediaActivity = new Intent(options.this, media.class);
                    startActivity(moveTo_mediaActivity);
                    finish();
                    menuboard[1][3] = 0;
                }

                if (menuboard[1][4] == 1) {
                    Intent moveTo_creditsActivity = new Intent(options.this, credits.class);
                    startActivity(moveTo_creditsActivity);
                    finish();
                    menuboard[1][4] = 0;
                }


            } // if not clicked before

        } // onClick

    } // MyClickListener


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so no menu items are added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed and does nothing else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
