package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.DrinkRecord;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

/**
 * Adds a drink record off the UI thread; hour and minute are passed in that order despite the
 * constructor order.
 */
final class AddDrinkTask extends ActivityTask<AddDrinkActivity, Result<DrinkRecord>> {
    private int ml;
    private int minute;
    private int hour;

    /**
     * Constructor order is ml, hour, minute; field order differs, so check argument positions.
     */
    public AddDrinkTask(AddDrinkActivity fragment, int ml, int hour, int minute) {
        super(fragment);
        this.ml = ml;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected Result<DrinkRecord> doInBackground(AddDrinkActivity fragment) {
        return ManyiServiceFactory.getService().addDrink(ml, hour, minute);
    }

    @Override
    protected void onPre(AddDrinkActivity fragment) {
        fragment.showProgress();
    }

    @Override
    protected void onCancel(AddDrinkActivity fragment) {
        // Cancel only hides the progress; no error is reported.
        fragment.dismissProgress();
    }

    @Override
    protected void onError(AddDrinkActivity fragment, RuntimeException e) {
        AddDrinkActivity.onAddDrinkError(fragment, e);
        // Activity is notified first; the exception is printed but not rethrown.
        e.printStackTrace();
    }

    @Override
    protected void onComplete(AddDrinkActivity fragment, Result<DrinkRecord> result) {
        AddDrinkActivity.onAddDrinkComplete(fragment, result);
    }
}
