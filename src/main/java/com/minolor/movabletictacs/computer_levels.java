/*
 * Lists the ten levels of play against the computer, reads the highest unlocked level from the
 * "mysp" shared preferences and fades or marks every level above it. Each level button gets a
 * MyClickListener holding its row and column; on a tap the listener compares the column with
 * unlocklevel, shows a toast for a locked level, and otherwise starts vsComputer with the level
 * number in the "gam" extra and finishes this screen. The back key returns to MainActivity. The
 * view arrays are filled only at row 1, columns 1 to 10, so a column number is also the level
 * number.
 */
package com.minolor.movabletictacs;

import android.app.Activity;
import android.content.Context;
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

public class computer_levels extends Activity {

	/**
	 * Indexed as [1][level]; row 0 and columns 0 and 11 are never filled, so only indices 1 to 10
	 * in row 1 may be read.
	 */
	Button[][] menu_levels;
	/**
	 * Filled only for levels 2 to 10, because level 1 is never faded or marked as locked.
	 */
	ImageView[][] lock;
	FrameLayout[][] lev;
	/**
	 * A cell holds 1 only while a tap on that level is being handled; the listener sets it and
	 * puts it back to 0 within the same click.
	 */
	int[][] levelboard;
	int index, level;
	/**
	 * Highest level the player may open; onCreate and the listener both treat any greater level
	 * number as locked.
	 */
	int unlocklevel = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_computer_levels);

		menu_levels = new Button[2][12];
		lock = new ImageView[2][12];
		lev = new FrameLayout[2][12];
		levelboard = new int[7][12];

		// level buttons initialization and assigning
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
		//getting the count of maximum no.of levels unlocked from the shared preferences file
		SharedPreferences prefs = getSharedPreferences("mysp", Context.MODE_PRIVATE);
		// Falls back to 1 when the key has never been written, so on a first run only level 1 can
		// be opened.
		unlocklevel = prefs.getInt("maxunlockedlevel", 1);
		
		
		level = 1;

		while (level <= 10) {
			menu_levels[1][level].setOnClickListener(new MyClickListener(1,
					level));
			menu_levels[1][level].setEnabled(true);
			// Locked levels stay enabled, so a tap still reaches the listener, which then shows
			// the unlock toast.
			if(level>unlocklevel)
			{
				menu_levels[1][level].setEnabled(true);
				if (level != 1){
					
					// On newer platform versions the whole level frame is faded; on older ones the
					// lock drawable is set as the background instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
						// The fade deepens the further a level lies past the last unlocked one:
						// with unlocklevel 3, level 4 gives 9 and level 10 gives 3; the clamp
						// keeps the value from going below 0.
						int opaque=10-level+unlocklevel;
						if(opaque<0)
							opaque = 0;
						// The float cast avoids integer division, which would give 0 for every
						// value below 20; the examples above become alpha 0.45 and 0.15.
						lev[1][level].setAlpha((float)opaque/20);
						}
					
					else lock[1][level].setBackgroundResource(R.drawable.lock);
				}
			}
			
			level++;
		}
	}

	@Override
	public void onBackPressed() {

		// back to main menu
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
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
			// Only an enabled button is handled here; a disabled one falls through to the toast at
			// the end.
			if(menu_levels[x][y].isEnabled()){
			if (levelboard[x][y] == 0) {
				/** make it active **/
				levelboard[x][y] = 1;
				menu_levels[x][y].setFocusable(true);
				// A locked level undoes the mark set just above, so a later tap on the same button
				// goes through this check again.
				if(y>unlocklevel)
				{	Toast.makeText(computer_levels.this, "Win previous levels to unlock this", Toast.LENGTH_LONG).show();
					levelboard[x][y] = 0;
				}
				
				else {
				/** make other inactive automatically by clearing their state **/
				index = 1;
				// Clears the mark of every other level, so of the ten checks below only the one
				// for column y can match.
				while (index <= 10) {
					if (index != y) {
						levelboard[1][index] = 0;
						menu_levels[1][index].setFocusable(false);

					}
					index++;
				}
			
				// Each block starts vsComputer with "gam" set to its own level number, finishes
				// this screen, and resets the mark so the cell is 0 again.
				if (levelboard[1][1] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 1);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][1] = 0;
				}

				if (levelboard[1][2] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 2);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][2] = 0;
				}

				if (levelboard[1][3] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 3);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][3] = 0;
				}
				
				if (levelboard[1][4] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 4);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][4] = 0;
				}
				if (levelboard[1][5] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 5);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][5] = 0;
				}
				if (levelboard[1][6] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 6);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][6] = 0;
				}
				if (levelboard[1][7] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 7);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][7] = 0;
				}
				
				if (levelboard[1][8] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 8);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][8] = 0;
				}
				
				if (levelboard[1][9] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 9);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][9] = 0;
				}
				if (levelboard[1][10] == 1) {
					Intent moveTo_vsComputerActivity = new Intent(
							computer_levels.this, vsComputer.class);
					moveTo_vsComputerActivity.putExtra("gam", 10);
					startActivity(moveTo_vsComputerActivity);
					finish();
					levelboard[1][10] = 0;
				}
			}		
			}
			}
			else{
				// Reached only when the tapped button is disabled.
				Toast.makeText(computer_levels.this, "Win previous levels to Unlock this level", Toast.LENGTH_LONG).show();	
				
			}
		}
	}

}
