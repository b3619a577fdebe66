/*
 * Shows the comics returned by CartoonPicHelper.getBuyList in a grid inside the shared dialog
 * frame, and refills that list each time the screen resumes. Taps on grid items go to
 * DialogBoughtItemClickListener. As an Observer, it copies the support count from an incoming
 * Cartoon update into selectedCartoon and then redraws the grid.
 */
package com.fenrinor.manyi.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.ui.adapter.DialogBoughtComicAdapter;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;
import com.fenrinor.manyi.utils.CartoonPicHelper;
import com.fenrinor.manyi.utils.DataBus;
import com.fenrinor.manyi.utils.ToastManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class DialogBoughtActivity extends BaseDialogActivity implements Observer {

    GridView gridView;
    
    /**
     * The adapter holds this list by reference, so the code edits it in place and never replaces
     * it.
     */
    ArrayList<Cartoon> cartoons = new ArrayList<Cartoon>();
    private DialogBoughtComicAdapter adapter;
    
    Cartoon selectedCartoon;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setAnchorView(R.layout.dialog_layout_bought);
        setTitle(R.drawable.bought_title_txt);
        
        gridView = (GridView)findViewById(R.id.boughtList);
        
        adapter = new DialogBoughtComicAdapter(this, cartoons);
        gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new DialogBoughtItemClickListener(DialogBoughtActivity.this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        ArrayList<Cartoon> boughtList = CartoonPicHelper.getBuyList();
        // If the result is null or empty, the list is not cleared, so the earlier contents stay on
        // screen and only a toast appears.
        if (boughtList != null && !boughtList.isEmpty()) {
            cartoons.clear();
            cartoons.addAll(boughtList);
            
            adapter.notifyDataSetChanged();
        } else {
            ToastManager.getInstance().showToast(this, getString(R.string.bought_empty_txt));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from DataBus, keyed by selectedCartoon, before the base class teardown runs.
        DataBus.deleteObserver(selectedCartoon, this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        Cartoon cartoon = (Cartoon) data;
        // Only an update whose id equals the selected comic's id is applied. The cast expects the
        // data of every notification to be a Cartoon.
        if (selectedCartoon != null && cartoon.getId() == selectedCartoon.getId()) {
            selectedCartoon.setSupport_count(cartoon.getSupportCount());
            adapter.notifyDataSetChanged();
        }
    }
    
}
