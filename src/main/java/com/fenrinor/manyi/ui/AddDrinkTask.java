/*
 * Records a drink of ml at hour:minute through the Manyi service in doInBackground and relays the
 * task hooks to AddDrinkActivity. onPre shows its progress, onCancel dismisses it, and onError and
 * onComplete pass on to static handlers on the activity.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.DrinkRecord;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

/**
 * Adds a drink record off the UI thread.
 */
final class AddDrinkTask extends ActivityTask<AddDrinkActivity, Result<DrinkRecord>> {
    private int ml;
    private int minute;
    private int hour;

    /**
     * Arguments come as ml, hour, minute, which is the order addDrink takes them, not the order
     * the fields are declared in.
     */
    public AddDrinkTask(AddDrinkActivity activity, int ml, int hour, int minute) {
        super(activity);
        this.ml = ml;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected Result<DrinkRecord> doInBackground(AddDrinkActivity activity) {
        return ManyiServiceFactory.getService().addDrink(ml, hour, minute);
    }

    @Override
    protected void onPre(AddDrinkActivity activity) {
        activity.showProgress();
    }

    @Override
    protected void onCancel(AddDrinkActivity activity) {
        activity.dismissProgress();
    }

    @Override
    protected void onError(AddDrinkActivity activity, RuntimeException e) {
        AddDrinkActivity.onAddDrinkError(activity, e);
        // The stack trace is printed only after the activity's error handler has run.
        e.printStackTrace();
    }

    @Override
    protected void onComplete(AddDrinkActivity activity, Result<DrinkRecord> result) {
        AddDrinkActivity.onAddDrinkComplete(activity, result);
    }
}
