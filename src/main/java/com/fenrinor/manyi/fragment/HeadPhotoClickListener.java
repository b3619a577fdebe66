/*
 * Starts the system camera so the user can take a head photo. The picture is written to a file
 * named head_ at the root of external storage.
 */
package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

final class HeadPhotoClickListener implements View.OnClickListener {
    final MeFragment fragment;

    HeadPhotoClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        File tempFile = new File(Environment.getExternalStorageDirectory(), "head_");
        // Any earlier photo is deleted first, so an existing file cannot be mistaken for the new
        // capture.
        if (tempFile.exists()) tempFile.delete();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        // The captured photo comes back to the fragment's onActivityResult with request code 7,
        // which that handler must match.
        fragment.startActivityForResult(intent, 7);
    }
}
