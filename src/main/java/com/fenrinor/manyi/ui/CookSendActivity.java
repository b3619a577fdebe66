/*
 * Shows the picture CookPhotoActivity left in its static mPhoto and lets the user append numbered
 * text rows to a container. Each press of the add button inflates a row and labels it with the
 * next number, continuing from 3.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.manyi.R;

public class CookSendActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private View sendButton;
	private ImageView photoView;
	private LinearLayout itemContainer;

	private View addItemButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooksend);
		backButton = (Button) findViewById(R.id.button1);
		backButton.setOnClickListener(this);

		sendButton = findViewById(R.id.imageView13);
		sendButton.setOnClickListener(this);

		addItemButton = findViewById(R.id.imageView7);
		addItemButton.setOnClickListener(this);

		photoView = (ImageView) findViewById(R.id.imageView6);

		// This reads the static field, so CookPhotoActivity must have set it first.
		photoView.setImageBitmap(CookPhotoActivity.mPhoto);

		itemContainer = (LinearLayout) findViewById(R.id.linearLayout2);

	}

	/**
	 * Numbering continues from 3, so the first added row reads "4.".
	 */
	private int itemCount = 3;

	@Override
	public void onClick(View v) {

		if (v == backButton) {
			finish();
		} else if (v == addItemButton) {
			itemCount++;
			// Inflated without a parent, then appended to the end of itemContainer.
			View view = LayoutInflater.from(this).inflate(
					R.layout.row_textinfo, null);
			TextView numberTextView = (TextView) view
					.findViewById(R.id.textView1);
			numberTextView.setText(itemCount + ".");
			itemContainer.addView(view);
		}
	}

}
