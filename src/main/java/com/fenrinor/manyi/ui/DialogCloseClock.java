/*
 * A three-button confirmation dialog that reports the answer through its activity result. Only the
 * positive button returns RESULT_OK; the negative and neutral buttons both return RESULT_CANCELED,
 * and every button closes the dialog.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenrinor.manyi.R;

public class DialogCloseClock extends Activity implements View.OnClickListener {

    private Button btnNegative;
    private Button btnPositive;
    private Button btnNeutral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close_clock_layout);

        btnNegative = (Button) findViewById(R.id.btn_negative_close);
        btnNegative.setOnClickListener(this);

        btnPositive = (Button) findViewById(R.id.btn_positive_close);
        btnPositive.setOnClickListener(this);

        btnNeutral = (Button) findViewById(R.id.btn_neutral_close);
        btnNeutral.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v) {
        // No data Intent is attached, so callers can read only the result code.
        if (v == btnNegative) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == btnPositive) {
            setResult(RESULT_OK);
            finish();
        } else if (v == btnNeutral) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
