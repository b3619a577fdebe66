/*
 * Runs the meal-building screens against the test server. MainActivity's startup fills the local
 * food database that DBManager reads, and the Me tab leads to CookActivity. The test then drives
 * the food menus, the add-food dialog, the food-list dialog and the pan (a DrawImageLayout)
 * through item taps, activity results and synthetic touch events. Every started intent is built by
 * hand with Robolectric, and its result is fed back with receiveResult. Checks read static fields
 * of CookActivity and CookPhotoActivity (mFoodData, mfoodImage, mPhoto), which carry state from
 * one screen to the next. Native graphics give bitmaps real pixels, so pan images and photos can
 * be compared pixel by pixel.
 */
package com.fenrinor.manyi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenrinor.manyi.MainActivity;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.TestHost;
import com.fenrinor.manyi.clotheimage.view.DrawImageLayout;
import com.fenrinor.manyi.server.Bean.Food;
import com.google.gson.Gson;
import com.wangxinrong.SQLite.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 14, jobs 1-3: food sync at start, building a meal on the pan, photographing it and going on to send. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MealBuilderTest {
  static {
    // Runs once, when the class is first initialised, before any test method.
    TestHost.server();
  }

  @Test
  public void foodSyncStoresTheServerFoodsAndDoesNotFetchThemAgainWhileTheVersionStays() {
    // A DBManager on the application context reads the database that the app's sync writes.
    DBManager db = new DBManager(RuntimeEnvironment.getApplication());
    Robolectric.buildActivity(MainActivity.class).setup();
    TestHost.until(() -> db.getVersion() == 1);
    assertEquals(Arrays.asList("主食", "饮品"), names(db.getRootList()));
    // 11 and 112 are ids from the server's food list: the children of root 11, and the unit of
    // food 112.
    assertEquals(Arrays.asList("米饭", "馒头"), names(db.getChildList(11)));
    assertEquals("个", db.getFoodById(112).getMaund());
    // the stored list of the same version stays as it is on the next start
    db.saveFoodList(Arrays.asList(new Gson().fromJson("{id:5,pid:0,name:'汤',maund:'毫升'}", Food.class)), 1);
    Robolectric.buildActivity(MainActivity.class).setup();
    // Draining twice lets any task queued by a task of the first batch run before the check as
    // well.
    drainTasks();
    drainTasks();
    assertEquals(Arrays.asList("汤"), names(db.getRootList()));
  }

  @Test
  public void buildAMealAddChangeAndRemoveFoods() {
    ActivityController<CookActivity> controller = openCook();
    CookActivity cook = controller.get();
    assertEquals(Arrays.asList("主食", "饮品"), texts(cook.findViewById(R.id.root), R.id.nameText));
    assertEquals(Arrays.asList("米饭类"), texts(cook.findViewById(R.id.sub), R.id.subfood_title));
    // Tapping sub row 0 opens the leaf list: the group's title row first, then its foods.
    tap(cook, R.id.sub, 0);
    assertEquals(View.VISIBLE, cook.findViewById(R.id.leaf).getVisibility());
    assertEquals(Arrays.asList("米饭类", "米饭", "馒头"), texts(cook.findViewById(R.id.leaf), R.id.subfood_title));
    // Leaf position 1 is the group's first food; with the group not yet on the pan, the app asks
    // for an amount through DialogAddFood.
    tap(cook, R.id.leaf, 1);
    Intent ask = shadowOf(cook).getNextStartedActivity();
    DialogAddFood dialog = Robolectric.buildActivity(DialogAddFood.class, ask).setup().get();
    assertEquals("米饭类", text(dialog, R.id.name));
    assertEquals("克", text(dialog, R.id.unit));
    // The default is 200, and each button steps by 10: 200 + 10 - 10 - 10 = 190, which the meal
    // list shows below.
    assertEquals("200", text(dialog, R.id.count));
    dialog.findViewById(R.id.plus).performClick();
    dialog.findViewById(R.id.minus).performClick();
    dialog.findViewById(R.id.minus).performClick();
    dialog.findViewById(R.id.ok).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    // The dialog's result intent is handed back to the cook screen as the system would on
    // finishing.
    shadowOf(cook).receiveResult(ask, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
    assertEquals(Arrays.asList("米饭类：190克"), texts(cook.findViewById(R.id.listView1), R.id.food_item_text));
    DrawImageLayout pan = (DrawImageLayout) cook.findViewById(R.id.drawImageLayout1);
    // Child 0 of the pan is the pan image itself; each food image is added once it has loaded.
    assertEquals(1, pan.getChildCount()); // the food's image is fetched off the UI thread
    TestHost.until(() -> pan.getChildCount() == 2);
    // a second food of the same group goes straight onto the pan
    tap(cook, R.id.leaf, 2);
    assertNull(shadowOf(cook).getNextStartedActivity());
    assertEquals(2, pan.getChildCount());
    TestHost.until(() -> pan.getChildCount() == 3);

    cook.findViewById(R.id.imageView12).performClick();
    DialogFoodList list = Robolectric.buildActivity(DialogFoodList.class,
        shadowOf(cook).getNextStartedActivity()).setup().get();
    assertEquals(Arrays.asList("190"), texts(list.findViewById(R.id.foodlist), R.id.countText));
    // One food row in the list dialog: +10 +10 -10 takes 190 to 200.
    View row = row(list.findViewById(R.id.foodlist), R.id.plusButton);
    row.findViewById(R.id.plusButton).performClick();
    row.findViewById(R.id.plusButton).performClick();
    row.findViewById(R.id.minusButton).performClick();
    assertEquals("200", ((TextView) row.findViewById(R.id.countText)).getText().toString());
    list.findViewById(R.id.btn_negative_close).performClick();
    assertTrue(list.isFinishing());
    // The meal list only shows the changed amount after the cook screen is paused and resumed.
    controller.pause().resume();
    assertEquals(Arrays.asList("米饭类：200克"), texts(cook.findViewById(R.id.listView1), R.id.food_item_text));

    // a finger on the selected food (160x160 image centred at 490,980) drags it; its delete badge on the top-right corner goes along
    draw(pan);
    touch(pan, MotionEvent.ACTION_DOWN, 490, 980);
    // A drag of (+50, +50) moves the image centre to 540,1030; its top-right corner becomes 540 +
    // 80 = 620 and 1030 - 80 = 950, where the next touch hits the delete badge.
    touch(pan, MotionEvent.ACTION_MOVE, 540, 1030);
    touch(pan, MotionEvent.ACTION_UP, 540, 1030);
    assertEquals(3, pan.getChildCount());
    touch(pan, MotionEvent.ACTION_DOWN, 620, 950);
    assertEquals(2, pan.getChildCount());
    // One image of the group is still on the pan, so the group stays in the meal list.
    assertEquals(Arrays.asList("米饭类：200克"), texts(cook.findViewById(R.id.listView1), R.id.food_item_text));
    // deleting the group's last image drops the group
    touch(pan, MotionEvent.ACTION_DOWN, 490, 980);
    touch(pan, MotionEvent.ACTION_UP, 490, 980);
    touch(pan, MotionEvent.ACTION_DOWN, 570, 900);
    assertEquals(1, pan.getChildCount());
    assertEquals(new ArrayList<String>(), texts(cook.findViewById(R.id.listView1), R.id.food_item_text));
    // the pan cycles pan1..pan4 and back
    for (int i = 2; i <= 5; i++) {
      cook.findViewById(R.id.imageView1).performClick();
      assertTrue(bitmapOf(pan.getBottomImage()).sameAs(pan(cook, i > 4 ? 1 : i)));
    }
    // two fingers spread on the pan alone leave it as it is: it cannot be selected
    Matrix before = new Matrix(pan.getBottomImage().getmMatrix());
    touch(pan, MotionEvent.ACTION_DOWN, 450, 1000);
    // The pointer-down action carries index 1 in its pointer-index bits; the fingers then spread
    // from 50 to 160 to 250 pixels apart, which would scale a selected image.
    touch2(pan, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 450, 1000, 500, 1000);
    touch2(pan, MotionEvent.ACTION_MOVE, 400, 1000, 560, 1000);
    touch2(pan, MotionEvent.ACTION_MOVE, 350, 1000, 600, 1000);
    assertEquals(before, pan.getBottomImage().getmMatrix());
  }

  @Test
  public void amountsStayWithinTheirBoundsAndCancelAddsNothing() {
    CookActivity cook = openCook().get();
    tap(cook, R.id.sub, 0);
    tap(cook, R.id.leaf, 1);
    Intent ask = shadowOf(cook).getNextStartedActivity();
    DialogAddFood dialog = Robolectric.buildActivity(DialogAddFood.class, ask).setup().get();
    // 25 steps of -10 from 200 would reach -50, but the count stops at 10.
    for (int i = 0; i < 25; i++) {
      dialog.findViewById(R.id.minus).performClick();
    }
    assertEquals("10", text(dialog, R.id.count));
    // 200 steps of +10 from 10 would reach 2010, but the count stops at 2000.
    for (int i = 0; i < 200; i++) {
      dialog.findViewById(R.id.plus).performClick();
    }
    assertEquals("2000", text(dialog, R.id.count));
    // confirm_button gives RESULT_CANCELED here, so no food is stored and the pan keeps only its
    // own image.
    dialog.findViewById(R.id.confirm_button).performClick();
    assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    shadowOf(cook).receiveResult(ask, Activity.RESULT_CANCELED, shadowOf(dialog).getResultIntent());
    assertEquals(0, CookActivity.mFoodData.size());
    assertEquals(1, ((DrawImageLayout) cook.findViewById(R.id.drawImageLayout1)).getChildCount());

    // The group is still empty after the cancel, so the next food opens the amount dialog again.
    tap(cook, R.id.leaf, 2);
    ask = shadowOf(cook).getNextStartedActivity();
    dialog = Robolectric.buildActivity(DialogAddFood.class, ask).setup().get();
    // 19 steps of -10 take 200 to 10, the lower bound.
    for (int i = 0; i < 19; i++) {
      dialog.findViewById(R.id.minus).performClick();
    }
    dialog.findViewById(R.id.ok).performClick();
    shadowOf(cook).receiveResult(ask, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
    cook.findViewById(R.id.imageView12).performClick();
    DialogFoodList list = Robolectric.buildActivity(DialogFoodList.class,
        shadowOf(cook).getNextStartedActivity()).setup().get();
    View row = row(list.findViewById(R.id.foodlist), R.id.minusButton);
    // Two more minus clicks in the list dialog leave the amount at 10, and the meal list agrees.
    row.findViewById(R.id.minusButton).performClick();
    row.findViewById(R.id.minusButton).performClick();
    assertEquals("10", ((TextView) row.findViewById(R.id.countText)).getText().toString());
    assertEquals(Arrays.asList("米饭类：10克"), texts(cook.findViewById(R.id.listView1), R.id.food_item_text));
  }

  @Test
  @Config(qualifiers = "w360dp-h640dp-xxhdpi")
  public void photographTheMealAndGoOnToSend() throws Exception {
    CookActivity cook = openCook().get();
    assertTrue(cook.findViewById(R.id.drawImageLayout1).getHeight() >= 1160); // the pan (y 840-1160) lies on the board
    Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
    cook.findViewById(R.id.button2).performClick();
    // The board snapshot is taken on the click, before the camera intent is read.
    assertTrue(CookActivity.mfoodImage.getWidth() == 981 && CookActivity.mfoodImage.getHeight() == 1308);
    Intent camera = shadowOf(cook).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // The camera's output extra is a file URI; writing a red PNG there plays the part of the
    // camera.
    File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    Bitmap picture = Bitmap.createBitmap(981, 1308, Bitmap.Config.ARGB_8888);
    picture.eraseColor(Color.RED);
    FileOutputStream out = new FileOutputStream(file);
    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    shadowOf(cook).receiveResult(camera, Activity.RESULT_OK, null);
    Intent crop = shadowOf(cook).getNextStartedActivity();
    assertEquals("com.android.camera.action.CROP", crop.getAction());
    assertEquals(Uri.fromFile(file), crop.getData());
    // A cancelled crop starts nothing; only the accepted crop, even with empty extras, goes on to
    // CookPhotoActivity.
    shadowOf(cook).receiveResult(crop, Activity.RESULT_CANCELED, null);
    assertNull(shadowOf(cook).getNextStartedActivity());
    shadowOf(cook).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(new Bundle()));
    Intent next = shadowOf(cook).getNextStartedActivity();
    assertEquals(CookPhotoActivity.class.getName(), next.getComponent().getClassName());

    CookPhotoActivity photo = Robolectric.buildActivity(CookPhotoActivity.class, next).setup().get();
    DrawImageLayout collage = (DrawImageLayout) photo.findViewById(R.id.drawImageLayout1);
    // The collage holds the photo plus, at index 1, the very board snapshot object taken on the
    // cook screen.
    assertEquals(2, collage.getChildCount());
    assertSame(CookActivity.mfoodImage, ((BitmapDrawable) ((ImageView) collage.getChildAt(1)).getDrawable()).getBitmap());
    photo.findViewById(R.id.imageView13).performClick();
    assertEquals(Color.RED, CookPhotoActivity.mPhoto.getPixel(0, 0));
    // the pan (480x320, centred at 450,1000 on the meal screen) lies over the photo
    assertEquals(pan(cook, 1).getPixel(240, 160), CookPhotoActivity.mPhoto.getPixel(450, 1000));
    Intent send = shadowOf(photo).getNextStartedActivity();
    CookSendActivity sender = Robolectric.buildActivity(CookSendActivity.class, send).setup().get();
    assertSame(CookPhotoActivity.mPhoto,
        ((BitmapDrawable) ((ImageView) sender.findViewById(R.id.imageView6)).getDrawable()).getBitmap());
    sender.findViewById(R.id.imageView7).performClick();
    // Two clicks leave five rows, so the screen starts with three; each row is numbered by its
    // position.
    sender.findViewById(R.id.imageView7).performClick();
    LinearLayout rows = (LinearLayout) sender.findViewById(R.id.linearLayout2);
    assertEquals(5, rows.getChildCount());
    assertEquals("5.", ((TextView) rows.getChildAt(4).findViewById(R.id.textView1)).getText().toString());
    sender.findViewById(R.id.imageView13).performClick();
    assertNull(shadowOf(sender).getNextStartedActivity());
    assertTrue(!sender.isFinishing());
    // a photo file that cannot be read leaves the screen empty instead of failing
    new FileOutputStream(file).close();
    photo = Robolectric.buildActivity(CookPhotoActivity.class, next).setup().get();
    assertEquals(0, ((DrawImageLayout) photo.findViewById(R.id.drawImageLayout1)).getChildCount());
  }

  /** The device's media provider, as far as the system needs it to hand a file to the camera: scanning gives the file back. */
  public static class MediaScanner extends ContentProvider {
    /**
     * Answers every call by wrapping the path passed as arg in a file URI under EXTRA_STREAM;
     * method and extras are ignored.
     */
    public Bundle call(String method, String arg, Bundle extras) {
      Bundle out = new Bundle();
      out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
      return out;
    }

    /**
     * Creation always succeeds; the other provider operations return null or 0 and change nothing.
     */
    public boolean onCreate() {
      return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      return null;
    }

    public String getType(Uri uri) {
      return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /** Starts the app (which syncs the foods), taps the Me tab and its cook button. */
  private static ActivityController<CookActivity> openCook() {
    // The wait for version 1 ensures the foods are stored before the cook screen reads them.
    DBManager db = new DBManager(RuntimeEnvironment.getApplication());
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestHost.until(() -> db.getVersion() == 1);
    main.findViewById(R.id.main_me_layout).performClick();
    TestHost.until(() -> main.findViewById(R.id.fragment_me_cook) != null);
    main.findViewById(R.id.fragment_me_cook).performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    // Clicking the cook entry may be preceded by other started activities, so intents are popped
    // until the one for CookActivity.
    while (!intent.getComponent().getClassName().equals(CookActivity.class.getName())) {
      intent = shadowOf(main).getNextStartedActivity();
    }
    return Robolectric.buildActivity(CookActivity.class, intent).setup();
  }

  private static void tap(Activity activity, int id, int position) {
    AdapterView<?> row = (AdapterView<?>) activity.findViewById(id);
    // The view passed is null, and the position doubles as the row id.
    row.performItemClick(null, position, position);
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The texts the adapter's rows show in the view with this id. */
  private static List<String> texts(View list, int id) {
    // Each row is built anew by getView without a recycled view, so rows off screen count too;
    // rows lacking the view with this id are skipped.
    ListAdapter adapter = ((AdapterView<ListAdapter>) list).getAdapter();
    List<String> texts = new ArrayList<String>();
    for (int i = 0; i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, (AdapterView<?>) list);
      if (row.findViewById(id) != null) {
        texts.add(((TextView) row.findViewById(id)).getText().toString());
      }
    }
    return texts;
  }

  /** The first laid-out row of the list holding a view with this id. */
  private static View row(View list, int id) {
    // Idling the main looper first runs pending layout passes, so the list's children exist.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    AdapterView<?> view = (AdapterView<?>) list;
    for (int i = 0; i < view.getChildCount(); i++) {
      if (view.getChildAt(i).findViewById(id) != null) {
        return view.getChildAt(i);
      }
    }
    throw new AssertionError("no row shown");
  }

  private static Bitmap bitmapOf(ImageView view) {
    return ((BitmapDrawable) view.getDrawable()).getBitmap();
  }

  private static Bitmap pan(Activity activity, int index) {
    // The drawable is looked up by its name "pan" + index and decoded with the resources' density
    // scaling, as the app would load it.
    return BitmapFactory.decodeResource(activity.getResources(),
        activity.getResources().getIdentifier("pan" + index, "drawable", activity.getPackageName()));
  }

  private static void draw(View view) {
    // Bitmap.createBitmap throws on a zero width or height, so an unlaid view still gets a 1x1
    // canvas.
    view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
        Bitmap.Config.ARGB_8888)));
  }

  private static void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // A single-pointer event at (x, y) with no meta state, recycled right after dispatch.
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  private static void touch2(View view, int action, float x0, float y0, float x1, float y1) {
    MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
    MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
    ids[0].id = 0;
    ids[1].id = 1;
    at[0].x = x0;
    at[0].y = y0;
    at[1].x = x1;
    at[1].y = y1;
    long now = SystemClock.uptimeMillis();
    // Two pointers with ids 0 and 1; pointer count 2, precision 1 on both axes, and zero for meta
    // state, buttons, device, edge flags, source and flags.
    MotionEvent event = MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  private static List<String> names(List<Food> foods) {
    List<String> names = new ArrayList<String>();
    for (Food food : foods) {
      names.add(food.getName());
    }
    return names;
  }

  /** Waits until the tasks queued so far on the app's serial task executor have run. */
  private static void drainTasks() {
    // The flag lives in a one-element array because the anonymous task can only capture
    // effectively final locals.
    final boolean[] done = {false};
    new AsyncTask<Void, Void, Void>() {
      protected Void doInBackground(Void... params) {
        return null;
      }

      protected void onPostExecute(Void result) {
        done[0] = true;
      }
    }.execute();
    TestHost.until(() -> done[0]);
  }
}
