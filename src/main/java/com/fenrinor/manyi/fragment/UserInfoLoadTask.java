/*
 * Fetches the user's extended info for MeFragment and passes it to the static
 * handleUserMoreInfoResult. No progress indicator is shown at the start, but cancelling calls
 * dismissProgress. On a RuntimeException the shared handleLoadError runs, then the stack trace is
 * printed. Each Object-typed override casts its argument to MeFragment.
 */
package com.fenrinor.manyi.fragment;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.UserMoreInfo;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.FragmentTask;

final class UserInfoLoadTask extends FragmentTask {
    public UserInfoLoadTask(MeFragment fragment) {
        super(fragment);
    }

    @Override
    protected final Object doInBackground(Object s) {
        return doInBackground((MeFragment) s);
    }

    protected final Result<UserMoreInfo> doInBackground(MeFragment s) {
        return ManyiServiceFactory.getService().getUserInfo();
    }

    @Override
    protected final void onPre(Object s) {}

    @Override
    protected final void onCancel(Object s) {
        MeFragment fragment = (MeFragment) s;
        fragment.dismissProgress();
    }

    @Override
    protected final void onComplete(Object s, Object result) {
        MeFragment fragment = (MeFragment) s;
        // The unchecked cast to Result<UserMoreInfo> means a result of the wrong type fails only
        // inside the handler.
        MeFragment.handleUserMoreInfoResult(fragment, (Result<UserMoreInfo>) result);
    }

    @Override
    protected final void onError(Object s, RuntimeException error) {
        onError((MeFragment) s, error);
    }

    protected final void onError(MeFragment s, RuntimeException error) {
        // This is the same error handler AvatarUploadTask uses, so user-info failures are reported
        // the same way as upload failures.
        MeFragment.handleLoadError(s, error);
    	error.printStackTrace();
    }
}
