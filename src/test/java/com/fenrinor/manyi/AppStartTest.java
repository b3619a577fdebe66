/*
 * Starts `MainActivity` with native graphics and waits until the Home fragment and its server-fed
 * category row are showing. It then records the first screen's texts, prints them, and draws the
 * decor view into `target/main-screen.png`. Next it taps the four tabs from last to first,
 * checking that each tap puts the matching fragment in the container and selects the tab.
 * `current` runs any pending fragment transactions before looking up the container's fragment, so
 * it never returns a fragment that is about to be replaced.
 */
package com.fenrinor.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrinor.manyi.fragment.HomePageFragment;
import com.fenrinor.manyi.fragment.MadeFragment;
import com.fenrinor.manyi.fragment.MeFragment;
import com.fenrinor.manyi.fragment.SubjectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/** The app starts as its host starts it; `mvn test -Dtest=AppStartTest` also prints the first screen and saves target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
  static {
    // Runs once when the class loads, before the test.
    TestHost.server();
  }

  @Test
  public void mainScreenShowsFourTabsAndEachTapShowsItsFragment() throws Exception {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Both conditions are needed: the fragment attaches at once, but the category texts arrive
    // later from the server.
    TestHost.until(() -> current(activity) instanceof HomePageFragment
        && TestHost.texts(activity.findViewById(R.id.tab_container)).contains("精选主题"));
    // `tabs` and `shown` are parallel arrays: tab `i` must bring up fragment class `i`.
    int[] tabs = {R.id.main_homepage_layout, R.id.main_subject_layout, R.id.main_made_layout, R.id.main_me_layout};
    final Class<?>[] shown = {HomePageFragment.class, SubjectFragment.class, MadeFragment.class, MeFragment.class};
    // The texts are collected before any tap, so the check after the loop is about the first
    // screen only.
    List<String> texts = TestHost.texts(activity.getWindow().getDecorView());
    System.out.println("First screen: " + texts);
    View root = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size. If layout had not happened, a zero width or
    // height would make `createBitmap` throw `IllegalArgumentException`.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory, so this needs an existing `target` folder, as
    // a Maven build has.
    FileOutputStream out = new FileOutputStream("target/main-screen.png");
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    // Walking backwards makes Home, index 0, the last tap, which leaves Home showing for the
    // category check at the end.
    for (int i = tabs.length - 1; i >= 0; i--) {
      activity.findViewById(tabs[i]).performClick();
      final int tab = i;
      TestHost.until(() -> shown[tab].isInstance(current(activity)));
      assertTrue(activity.findViewById(tabs[i]).isSelected());
    }
    assertTrue(texts.containsAll(java.util.Arrays.asList("漫画", "方案", "定制", "我的")));
    // back on Home, its category row is there again
    assertEquals(java.util.Arrays.asList("精选主题", "漫画"), TestHost.texts(activity.findViewById(R.id.tab_container)));
  }

  private static Fragment current(MainActivity activity) {
    activity.getSupportFragmentManager().executePendingTransactions();
    return activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }
}
