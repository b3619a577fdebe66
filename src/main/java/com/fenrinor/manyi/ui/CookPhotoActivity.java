/*
 * Shows the cropped cooking photo with the pan snapshot from CookActivity placed on it, then
 * passes a rendered picture on to CookSendActivity. onCreate reads PHOTO_FILE_NAME from external
 * storage, and only if it decodes does it add the photo (fixed) and CookActivity.mfoodImage
 * (selectable). The send button renders photoView into the static mPhoto before opening
 * CookSendActivity, which reads that field.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.clotheimage.view.DrawImageLayout;
import com.fenrinor.manyi.clotheimage.view.ImageInfo;
import com.wangxinrong.Tools.ImageTools;

import java.io.File;
import java.io.FileNotFoundException;

public class CookPhotoActivity extends Activity implements View.OnClickListener {

	private DrawImageLayout drawImageLayout;
	private Button okButton;

	/**
	 * Static hand-off to CookSendActivity; it must be set before that screen starts.
	 */
	public static Bitmap mPhoto;
	private View sendButton;
	
	private View photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cookphoto);

		drawImageLayout = (DrawImageLayout) findViewById(R.id.drawImageLayout1);

		okButton = (Button) findViewById(R.id.button1);
		okButton.setOnClickListener(this);

		sendButton = findViewById(R.id.imageView13);
		sendButton.setOnClickListener(this);
		
		photoView = findViewById(R.id.linear);

		File f = new File(Environment.getExternalStorageDirectory(),
				CookActivity.PHOTO_FILE_NAME);
		if (f.exists()) {
			Uri uri = Uri.fromFile(f);
			Bitmap bit = loadBitmap(uri);
			// A photo that cannot be read leaves the screen empty, as a missing one does.
			if (bit != null) {
				addPhotoImage(bit, false);
				// Only the pan snapshot is selectable; the photo under it stays fixed.
				addPhotoImage(CookActivity.mfoodImage, true);
			}

		}
	}

	/**
	 * Both images share the position 490, 654 and take their size from the bitmap.
	 */
	private void addPhotoImage(Bitmap bit, boolean canSelect) {
		ImageInfo info = new ImageInfo();
		info.setCanSelect(canSelect);
		info.setShowBorder(false);
		info.setWidth(bit.getWidth());
		info.setHeight(bit.getHeight());
		info.setX(490);
		info.setY(654);
		info.setBit(bit);
		drawImageLayout.addImage(info);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {

			this.finish();

		} else if (v == sendButton) {
			
			// Renders the whole container, photo and overlay together, into one bitmap.
			mPhoto = ImageTools.drawView(photoView); 
			// send
			Intent intent = new Intent(this, CookSendActivity.class);
			this.startActivity(intent);
		}
	}

	/**
	 * Returns null if the file cannot be opened (the error is logged) or cannot be decoded.
	 */
	private Bitmap loadBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(this.getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
