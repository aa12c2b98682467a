/*
 * Builds the help text from string resources and wires menu_btn, back_btn and the back key. Each
 * exit starts its screen and then finishes this one, so help does not stay on the back stack.
 */
package com.minolor.movabletictacs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Help screen: how the game is played and what each level adds. menu_btn opens the main menu,
 * while back_btn and the back key return to options.
 */
public class help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		// back to main menu
		Button btn = (Button) findViewById(R.id.menu_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(help.this, MainActivity.class);
				startActivity(i);
				finish();
			}
		});

		// The rules, then the same level texts that the game's Help button shows.
		int[] levels = { R.string.level1, R.string.level2, R.string.level3, R.string.level4,
				R.string.level5, R.string.level6, R.string.level7, R.string.level8,
				R.string.level9, R.string.level10 };
		// Each level gets its own paragraph after the rules. levels[level - 1] maps the 1-based
		// level number onto the array, so the loop bound must match the array's ten entries.
		String text = getString(R.string.help_rules) + "\n";
		for (int level = 1; level <= 10; level++) {
			text += "\nLevel " + level + ": " + getString(levels[level - 1]) + "\n";
		}
		TextView tv = (TextView) findViewById(R.id.tv);
		tv.setText(text);

		// back To options from help
		Button back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(help.this, options.class);
				startActivity(i);
				finish();
			}
		});

	}

	/**
	 * Replaces the default back behaviour, which would only finish this screen, with the same trip
	 * to options that back_btn makes.
	 */
	@Override
	public void onBackPressed() {

		// back to options
		Intent intent = new Intent(this, options.class);
		startActivity(intent);
		finish();
	}

}
