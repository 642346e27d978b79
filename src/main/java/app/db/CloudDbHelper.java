/*
 * Opens the version-4 cloud_computer.db file and creates or upgrades its four tables:
 * account_record, search_history, chat_data and c2c_data. After a failed open, both database
 * getters delete the whole file and try once more. A damaged file is thus replaced by an empty one
 * built through onCreate, losing its data, and a second failure propagates. Every statement uses
 * CREATE TABLE IF NOT EXISTS, so rerunning a creation or upgrade step on existing tables changes
 * nothing.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


public final class CloudDbHelper extends SQLiteOpenHelper {

    public final Context context;

    public CloudDbHelper(Context context) {
        // Raising this version number makes existing files go through onUpgrade; a missing file
        // goes straight to onCreate with all tables.
        super(context, "cloud_computer.db", null, 4);
        this.context = context;
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (Exception e) {
            android.util.Log.e("CloudDBHelper", new StringBuilder("getReadableDatabase error: ").append(e.getMessage()).toString());
            // Deleting the file means the retry below starts from a new empty database.
            context.deleteDatabase("cloud_computer.db");
            return super.getReadableDatabase();
        }
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (Exception e) {
            android.util.Log.e("CloudDBHelper", new StringBuilder("getWritableDatabase error: ").append(e.getMessage()).toString());
            context.deleteDatabase("cloud_computer.db");
            return super.getWritableDatabase();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS account_record (account VARCHAR PRIMARY KEY NOT NULL,login_time BIGINT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS search_history(id integer primary key autoincrement,content nvarchar,dele_tag integer DEFAULT 0,search_time integer)");
            db.execSQL("CREATE TABLE IF NOT EXISTS chat_data (id integer primary key autoincrement,group_id TEXT NOT NULL,room_id TEXT NOT NULL,message_type INTEGER NOT NULL,content TEXT,room_info TEXT,user_id TEXT,user_name TEXT,user_icon TEXT,create_time BIGINT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS c2c_data (id integer primary key autoincrement,from_user_id TEXT NOT NULL,to_user_id TEXT NOT NULL,message_type INTEGER NOT NULL,content TEXT,image_url TEXT,invite_group_id TEXT,user_id TEXT,user_name TEXT,user_icon TEXT,send_status INTEGER DEFAULT 1,create_time BIGINT NOT NULL)");
        } catch (Exception e) {
            android.util.Log.e("CloudDBHelper", new StringBuilder("onCreate error: ").append(e.getMessage()).toString());
            context.deleteDatabase("cloud_computer.db");
            // Rethrowing after the delete aborts this open, so the getter's catch path retries
            // from a missing file.
            throw e;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Steps are cumulative by old version: upgrading from 2 to 4 skips this block, then
            // adds chat_data and c2c_data; from 1, all three run.
            if (oldVersion < 2) {
                // 补建第二版新增的 search_history 表
                db.execSQL("CREATE TABLE IF NOT EXISTS search_history(id integer primary key autoincrement,content nvarchar,dele_tag integer DEFAULT 0,search_time integer)");
            }
            if (oldVersion < 3) {
                // 第三版补建 chat_data
                db.execSQL("CREATE TABLE IF NOT EXISTS chat_data (id integer primary key autoincrement,group_id TEXT NOT NULL,room_id TEXT NOT NULL,message_type INTEGER NOT NULL,content TEXT,room_info TEXT,user_id TEXT,user_name TEXT,user_icon TEXT,create_time BIGINT NOT NULL)");
            }
            // This test uses the target version rather than the old one, so any upgrade ending at
            // 4 runs it, and IF NOT EXISTS leaves an existing c2c_data untouched.
            if (newVersion == 4) {
                db.execSQL("CREATE TABLE IF NOT EXISTS c2c_data (id integer primary key autoincrement,from_user_id TEXT NOT NULL,to_user_id TEXT NOT NULL,message_type INTEGER NOT NULL,content TEXT,image_url TEXT,invite_group_id TEXT,user_id TEXT,user_name TEXT,user_icon TEXT,send_status INTEGER DEFAULT 1,create_time BIGINT NOT NULL)");
            }
        } catch (Exception e) {
            android.util.Log.e("CloudDBHelper", new StringBuilder("onUpgrade error: ").append(e.getMessage()).toString());
            // On any upgrade error the three older tables are ensured instead; failures here are
            // only logged, so onUpgrade returns normally and the open is not aborted.
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS account_record (account VARCHAR PRIMARY KEY NOT NULL,login_time BIGINT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS search_history(id integer primary key autoincrement,content nvarchar,dele_tag integer DEFAULT 0,search_time integer)");
                db.execSQL("CREATE TABLE IF NOT EXISTS chat_data (id integer primary key autoincrement,group_id TEXT NOT NULL,room_id TEXT NOT NULL,message_type INTEGER NOT NULL,content TEXT,room_info TEXT,user_id TEXT,user_name TEXT,user_icon TEXT,create_time BIGINT NOT NULL)");
            } catch (Exception retryError) {
                android.util.Log.e("CloudDBHelper", new StringBuilder("onUpgrade retry error: ").append(retryError.getMessage()).toString());
            }
        }
    }
}
