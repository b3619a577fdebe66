/*
 * Represents one cartoon item and also keeps its local records through the app's content provider.
 * Instances cross component boundaries as a Parcelable and are equal when their ids match. The
 * static helpers share one table keyed by the cartoon id. isInserted looks up a row, and collect
 * and buy toggle the collect or buy flag on that row or insert it. getCollectList, getBuyList and
 * isCollect read those flags back, and clearCache empties the whole table.
 */
package com.fenrinor.manyi.server.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.collect.data.provider.CartoonContent;

import java.util.ArrayList;

public class Cartoon implements Parcelable {
	int id;
	String title;
	String thumb_path; // "182ee5a18878b3d1/1ccbfd4594eb370e.jpg",
	long category_id;
	long support_count;
	long fav_count;
	String category_name; // "精选主题",
	String search_key; // "兔兔",
	/**
	 * Local-only flags filled from the IS_COLLECT and IS_BUY columns; they are not parceled, so an
	 * unparceled copy has both false.
	 */
	private boolean collect;
	private boolean isBuy;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(thumb_path);
		dest.writeLong(category_id);
		dest.writeLong(support_count);
		dest.writeLong(fav_count);
		dest.writeString(category_name);
		dest.writeString(search_key);
	}

	public static final Creator<Cartoon> CREATOR = new Creator<Cartoon>() {

		@Override
		public Cartoon[] newArray(int size) {
			return new Cartoon[size];
		}

		@Override
		public Cartoon createFromParcel(Parcel source) {
			Cartoon cartoon=new Cartoon();
			cartoon.id=source.readInt();
			cartoon.title=source.readString();
			cartoon.thumb_path=source.readString();
			cartoon.category_id=source.readLong();
			cartoon.support_count=source.readLong();
			cartoon.fav_count=source.readLong();
			cartoon.category_name=source.readString();
			cartoon.search_key=source.readString();
			return cartoon;
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbPath() {
		return thumb_path;
	}

	public void setThumb_path(String thumb_path) {
		this.thumb_path = thumb_path;
	}

	public long getCategoryId() {
		return category_id;
	}

	public void setCategory_id(long category_id) {
		this.category_id = category_id;
	}

	public long getSupportCount() {
		return support_count;
	}

	public void setSupport_count(long support_count) {
		this.support_count = support_count;
	}

	public long getFavCount() {
		return fav_count;
	}

	public void setFav_count(long fav_count) {
		this.fav_count = fav_count;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getSearch_key() {
		return search_key;
	}

	public void setSearch_key(String search_key) {
		this.search_key = search_key;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	public void setIsBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}

	public boolean isBuy() {
		return isBuy;
	}

	public boolean isCollect() {
		return collect;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof Cartoon)) {
			return false;
		}
		Cartoon temp = (Cartoon) o;
		return temp.id == this.id;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	/**
	 * 清除所有缓存
	 */
	public static void clearCache() {
		// The selection "1 =1" matches every row, so this deletes all stored cartoons, collected
		// and bought alike.
		MyApplication.getInstance().getContentResolver()
				.delete(CartoonContent.Cartoon.CONTENT_URI, "1 =1", null);
	}
	
	/**
	 * 获取收藏的漫画列表
	 */
	public static ArrayList<Cartoon> getCollectList(Context context) {
		return getList(context, true);
	}
	
	/**
	 * 获取已购买的漫画列表
	 */
	public static ArrayList<Cartoon> getBuyList(Context context) {
		return getList(context, false);
	}
	
	/**
	 * Returns the rows whose collect flag (isCollect true) or buy flag (false) equals 1, mapped to
	 * Cartoon objects. It returns null, not an empty list, when the context is null, the query
	 * gives no cursor or no row matches.
	 */
	private static ArrayList<Cartoon> getList(Context context , boolean isCollect){
		ArrayList<Cartoon> retList = null;
		if (context != null) {
			String[] columns = new String[] {
					CartoonContent.Cartoon.Columns.CARTOON_ID.getName(),
					CartoonContent.Cartoon.Columns.CATEGORY_NAME.getName(),
					CartoonContent.Cartoon.Columns.SUPPORT_COUNT.getName(),
					CartoonContent.Cartoon.Columns.CATEGORY_ID.getName(),
					CartoonContent.Cartoon.Columns.THUMB_PATH.getName(),
					CartoonContent.Cartoon.Columns.TITLE.getName(),
					CartoonContent.Cartoon.Columns.IS_COLLECT.getName(),
					CartoonContent.Cartoon.Columns.IS_BUY.getName() };
			StringBuilder where = new StringBuilder();
			// 构建sql语句
			where.append(isCollect?CartoonContent.Cartoon.Columns.IS_COLLECT.getName():CartoonContent.Cartoon.Columns.IS_BUY
					.getName())
					.append(" = ").append(1);
			Cursor cursor = context.getContentResolver().query(
					CartoonContent.Cartoon.CONTENT_URI, columns,
					where.toString(), null, null);
			
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						retList = new ArrayList<Cartoon>();
						Cartoon tempCartoon = null;
						do {
							// Each row gets a fresh object; fav_count and search_key are not
							// queried, so they stay 0 and null.
							tempCartoon = new Cartoon();
							// Cursor indices 0 to 7 follow the order of the columns array above,
							// so reordering that array means changing these indices too.
							tempCartoon.setId(cursor.getInt(0));
							tempCartoon.setCategory_name(cursor.getString(1));
							tempCartoon.setSupport_count(cursor.getInt(2));
							tempCartoon.setCategory_id(cursor.getInt(3));
							tempCartoon.setThumb_path(cursor.getString(4));
							tempCartoon.setTitle(cursor.getString(5));
							tempCartoon.setCollect(cursor.getInt(6) == 1);
							tempCartoon.setIsBuy(cursor.getInt(7) == 1);
							retList.add(tempCartoon);
						} while (cursor.moveToNext());

					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
			}

		}
		return retList;
	}

	/**
	 * Toggles the collected state for this cartoon's id and returns the new state. With no row,
	 * one is inserted with collect set to 1 and the method returns true. A collected row is
	 * updated to 0 and the method returns false. A row that is not collected is updated to 1 and
	 * the method returns true.
	 */
	public static boolean collect(Context context, Cartoon cartoon) {
		Cartoon temp = isInserted(context, cartoon.getId());
		if (temp != null) {
			// Of the two flags, these values hold only IS_COLLECT, so the update keeps the row's
			// existing IS_BUY value.
			ContentValues values = getCollectContentValues(cartoon,
					!temp.isCollect());
			context.getContentResolver().update(
					CartoonContent.Cartoon.CONTENT_URI, values,
					whereWithId(String.valueOf(cartoon.getId())), null);
		} else {
			ContentValues values = getCollectContentValues(cartoon, true);
			context.getContentResolver().insert(
					CartoonContent.Cartoon.CONTENT_URI, values);
		}
		return temp == null || temp.isCollect() == false;
			
	}
	
	/**
	 * Builds a clause such as the CARTOON_ID column name followed by " = 42". The id is appended
	 * unquoted, so callers pass the decimal form of an int.
	 */
	private static String whereWithId(String id) {
		StringBuilder where = new StringBuilder(
				256);
		where.append(CartoonContent.Cartoon.Columns.CARTOON_ID.getName());
		where.append(" = ");
		where.append(id);
		return where.toString();
	}

	/**
	 * Same toggle as collect but on the buy flag: it inserts a row with buy set to 1 when none
	 * exists, otherwise flips the stored value. It returns true when the cartoon ends up bought.
	 */
	public static boolean buy(Context context, Cartoon cartoon) {
		Cartoon temp = isInserted(context, cartoon.getId());
		if (temp != null) {
			ContentValues values = getBuyContentValues(cartoon,
					!temp.isBuy);
			context.getContentResolver().update(
					CartoonContent.Cartoon.CONTENT_URI, values,
					whereWithId(String.valueOf(cartoon.getId())), null);
		} else {
			ContentValues values = getBuyContentValues(cartoon, true);
			context.getContentResolver().insert(
					CartoonContent.Cartoon.CONTENT_URI, values);
		}
		return temp == null || temp.isBuy() == false;
	}


	/**
	 * Fills title, id, category id and name, thumb path and support count, plus IS_BUY as 1 or 0;
	 * IS_COLLECT is left out, so an update keeps it.
	 */
	public static ContentValues getBuyContentValues(Cartoon cartoon,boolean isBuy) {
		ContentValues values = new ContentValues();
		values.put(CartoonContent.Cartoon.Columns.TITLE.getName(),
				cartoon.getTitle());
		values.put(CartoonContent.Cartoon.Columns.CARTOON_ID.getName(),
				cartoon.getId());
		values.put(CartoonContent.Cartoon.Columns.CATEGORY_ID.getName(),
				cartoon.getCategoryId());
		values.put(CartoonContent.Cartoon.Columns.CATEGORY_NAME.getName(),
				cartoon.getCategory_name());
		values.put(CartoonContent.Cartoon.Columns.THUMB_PATH.getName(),
				cartoon.getThumbPath());
		values.put(CartoonContent.Cartoon.Columns.SUPPORT_COUNT.getName(),
				cartoon.getSupportCount());
		values.put(CartoonContent.Cartoon.Columns.IS_BUY.getName(),
				isBuy ? 1 : 0);
		return values;
	}

	/**
	 * Same fields as getBuyContentValues, with IS_COLLECT as 1 or 0 in place of IS_BUY.
	 */
	public static ContentValues getCollectContentValues(Cartoon cartoon,
			boolean isCollect) {
		ContentValues values = new ContentValues();
		values.put(CartoonContent.Cartoon.Columns.TITLE.getName(),
				cartoon.getTitle());
		values.put(CartoonContent.Cartoon.Columns.CARTOON_ID.getName(),
				cartoon.getId());
		values.put(CartoonContent.Cartoon.Columns.CATEGORY_ID.getName(),
				cartoon.getCategoryId());
		values.put(CartoonContent.Cartoon.Columns.CATEGORY_NAME.getName(),
				cartoon.getCategory_name());
		values.put(CartoonContent.Cartoon.Columns.THUMB_PATH.getName(),
				cartoon.getThumbPath());
		values.put(CartoonContent.Cartoon.Columns.SUPPORT_COUNT.getName(),
				cartoon.getSupportCount());
		values.put(CartoonContent.Cartoon.Columns.IS_COLLECT.getName(),
				isCollect ? 1 : 0);
		return values;
	}

	/**
	 * Queries the row for this id and maps the first match the same way getList does; it returns
	 * null when no cursor comes back or no row matches.
	 */
	private static Cartoon isInserted(Context context, int id) {
		String[] columns = new String[] {
				CartoonContent.Cartoon.Columns.CARTOON_ID.getName(),
				CartoonContent.Cartoon.Columns.CATEGORY_NAME.getName(),
				CartoonContent.Cartoon.Columns.SUPPORT_COUNT.getName(),
				CartoonContent.Cartoon.Columns.CATEGORY_ID.getName(),
				CartoonContent.Cartoon.Columns.THUMB_PATH.getName(),
				CartoonContent.Cartoon.Columns.TITLE.getName(),
				CartoonContent.Cartoon.Columns.IS_COLLECT.getName(),
				CartoonContent.Cartoon.Columns.IS_BUY.getName() };
		Cursor cursor = context.getContentResolver().query(
				CartoonContent.Cartoon.CONTENT_URI, columns,
				whereWithId(String.valueOf(id)), null, null);
		Cartoon cartoon = null;
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					cartoon = new Cartoon();
					cartoon.setId(cursor.getInt(0));
					cartoon.setCategory_name(cursor.getString(1));
					cartoon.setSupport_count(cursor.getInt(2));
					cartoon.setCategory_id(cursor.getInt(3));
					cartoon.setThumb_path(cursor.getString(4));
					cartoon.setTitle(cursor.getString(5));
					cartoon.setCollect(cursor.getInt(6) == 1);
					cartoon.setIsBuy(cursor.getInt(7) == 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}
		}
		return cartoon;
	}

	/**
	 * 根据 id 判断是否已经收藏
	 */
	public static Boolean isCollect(Context context, int id) {
		Cartoon cartoon = Cartoon.isInserted(context, id);
		if (cartoon==null||cartoon.isCollect()==false) {
			return false;
		}
		return true;
	}


}
