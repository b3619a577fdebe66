/*
 * Base activity for dialog-style screens. onCreate inflates a shared frame with a logo, a close
 * button and a FrameLayout, and subclasses place their content in that FrameLayout through
 * setAnchorView. The close button sets RESULT_CANCELED and then finishes the activity.
 */
package com.fenrinor.manyi.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrinor.manyi.R;

public class BaseDialogActivity extends Activity {

	private View anchorView;
	FrameLayout container;
	View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent, so the size attributes on the layout's root are not applied.
		this.rootView = LayoutInflater.from(this).inflate(R.layout.base_activity, null);
		setContentView(this.rootView);
		this.container = (FrameLayout) findViewById(R.id.menubg);
		findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * Call only after onCreate, because container is set there. Earlier content is removed first,
	 * so exactly one view fills the container.
	 */
	public void setAnchorView(View anchor) {
		this.anchorView = anchor;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.container.removeAllViews();
		this.container.addView(this.anchorView, layoutParams);
	}

	public void setAnchorView(int resId) {
		this.anchorView = LayoutInflater.from(this).inflate(resId, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.container.removeAllViews();
		this.container.addView(this.anchorView, layoutParams);
	}

	/**
	 * Shows the title as the logo's background image rather than as text.
	 */
	@Override
	public void setTitle(int resId) {
		((ImageView) findViewById(R.id.logo)).setBackgroundResource(resId);
	}
}
