/*
 * Defines the content URI, MIME types, table schema and column metadata for the cartoon table, and
 * builds the SQL the provider runs. createTable and upgradeTable build the table from the Columns
 * enum, and PROJECTION lists the same columns in enum order. buildInsertSql and bindValues
 * together form a prepared insert whose eight placeholders follow that order, leaving out the id.
 * The table name is reused in the URI path and in both MIME types, so renaming it changes all
 * three.
 */
package com.fenrinor.manyi.collect.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.fenrinor.manyi.collect.data.provider.util.ColumnMetadata;

/**
 * This class is used to define database constants to use to access the
 * target Content Provider. 
 * This class cannot be subclassed, hence the private constructor.
 */
public abstract class CartoonContent {
    
    /* The base content URI for the content provider. */
    //此处定义ContentProv的名字，注意使用相同的包名
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.fenrinor.manyi.collect.provider.CartoonProvider");

    /**
     * The constructor is private so that only classes nested here, such as Cartoon, can extend
     * this class.
     */
    private CartoonContent() {
              
    }
    
	public static final class Cartoon extends CartoonContent {
		
		private static final String logTag = Cartoon.class.getSimpleName();
		//内容提供者名称为其表名
		public static final String TABLE_NAME = "cartoon";
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/" + "cartoon-" + Cartoon.TABLE_NAME;
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/" + "cartoon-" + Cartoon.TABLE_NAME;
		//URL为基础URL+其内容提供者名称
		public static final Uri CONTENT_URI = Uri.parse(CartoonContent.CONTENT_URI + "/" + Cartoon.TABLE_NAME);
		
		
		/**
		 * Builds the DDL from each column's name and type, so the statement begins CREATE TABLE
		 * cartoon (_id integer PRIMARY KEY AUTOINCREMENT, title text, and so on; SQLite then
		 * assigns _id itself.
		 */
		public static void createTable(SQLiteDatabase db) {
		    db.execSQL("CREATE TABLE " + Cartoon.TABLE_NAME + " (" +
		    			Cartoon.Columns.ID.getName() + " " + Cartoon.Columns.ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
		    			Cartoon.Columns.TITLE.getName() + " " + Cartoon.Columns.TITLE.getType() + ", " +
		    			Cartoon.Columns.CARTOON_ID.getName() + " " + Cartoon.Columns.CARTOON_ID.getType() + ", " +
		    			Cartoon.Columns.THUMB_PATH.getName() + " " + Cartoon.Columns.THUMB_PATH.getType() + ", " +
		    			Cartoon.Columns.CATEGORY_ID.getName() + " " + Cartoon.Columns.CATEGORY_ID.getType() + ", " +
		    			Cartoon.Columns.SUPPORT_COUNT.getName() + " " + Cartoon.Columns.SUPPORT_COUNT.getType() + ", " +
		    			Cartoon.Columns.CATEGORY_NAME.getName() + " " + Cartoon.Columns.CATEGORY_NAME.getType() + ", " +
		    			Cartoon.Columns.IS_COLLECT.getName() + " " + Cartoon.Columns.IS_COLLECT.getType() + ", " +
		    			Cartoon.Columns.IS_BUY.getName() + " " + Cartoon.Columns.IS_BUY.getType() + 
		    			");");
		    
		}
		
		public static void upgradeTable(SQLiteDatabase db, int oldVersion,
		            int newVersion) {
		    // A version of 0 or less is treated as having no usable schema, so the table is
		    // dropped and rebuilt, and all rows are lost.
		    if (oldVersion<=0) {
		        Log.i(logTag,"Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
		        
		        db.execSQL("DROP TABLE IF EXISTS " + Cartoon.TABLE_NAME + ";");
		        createTable(db);
		    }
		    else if (oldVersion != newVersion) {
		        // Any real version change throws, because no step here converts one schema to
		        // another; equal versions fall through and leave the table alone.
		        throw new IllegalStateException("Error upgrading the database to version " + newVersion);
		    }
		}
		
		/**
		 * 此枚举类，数据库列名，列数据类型等
		 * @see ColumnMetadata
		 */
		public static enum Columns implements  ColumnMetadata {
			//0
			ID("_id", "integer"),
			//1
			TITLE("title", "text"),
			//2
			CARTOON_ID("cartoon_id", "integer"),
			//3
			THUMB_PATH("thumb_path", "text"),
			
			//4
			CATEGORY_ID("category_id", "integer"),
			
			//5
			SUPPORT_COUNT("support_count", "integer"),
			
			//6
			CATEGORY_NAME("category_name", "text"),
			
			//7
			IS_COLLECT("is_collect", "integer"),
			//8
			IS_BUY("is_buy", "integer");
			
			private final String columnName;
			private final String columnType;
			private Columns(final String columnName, final String columnType) {
			    this.columnName = columnName;
			    this.columnType = columnType;
			}
			
			@Override
			public final int getIndex() {
				
			    // The index is the declaration order, which matches PROJECTION, so it can serve as
			    // a cursor column index for a query that uses PROJECTION. Reordering the constants
			    // changes every index.
			    return ordinal();
			}
			
			@Override
			public final String getName() {
			    
				return columnName;
			}
			
			@Override
			public final String getType() {
			    
				return columnType;
			}
		}
		
	    /**
	     * Kept in the same order as the Columns constants, so Columns.X.getIndex() is X's position
	     * in this array.
	     */
	    public static final String[] PROJECTION = { 
	        Cartoon.Columns.ID.getName(), 
	        Cartoon.Columns.TITLE.getName(),
	        Cartoon.Columns.CARTOON_ID.getName(),
	        Cartoon.Columns.THUMB_PATH.getName(),
	        Cartoon.Columns.CATEGORY_ID.getName(),
	        Cartoon.Columns.SUPPORT_COUNT.getName(),
	        Cartoon.Columns.CATEGORY_NAME.getName(),
	        Cartoon.Columns.IS_COLLECT.getName(),
	        Cartoon.Columns.IS_BUY.getName()
	    };
		
		static String buildInsertSql() {
			// _id is left out so that AUTOINCREMENT picks it. The eight placeholders are TITLE
			// through IS_BUY in enum order, and bindValues fills them as positions 1 to 8.
			return "INSERT INTO " + Cartoon.TABLE_NAME + " ( " +
					Cartoon.Columns.TITLE.getName() + ", " +
					Cartoon.Columns.CARTOON_ID.getName() + ", " +
					Cartoon.Columns.THUMB_PATH.getName() + ", " +
					Cartoon.Columns.CATEGORY_ID.getName() + ", " +
					Cartoon.Columns.SUPPORT_COUNT.getName() + ", " +
					Cartoon.Columns.CATEGORY_NAME.getName() + ", " +
					Cartoon.Columns.IS_COLLECT.getName() + ", " +
					Cartoon.Columns.IS_BUY.getName() +
					" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		}
		
		/**
		 * 绑定一个typed-valued值到一条预编译的insert或update语句中
		 * Index 从1开始
		 * @param sqlStatement The prepared statement to bind values to.
		 * @param values ContentValues that hold values to bind to prepared statement.
		 */
		static void bindValues(final SQLiteStatement sqlStatement, final ContentValues values){
			
			// Null text values are stored as empty strings rather than as SQL NULL.
			String title = values.getAsString(Cartoon.Columns.TITLE.getName());
			sqlStatement.bindString(1, title != null ? title : "");
			
			// Numeric columns must be present: getAsLong returns null for a missing or
			// unconvertible key, and unboxing that null to long throws a NullPointerException.
			sqlStatement.bindLong(2, values.getAsLong(Cartoon.Columns.CARTOON_ID.getName()));
			
			String cartoonThumPath = values.getAsString(Cartoon.Columns.THUMB_PATH.getName());
			sqlStatement.bindString(3, cartoonThumPath != null ? cartoonThumPath : "");
			
			sqlStatement.bindLong(4, values.getAsLong(Cartoon.Columns.CATEGORY_ID.getName()));
			
			sqlStatement.bindLong(5, values.getAsLong(Cartoon.Columns.SUPPORT_COUNT.getName()));
			
			String cartoonCategoryName = values.getAsString(Cartoon.Columns.CATEGORY_NAME.getName());
			sqlStatement.bindString(6, cartoonCategoryName != null ? cartoonCategoryName : "");
			
			sqlStatement.bindLong(7, values.getAsLong(Cartoon.Columns.IS_COLLECT.getName()));
			sqlStatement.bindLong(8, values.getAsLong(Cartoon.Columns.IS_BUY.getName()));
		}
		
		/**
		 * There are no instances of this class; only its static members are used.
		 */
		private Cartoon() {
			
		}
	}
}
