/*
 * Fetches one page of subjects for a home page category, key, title and page number through the
 * service factory, then passes the result to the fragment. A progress dialog is shown before the
 * request and dismissed on cancel. Failures go to the fragment's handleLoadError.
 */
package com.fenrinor.manyi.fragment;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectList;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.FragmentTask;

final class HomePageTask extends FragmentTask<HomePageFragment, Result<SubjectList>> {
    /**
     * The query values are copied into the task when it is built, so later changes to the
     * fragment's fields do not alter a request that is already running.
     */
    private final int categoryId;
	private String key;
	private String title;
	private int page;

	public HomePageTask(HomePageFragment fragment, int categoryId,
			String key, String title, int page) {
		super(fragment);
		this.categoryId = categoryId;
		this.key = key;
		this.title = title;
		this.page = page;

	}

	@Override
	protected final Result<SubjectList> doInBackground(HomePageFragment fragment) {
		return ManyiServiceFactory.getService().getSubjectListByCategoryId(
				categoryId,key, title, page);
	}

	@Override
	protected final void onComplete(HomePageFragment fragment, Result<SubjectList> result) {
		fragment.handleCartoonResult(result);
	}

	@Override
	protected final void onCancel(HomePageFragment fragment) {
		fragment.dismissProgress();
	}

	@Override
	protected final void onPre(HomePageFragment fragment) {
		fragment.showProgress();
	}
	@Override
	protected final void onError(HomePageFragment fragment, RuntimeException e) {
		fragment.handleLoadError(e);
		// The stack trace is printed again even though handleLoadError may already have printed
		// it.
		e.printStackTrace();
	}
}
