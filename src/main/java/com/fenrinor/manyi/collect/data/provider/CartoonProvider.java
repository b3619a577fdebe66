/*
 * Serves the cartoon table to other components, turning each URI into a CartoonUriType through
 * uriMatcher and then into a query, insert, update or delete on one shared SQLiteDatabase.
 * getDatabase opens that database lazily on first use and reopens it if it was closed. Row URIs
 * carry the id as their second path segment, which buildIdSelection and buildIdSelectionArgs join
 * to any selection the caller passes. The write paths notify observers of the URI, and query
 * cursors register for that URI so they see those changes. bulkInsert and applyBatch wrap their
 * work in a transaction.
 */
package com.fenrinor.manyi.collect.data.provider;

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
import android.provider.BaseColumns;

import com.fenrinor.manyi.collect.data.provider.CartoonContent.Cartoon;

import java.util.ArrayList;

public final class CartoonProvider extends ContentProvider {
	
	//日志tag
	static final String logTag = CartoonProvider.class.getSimpleName();
	
    // Defines the database name
    protected static final String DATABASE_NAME = "CartoonProvider.db";
    
    // Defines the database version
    public static final int DATABASE_VERSION = 1;
  
    /**
     * This database is held across calls, and it is only assigned inside the synchronized
     * getDatabase.
     */
    private SQLiteDatabase database;
    /**
     * 该内容提供者对应的authority
     */
    public static final String AUTHORITY = "com.fenrinor.manyi.collect.provider.CartoonProvider";
    
    /**
     * 用于将URI匹配为对应的CartoonUriType
     * @see CartoonUriType
     */
    static final UriMatcher uriMatcher;
    
    static {
        //完整性检查URI（结果未使用）
        Uri.parse("content://com.fenrinor.manyi.collect.provider.CartoonProvider/integrityCheck");
        // Loading the enum registers its paths with the matcher
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // uriMatcher is assigned before the enum is touched, so it already exists when the enum's
        // paths are added to it.
        CartoonUriType.values();
    }
    
    /**
     * 根据URI获取其对应的URI type（CartoonUriType）
     * @param uri The URI to convert.
     * @return The URI type enum value.
     * @throws IllegalArgumentException if the Uri can't be matched.
     * @see android.content.UriMatcher#match(Uri)
     */
    private static final CartoonUriType getUriType(final Uri uri) {
        
    	final int code = uriMatcher.match(uri);
    	
        // UriMatcher.NO_MATCH is -1, so any unmatched URI throws here.
        if (code < 0) {
        	
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        // The match code is used as an index into the enum constants, so each path must be
        // registered with its constant's ordinal as its code.
        return CartoonUriType.class.getEnumConstants()[code];
    }
    
    public final synchronized SQLiteDatabase getDatabase(final Context context) {
        
        // A new helper opens the database when none is held or the held one was closed; because
        // the method is synchronized, only one thread runs this check at a time.
        if (database == null || database.isOpen() == false) {
            CartoonDbHelper dbHelper = new CartoonDbHelper(this, context, DATABASE_NAME);
            database = dbHelper.getWritableDatabase();
            if (database != null) {
                database.setLockingEnabled(true);
            }
        }
        return database;
    }

    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        
        final CartoonUriType uriType = getUriType(uri);
        Context context = getContext();
        SQLiteDatabase database = getDatabase(context);
        
        // The result stays -1 for a URI type that has no delete case.
        int result = -1;
        switch (uriType) {
        
	        case CARTOON: {
	            
	            result = database.delete(uriType.getTableName(), selection, selectionArgs);
	            break;
	        }
	        
	        case CARTOON_ID: {
	            
	        	//PathSegments 用于获取在Uri路径下两个'/'的内容
	            final String id = uri.getPathSegments().get(1);            
	            result = database.delete(uriType.getTableName(), buildIdSelection(selection), buildIdSelectionArgs(id, selectionArgs));
	            break;
	        }
	        
	        default:
	            break;
        }
        // Observers are notified even when no row was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }
    
    /**
     * 返回给定URI对应的MIME类型
     *
     * @param uri the URI to query.
     * @return a MIME type string.
     */
    @Override
    public final String getType(Uri uri) {
        
        // An unknown URI throws from getUriType rather than returning null.
        return getUriType(uri).getMimeType();
    }

    /**
     * 插入一条新记录，插入后通知数据变化
     *
     * @param uri The content:// URI of the insertion request.
     * @param values A set of column_name/value pairs to add to the database.
     * @return The row URI of the inserted row, or null if the insertion fails.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        
        final CartoonUriType uriType = getUriType(uri);
        Context context = getContext();
        SQLiteDatabase database = getDatabase(context);

        long rowID = -1;
        Uri newUri = null;
        switch (uriType) {
            
            // Only the collection URI accepts inserts; a row URI falls to the default case and
            // throws.
            case CARTOON: {
                
                rowID = database.insert(uriType.getTableName(), "foo", values);
                // If record is added successfully
                if(rowID != -1) {
                    
                    // Example: inserting into .../cartoon with a new row id of 12 returns
                    // .../cartoon/12.
                    newUri = ContentUris.withAppendedId(uri, rowID);
                }
                
                break;
            }
            
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        // Notification is sent even when the insert failed and null is returned.
        getContext().getContentResolver().notifyChange(uri, null);
        return newUri;
    }
    
    /**
     * 在同一个事务中执行所有操作
     *
     * @param operations the operations to apply.
     * @return the results of the applied operations.
     */
    @Override
    public final ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
        throws OperationApplicationException {
        
        SQLiteDatabase database = getDatabase(getContext());
        
        // If any operation throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back whatever has not yet been committed.
        database.beginTransaction();
        try {
            
            final int size = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[size];
            for (int i = 0; i < size; i++) {
                // Passing results and i lets an operation use back-references to the results of
                // earlier operations in this batch.
                results[i] = operations.get(i).apply(this, results, i);
                // When another thread is waiting for the database, this ends the transaction as
                // successful so far, lets that thread run, and starts a new transaction. Work done
                // before such a yield is therefore kept even if a later operation fails.
                database.yieldIfContendedSafely();
            }
            database.setTransactionSuccessful();
            return results;
        }
        finally {
            database.endTransaction();
        }
    }
    
    @Override
    public final int bulkInsert(final Uri uri, final ContentValues[] values) {
        //数据对应的数据库表名
    	//Uri path部分
        final CartoonUriType uriType = getUriType(uri);
        final Context context = getContext();
        final SQLiteDatabase database = getDatabase(context);
        
        int rows = 0;
        database.beginTransaction();
        try {
            switch (uriType) {
            
                case CARTOON: {
                
                    // The statement is compiled once and reused for every row; the finally block
                    // below closes it even if a row fails.
                    final SQLiteStatement insertStmt = database.compileStatement(Cartoon.buildInsertSql());
                    try {
                        // For each row, the values are bound and executed, then the bindings are
                        // cleared so nothing from one row carries into the next.
                        for (final ContentValues row : values) {
                        	//数据
                            Cartoon.bindValues(insertStmt, row);
                            //执行
                            insertStmt.execute();
                            //clear binding，每一次进行下一条行数据insert之前
                            insertStmt.clearBindings();
                        }
                    }
                    finally {
                        insertStmt.close();
                    }
                    // This line is reached only when every row was inserted; otherwise
                    // endTransaction rolls back all rows from this call.
                    database.setTransactionSuccessful();
                    // This counts the rows passed in, so an empty array commits nothing and
                    // returns 0.
                    rows = values.length;
                    break;
                }
                
                default:
                    
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
        finally {
            database.endTransaction();
        }
        
        // Notification comes only after the transaction has ended, so observers that query again
        // see the committed rows.
        context.getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        final CartoonUriType uriType = getUriType(uri);
        Context context = getContext();
        SQLiteDatabase database = getDatabase(context);
        Cursor result = null;

        switch (uriType) {
        
            case CARTOON: {
            
                result = database.query(uriType.getTableName(), projection, selection,  selectionArgs, null, null, sortOrder);
                break;
            }
            
            /* If querying a specific row */
            case CARTOON_ID: {
            
                final String id = uri.getPathSegments().get(1);
                result = database.query(uriType.getTableName(), projection, buildIdSelection(selection), buildIdSelectionArgs(id, selectionArgs), null, null, sortOrder);
                break;
            }
            
            default:
                // A URI type with no query case returns a null cursor.
                break;
        }
        // Temporary providers skip registering the cursor for change notifications on this URI.
        if(result != null && !this.isTemporary()) {
            
            result.setNotificationUri(getContext().getContentResolver(), uri);
        }
        
        return result;
    }
    
    private static String buildIdSelection(String selection) {
    	
        StringBuilder sb = new StringBuilder(256);
        // BaseColumns._ID is _id, the same name as Columns.ID. Example: the selection is_buy = 1
        // becomes _id = ? AND (is_buy = 1), and the parentheses stop an OR inside the caller's
        // selection from escaping the id test.
        sb.append(BaseColumns._ID);
        sb.append(" = ?");
        
        // Adding the received selection to the where condition
        if (selection != null) {
        	
            sb.append(" AND (");
            sb.append(selection);
            sb.append(')');
        }
        return sb.toString();
    }
    
    private static String[] buildIdSelectionArgs(String id, String[] selectionArgs) {
        
        String[] newSelectionArgs = null;
        
        if (selectionArgs == null) {
        	
            newSelectionArgs = new String [] { id };
        }
        else {
        	
            final int oldLength = selectionArgs.length;
            newSelectionArgs = new String[oldLength + 1];
            // The id goes first because its placeholder leads the built selection; id 7 with args
            // [1] gives [7, 1].
            newSelectionArgs[0] = id;
            System.arraycopy(selectionArgs, 0, newSelectionArgs, 1, oldLength);
        }
        return newSelectionArgs;
    }

    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        
        final CartoonUriType uriType = getUriType(uri);
        Context context = getContext();
        SQLiteDatabase database = getDatabase(context);
        
        // The result stays -1 for a URI type that has no update case.
        int result = -1;
        switch (uriType) {
        
            case CARTOON: {
                
                result = database.update(uriType.getTableName(), values, selection, selectionArgs);
                break;
            }
            
            case CARTOON_ID: {
            
                // The id is taken from the second path segment, just as in delete and query.
                final String id = uri.getPathSegments().get(1);
                // Selecting the record to update
                result = database.update(uriType.getTableName(), values, buildIdSelection(selection), buildIdSelectionArgs(id, selectionArgs));
                break;
            }            
            
            default:
                break;
        }        
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }
    
    @Override
    public final boolean onCreate() {
        // Opening the database is left to getDatabase on the first request, so nothing is opened
        // at startup.
        return true;
    }

}
