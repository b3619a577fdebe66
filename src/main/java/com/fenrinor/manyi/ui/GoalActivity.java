/*
 * Shows goals in a grid drawn by GoalAdapter over the goals list. Every onResume cancels any
 * earlier GoalListTask and starts a new one, and onStop cancels it. The static onGoalListLoaded
 * replaces the list contents on success, and onGoalListError shows a failure toast. Tapping a goal
 * opens GoalDetailActivity with that goal when the user is logged in, and LoginActivity otherwise.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.GoalAdapter;
import com.fenrinor.manyi.server.Bean.Goal;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GoalActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	GoalAdapter goalAdapter;
	
	private Button backButton;
	private Dialog progressDialog;
	private Button actionButton;
	private GridView goalGrid;
	/**
	 * Backing list shared with goalAdapter. It is cleared and refilled in place, so grid positions
	 * index straight into it.
	 */
	ArrayList<Goal> goals = new ArrayList<Goal>();
	private GoalListTask loadTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goal);
		
		backButton = (Button) findViewById(R.id.main_back);
		backButton.setOnClickListener(this);
		
		actionButton = (Button) findViewById(R.id.goal_action_button);
		actionButton.setOnClickListener(this);
		

		goalGrid= (GridView) findViewById(R.id.goal_container);
		goalGrid.setOnItemClickListener(this);
		goalAdapter = new GoalAdapter(this, goals);
		goalGrid.setAdapter(goalAdapter);
	}
	@Override
	public void onResume(){
		// Reloads on every resume, so the grid reflects the server state each time the activity
		// returns to the foreground.
		super.onResume();
		if (loadTask != null)
			loadTask.cancel(true);
		loadTask = new GoalListTask(this);
		loadTask.execute();
	}
	
	@Override
	public void onStop(){
		super.onStop();
		if (loadTask != null)
			loadTask.cancel(true);
	}

	@Override
	public void onClick(View v) {
		if(v == backButton){
			this.finish();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Goal item = goals.get(position);
		if(MyApplication.getInstance().isLogin()){
		Intent intent = new Intent(this,GoalDetailActivity.class);
		// The Goal travels under GOAL_ENTITY, and GoalDetailActivity reads it back with
		// getParcelableExtra.
		intent.putExtra(GoalDetailActivity.GOAL_ENTITY, item);
		startActivity(intent);
		}else{
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
		}
	}
	
public void showProgress() {

		// Closes any dialog still showing before a new one is created, so at most one progress
		// dialog from this activity is on screen.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = Utils.createProgressDialog(this);
		progressDialog.show();
	}
	
	final void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	// Shows a toast describing why the goal list could not be loaded.
	static void onGoalListError(GoalActivity activity, RuntimeException exception) {
		// The progress dialog is closed first, whatever kind of failure arrived.
		activity.dismissProgress();
		String errorMessage = "加载失败";
		if (exception instanceof RetrofitError) {
			RetrofitError retrofitError = (RetrofitError) exception;
			// Only the NETWORK kind changes the text. The HTTP, CONVERSION and UNEXPECTED kinds
			// print the stack trace and keep the load-failed text, and a 403 status follows the
			// same path as other HTTP statuses.
			switch (retrofitError.getKind()) {
				case NETWORK:
					errorMessage = "网络异常";
					break;
				case HTTP:
					Response retrofitResponse = retrofitError.getResponse();
					if (retrofitResponse != null && retrofitResponse.getStatus() == 403) {
						retrofitError.printStackTrace();
						break;
					}
					retrofitError.printStackTrace();
					break;
				case CONVERSION:
				case UNEXPECTED:
					retrofitError.printStackTrace();
					break;
				default:
					// Reached only for a RetrofitError kind outside the four handled cases.
					throw new AssertionError(
							"Unknown error kind: " + retrofitError.getKind());
			}
		}
		ToastManager.getInstance().showToast(activity, errorMessage);
	}

	// Replaces the shown goals with the loaded ones, or shows the server's error.
	static void onGoalListLoaded(GoalActivity activity, Result<List<Goal>> result) {
		// Runs before the result is inspected, so the progress dialog closes for a null result, a
		// success and a server error alike.
		activity.dismissProgress();
		if (result != null) {
			Integer error = result.getError();
			if (error == 0) {
				List<Goal> data = result.getData();
				// Null data on success leaves the goals already shown unchanged instead of
				// emptying the grid.
				if (data != null) {
					activity.goals.clear();
					activity.goals.addAll(data);
					activity.goalAdapter.notifyDataSetChanged();
				}
			} else {
				// A nonzero server code is mapped to text by Utils.getErrorMessage and shown as a
				// short toast.
				Toast.makeText(activity, Utils.getErrorMessage(error.intValue()), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
