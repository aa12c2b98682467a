/*
 * Shows the game's credits page and offers two ways out. The credit text is one HTML string that
 * Html.fromHtml turns into styled text for a TextView; the menu button opens MainActivity, while
 * the back button and the back key both open the options screen. Each way out starts the new
 * screen and then finishes this one.
 */
package com.minolor.movabletictacs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class credits extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);

		// back to main menu
		Button btn = (Button) findViewById(R.id.menu_btn);
		// Starts the main menu and then finishes this screen.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(credits.this, MainActivity.class);
				startActivity(i);
				finish();
			}
		});

		// credits display in HTML format. The text is sent in String format
		// inside
		// the HTML tags.
		TextView tv = (TextView) findViewById(R.id.tv);
		// Headings are bold, underlined runs; each name is a list item followed by a <br>. Line
		// breaks come from these tags and the paragraph tags, not from the "\n" characters, which
		// HTML parsing treats as plain whitespace.
		String creditsHtml = "<h1> CREDITS </h1><html><body>"

				+ "<p>     Thank you for playing Movable Tic Tacs, hope you enjoyed playing this game as much as we enjoyed developing it for you.\n</p>"

				+ "<b><u>Architecture:</u></b><ul><br>"
				+ "<li> Alex Morgan "
				+ "</li><br>"
				+ "<li> Jordan Lee "
				+ "</li><br>"
				+ "</ul><br>\n"

				+ "<b><u>Developed By:</u></b><ul><br>"
				+ "<li> Sam Carter"
				+ "</li><br>"
				+ "<li> Taylor Brooks"
				+ "</li><br>"
				+ "<li> Casey Reed"
				+ "</li><br>"
				+ "<li> Riley Quinn"
				+ "</li><br>"
				+ "<li> Morgan Hayes"
				+ "</li><br>"
				+ "<li> Jamie Ellis"
				+ "</li><br>"
				+ "</ul><br>\n"

				+ "<b><u>Art:</u></b><br>"
				+ "<ul><li> Dana Price</li>"
				+ "<br></ul><br>\n"

				+ "<b><u>Testing:</u></b><br>"
				+ "<ul><li> Avery Stone</li>"
				+ "<br>"
				+ "<li> Blake Turner</li>"
				+ "<br><li> Cameron Wells "
				+ "</li>"
				+ "<br><li> Drew Parker</li>"
				+ "<br><li> Emerson Gray</li>"
				+ "<br><li> Finley Ross</li>"
				+ "<br><li> Harper Lane "
				+ "</li>"
				+ "<br><li> Jesse Cole</li>"
				+ "<br><li> Kendall Shaw "
				+ "</li>"
				+ "<br>"
				+ "</ul><br>\n"

				+ "<b><u>Music By:</u></b><br>"
				+ "<ul><li> Robin Hale</li>"
				+ "<br>"
				+ "<li> www.music-library.example</li>"
				+ "<br></ul><br>\n"

				+ "<b><u>Published By:</u></b><br>"
				+ "<ul><li>Example Games Studio</li>"
				+ "<br></ul><br>\n"

				+ "<b><u>Special Thanks to:</u></b><br>"
				+ "<ul><li>Example Partner Ltd</li>"
				+ "<br></ul><br>"
				
				//A special thanks to our folks
				+"<p>And also a huge thanks to the immense support of our families that let us spend countless hours on this game</p>\n"
				+ "</html></body>\n";

		// Html.fromHtml builds a styled text from the tags; tags it does not support are dropped
		// and their text is kept.
		tv.setText(Html.fromHtml(creditsHtml));

		// back To options from credits

		Button back_btn = (Button) findViewById(R.id.back_btn);
		// Same route as the back key: opens options and finishes this screen.
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(credits.this, options.class);
				startActivity(i);
				finish();
			}
		});

	}

	/**
	 * Goes to options rather than the previous screen on the stack, so the credits screen is
	 * finished instead of kept.
	 */
	@Override
	public void onBackPressed() {

		// back to options
		Intent intent = new Intent(this, options.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Returns true without inflating a menu, so the options menu stays empty.
	 */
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
		// The settings item is consumed here and has no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
