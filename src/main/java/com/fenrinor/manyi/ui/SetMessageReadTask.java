/*
 * Marks one message as read on the server for the message dialog, showing progress while the
 * request runs. If the returned error code is 0, the activity marks the same message as read
 * locally. Any other code is shown as a short toast with the text from Utils.getErrorMessage.
 */
package com.fenrinor.manyi.ui;

import android.widget.Toast;

import com.fenrinor.manyi.server.Bean.Message;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;
import com.fenrinor.manyi.utils.Utils;

final class SetMessageReadTask extends ActivityTask<DialogMsgActivity, Result<Success>> {
    private final Message message;
    
    public SetMessageReadTask(DialogMsgActivity activity, final Message message) {
        super(activity);
        this.message = message;
    }
    
    @Override
    protected final Result<Success> doInBackground(DialogMsgActivity activity) {
        return ManyiServiceFactory.getService().setMessageReadById(message.getId());
    }
    
    @Override
    protected final void onPre(DialogMsgActivity activity) {
        activity.showProgress();
    }
    
    @Override
    protected final void onComplete(DialogMsgActivity activity, final Result<Success> result) {
        // Progress is dismissed before the null check, so it is hidden even when no result
        // arrived.
        activity.dismissProgress();
        
        // A null result ends silently: no toast is shown and the message stays unmarked locally.
        if (result == null) {
            return;
        }
        
        // Only an error code of exactly 0 counts as success; every other value falls to the toast.
        switch (result.getError().intValue()) {
            case 0:
                DialogMsgActivity.markMessageRead(activity, message);
                break;
            
            default:
                Toast.makeText(activity, Utils.getErrorMessage(result.getError()), Toast.LENGTH_SHORT).show();
                break;
        }
    }
    
    @Override
    protected final void onError(DialogMsgActivity activity, RuntimeException e) {
        // Failures go to the activity's load-error handler, which receives the exception.
        DialogMsgActivity.handleLoadError(activity, e);
    }
    
    @Override
    protected final void onCancel(DialogMsgActivity activity) {
        activity.dismissProgress();
    }
}
