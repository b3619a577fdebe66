package com.fenrinor.manyi.fragment;

import android.support.v4.app.Fragment;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectList;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.FragmentTask;

/**
 * Loads the first page of subjects for one category into HotFragment. The background step asks the
 * service for the category's list, with both string filters empty, and handleResult gets the
 * outcome. onPre and onCancel show and hide the fragment's progress indicator, and runtime errors
 * go to handleLoadError before the stack trace is printed.
 */
final class HotListTask extends FragmentTask {
    /**
     * Fixed when the task is built, so a category change needs a new task.
     */
    private final int categoryId;

    public HotListTask(Fragment fragment, int categoryId) {
        super(fragment);
        this.categoryId = categoryId;
    }

    @Override
    protected final Object doInBackground(Object s) {
        return doInBackground((HotFragment) s);
    }

    protected final Result<SubjectList> doInBackground(HotFragment s) {
        // The page argument is always 1, so this task never loads further pages.
        return ManyiServiceFactory.getService().getSubjectListByCategoryId(
                categoryId, "", "", 1);
    }

    @Override
    protected final void onPre(Object s) {
        HotFragment fragment = (HotFragment) s;
        fragment.showProgress();
    }

    @Override
    protected final void onCancel(Object s) {
        HotFragment fragment = (HotFragment) s;
        fragment.dismissProgress();
    }

    @Override
    protected final void onComplete(Object s, Object result) {
        HotFragment fragment = (HotFragment) s;
        // The unchecked cast means a wrong result type surfaces only inside handleResult.
        fragment.handleResult((Result<SubjectList>) result);
    }

    @Override
    protected final void onError(Object s, RuntimeException error) {
        onError((HotFragment) s, error);
    }

    protected final void onError(HotFragment s, RuntimeException error) {
        // The fragment's handler runs before the trace is printed, so the user sees the error even
        // if logging fails.
        s.handleLoadError(error);
        error.printStackTrace();
    }
}
