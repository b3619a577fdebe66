/*
 * Shows one goal taken from the GOAL_ENTITY extra: a large image, its title, its tips and its tip
 * value. If the goal's is_read value is 0 and its sort is greater than 0, a GoalReadTask starts
 * with the goal's id and sort. The back button finishes the activity.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Goal;

public class GoalDetailActivity extends Activity implements View.OnClickListener{
	private Goal goal;
	private GoalReadTask markReadTask;
	private Button backButton;
	private ImageView goalImage;
	private TextView titleView;
	private TextView tipsView;
	private TextView tipValueView;
	public static final String GOAL_ENTITY = "goal_entity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The extra must hold a Goal, because every view setup below reads this field without a
		// null check.
		goal = (Goal) intent.getParcelableExtra(GOAL_ENTITY);
		setContentView(R.layout.activity_goal_detail);
		backButton = (Button) findViewById(R.id.main_back);
		backButton.setOnClickListener(this);
		goalImage = (ImageView) findViewById(R.id.goal_detail_image);
		Resources resources = getResources();
		// The drawable name is built as image, underscore, sort, then "_big". For example, image
		// "a" with sort 2 looks up the drawable "a_2_big" in this package.
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(goal.getImage()+"_"+goal.getSort()+"_big", "drawable", getPackageName()));
		goalImage.setImageBitmap(bitmap);
		titleView = (TextView) findViewById(R.id.goal_detail_title);
		titleView.setText(goal.getTitle());
		tipsView = (TextView) findViewById(R.id.goal_detail_tips);
		tipsView.setText(goal.getTips());
		tipValueView = (TextView) findViewById(R.id.goal_detail_tips_value);
		tipValueView.setText(goal.getTip_value());

		// A goal with a sort of 0 or less never starts the read task, even when it is unread.
		if(goal.getIs_read() == 0 && goal.getSort() > 0){
			if(markReadTask != null)
			markReadTask.cancel(true);
			markReadTask = new GoalReadTask(this,goal.getId(),goal.getSort());
			markReadTask.execute();
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	@Override
	public void onClick(View v) {
		if(v == backButton){
			this.finish();
		}
	}
	
}
