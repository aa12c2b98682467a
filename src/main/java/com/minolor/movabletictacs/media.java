/*
 * Shows a short HTML page of links in the tv view and wires menu_btn, back_btn and the back key.
 * Each exit starts its screen and finishes this one, so media is not left on the back stack.
 */
package com.minolor.movabletictacs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Media screen: links to the music's source and the publisher's page. menu_btn opens the main
 * menu, while back_btn and the back key return to options.
 */
public class media extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media);

		// back to main menu
		Button btn = (Button) findViewById(R.id.menu_btn);
		// menu_btn skips options and goes straight to the main menu.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(media.this, MainActivity.class);
				startActivity(i);
				finish();
			}
		});

		// The links are followed by tapping them, through LinkMovementMethod.
		TextView tv = (TextView) findViewById(R.id.tv);
		String weblink = "<h1> MEDIA </h1>"
				+ "<b><u>Music:</u></b><br>"
				+ "<a href=\"http://www.music-library.example\">www.music-library.example</a><br><br>"
				+ "<b><u>Example Games Studio:</u></b><br>"
				+ "<a href=\"http://www.example.com\">www.example.com</a><br>";
		// Html.fromHtml turns the tags into styled text with URL spans; setting the plain string
		// would show the tags literally and leave nothing to tap.
		tv.setText(Html.fromHtml(weblink));
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		// back To options from media
		Button back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(media.this, options.class);
				startActivity(i);
				finish();
			}
		});

	}

	/**
	 * Overrides the default of only finishing, so the back key ends on options just as back_btn
	 * does.
	 */
	@Override
	public void onBackPressed() {

		// back to options
		Intent intent = new Intent(this, options.class);
		startActivity(intent);
		finish();
	}

}
