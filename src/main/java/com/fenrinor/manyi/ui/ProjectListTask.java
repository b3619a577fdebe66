/*
 * Fetches a project list for the plan dialog and routes each stage of the task to
 * DialogPlanActivity. onPre, onError and onCancel call the activity's instance methods of the same
 * names, and the loaded result goes to its static onProjectListLoaded. Three category ids are
 * stored per task at construction.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.ProjectList;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class ProjectListTask extends ActivityTask<DialogPlanActivity, Result<ProjectList>> {
    private final int firstCategoryId;
    private final int secondCategoryId;
    private final int thirdCategoryId;
    
    public ProjectListTask(DialogPlanActivity activity, final int pFirstCategoryId, final int pSecondCategoryId, final int pThirdCategoryId) {
        super(activity);
        this.firstCategoryId = pFirstCategoryId;
        this.secondCategoryId = pSecondCategoryId;
        this.thirdCategoryId = pThirdCategoryId;
    }
    
    @Override
    protected final Result<ProjectList> doInBackground(DialogPlanActivity activity) {
        return ManyiServiceFactory.getService().getSearchProjectList(0, 1, "", 1);
    }
    
    @Override
    protected final void onPre(DialogPlanActivity activity) {
        activity.onPre();
    }
    
    @Override
    protected final void onComplete(DialogPlanActivity activity, Result<ProjectList> result) {
        DialogPlanActivity.onProjectListLoaded(activity, result);
    }
    
    @Override
    protected final void onError(DialogPlanActivity activity, RuntimeException e) {
        // The activity sees the exception before its stack trace is printed. The trace is printed
        // only for failures, not for cancellation, which is simply forwarded.
        activity.onError(e);
        e.printStackTrace();
    }
    
    @Override
    protected final void onCancel(DialogPlanActivity activity) {
        activity.onCancel();
    }
}
