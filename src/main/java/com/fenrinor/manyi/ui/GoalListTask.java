/*
 * Loads the goal list for the goal screen. The progress indicator is shown before the request, and
 * the result or error is passed to static handlers on GoalActivity.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.Goal;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

import java.util.List;

final class GoalListTask extends ActivityTask<GoalActivity, Result<List<Goal>>> {
    
    public GoalListTask(GoalActivity activity) {
        super(activity);
    }
    
    @Override
    protected final Result<List<Goal>> doInBackground(GoalActivity activity) {
        return ManyiServiceFactory.getService().getGoalList();
    }
    
    @Override
    protected final void onPre(GoalActivity activity) {
        activity.showProgress();
    }
    
    @Override
    protected final void onComplete(GoalActivity activity, Result<List<Goal>> result) {
        GoalActivity.onGoalListLoaded(activity, result);
    }
    
    @Override
    protected final void onError(GoalActivity activity, RuntimeException e) {
        GoalActivity.onGoalListError(activity, e);
        // The stack trace is printed after the activity's error handler has run.
        e.printStackTrace();
    }
    
    @Override
    protected final void onCancel(GoalActivity activity) {
        // Cancelling only hides the progress indicator; neither result handler is called.
        activity.dismissProgress();
    }
    
}
