/*
 * SQLiteOpenHelper for the tip provider's database, opened at TipProvider.DATABASE_VERSION with no
 * cursor factory. It hands table creation and version upgrades to AlertTip, which holds the schema
 * SQL.
 */
package com.fenrinor.manyi.alerttip.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenrinor.manyi.alerttip.data.provider.TipContent.AlertTip;

final class TipDatabaseHelper extends SQLiteOpenHelper {
	 final TipProvider provider;

	    TipDatabaseHelper(TipProvider tipProvider, Context context, String name) {
	        super(context, name, null, TipProvider.DATABASE_VERSION);
	        this.provider = tipProvider;
	    }

	    public final void onCreate(SQLiteDatabase db) {
	        Log.d(TipProvider.TAG, "Creating TipProvider database");
	        AlertTip.createTable(db);
	    }

	    /**
	     * Runs when the stored version is lower than DATABASE_VERSION; AlertTip either rebuilds
	     * the table or throws.
	     */
	    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    	AlertTip.upgradeTable(db, oldVersion, newVersion);
	    }

	    public final void onOpen(SQLiteDatabase database) {
	    }
}
