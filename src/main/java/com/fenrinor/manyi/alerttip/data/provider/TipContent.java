/*
 * Describes the alertTip table behind the tip content provider: its content URIs, its MIME types,
 * its column list, and the SQL that creates it, rebuilds it and inserts rows in bulk. The
 * projection, the CREATE TABLE text, the INSERT text and the value binding all take column names
 * from the Columns enum. The INSERT builder and bindValues still list their columns by hand, so a
 * new column must be added there as well. The database helper calls createTable and upgradeTable,
 * and the provider pairs buildInsertSql with bindValues for each row.
 */
package com.fenrinor.manyi.alerttip.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.fenrinor.manyi.alerttip.data.provider.util.ColumnMetadata;

public abstract class TipContent {
    /**
     * This authority is the same string as TipProvider.AUTHORITY, so URIs built from it reach that
     * provider.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.fenrinor.manyi.alerttip.provider.TipProvider");

    public static final class AlertTip extends TipContent {
        public static final Uri CONTENT_URI = Uri.parse(TipContent.CONTENT_URI + "/alertTip");

        public enum Columns implements ColumnMetadata {
            ID("_id", "integer"),
            TIME("time", "integer"),
            TYPE("type", "text");

            private final String name;
            private final String type;

            private Columns(String name, String type) {
                this.name = name;
                this.type = type;
            }

            /**
             * The index is the declaration order, which matches the order in PROJECTION, so a
             * cursor made with PROJECTION holds each column at getIndex().
             */
            public int getIndex() {
                return ordinal();
            }

            public String getName() {
                return this.name;
            }

            public String getType() {
                return this.type;
            }
        }

        private static final String TAG = AlertTip.class.getSimpleName();
        public static final String TABLE_NAME = "alertTip";
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/tip-alerttip";
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/tip-alerttip";

        public static final String[] PROJECTION = {
            Columns.ID.getName(),
            Columns.TIME.getName(),
            Columns.TYPE.getName()
        };

        private AlertTip() {
        }

        /**
         * Produces "CREATE TABLE alertTip (_id integer , time integer, type text, PRIMARY KEY
         * (_id));". An integer primary key lets SQLite assign _id when an insert leaves it out.
         */
        public static void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder("CREATE TABLE");
            builder.append(" " + TABLE_NAME);
            builder.append(" (");
            builder.append(Columns.ID.getName()).append(" ").append(Columns.ID.getType()).append(" , ");
            builder.append(Columns.TIME.getName()).append(" ").append(Columns.TIME.getType()).append(", ");
            builder.append(Columns.TYPE.getName()).append(" ").append(Columns.TYPE.getType());
            builder.append(", PRIMARY KEY (").append(Columns.ID.getName()).append(")");
            builder.append(");");
            db.execSQL(builder.toString());
        }

        /**
         * A stored version of zero or below drops and recreates the table, and every row is lost.
         * Any other pair of unequal versions throws, so raising DATABASE_VERSION needs a new
         * branch here first.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion <= 0) {
                Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
                StringBuilder builder = new StringBuilder("DROP TABLE IF EXISTS");
                builder.append(" " + TABLE_NAME) ;
                builder.append(";");
                db.execSQL(builder.toString());
                createTable(db);
            } else if (oldVersion != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }

        /**
         * _id is left out so SQLite fills it in. The placeholders are time first and type second,
         * matching the indexes used in bindValues.
         */
        static String buildInsertSql() {
            StringBuilder builder = new StringBuilder("INSERT INTO");
            builder.append(" " + TABLE_NAME) ;
            builder.append(" ( ");
            builder.append(Columns.TIME.getName()).append(", ");
            builder.append(Columns.TYPE.getName());
            builder.append(" ) VALUES ( ?, ?)");
            return builder.toString();
        }

        /**
         * values must contain a time entry, because getAsLong returns null when the key is absent
         * and unboxing that null throws NullPointerException. A missing type is stored as an empty
         * string.
         */
        static void bindValues(SQLiteStatement insertStmt, ContentValues values) {
            insertStmt.bindLong(1, values.getAsLong(Columns.TIME.getName()).longValue());
            String value = values.getAsString(Columns.TYPE.getName());
            if (value == null) {
                value = "";
            }
            insertStmt.bindString(2, value);
        }
    }

    private TipContent() {
    }

 
}
