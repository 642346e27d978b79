/*
 * Reads and writes the search_history table. New rows get dele_tag 0 from the column default.
 * queryRecent returns the entries not flagged as deleted among the ten newest, and recreates the
 * table if the query fails.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public final class SearchHistoryDao extends BaseDao {

    @SuppressLint("Range")
    public static SearchRecord readRecord(Cursor cursor) {
        SearchRecord record = new SearchRecord();
        cursor.getInt(cursor.getColumnIndex("id"));
        record.content = cursor.getString(cursor.getColumnIndex("content"));
        cursor.getInt(cursor.getColumnIndex("dele_tag"));
        record.searchTime = cursor.getLong(cursor.getColumnIndex("search_time"));
        return record;
    }

    public final boolean insertRecord(SearchRecord record) {
        ContentValues values = new ContentValues();
        values.put("content", record.content);
        values.put("search_time", record.searchTime);
        // insert reports failure as -1, which becomes false here.
        return this.database.insert("search_history", null, values) != -1;
    }

    public final ArrayList<SearchRecord> queryRecent() {
        ArrayList<SearchRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The limit applies before the dele_tag filter, so with 3 flagged rows among the ten
            // newest only 7 come back.
            cursor = this.database.rawQuery("SELECT * from (select * from search_history order by search_time desc limit 10) a where a.dele_tag=0;", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    records.add(readRecord(cursor));
                }
            }
        } catch (Exception e) {
            // 查询失败时补建 search_history 表
            try {
                // After a failure the method still returns the rows read so far, often an empty
                // list, and never null.
                this.database.execSQL("CREATE TABLE IF NOT EXISTS search_history(id integer primary key autoincrement,content nvarchar,dele_tag integer DEFAULT 0,search_time integer)");
            } catch (Exception retryError) {
                retryError.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }
}
