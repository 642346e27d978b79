/*
 * Data access for account_record: inserts stamp an account with the current time, and the
 * single-thread executor with the task field gives background queries one shared cancellation
 * handle.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AccountRecordDao extends BaseDao {
    public final ExecutorService executor;
    public Future<?> task;

    public AccountRecordDao() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    public final void insertAccount(String account) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("login_time", System.currentTimeMillis() / 1000);
        // account is the primary key, so REPLACE turns a repeat login into a fresh login_time in
        // Unix seconds.
        this.database.insertWithOnConflict("account_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public interface QueryCallback2<T> {
        void onLoaded(T data);
    }
}
