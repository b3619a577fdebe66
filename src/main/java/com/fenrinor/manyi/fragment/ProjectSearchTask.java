/*
 * Runs a project search for SubjectFragment. It passes the stored category, type, title and page
 * to the service's getSearchProjectList and hands the result to handleListResult. onPre and
 * onCancel show and hide the fragment's progress indicator. Runtime errors go to handleListError,
 * then the stack trace is printed. Each Object-typed override casts its argument to
 * SubjectFragment.
 */
package com.fenrinor.manyi.fragment;

import com.fenrinor.manyi.server.Bean.ProjectList;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.FragmentTask;

final class ProjectSearchTask extends FragmentTask {
    /**
     * The search parameters are copied in when the task is built, so changes the fragment makes
     * later do not affect a task that is already running.
     */
    private int categoryId;
    private int type;
    private String title;
    private int page;

    public ProjectSearchTask(SubjectFragment fragment, int categoryId, int type,
                             String title, int page) {
        super(fragment);
        this.categoryId = categoryId;
        this.type = type;
        this.title = title;
        this.page = page;
    }

    @Override
    protected final Object doInBackground(Object s) {
        return doInBackground((SubjectFragment) s);
    }

    protected final Result<ProjectList> doInBackground(SubjectFragment s) {
        // The title is passed on as given; an empty or null value is left to the service to
        // handle.
        return ManyiServiceFactory.getService().getSearchProjectList(categoryId, type, title, page);
    }

    @Override
    protected final void onPre(Object s) {
        SubjectFragment fragment = (SubjectFragment) s;
        fragment.showProgress();
    }

    @Override
    protected final void onCancel(Object s) {
        SubjectFragment fragment = (SubjectFragment) s;
        fragment.dismissProgress();
    }

    @Override
    protected final void onComplete(Object s, Object result) {
        SubjectFragment fragment = (SubjectFragment) s;
        // handleListResult decides whether the page replaces or extends the fragment's list; this
        // task only passes the result through.
        SubjectFragment.handleListResult(fragment, (Result<ProjectList>) result);
    }

    @Override
    protected final void onError(Object s, RuntimeException error) {
        onError((SubjectFragment) s, error);
    }

    protected final void onError(SubjectFragment s, RuntimeException error) {
        // This is the same handler CategoryLoadTask uses, so both kinds of failure look the same
        // to the user.
        SubjectFragment.handleListError(s, error);
        error.printStackTrace();
    }
}
