/*
 * Opens or creates the provider's SQLite file, builds the cartoon table when the file is first
 * created, and hands version changes to Cartoon.upgradeTable.
 */
package com.fenrinor.manyi.collect.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class CartoonDbHelper extends SQLiteOpenHelper {
	
	final CartoonProvider provider;

	CartoonDbHelper(final CartoonProvider provider, final Context context, final String name) {
	    // A null cursor factory means the default cursor is used; SQLiteOpenHelper compares
	    // DATABASE_VERSION with the stored version to choose between onCreate and onUpgrade.
	    super(context, name, null, CartoonProvider.DATABASE_VERSION );
	    this.provider = provider;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database) {        
	    Log.d(CartoonProvider.logTag, "Creating " + CartoonProvider.class.getSimpleName() + " database");
	    //每次创建数据库后都会create tables
	    CartoonContent.Cartoon.createTable(database);
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		
	    CartoonContent.Cartoon.upgradeTable(database, oldVersion,newVersion);
	}
	
	@Override
	public final void onOpen(SQLiteDatabase db) {
	}
}
