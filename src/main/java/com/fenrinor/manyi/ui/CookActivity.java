/*
 * Runs a cooking screen where the user picks foods from a three-level catalogue, places their
 * pictures on a pan, and then photographs the result. onCreate loads the root foods and two levels
 * of children from DBManager into rootFoods, then fills three horizontal lists: a root click fills
 * the sub list, and a sub click fills the leaf list and hides the first two. A leaf click either
 * draws the food at once or asks DialogAddFood for a quantity, and the reply in onActivityResult
 * adds the parent food to the static mFoodData and draws the image. The capture button stores a
 * snapshot of the drawing in the static mfoodImage, then goes through the camera (request 7) or
 * gallery (request 8), then crop (request 6), then on to CookPhotoActivity.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.AddFoodAdapter;
import com.fenrinor.manyi.adapter.FoodAdapter;
import com.fenrinor.manyi.adapter.SubFoodAdapter;
import com.fenrinor.manyi.clotheimage.view.DrawImageLayout;
import com.fenrinor.manyi.clotheimage.view.ImageInfo;
import com.fenrinor.manyi.clotheimage.view.MyImageView;
import com.fenrinor.manyi.server.Bean.Food;
import com.wangxinrong.ImageCache.ImageDownloader;
import com.wangxinrong.ListView.HorizontalListView.HorizontalListView;
import com.wangxinrong.ListView.XListView.XListView;
import com.wangxinrong.SQLite.DBManager;

import java.io.File;
import java.util.ArrayList;

public class CookActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Canvas holding the pan background and the food pictures; the pan is the first image added,
	 * and getBottomImage is used to swap its bitmap.
	 */
	private DrawImageLayout drawImageLayout;
	private Button backButton;
	private Button captureButton;

	private ImageView toggleView;

	private ImageDownloader imageDownloader;

	private View nextPanButton;

	/**
	 * File name under the external storage root; the camera writes it, the crop overwrites it in
	 * place, and CookPhotoActivity reads it back.
	 */
	public static final String PHOTO_FILE_NAME = "foodhead_";

	private View panelView;
	private View addButton;

	private XListView foodListView;

	/**
	 * Static, so it outlives this activity and other screens can reach it; AddFoodAdapter is given
	 * this same instance, so adding entries and calling notifyDataSetChanged shows them.
	 */
	public static ArrayList<Food> mFoodData = new ArrayList<Food>();
	/**
	 * Snapshot of the pan drawing taken when capture is pressed; CookPhotoActivity lays it over
	 * the photo.
	 */
	public static Bitmap mfoodImage;

	private HorizontalListView rootListView;
	private FoodAdapter rootAdapter;
	/**
	 * After onCreate each root carries its sub list, and each sub carries its own child list.
	 */
	private ArrayList<Food> rootFoods = new ArrayList<Food>();

	private HorizontalListView subListView;
	private SubFoodAdapter subAdapter;
	/**
	 * The adapters keep these list instances, so their contents are replaced with clear and
	 * addAll, never by reassigning the field.
	 */
	private ArrayList<Food> subFoods = new ArrayList<Food>();

	private HorizontalListView leafListView;
	private SubFoodAdapter leafAdapter;
	private ArrayList<Food> leafFoods = new ArrayList<Food>();

	/**
	 * panIndex cycles from 1 to maxPanIndex and picks the drawable named "pan" plus the index, so
	 * 4 wraps back to "pan1".
	 */
	private int maxPanIndex = 4;
	private int panIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cook);

		drawImageLayout = (DrawImageLayout) findViewById(R.id.drawImageLayout1);
		drawImageLayout.setFoodListener(new DeleteFoodListener(this));

		backButton = (Button) findViewById(R.id.button1);
		backButton.setOnClickListener(this);
		captureButton = (Button) findViewById(R.id.button2);
		captureButton.setOnClickListener(this);

		toggleView = (ImageView) findViewById(R.id.imageView8);
		toggleView.setOnClickListener(this);
		toggleView.setVisibility(View.INVISIBLE);

		nextPanButton = findViewById(R.id.imageView1);
		nextPanButton.setOnClickListener(this);

		panelView = findViewById(R.id.panel);
		addButton = findViewById(R.id.imageView12);
		addButton.setOnClickListener(this);

		// The list is static and may still hold the previous session's foods, so each new screen
		// starts empty.
		mFoodData.clear();

		DBManager manager = new DBManager(this);

		// get root foods
		rootFoods.addAll(manager.getRootList());

		// load two levels of child foods
		for (int i = 0; i < rootFoods.size(); i++) {
			Food root = rootFoods.get(i);
			// Only two levels below each root are loaded; the leaf list shows the second level.
			root.setSubFoodList(manager.getChildList(root.getId()));
			for (int j = 0; j < root.getSubFoodList().size(); j++) {
				Food subFood = root.getSubFoodList().get(j);
				subFood.setSubFoodList(manager.getChildList(subFood.getId()));
			}
		}

		foodListView = (XListView) findViewById(R.id.listView1);
		foodListView.setPullLoadEnable(false);
		foodListView.setPullRefreshEnable(false);
		addFoodAdapter = new AddFoodAdapter(this, mFoodData);
		foodListView.setAdapter(addFoodAdapter);

		rootListView = (HorizontalListView) findViewById(R.id.root);
		rootAdapter = new FoodAdapter(this, rootFoods);
		rootListView.setAdapter(rootAdapter);
		rootListView.setOnItemClickListener(this);

		subListView = (HorizontalListView) findViewById(R.id.sub);
		subAdapter = new SubFoodAdapter(this, subFoods);
		subListView.setAdapter(subAdapter);
		subListView.setOnItemClickListener(this);

		leafListView = (HorizontalListView) findViewById(R.id.leaf);
		leafAdapter = new SubFoodAdapter(this, leafFoods);
		leafListView.setAdapter(leafAdapter);
		leafListView.setOnItemClickListener(this);
		leafListView.setVisibility(View.INVISIBLE);

		// Simulates a tap on the first root so that the sub list is filled at start; the null view
		// is never read, and an empty root list leaves everything empty.
		onItemClick(rootListView, null, 0, 0);

		// add background image
		panIndex = 1;
		Resources res = getResources();
		// The resource id is looked up by name at runtime, here "pan1".
		Bitmap bit = BitmapFactory.decodeResource(res, res.getIdentifier("pan"
				+ panIndex, "drawable", this.getPackageName()));
		ImageInfo info = new ImageInfo();
		// The pan is fixed background: it cannot be selected, has no border, and sits at 450,
		// 1000.
		info.setCanSelect(false);
		info.setShowBorder(false);
		info.setWidth(bit.getWidth());
		info.setHeight(bit.getHeight());
		info.setX(450);
		info.setY(1000);
		info.setBit(bit);
		drawImageLayout.addImage(info);

		imageDownloader = new ImageDownloader(this);

	}

	/**
	 * Downloads the food's image off the UI thread, then adds it at 490, 980 as a selectable
	 * picture tagged with the food's pid; a failed download (null bitmap) adds nothing.
	 */
	private void addFoodImage(final Food food) {
		// draw the food's image on the pan once it is downloaded off the UI thread
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return imageDownloader.downloadBitmap(food.getImage());
			}

			@Override
			protected void onPostExecute(Bitmap bit) {
				if (bit != null) {
					ImageInfo info = new ImageInfo();
					info.setWidth(bit.getWidth());
					info.setHeight(bit.getHeight());
					info.setX(490);
					info.setY(980);
					info.setPath("food1");
					info.setBit(bit);
					info.setFoodId(food.getPid());
					drawImageLayout.addImage(info);
				}
			}
		}.execute();
	}

	AddFoodAdapter addFoodAdapter;

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the food list in case the shared static list changed while another screen was
		// in front.
		addFoodAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == captureButton) {

			// The snapshot is taken before the camera opens so the next screens have the pan
			// picture to overlay.
			mfoodImage = drawImageLayout.generateImage();

			File f = new File(Environment.getExternalStorageDirectory(),
					PHOTO_FILE_NAME);
			// Removing the old file means the exists check on request 7 only passes if the camera
			// actually wrote a new photo.
			if (f.exists()) {
				f.delete();
			}
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			this.startActivityForResult(captureIntent, 7);

		} else if (v == toggleView) {
			// Undoes a sub click: shows the root and sub lists again and hides the leaf list and
			// this toggle.
			rootListView.setVisibility(View.VISIBLE);
			subListView.setVisibility(View.VISIBLE);
			leafListView.setVisibility(View.INVISIBLE);
			toggleView.setVisibility(View.INVISIBLE);
		} else if (v == nextPanButton) {
			MyImageView bottomImageView = drawImageLayout.getBottomImage();

			// Example: from pan 4 this goes to 1, and from 2 it goes to 3; only the bitmap of the
			// bottom image changes.
			if (panIndex == maxPanIndex)
				panIndex = 1;
			else
				panIndex++;
			Resources res = getResources();
			Bitmap bit = BitmapFactory.decodeResource(res, res.getIdentifier(
					"pan" + panIndex, "drawable", this.getPackageName()));
			bottomImageView.setImageBitmap(bit);
		} else if (v == addButton) {
			Intent intent = new Intent(this, DialogFoodList.class);
			this.startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The three lists share this handler and are told apart by the identity of parent; in each
		// one exactly one item ends up selected.
		if (parent == rootListView) {
			for (int i = 0; i < rootFoods.size(); i++) {
				Food root = rootFoods.get(i);
				root.setSelected(false);
				if (position == i) {
					root.setSelected(true);
					subFoods.clear();
					subFoods.addAll(root.getSubFoodList());
					subAdapter.notifyDataSetChanged();
				}
			}

			rootAdapter.notifyDataSetChanged();
		} else if (parent == subListView) {
			for (int i = 0; i < subFoods.size(); i++) {
				Food food = subFoods.get(i);
				food.setSelected(false);
				if (position == i) {
					food.setSelected(true);
					leafFoods.clear();
					// The chosen sub food is put at index 0 as the leaf list's header, ahead of
					// its children; leaf clicks depend on that slot.
					leafFoods.add(food);
					leafFoods.addAll(food.getSubFoodList());
					leafAdapter.notifyDataSetChanged();
				}
			}
			subAdapter.notifyDataSetChanged();

			rootListView.setVisibility(View.INVISIBLE);
			subListView.setVisibility(View.INVISIBLE);
			leafListView.setVisibility(View.VISIBLE);
			toggleView.setVisibility(View.VISIBLE);

		} else if (parent == leafListView) {
			// Index 0 is the header sub food, which cannot be added itself.
			if (position == 0)
				return;
			for (int i = 0; i < leafFoods.size(); i++) {
				Food food = leafFoods.get(i);
				food.setSelected(false);
				if (position == i) {
					food.setSelected(true);
					Food head = leafFoods.get(0);
					boolean isAlready = false;
					// The header is looked up by id in mFoodData; if it is already there, only
					// another picture is drawn, with no new quantity and no second list entry.
					for (int j = 0; j < mFoodData.size(); j++)
						if (mFoodData.get(j).getId() == head.getId())
							isAlready = true;
					if (isAlready) {
						// already in the list: draw it directly
						addFoodImage(food);
					} else {
						// ask for the quantity before adding
						Intent intent = new Intent(this, DialogAddFood.class);
						intent.putExtra("id", food.getId());
						intent.putExtra("pid", head.getId());
						// The dialog's reply returns through onActivityResult under
						// REQUEST_ADD_FOOD, carrying id, pid and num.
						this.startActivityForResult(intent, REQUEST_ADD_FOOD);
					}
				}
			}
			leafAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Kept apart from the photo request codes 6, 7 and 8 used in onActivityResult.
	 */
	private final int REQUEST_ADD_FOOD = 1001;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo flow is chained: camera (7) or gallery (8) leads to crop (6), which opens
		// CookPhotoActivity.
		switch (requestCode) {
		case 7:
			File f = new File(Environment.getExternalStorageDirectory(),
					PHOTO_FILE_NAME);
			if (f.exists()) {
				Uri uri = Uri.fromFile(f);
				startPhotoZoom(uri);
			}
			break;
		case 8:
			// read from gallery
			if (data != null)
				startPhotoZoom(data.getData());
			break;
		case 6:
			// The cropped image is not read from the extras; CookPhotoActivity loads it from
			// PHOTO_FILE_NAME, and the extras only need to be present.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Intent intent = new Intent(this, CookPhotoActivity.class);
					this.startActivity(intent);
				}
			}
			break;

		case REQUEST_ADD_FOOD:
			// add food
			if (resultCode == RESULT_OK) {
				// Each missing extra defaults to 0.
				int id = data.getIntExtra("id", 0);
				int pid = data.getIntExtra("pid", 0);
				int num = data.getIntExtra("num", 0);
				DBManager manager = new DBManager(this);
				// The leaf food's picture is drawn, while its header food gets the quantity and is
				// appended to the shared list.
				Food food = manager.getFoodById(id);
				addFoodImage(food);
				Food head = manager.getFoodById(pid);
				head.setQyt(num);
				mFoodData.add(head);
				addFoodAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Opens the system crop screen on uri and writes the 981 by 1308 JPEG result back to that same
	 * uri; the result returns as request 6.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 3);
		// 3 : 4 matches the 981 x 1308 output.
		intent.putExtra("aspectY", 4);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 981);
		intent.putExtra("outputY", 1308);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The result bitmap is not returned in the reply intent; it is written to EXTRA_OUTPUT.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 6);
	}

}
