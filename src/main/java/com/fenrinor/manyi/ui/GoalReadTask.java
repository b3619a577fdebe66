/*
 * Sends a read request for one goal, identified by the goal id and sort value given at
 * construction, on behalf of the goal detail screen. The pre, completion and cancel hooks are
 * empty, so the screen gets no feedback.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class GoalReadTask extends ActivityTask<GoalDetailActivity, Result<Success>> {
    private int goalId;
    private int sort;
    
    public GoalReadTask(GoalDetailActivity activity, int goalId, int sort) {
        super(activity);
        this.goalId = goalId;
        this.sort = sort;
    }
    
    @Override
    protected final Result<Success> doInBackground(GoalDetailActivity activity) {
        return ManyiServiceFactory.getService().readGoal(goalId, sort);
    }
    
    @Override
    protected final void onPre(GoalDetailActivity activity) {
    }
    
    /**
     * The response is ignored, whether it reports success or an error code.
     */
    @Override
    protected final void onComplete(GoalDetailActivity activity, Result<Success> result) {
    }
    
    @Override
    protected final void onError(GoalDetailActivity activity, RuntimeException e) {
        // A failure is only printed; the activity is not notified.
        e.printStackTrace();
    }
    
    @Override
    protected final void onCancel(GoalDetailActivity activity) {
    }
    
}
