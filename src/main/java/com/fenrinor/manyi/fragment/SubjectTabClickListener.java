package com.fenrinor.manyi.fragment;

import android.view.View;

/**
 * Switches SubjectFragment to the tapped tab and starts a fresh project load. The tab id comes
 * from the view's Integer tag.
 */
final class SubjectTabClickListener implements View.OnClickListener {
    final SubjectFragment fragment;

    SubjectTabClickListener(SubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int id = (Integer) v.getTag();
        fragment.selectedTabId = id;
        fragment.tabAdapter.setSelectId(fragment.selectedTabId);
        fragment.refreshTabs();

        // Page and category are reset before loading, so the new tab starts from its first page
        // with no category filter carried over.
        SubjectFragment.resetPage(fragment);
        SubjectFragment.resetCategory(fragment);

        // The keyword and the current projects are cleared first, so loadProjects does not add the
        // new results to the old tab's list.
        fragment.keyword = "";
        fragment.projects.clear();
        fragment.loadProjects();
    }
}
