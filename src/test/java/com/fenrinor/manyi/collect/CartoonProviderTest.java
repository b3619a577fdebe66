/*
 * Checks Cartoon's static collect and buy flags, which are kept per cartoon id against a Context.
 * A collect call toggles its flag and returns the new state, and a buy call marks a cartoon as
 * bought. Both lists come back null rather than empty when nothing is flagged, and clearCache
 * drops the flags.
 */
package com.fenrinor.manyi.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Cartoon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartoonProviderTest {
  /**
   * Category and support count are set so the stored copy's fields can be compared when it is read
   * back.
   */
  private static Cartoon cartoon(int id, String title) {
    Cartoon cartoon = new Cartoon();
    cartoon.setId(id);
    cartoon.setTitle(title);
    cartoon.setCategory_id(3);
    cartoon.setCategory_name("减肥");
    cartoon.setSupport_count(12);
    return cartoon;
  }

  @Test
  public void collectAndBuyFlagsAreKeptPerCartoonAndCleared() {
    Context context = MyApplication.getInstance();
    // With nothing collected yet, the list is null, not empty.
    assertNull(Cartoon.getCollectList(context));

    assertTrue(Cartoon.collect(context, cartoon(5, "跑步")));
    assertTrue(Cartoon.buy(context, cartoon(5, "跑步")));
    // Id 6 is only bought, which leaves one collected cartoon against two bought.
    assertTrue(Cartoon.buy(context, cartoon(6, "游泳")));
    List<Cartoon> collected = Cartoon.getCollectList(context);
    assertEquals(1, collected.size());
    assertEquals("跑步", collected.get(0).getTitle());
    assertEquals(12, collected.get(0).getSupportCount());
    assertTrue(collected.get(0).isBuy());
    assertEquals(2, Cartoon.getBuyList(context).size());

    // a second collect toggles the flag off and leaves the bought flag alone
    assertFalse(Cartoon.collect(context, cartoon(5, "跑步")));
    assertFalse(Cartoon.isCollect(context, 5));
    assertNull(Cartoon.getCollectList(context));
    assertEquals(2, Cartoon.getBuyList(context).size());

    Cartoon.clearCache();
    // After clearCache, the buy list is null again.
    assertNull(Cartoon.getBuyList(context));
  }
}
