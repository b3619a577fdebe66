/*
 * Shows the update description inside a dialog-style layout. The layout's top frame is sized to a
 * third of the screen height and its logo image gets a background. A centered black text view with
 * the description is added to that frame, and the confirm-cancel button is hidden.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;

public class UpdateActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with a null parent, so the root's layout params from XML are dropped before
		// setContentView.
		View view = inflater.inflate(R.layout.activity_update, null);
		setContentView(view);
		TextView descView = new TextView(this);
		LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) view
				.findViewById(R.id.user_rrl_parent).getLayoutParams());
		// Integer division: a screen height of 1920 gives 640. The cast requires the frame's
		// parent to be a LinearLayout.
		params.height = MyApplication.getInstance().getScreenHeight() / 3;
		view.findViewById(R.id.user_rrl_parent).setLayoutParams(params);
		((ImageView) view.findViewById(R.id.user_rll_logo1)).setBackgroundResource(
				R.drawable.bg_shortcut_top);

		FrameLayout frameLayout = (FrameLayout) view
				.findViewById(R.id.user_rrl_parent);
		// Added without layout params, so FrameLayout's defaults apply; the CENTER gravity set
		// below centers the text inside the view.
		frameLayout.addView(descView);

		view.findViewById(R.id.btn_layout_dialog_confirm_cancel).setVisibility(View.GONE);
		// Padding is in pixels, while the text size of 20 below is in scaled pixels.
		descView.setPadding(20, 20, 20, 20);
		descView.setText(this.getString(R.string.update_desc));
		descView.setTextSize(20);
		descView.setGravity(Gravity.CENTER);
		descView.setTextColor(Color.BLACK);

		findViewById(R.id.btn_layout_dialog_confirm_cancel)
				.setOnClickListener(new UpdateCancelClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_layout_dialog_confirm_cancel:
			break;
		}
	}

}
