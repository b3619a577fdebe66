/*
 * Binds a WeakAsyncTask to a support Fragment, cancelling it and skipping callbacks once the
 * Fragment is collected or has no Activity.
 */
package com.fenrinor.manyi.server.common.utils;

import android.support.v4.app.Fragment;

public abstract class FragmentTask<T extends Fragment,H> extends WeakAsyncTask<T,H> {

	public FragmentTask(Fragment fragment) {
		super((T) fragment);
	}

	@Override
	protected boolean checkContext() {
		boolean isValid = true;
		Fragment fragment = mRef.get();
        if (fragment ==null || fragment.getActivity() == null) {
            cancel(true);
            isValid = false;
        }
        return isValid;
	}

}
