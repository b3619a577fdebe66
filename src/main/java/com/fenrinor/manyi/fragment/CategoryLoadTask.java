/*
 * Fetches the category list for SubjectFragment from the service and hands the result to the
 * fragment's static handleCategoryResult. Runtime errors go to handleListError, and the stack
 * trace is printed. Each Object-typed override casts its argument to SubjectFragment and delegates
 * to it.
 */
package com.fenrinor.manyi.fragment;

import com.fenrinor.manyi.server.Bean.Category;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.FragmentTask;

import java.util.List;

final class CategoryLoadTask extends FragmentTask {
    public CategoryLoadTask(SubjectFragment fragment) {
        super(fragment);
    }

    @Override
    protected final Object doInBackground(Object s) {
        return doInBackground((SubjectFragment) s);
    }

    protected final Result<List<Category>> doInBackground(SubjectFragment s) {
        return ManyiServiceFactory.getService().getCategoryList();
    }

    @Override
    protected final void onPre(Object s) {}

    @Override
    protected final void onCancel(Object s) {
        SubjectFragment fragment = (SubjectFragment) s;
        fragment.dismissProgress();
    }

    @Override
    protected final void onComplete(Object s, Object result) {
        SubjectFragment fragment = (SubjectFragment) s;
        SubjectFragment.handleCategoryResult(fragment, (Result<List<Category>>) result);
    }

    @Override
    protected final void onError(Object s, RuntimeException error) {
        onError((SubjectFragment) s, error);
    }

    protected final void onError(SubjectFragment s, RuntimeException error) {
        // The same list-error handler is used by ProjectSearchTask, so category failures and
        // project-search failures are reported in the same way.
        SubjectFragment.handleListError(s, error);
        error.printStackTrace();
    }
}
