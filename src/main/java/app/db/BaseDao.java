/*
 * Opens one writable handle to the app database per dao instance and exposes it to subclasses.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.privilin.cloudpc.android.HmApp;

public abstract class BaseDao {
    public final SQLiteDatabase database;

    public BaseDao() {
        SQLiteDatabase db;
        try {
            db = new CloudDbHelper(HmApp.instance).getWritableDatabase();
        } catch (Exception e) {
            Log.e("BaseDao", "BaseDao init error: " + e.getMessage());
            // A second failure is not caught and propagates out of the constructor.
            db = new CloudDbHelper(HmApp.instance).getWritableDatabase();
        }
        this.database = db;
    }
}
