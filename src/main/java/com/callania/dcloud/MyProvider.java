/*
 * A ContentProvider over a local SQLite file, test.db3, with two tables, tb_words and tb_newwords,
 * created if absent when the provider starts. The static UriMatcher maps the path words to code 1
 * (tb_words) and newwords to code 2 (tb_newwords). Insert handles both codes, while delete and
 * query act only on code 1; update and getType do nothing. Successful inserts and deletes notify
 * observers of the affected URI through the ContentResolver.
 */
package com.callania.dcloud;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class MyProvider extends ContentProvider {
    public static final String AUTHORITY = "com.youmei_driver.MyProvider"; //主机名
    private final String TABLE_NAME = "tb_words";                    //表名
    private static UriMatcher uriMatcher;
    /**
     * Opened in onCreate, which the platform runs before any other call reaches the provider, and
     * shared by every operation.
     */
    private SQLiteDatabase db = null;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "words", 1);
        uriMatcher.addURI(AUTHORITY, "newwords", 2);
    }

    @Override                                         //创建数据库文件、创建数据库表
    public boolean onCreate() {
        db = SQLiteDatabase.openOrCreateDatabase(getContext().getDatabasePath("test.db3").getPath(), null);
        //创建表SQL语句
        String sql = "create table "
                + "IF NOT EXISTS "
                + TABLE_NAME + " ("
                + "_id integer primary key autoincrement,"
                + "word text,"
                + "detall text);";
        db.execSQL(sql);
        // Runs the same statement with the table name swapped, so tb_newwords gets the same _id,
        // word and detall columns.
        db.execSQL(sql.replace(TABLE_NAME, "tb_newwords"));
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        Log.d("c1", "uri=" + uri);
        Log.d("c1", "selection=" + selection);
        Log.d("c1", "selectionArgs=" + selectionArgs);

        // Any URI other than words, including newwords, falls through the switch and reports 0
        // rows deleted.
        switch (uriMatcher.match(uri)) {
            case 1:
                count = db.delete(TABLE_NAME,
                        selection, selectionArgs);
                if (count > 0) {
                    // Observers are notified only when at least one row was removed.
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
        }


        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {    //插入数据

        // Both keys must be present: a missing word or detall value makes get return null and
        // toString throw NullPointerException before anything is inserted.
        String word = values.get("word").toString();
        String detall = values.get("detall").toString();
        Log.d("c1", "uri:" + uri + ";word=" + word + ";detall" + detall + ":uriMatcher.match(uri)=" + uriMatcher.match(uri));
        long rowId;
        Uri _uri;
        switch (uriMatcher.match(uri)) {
            case 1:
                rowId = db.insert(TABLE_NAME, null, values);
                Log.d("c1", "rowId:" + rowId);
                if (rowId > 0) {
                    _uri = ContentUris.withAppendedId(Uri.parse("content://"
                            + AUTHORITY + "/words"), rowId);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;
            case 2:
                rowId = db.insert("tb_newwords", null, values);
                if (rowId > 0) {
                    _uri = ContentUris.withAppendedId(Uri.parse("content://"
                            + AUTHORITY + "/newwords"), rowId);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;
            default:
                break;
        }
        // Reached on an unmatched URI or a failed insert.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        Log.d("c1", "projection=" + projection);
        Log.d("c1", "selection=" + selection);
        Log.d("c1", "selectionArgs=" + selectionArgs);
        Log.d("c1", "sortOrder=" + sortOrder);
        // Only the words URI produces a cursor; any other URI returns null.
        switch (uriMatcher.match(uri)) {
            case 1:
                c = db.query(TABLE_NAME, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
        }
        return c;
    }
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
