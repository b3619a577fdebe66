/*
 * Lists eight drink times in an XListView with pull-to-refresh and load-more both turned off. Each
 * time is read from the "drink" shared preferences under keys drinkTime1 to drinkTime8, defaulting
 * to DrinkHelper's recommended time for that slot. Tapping a row stores its position in
 * selectedPosition and opens a full-width DrinkDateDialog, whose change listener is a
 * DrinkTimeChangeListener built with this activity. The back button finishes the activity.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.DrinkTimeListAdapter;
import com.fenrinor.manyi.utils.DrinkHelper;
import com.fenrinor.manyi.steps.DrinkDateDialog;
import com.wangxinrong.ListView.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class DrinkTimeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	DrinkTimeListAdapter adapter;
	private Button backButton;
	private XListView listView;
	int selectedPosition;
	
	private DrinkDateDialog dateDialog;
	
	/**
	 * Backing list handed to DrinkTimeListAdapter, holding one entry per slot in slot order.
	 */
	List<String> drinkTimes = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drinktime);
		
		backButton = (Button) findViewById(R.id.main_back);
		backButton.setOnClickListener(this);
		
		SharedPreferences settings = getSharedPreferences("drink", Context.MODE_PRIVATE);
		
		// Slots are numbered from 1 in the preference keys but sit at index i - 1 in drinkTimes.
		// For example, key drinkTime3 ends up at drinkTimes.get(2).
		for(int i = 1; i <= 8; i++){
			String time = settings.getString("drinkTime"+i, DrinkHelper.getRecomDrinkTime(i));
			drinkTimes.add(time);
		}
		
		listView = (XListView) findViewById(R.id.time_listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new DrinkTimeListAdapter(this, drinkTimes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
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
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored on the activity before the dialog opens. The activity is the object passed to the
		// change listener below.
		selectedPosition = position;
		dateDialog = new DrinkDateDialog(this);
		dateDialog.setChangeListener(new DrinkTimeChangeListener(this));
		Window window = dateDialog.getWindow();
    	Display d = getWindowManager().getDefaultDisplay(); 
    	WindowManager.LayoutParams params = window.getAttributes();  
        // The dialog width is set to the display's pixel width before show() is called, so it
        // opens across the full screen width.
        params.width = d.getWidth();  
        window.setAttributes(params);  
    	dateDialog.show();
	}
}
