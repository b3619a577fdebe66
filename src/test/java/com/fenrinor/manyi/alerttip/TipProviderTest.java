/*
 * Exercises the alert-tip content provider in two ways: through AlertManager's add, cancel and
 * clear helpers, and directly through ContentResolver insert, query and update. Rows are read back
 * by type, sorted by time, to check what each call left behind.
 */
package com.fenrinor.manyi.alerttip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.alerttip.data.provider.TipContent;
import com.fenrinor.manyi.utils.AlertManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TipProviderTest {
  /**
   * The resolver comes from the application singleton, so it reaches the app's registered
   * provider.
   */
  private final ContentResolver resolver = MyApplication.getInstance().getContentResolver();

  /**
   * The filter is by type and the rows are sorted by time ascending, so the first row holds the
   * earliest time.
   */
  private Cursor byType(int type) {
    return resolver.query(TipContent.AlertTip.CONTENT_URI, TipContent.AlertTip.PROJECTION, "type = ?",
        new String[] {String.valueOf(type)}, "time");
  }

  @Test
  public void alarmTimesAreStoredReplacedUpdatedAndDeletedThroughTheUris() {
    // Clearing first means the counts below see only rows this test wrote.
    AlertManager.clearAlarm();
    // The times are added out of order, 3000 and then 1000, so the sorted query proves the
    // ordering.
    AlertManager.addAlarm(new AlertManager.AlarmInfo(new ArrayList<Long>(Arrays.asList(3000L, 1000L))), AlertManager.TYPE_WATER);
    AlertManager.addAlarm(new AlertManager.AlarmInfo(new ArrayList<Long>(Arrays.asList(2000L))), AlertManager.TYPE_EYE);
    Cursor water = byType(AlertManager.TYPE_WATER);
    assertEquals(2, water.getCount());
    water.moveToFirst();
    // Column 1 of PROJECTION holds the time, and 1000 comes first after sorting.
    assertEquals(1000L, water.getLong(1));
    water.close();

    // adding again replaces the rows of that type only
    AlertManager.addAlarm(new AlertManager.AlarmInfo(new ArrayList<Long>(Arrays.asList(5000L))), AlertManager.TYPE_WATER);
    water = byType(AlertManager.TYPE_WATER);
    assertEquals(1, water.getCount());
    water.close();

    // A direct insert returns the new row's URI, and querying that URI yields just that one row.
    Uri row = resolver.insert(TipContent.AlertTip.CONTENT_URI, values(7000L, AlertManager.TYPE_REST));
    assertNotNull(row);
    assertEquals(1, resolver.query(row, TipContent.AlertTip.PROJECTION, null, null, null).getCount());
    // The update returns the number of rows it changed, which is one rest row.
    assertEquals(1, resolver.update(TipContent.AlertTip.CONTENT_URI, values(8000L, AlertManager.TYPE_REST), "type = ?",
        new String[] {String.valueOf(AlertManager.TYPE_REST)}));
    Cursor rest = byType(AlertManager.TYPE_REST);
    rest.moveToFirst();
    assertEquals(8000L, rest.getLong(rest.getColumnIndex("time")));
    rest.close();

    // cancelAlarm removes water rows only, while clearAlarm at 469 removes every type.
    AlertManager.cancelAlarm(AlertManager.TYPE_WATER);
    assertEquals(0, byType(AlertManager.TYPE_WATER).getCount());
    assertEquals(1, byType(AlertManager.TYPE_EYE).getCount());
    AlertManager.clearAlarm();
    assertEquals(0, byType(AlertManager.TYPE_REST).getCount());
  }

  private static ContentValues values(long time, int type) {
    ContentValues values = new ContentValues();
    values.put("time", time);
    values.put("type", type);
    return values;
  }
}
