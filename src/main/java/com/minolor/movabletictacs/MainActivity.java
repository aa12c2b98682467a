package com.minolor.movabletictacs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

import java.lang.reflect.Field;

/**
 * Main menu screen. Its three buttons open the computer levels, two-player levels and options
 * screens, and it owns the looping background music.
 */
public class MainActivity extends Activity {

	int col = 0;
	int index;
	Button[][] menu_buttons;
	int[][] menuboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		prefs = getSharedPreferences("mysp", Context.MODE_PRIVATE);

		// Only row 1 and columns 1 to 3 are used, so all indexing starts at 1 and index 0 is left
		// empty.
		menu_buttons = new Button[2][6]; // to store menu buttons
		menuboard = new int[7][7]; // to store the state of the menu buttons

		// Assigning the menu button ids to buttons respectively.
		menu_buttons[1][1] = (Button) findViewById(R.id.single_player);
		menu_buttons[1][2] = (Button) findViewById(R.id.multi_player);
		menu_buttons[1][3] = (Button) findViewById(R.id.options);

		// invoking menu_init below to initialize the menu buttons and
		// associating listeners to them.
		menu_init();
		
		getOverflowMenu();

	}

	/**
	 * Uses reflection to clear sHasPermanentMenuKey so the overflow menu shows even on devices
	 * with a hardware menu key. Any exception is printed and ignored, so the music setup below
	 * still runs.
	 */
	private void getOverflowMenu() {

		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// onStop, onResume and onDestroy use bkgd_music without a null check, so this must run
		// from onCreate first.
		bkgd_music = MediaPlayer.create(this,R.raw.background);
				
		// "mute" defaults to false, so music plays unless the user has turned it off.
		if(!prefs.getBoolean("mute", false)) {
			
		bkgd_music.start();
		bkgd_music.setLooping(true);
		}

	}

	// To exit the application on pressing back button
	@Override
	public void onBackPressed() {
		finish();
	}

	// sends the app to the background by opening the home screen.
	private void endApplication() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	// menu buttons initialization, state setting, and associating respective
	// button listeners.
	private void menu_init() {
		// The constructor copies col's current value, so each listener keeps its own column after
		// col moves on.
		col = 1;
		while (col <= 3) {
			menu_buttons[1][col].setOnClickListener(new MyClickListener(1, col));
			menu_buttons[1][col].setEnabled(true);
			col++;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// when user presses the button, this listener starts in acordance with the
	// setting of the button.
	class MyClickListener implements View.OnClickListener {
		int x;
		int y;

		// x = super row , y = particular column
		public MyClickListener(int setX, int setY) {
			x = setX;
			y = setY;
		}

		@Override
		public void onClick(View view) {
			// A cell is 0 when idle and 1 once chosen; only an idle button reacts.
			if (menuboard[x][y] == 0) {
				/** make it active **/
				menuboard[x][y] = 1;
				menu_buttons[x][y].setFocusable(true);
				/** make other inactive automatically **/
				index = 1;
				// Resets the other two cells so only column y stays at 1, which means exactly one
				// branch below fires.
				while (index <= 3) {
					if (index != y) {
						menuboard[1][index] = 0;
						menu_buttons[1][index].setEnabled(true);
						menu_buttons[1][index].setFocusable(false);

					}
					index++;
				}

				if (menuboard[1][1] == 1) {
					Intent moveTo_ComputerlevelsActivity = new Intent(
							MainActivity.this, computer_levels.class);
					startActivity(moveTo_ComputerlevelsActivity);
					// The menu finishes itself, so other screens return here by starting a new
					// MainActivity.
					finish();
					menuboard[1][1] = 0;
				}

				if (menuboard[1][2] == 1) {
					Intent moveTo_twoPlayersActivity = new Intent(
							MainActivity.this, twoplayer_levels.class);
					startActivity(moveTo_twoPlayersActivity);
					finish();
					menuboard[1][2] = 0;
				}

				if (menuboard[1][3] == 1) {
					Intent moveTo_optionsActivity = new Intent(MainActivity.this,
							options.class);
					startActivity(moveTo_optionsActivity);
					finish();
					menuboard[1][3] = 0;
				}

			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		bkgd_music.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!prefs.getBoolean("mute", false)) {
			bkgd_music.start();
			bkgd_music.setLooping(true);
		}

	}

	@Override
	protected void onDestroy() {
		// After release the player cannot be started again, so stop and release come last, just
		// before super.
		bkgd_music.stop();
		bkgd_music.release();
		super.onDestroy();
	}

	SharedPreferences prefs;
	MediaPlayer bkgd_music;
	
}
