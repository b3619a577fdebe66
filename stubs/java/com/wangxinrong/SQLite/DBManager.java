// Stand-in for com.wangxinrong.SQLite.DBManager from the developer's own library: the app's local
// food table (com.fenrinor.manyi.server.Bean.Food rows, a tree by pid with pid 0 for the roots),
// filled from the server's food list and read by the food picker.
package com.wangxinrong.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrinor.manyi.server.Bean.Food;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

  private static final String DB_NAME = "food.db";
  private static final int DB_VERSION = 1;
  private static final String TABLE = "food";
  private static final String VERSION_TABLE = "food_version";
  private static final String COLUMNS = "id, pid, name, image, maund";

  private static final Gson GSON = new Gson();

  private final SQLiteOpenHelper helper;

  public DBManager(Context context) {
    helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, pid INTEGER NOT NULL DEFAULT 0,"
            + " name TEXT, image TEXT, maund TEXT, seq INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX food_pid ON " + TABLE + " (pid)");
        db.execSQL("CREATE TABLE " + VERSION_TABLE + " (version INTEGER NOT NULL)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
  }

  /** The foods with no parent (pid 0), in the server's order. */
  public List<Food> getRootList() {
    return getChildList(0);
  }

  /** The foods whose parent is parentId, in the server's order. */
  public List<Food> getChildList(int parentId) {
    return query("pid = ?", String.valueOf(parentId));
  }

  /** The food with this id, or null when the table has none. */
  public Food getFoodById(int id) {
    List<Food> foods = query("id = ?", String.valueOf(id));
    return foods.isEmpty() ? null : foods.get(0);
  }

  /** Version of the stored food list, 0 while none has been stored. */
  public int getVersion() {
    SQLiteDatabase db = helper.getReadableDatabase();
    try {
      Cursor cursor = db.rawQuery("SELECT version FROM " + VERSION_TABLE + " LIMIT 1", null);
      try {
        return cursor.moveToFirst() ? cursor.getInt(0) : 0;
      } finally {
        cursor.close();
      }
    } finally {
      helper.close();
    }
  }

  /** Replaces the whole table with foods (kept in list order) and records their version. */
  public void saveFoodList(List<Food> foods, int version) {
    SQLiteDatabase db = helper.getWritableDatabase();
    try {
      db.beginTransaction();
      try {
        db.delete(TABLE, null, null);
        int seq = 0;
        for (Food food : foods) {
          ContentValues values = new ContentValues();
          values.put("id", food.getId());
          values.put("pid", food.getPid());
          values.put("name", food.getName());
          values.put("image", food.getImage());
          values.put("maund", food.getMaund());
          values.put("seq", seq++);
          db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.delete(VERSION_TABLE, null, null);
        ContentValues values = new ContentValues();
        values.put("version", version);
        db.insert(VERSION_TABLE, null, values);
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      helper.close();
    }
  }

  private List<Food> query(String where, String arg) {
    List<Food> foods = new ArrayList<Food>();
    SQLiteDatabase db = helper.getReadableDatabase();
    try {
      Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE " + where
          + " ORDER BY seq, id", new String[] {arg});
      try {
        while (cursor.moveToNext()) {
          // Food is a Gson bean (its fields are the server's JSON keys), so rows are read the same way.
          JsonObject row = new JsonObject();
          row.addProperty("id", cursor.getInt(0));
          row.addProperty("pid", cursor.getInt(1));
          row.addProperty("name", cursor.getString(2));
          row.addProperty("image", cursor.getString(3));
          row.addProperty("maund", cursor.getString(4));
          foods.add(GSON.fromJson(row, Food.class));
        }
      } finally {
        cursor.close();
      }
    } finally {
      helper.close();
    }
    return foods;
  }
}
