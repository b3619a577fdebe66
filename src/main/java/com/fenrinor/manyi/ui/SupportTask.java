/*
 * Toggles the user's support for the cartoon shown in the reader, using the activity's current
 * subject detail for the request. On success the local support flag and count flip, the icon and
 * count text update, and a Cartoon carrying the new count is published through DataBus.
 * Completion, error and cancellation each re-enable supportView.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.widget.Toast;

import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectDetail;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;
import com.fenrinor.manyi.utils.DataBus;
import com.fenrinor.manyi.utils.Utils;

final class SupportTask extends ActivityTask<ManHuaActivity, Result<Success>> {
    
    public SupportTask(Activity activity) {
        super(activity);
        
    }
    
    @Override
    protected final Result<Success> doInBackground(ManHuaActivity activity) {
        // subjectDetail is read when the request runs, so it must already be loaded; a null detail
        // would throw here.
        SubjectDetail detail = activity.subjectDetail;
        return ManyiServiceFactory.getService().cartoonSupport(detail.getCartoonType(), detail.getId());
    }
    
    @Override
    protected final void onPre(ManHuaActivity activity) {
        activity.showProgress();
    }
    
    @Override
    protected final void onComplete(ManHuaActivity activity, final Result<Success> result) {
        activity.dismissProgress();
        // A null result changes nothing but the button state. A nonzero error code shows its
        // message as a short toast.
        if (result == null || result.getError() != 0) {
            if (result != null) {
                Toast.makeText(activity, Utils.getErrorMessage(result.getError()), Toast.LENGTH_SHORT).show();
            }
        } else {
            SubjectDetail detail = activity.subjectDetail;
            
            if (detail != null) {
                int count = detail.getSupportCount();
                // isSupport 0 means the cartoon is not yet supported. For example, a count of 10
                // becomes 11 with the flag set to 1; otherwise 10 becomes 9 with the flag set to
                // 0.
                if (detail.isSupport() == 0) {
                    count++;
                    detail.setIsSupport(1);
                    activity.setSupportedIcon(true);
                } else {
                    count--;
                    detail.setIsSupport(0);
                    activity.setSupportedIcon(false);
                }
                detail.setSupportCount(count);
                // The published Cartoon carries only the activity's cartoon id and the new support
                // count.
                Cartoon cartoon = new Cartoon();
                cartoon.setSupport_count(count);
                cartoon.setId(activity.cartoonId);
                DataBus.notify(cartoon);
                activity.supportView.setText(String.valueOf(count));
            }
        }
        // This line sits outside both branches, so the button works again after success, an error
        // code or a null result.
        activity.supportView.setEnabled(true);
    }
    
    @Override
    protected final void onError(ManHuaActivity activity, RuntimeException e) {
        activity.dismissProgress();
        activity.supportView.setEnabled(true);
    }
    
    @Override
    protected final void onCancel(ManHuaActivity activity) {
        activity.dismissProgress();
        activity.supportView.setEnabled(true);
    }
}
