/*
 * Shows the comics from CartoonPicHelper.getCollectList in a grid inside the shared dialog frame.
 * It reuses the bought-comics layout and adapter, but adds a text title and hides the title bar's
 * back button. The list is refilled on every resume, and taps go to
 * DialogCollectItemClickListener. As an Observer, it copies the support count from a matching
 * Cartoon update into selectedCartoon and redraws the grid.
 */
package com.fenrinor.manyi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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

public class DialogCollectActivity extends BaseDialogActivity implements Observer {

    GridView gridView;
    
    ArrayList<Cartoon> cartoons = new ArrayList<Cartoon>();
    private DialogBoughtComicAdapter adapter;
    
    Cartoon selectedCartoon;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setAnchorView(R.layout.dialog_layout_bought);
        setTitle(R.drawable.bought_title_txt);
        
        // The layout's text title is made visible and given the collect title. The image title set
        // just above is still applied as well.
        TextView title_text = (TextView) findViewById(R.id.title_content);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText(R.string.dialog_collect_act_title);
        
        findViewById(R.id.titleBarBtnBack).setVisibility(View.GONE);
        
        gridView = (GridView)findViewById(R.id.boughtList);
        
        adapter = new DialogBoughtComicAdapter(this, cartoons);
        gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new DialogCollectItemClickListener(DialogCollectActivity.this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        ArrayList<Cartoon> collectList = CartoonPicHelper.getCollectList();
        // If the list is null or empty, the earlier contents are kept and only a toast is shown.
        if (collectList != null && !collectList.isEmpty()) {
            cartoons.clear();
            cartoons.addAll(collectList);
            
            adapter.notifyDataSetChanged();
        } else {
            ToastManager.getInstance().showToast(this, getString(R.string.collect_empty_txt));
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
        // Matches by id only. The cast expects the data of every notification to be a Cartoon.
        if (selectedCartoon != null && cartoon.getId() == selectedCartoon.getId()) {
            selectedCartoon.setSupport_count(cartoon.getSupportCount());
            adapter.notifyDataSetChanged();
        }
    }
    
}
