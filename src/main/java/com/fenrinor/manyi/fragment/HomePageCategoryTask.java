/*
 * Loads the subject category list for HomePageFragment through the service and passes the result
 * to the fragment's handleCategoryResult. onPre shows the fragment's progress indicator and
 * onCancel hides it. On a RuntimeException the fragment's handleLoadError runs, then the stack
 * trace is printed. Each Object-typed override casts its argument to HomePageFragment.
 */
package com.fenrinor.manyi.fragment;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectCategory;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.FragmentTask;

import java.util.List;

final class HomePageCategoryTask extends FragmentTask {
    public HomePageCategoryTask(HomePageFragment fragment) {
        super(fragment);
    }

    @Override
    protected final Object doInBackground(Object s) {
        return doInBackground((HomePageFragment) s);
    }

    protected final Result<List<SubjectCategory>> doInBackground(HomePageFragment s) {
        return ManyiServiceFactory.getService().getSubjectCategoryList();
    }

    @Override
    protected final void onPre(Object s) {
        HomePageFragment fragment = (HomePageFragment) s;
        fragment.showProgress();
    }

    @Override
    protected final void onCancel(Object s) {
        HomePageFragment fragment = (HomePageFragment) s;
        fragment.dismissProgress();
    }

    @Override
    protected final void onComplete(Object s, Object result) {
        HomePageFragment fragment = (HomePageFragment) s;
        // The cast to Result<List<SubjectCategory>> is unchecked, so a result of another type
        // fails only where the fragment reads its elements.
        fragment.handleCategoryResult((Result<List<SubjectCategory>>) result);
    }

    @Override
    protected final void onError(Object s, RuntimeException error) {
        onError((HomePageFragment) s, error);
    }

    protected final void onError(HomePageFragment s, RuntimeException error) {
        // The fragment handles the error first; printing the trace afterwards only logs it and
        // changes nothing in the UI.
        s.handleLoadError(error);
        error.printStackTrace();
    }
}
