/*
 * Content provider that serves the alertTip table through the URI patterns registered by
 * TipUriType. Every call maps the URI to a TipUriType and gets the one shared writable database
 * from getDatabase. It then branches on a code from getUriTypeSwitchMap: 1 means the whole table,
 * and 2 means a single row whose id is the second path segment. For single-row calls an _id test
 * is ANDed onto the caller's selection. Writes notify observers of the URI, and query cursors
 * register for those notifications. applyBatch and bulkInsert each run inside a transaction.
 */
package com.fenrinor.manyi.alerttip.data.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.fenrinor.manyi.alerttip.data.provider.TipContent.AlertTip;

import java.util.ArrayList;

public final class TipProvider extends ContentProvider {
    public static final String AUTHORITY = "com.fenrinor.manyi.alerttip.provider.TipProvider";
    protected static final String DATABASE_NAME = "TipProvider.db";
    public static final int DATABASE_VERSION = 1;
    static final String TAG = TipProvider.class.getSimpleName();
    /**
     * TipUriType's constructors fill this matcher, using each constant's ordinal as the match
     * code. The static block creates the matcher before it loads the enum, so those constructors
     * find it already set.
     */
    static final UriMatcher uriMatcher;
    /**
     * Built on first use; it maps a TipUriType ordinal to a switch code, and an entry left at 0
     * matches no case.
     */
    private static int[] uriTypeSwitchMap = null;
    private SQLiteDatabase database;

    static {
        Uri.parse("content://com.fenrinor.manyi.alerttip.provider.TipProvider/integrityCheck");
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Loading the enum registers its paths with the matcher
        TipUriType.values();
    }

    /**
     * Without locking, two threads may both build the array, but both arrays hold the same
     * contents.
     */
    private static int[] getUriTypeSwitchMap() {
        int[] switchMap = uriTypeSwitchMap;
        if (switchMap == null) {
            int[] newMap = new int[TipUriType.values().length];
            try {
                newMap[TipUriType.ALERT_TIP.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                newMap[TipUriType.ALERT_TIP_ID.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            uriTypeSwitchMap = newMap;
            switchMap = newMap;
        }
        return switchMap;
    }

    /**
     * The matcher returns the ordinal that was registered for the path, so that number indexes the
     * enum constants directly. For example, .../alertTip/7 matches ALERT_TIP_ID, ordinal 1.
     * NO_MATCH is -1 and becomes IllegalArgumentException.
     */
    private static TipUriType matchUriType(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match >= 0) {
            return TipUriType.class.getEnumConstants()[match];
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Synchronized so that concurrent callers share one connection. A new helper opens the
     * database when it has never been opened or has since been closed.
     */
    public synchronized SQLiteDatabase getDatabase(Context context) {
        if (this.database == null || !this.database.isOpen()) {
            TipDatabaseHelper databaseHelper = new TipDatabaseHelper(this, context, DATABASE_NAME);
            this.database = databaseHelper.getWritableDatabase();
            if (this.database != null) {
                this.database.setLockingEnabled(true);
            }
        }
        return this.database;
    }

    /**
     * Returns the number of deleted rows. The id form deletes only the row whose _id matches and
     * that also meets the caller's selection.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TipUriType uriType = matchUriType(uri);
        Context context = getContext();
        SQLiteDatabase db = getDatabase(context);
        int result = -1;
        switch (getUriTypeSwitchMap()[uriType.ordinal()]) {
            case 1:
                result = db.delete(uriType.getTableName(), selection, selectionArgs);
                break;
            case 2:
                String id = uri.getPathSegments().get(1);
                result = db.delete(uriType.getTableName(), buildIdSelection(selection), buildIdSelectionArgs(id, selectionArgs));
                break;
        }
        // Observers are notified even when no row was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    public String getType(Uri uri) {
        return matchUriType(uri).getMimeType();
    }

    /**
     * Only the table URI is accepted, and an id URI throws. The result is the table URI with the
     * new row id added, such as .../alertTip/12, or null when insert returns -1.
     */
    public Uri insert(Uri uri, ContentValues values) {
        TipUriType uriType = matchUriType(uri);
        Context context = getContext();
        SQLiteDatabase db = getDatabase(context);
        switch (getUriTypeSwitchMap()[uriType.ordinal()]) {
            case 1:
                Uri newUri;
                long id = db.insert(uriType.getTableName(), "foo", values);
                if (id == -1) {
                    newUri = null;
                } else {
                    newUri = ContentUris.withAppendedId(uri, id);
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return newUri;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Runs all operations in one transaction. If any apply throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the open transaction. Each operation gets the results
     * so far, so it can refer back to earlier ones.
     */
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = getDatabase(getContext());
        db.beginTransaction();
        try {
            int numOperations = operations.size();
            ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                results[i] = operations.get(i).apply(this, results, i);
                // When other threads are waiting, this commits the work done so far, lets them run
                // and then starts a new transaction.
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Compiles one INSERT and reuses it for every ContentValues inside a single transaction, so an
     * exception on any row rolls back all the rows. Returns values.length. Only the table URI is
     * accepted.
     */
    public int bulkInsert(Uri uri, ContentValues[] values) {
        TipUriType uriType = matchUriType(uri);
        Context context = getContext();
        SQLiteDatabase db = getDatabase(context);
        db.beginTransaction();
        int numberInserted;
        try {
            switch (getUriTypeSwitchMap()[uriType.ordinal()]) {
                case 1:
                    SQLiteStatement insertStmt = db.compileStatement(AlertTip.buildInsertSql());
                    try {
                        for (ContentValues bindValues : values) {
                            AlertTip.bindValues(insertStmt, bindValues);
                            insertStmt.execute();
                            insertStmt.clearBindings();
                        }
                    } finally {
                        // The statement is closed before the transaction ends, even when a row
                        // fails.
                        insertStmt.close();
                    }
                    db.setTransactionSuccessful();
                    numberInserted = values.length;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            db.endTransaction();
        }
        // The notification is sent after endTransaction, so observers see rows that are already
        // committed.
        context.getContentResolver().notifyChange(uri, null);
        return numberInserted;
    }

    /**
     * Returns true without opening the database; getDatabase opens it on first use.
     */
    public boolean onCreate() {
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        TipUriType uriType = matchUriType(uri);
        Context context = getContext();
        SQLiteDatabase db = getDatabase(context);
        switch (getUriTypeSwitchMap()[uriType.ordinal()]) {
            case 1:
                cursor = db.query(uriType.getTableName(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2:
                String id = uri.getPathSegments().get(1);
                cursor = db.query(uriType.getTableName(), projection, buildIdSelection(selection), buildIdSelectionArgs(id, selectionArgs), null, null, sortOrder);
                break;
        }
        // Unless the provider is temporary, the cursor watches this URI, so the notifyChange calls
        // in the write methods reach it.
        if (!(cursor == null || isTemporary())) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * The id test goes first, and the caller's clause is wrapped in parentheses so an OR inside it
     * stays under the AND. For example, "time > ?" becomes "_id = ? AND (time > ?)".
     */
    private static String buildIdSelection(String selection) {
        StringBuilder sb = new StringBuilder(256);
        sb.append("_id");
        sb.append(" = ?");
        if (selection != null) {
            sb.append(" AND (").append(selection).append(')');
        }
        return sb.toString();
    }

    /**
     * The id comes first to match the placeholder order from buildIdSelection. For example, id "7"
     * with args {"100"} gives {"7", "100"}.
     */
    private static String[] buildIdSelectionArgs(String id, String[] args) {
        String[] newArgs;
        if (args == null) {
            newArgs = new String[]{id};
        } else {
            int argCount = args.length;
            newArgs = new String[(argCount + 1)];
            newArgs[0] = id;
            System.arraycopy(args, 0, newArgs, 1, argCount);
        }
        return newArgs;
    }

    /**
     * Routes the same way as delete and returns the number of updated rows.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TipUriType uriType = matchUriType(uri);
        Context context = getContext();
        SQLiteDatabase db = getDatabase(context);
        int result = -1;
        switch (getUriTypeSwitchMap()[uriType.ordinal()]) {
            case 1:
                result = db.update(uriType.getTableName(), values, selection, selectionArgs);
                break;
            case 2:
                String id = uri.getPathSegments().get(1);
                result = db.update(uriType.getTableName(), values, buildIdSelection(selection), buildIdSelectionArgs(id, selectionArgs));
                break;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }
}
