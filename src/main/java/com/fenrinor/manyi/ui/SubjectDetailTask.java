/*
 * Loads the detail of one cartoon, by the id given at construction, for the reader activity. The
 * pre, error and cancel stages go to the activity's instance hooks, and the loaded result goes to
 * the static onDetailComplete.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectDetail;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class SubjectDetailTask extends ActivityTask<ManHuaActivity, Result<SubjectDetail>> {
    private final int cartoonId;
    
    public SubjectDetailTask(ManHuaActivity activity, int pCartoonId) {
        super(activity);
        this.cartoonId = pCartoonId;
    }
    
    @Override
    protected final Result<SubjectDetail> doInBackground(ManHuaActivity activity) {
        return ManyiServiceFactory.getService().getSubjectDetail(cartoonId);
    }
    
    @Override
    protected final void onPre(ManHuaActivity activity) {
        activity.onPre();
    }
    
    @Override
    protected final void onComplete(ManHuaActivity activity, Result<SubjectDetail> result) {
        ManHuaActivity.onDetailComplete(activity, result);
    }
    
    @Override
    protected final void onError(ManHuaActivity activity, RuntimeException e) {
        // The activity handles the error before the stack trace is printed, so the screen reacts
        // first.
        activity.onError(e);
        e.printStackTrace();
    }
    
    @Override
    protected final void onCancel(ManHuaActivity activity) {
        activity.onCancel();
    }
}
