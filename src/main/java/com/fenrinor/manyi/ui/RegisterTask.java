/*
 * Runs a registration through the Manyi service with the given username, mobile number and
 * password. Each ActivityTask hook goes to a static handler on RegisterActivity: onPre shows a
 * progress dialog, onCancel dismisses it, onError calls the network-error handler and onComplete
 * calls the result handler.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class RegisterTask extends ActivityTask<RegisterActivity, Result<UserInfo>> {
    private final String username;
    private final String mobile;
    private final String password;

    /**
     * This accepts any Activity for the base class, although the hooks receive it typed as
     * RegisterActivity.
     */
    public RegisterTask(Activity activity, String username, String mobile, String password) {
        super(activity);

        this.username = username;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    protected Result<UserInfo> doInBackground(RegisterActivity activity) {
        return ManyiServiceFactory.getService().register(username, mobile, password);
    }

    @Override
    protected void onPre(RegisterActivity activity) {
        RegisterActivity.showProgressDialog(activity);
    }

    @Override
    protected void onCancel(RegisterActivity activity) {
        RegisterActivity.dismissProgressDialog(activity);
    }

    @Override
    protected void onError(RegisterActivity activity, RuntimeException e) {
        // The exception is not passed on, so the handler gets the same call for every failure and
        // nothing is logged here.
        RegisterActivity.onRegisterNetworkError(activity);
    }

    @Override
    protected void onComplete(RegisterActivity activity, Result<UserInfo> result) {
        // On success the activity keeps the user, as a login does, and opens the personal setup.
        RegisterActivity.onRegisterResult(activity, result);
    }
}
