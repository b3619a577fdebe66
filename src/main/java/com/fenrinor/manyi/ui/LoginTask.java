/*
 * Logs in with the username and password captured at construction and reports back through
 * LoginActivity's static helpers. A progress dialog is shown before the request, and afterwards
 * the result goes to onLoginResult. Any runtime failure produces a network-error notice, and the
 * dialog is dismissed on cancellation.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class LoginTask extends ActivityTask<LoginActivity, Result<UserInfo>> {
    private final String username;
    private final String password;
    
    /**
     * The constructor takes a plain Activity, but every hook receives it typed as LoginActivity,
     * so the activity passed here is expected to be one.
     */
    public LoginTask(Activity activity, final String username, final String password) {
        super(activity);
        this.username = username;
        this.password = password;
    }
    
    @Override
    protected final Result<UserInfo> doInBackground(LoginActivity activity) {
        return ManyiServiceFactory.getService().login(username, password);
    }
    
    @Override
    protected final void onPre(LoginActivity activity) {
        LoginActivity.showProgressDialog(activity);
    }
    
    @Override
    protected final void onComplete(LoginActivity activity, final Result<UserInfo> result) {
        LoginActivity.onLoginResult(activity, result);
    }
    
    @Override
    protected final void onError(LoginActivity activity, RuntimeException e) {
        // Every runtime failure is reported as a network error, and the exception itself is not
        // passed on.
        LoginActivity.onLoginNetworkError(activity);
    }
    
    @Override
    protected final void onCancel(LoginActivity activity) {
        LoginActivity.dismissProgressDialog(activity);
    }
}
