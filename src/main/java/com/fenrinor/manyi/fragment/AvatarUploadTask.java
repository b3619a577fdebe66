/*
 * Uploads a new avatar bitmap for the user shown in MeFragment and shows the result there. The
 * background step writes the bitmap to head.jpg in the app's picture cache directory and, only if
 * that write succeeds, passes the file path to the service's updateAndSaveUserAvatar. onPre shows
 * the fragment's progress indicator, and onCancel and onComplete hide it. On error code 0 the same
 * in-memory bitmap is put into the avatar view; any other code shows a toast. Each Object-typed
 * override casts its argument to MeFragment.
 */
package com.fenrinor.manyi.fragment;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.FragmentTask;
import com.fenrinor.manyi.utils.Utils;

import java.io.File;

final class AvatarUploadTask extends FragmentTask {
    /**
     * Kept so that onComplete can show the exact image that was uploaded, without reading the
     * saved file back.
     */
    private final Bitmap avatar;

    public AvatarUploadTask(Fragment fragment, Bitmap avatar) {
        super(fragment);
        this.avatar = avatar;
    }

    @Override
    protected final Object doInBackground(Object s) {
        return doInBackground((MeFragment) s);
    }

    /**
     * The file name is fixed, so each upload overwrites the previous head.jpg. If saveBitmap
     * reports failure, the service is never called and a Result built with -1 is returned instead,
     * which onComplete then takes down its toast path.
     */
    protected final Result<Success> doInBackground(MeFragment s) {
        String cacheDir = MyApplication.getInstance().getPicCacheDir();
        File file = new File(cacheDir, "head.jpg");
        if (MeFragment.saveBitmap(file.toString(), avatar)) {
            return ManyiServiceFactory.getService().updateAndSaveUserAvatar(file.toString());
        } else {
            return new Result<Success>(-1);
        }
    }

    @Override
    protected final void onPre(Object s) {
        MeFragment fragment = (MeFragment) s;
        fragment.showProgress();
    }

    @Override
    protected final void onCancel(Object s) {
        MeFragment fragment = (MeFragment) s;
        fragment.dismissProgress();
    }

    @Override
    protected final void onComplete(Object s, Object result) {
        onComplete((MeFragment) s, (Result<Success>) result);
    }

    /**
     * The progress indicator is dismissed before the null check, so a null result still clears it
     * and then changes nothing else.
     */
    protected final void onComplete(MeFragment fragment, Result<Success> result) {
        fragment.dismissProgress();
        if (result == null) return;

        switch (result.getError()) {
            case 0:
                fragment.avatarView.setImageBitmap(avatar);
                break;
            default:
                // The toast text comes from Utils.getErrorMessage for the non-zero code, for
                // example the -1 returned when saving the file fails.
                Toast.makeText(fragment.getActivity(),
                        Utils.getErrorMessage(result.getError()),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected final void onError(Object s, RuntimeException error) {
        MeFragment fragment = (MeFragment) s;
        // Exceptions go to MeFragment's shared load-error handler, so the message and any progress
        // handling are whatever that handler does.
        MeFragment.handleLoadError(fragment, error);
    }
}
