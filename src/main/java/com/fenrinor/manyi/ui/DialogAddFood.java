/*
 * Lets the user pick an amount of one food and returns it to the caller. onCreate looks up the
 * food by the "pid" extra and picks the range from its unit: grams or millilitres ("克", "毫升") use
 * 10 to 2000 in steps of 10 starting at 200, and any other unit uses 1 to 20 in steps of 1
 * starting at 1. The minus and plus views step the count shown, and the ok view returns id, pid
 * and num with RESULT_OK.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Food;
import com.wangxinrong.SQLite.DBManager;

public class DialogAddFood extends Activity implements View.OnClickListener {
    private TextView nameView;
    private Button confirmButton;
    private View minusButton;
    private View plusButton;
    private TextView countView;
    private TextView unitView;
    private View outsideView;
    private View okView;
    /**
     * These starting values are always replaced in onCreate by one of the two unit ranges.
     */
    private int minCount=1;
    private int maxCount=10;
    private int stepCount=1;
    private int itemId;
    private int foodId;
    private int defaultCount=5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_item_dialog);
        nameView = (TextView) findViewById(R.id.name);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        minusButton = findViewById(R.id.minus);
        minusButton.setOnClickListener(this);
        plusButton = findViewById(R.id.plus);
        plusButton.setOnClickListener(this);
        countView = (TextView) findViewById(R.id.count);
        unitView = (TextView) findViewById(R.id.unit);

        outsideView = findViewById(R.id.outside_click);
        outsideView.setOnClickListener(this);
        okView = findViewById(R.id.ok);
        okView.setOnClickListener(this);

        itemId = getIntent().getIntExtra("id", 0);
        foodId = getIntent().getIntExtra("pid", 0);
        DBManager db = new DBManager(this);
        // The food found for the id is used without a null check, so the pid extra must name an
        // existing row.
        Food food = db.getFoodById(foodId);
        if(food.getMaund().equals("克")||food.getMaund().equals("毫升")){
           defaultCount=200;
           minCount=10;
           maxCount=2000;
           stepCount=10;
        }else{
            defaultCount=1;
            minCount=1;
            maxCount=20;
            stepCount=1;
        }
        nameView.setText(food.getName());
        unitView.setText(food.getMaund());
        countView.setText(defaultCount + "");

    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // The confirm button returns no amount.
            setResult(RESULT_CANCELED);
            finish();
        } else if (view == minusButton) {
            // The count moves one step only while it is above the minimum; starting from 200,
            // three taps give 170, and at 10 a tap changes nothing.
            int count = Integer.parseInt((String) countView.getText());
            if (count > minCount)
                count=count-stepCount;

            countView.setText(count + "");
        } else if (view == plusButton) {
            // At 2000 (or 20 for other units) plus leaves the count unchanged.
            int count = Integer.parseInt((String) countView.getText());
            if (count < maxCount)
                count=count+stepCount;

            countView.setText(count + "");
        } else if (view == outsideView) {

        } else if (view == okView) {
            Intent i=new Intent();
            i.putExtra("id", itemId);
            i.putExtra("pid", foodId);
            // num is read back from the text shown, which only minus and plus change.
            i.putExtra("num", Integer.parseInt((String) countView.getText()));
            setResult(RESULT_OK,i);
            finish();
        }
    }
}
