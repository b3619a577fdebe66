/*
 * Saves the cartoon with the given id through the Manyi service and forwards each task hook to a
 * matching instance method on ManHuaActivity, with the service result going to onSaveComplete.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class SaveCartoonTask extends ActivityTask<ManHuaActivity, Result<Cartoon>> {
    private final long cartoonId;

    public SaveCartoonTask(ManHuaActivity activity, long cartoonId) {
        super(activity);

        this.cartoonId = cartoonId;
    }

    @Override
    protected Result<Cartoon> doInBackground(ManHuaActivity act) {
        return ManyiServiceFactory.getService().saveCartoon(cartoonId);
    }

    @Override
    protected void onPre(ManHuaActivity act) {
        act.onPre();
    }

    @Override
    protected void onCancel(ManHuaActivity act) {
        act.onCancel();
    }

    @Override
    protected void onError(ManHuaActivity act, RuntimeException e) {
        act.onError(e);
        // The trace is printed only after the activity has handled the error.
        e.printStackTrace();
    }

    @Override
    protected void onComplete(ManHuaActivity act, Result<Cartoon> result) {
        act.onSaveComplete(result);
    }
}
