/*
 * Shows the end-of-game result screen. It reads the outcome, level, starting player and game mode
 * from the intent extras, picks the matching layout and background, and plays the win or loss
 * sound unless "mute" is set. An interstitial ad starts loading at once. Play again restarts the
 * same level in the two-player or vs-computer activity, showing the ad first on even levels if it
 * has loaded. When the ad closes, its listener does the same restart. Next is wired only for wins:
 * it advances the level, wrapping after 10, and in two-player mode it checks the stored highest
 * unlocked level. The back key is disabled.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class popup_complete extends Activity {

    MediaPlayer lost;
    MediaPlayer win;
    InterstitialAd mInterstitialAd;
    Button mNewGameButton;
    /**
     * From the branches below, gameposition 1 is a win, 2 a loss and 3 a tie. comporhum 2 routes
     * to two_players and any other value routes to vsComputer. The defaults are clevel 1,
     * levelposition 3, whostrts 0, comporhum 2 and p1win 0.
     */
    int gameposition,current_level,whostrt,comporhum,p1win,get_level;
    /**
     * Records which sound was started, 1 for win and 2 for loss; it stays 0 when muted.
     */
    int wl = 0;
    SharedPreferences sp;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        get_level = intent.getIntExtra("clevel", 1); //1 is default
        current_level = get_level;
        gameposition = intent.getIntExtra("levelposition",3);
        whostrt   = intent.getIntExtra("whostrts",0);
        comporhum = intent.getIntExtra("comporhum",2);
        p1win = intent.getIntExtra("p1win", 0);

        sp = getSharedPreferences("mysp", Context.MODE_PRIVATE);

        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Prepare the lose and win sounds

        lost = MediaPlayer.create(this, R.raw.youlost);
        lost.setVolume(currentVolume, maxVolume);

        win = MediaPlayer.create(this, R.raw.winmusic);
        win.setVolume(currentVolume, maxVolume);


        // if Player 1 wins a two-player game
        if((gameposition == 1)&&(comporhum == 2)&&(p1win == 1)){
            setContentView(R.layout.p1winpopup);
            ImageView bgpage = (ImageView)findViewById(R.id.bgpage);
            bgpage.setBackgroundResource(R.drawable.p1win);
            if(!sp.getBoolean("mute", false)){
                wl = 1;
                win.start();
            }
        } else if((gameposition == 1)&&(comporhum == 2)&&(p1win == 2)){
            setContentView(R.layout.p1winpopup);
            ImageView bgpage = (ImageView)findViewById(R.id.bgpage);
            bgpage.setBackgroundResource(R.drawable.p2win);
            if(!sp.getBoolean("mute", false)){
                wl = 1;
                win.start();
            }
        } else if((current_level == 10)&&(comporhum == 1)&&(gameposition == 1)){ //level 10
            setContentView(R.layout.p1winpopup);
            ImageView bgpage = (ImageView)findViewById(R.id.bgpage);
            bgpage.setBackgroundResource(R.drawable.level10complete);
            if(!sp.getBoolean("mute", false)){
                wl = 1;
                win.start();
            }
        } else if(gameposition == 1) {
            setContentView(R.layout.winpopup);
            if(!sp.getBoolean("mute", false)){
                wl = 1;
                win.start();
            }
        } else if(gameposition == 2) {
            setContentView(R.layout.losepopup);
            if(!sp.getBoolean("mute", false)){
                wl = 2;
                lost.start();
            }
        } else if(gameposition == 3) {
            setContentView(R.layout.tiepopup);
            if(!sp.getBoolean("mute", false)){
                wl = 1;
                win.start();
            }
        } else {
            // player draw
            setContentView(R.layout.tiepopup);
            if(!sp.getBoolean("mute", false)){
                wl = 1;
                win.start();
            }
        }

        mInterstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));

        // Loading starts during creation, so the ad may be ready by the time play again is tapped.
        requestNewInterstitial();

        // menu_btn and play_again are used without null checks, so every layout chosen above must
        // contain both.
        Button menu = (Button)findViewById(R.id.menu_btn);


    // go to main activity
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(popup_complete.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });


        Button playagn = (Button)findViewById(R.id.play_again);
        playagn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Example: on level 4 with a loaded ad, the ad is shown and onAdClosed performs
                // the restart. On level 3, or when the ad has not loaded, the restart happens
                // immediately.
                if (mInterstitialAd.isLoaded() && current_level % 2 == 0) {
                    mInterstitialAd.show();
                } else {
                    if(comporhum ==2){
                        Intent intent = new Intent(popup_complete.this, two_players.class);
                        // Replays the same level, passed as "gam", and keeps the same starting
                        // player.
                        intent.putExtra("gam",current_level);
                        intent.putExtra("whostrts",whostrt);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(popup_complete.this, vsComputer.class);
                        intent.putExtra("gam",current_level);
                        intent.putExtra("whostrts",whostrt);
                        startActivity(intent);
                        finish();
                    }
                }


            }
        });



        // Registering here is in time, because show is only called from the play-again click,
        // which cannot happen before onCreate returns.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (comporhum == 2) {
                    Intent intent = new Intent(popup_complete.this, two_players.class);
                    intent.putExtra("gam", current_level);
                    intent.putExtra("whostrts", whostrt);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(popup_complete.this, vsComputer.class);
                    intent.putExtra("gam", current_level);
                    intent.putExtra("whostrts", whostrt);
                    startActivity(intent);
                    finish();
                }
            }

        });

        // Next stage

        if (gameposition ==1) {
            Button nex = (Button) findViewById(R.id.next_level);
            nex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sp = getSharedPreferences("mysp", Context.MODE_PRIVATE);
                    // In two-player mode, play cannot go beyond the highest level unlocked against
                    // the computer (default 1). For example, with maxunlockedlevel 3 and current
                    // level 3, only the toast appears. In vs-computer mode this check is skipped.
                    if((sp.getInt("maxunlockedlevel", 1)) == current_level && comporhum==2){

                        Toast.makeText(popup_complete.this, "Win previous levels against Computer to unlock this",
                                Toast.LENGTH_LONG).show();
                    }
                    else{
                        current_level++;


                        // Wraps around: level 10 becomes 11 and then 1.
                        if (current_level > 10) {
                            current_level = 1;
                        }


                    if (comporhum == 2) {
                        Intent intent = new Intent(popup_complete.this, two_players.class);
                        intent.putExtra("gam", current_level);
                        intent.putExtra("whostrts", whostrt);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(popup_complete.this, vsComputer.class);
                        intent.putExtra("gam", current_level);
                        intent.putExtra("whostrts", whostrt);
                        startActivity(intent);
                        finish();
                    }
                    }

                }
            });
        }

    }// OnCreate ends



    @Override
    protected void onDestroy() {
        // Once released, lost and win cannot be used again.
        lost.stop();
        lost.release();
        win.stop();
        win.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){


    }

    private void requestNewInterstitial() {
         AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; isLoaded stays false until the request finishes, which is why
        // play again can fall through to an immediate restart.
        mInterstitialAd.loadAd(adRequest);
    }



}
