/*
 * Queries account_record for accounts that logged in within about the last month, optionally
 * narrowed to those containing a given substring, newest login first. Each row becomes an
 * AccountInfo carrying only the account name. The finished list goes to the callback on the main
 * thread. The dao's current task is checked for cancellation before the query, on every row and
 * after the loop. A cancellation after the query starts ends the run in the catch block, so the
 * callback is never reached.
 */
package app.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import java.util.ArrayList;
import java.util.List;

public final class AccountQueryTask implements Runnable {
    public final AccountRecordDao dao;
    public final String account;
    public final AccountRecordDao.QueryCallback2<List<AccountInfo>> callback;

    public AccountQueryTask(AccountRecordDao dao, String account, AccountRecordDao.QueryCallback2<List<AccountInfo>> callback) {
        this.dao = dao;
        this.account = account;
        this.callback = callback;
    }

    @Override
    @SuppressLint("Range")
    public final void run() {
        StringBuilder query = new StringBuilder("select * from account_record where ");
        String account = this.account;
        String[] args = null;
        // A null or empty account adds no filter and leaves args null; for "ab" the bound pattern
        // is "%ab%", matching any account that contains it.
        if (!TextUtils.isEmpty(account)) {
            query.append("account like ? and ");
            args = new String[]{"%" + account + "%"};
        }
        // login_time holds Unix seconds, so 'unixepoch' converts it before the comparison with one
        // month before now.
        query.append("datetime(login_time,'unixepoch', 'localtime') > datetime('now','-1 month') order by login_time desc");
        AccountRecordDao dao = this.dao;
        if (dao.task.isCancelled()) {
            return;
        }
        try (Cursor cursor = dao.database.rawQuery(query.toString(), args)) {
            List accounts = new ArrayList<AccountInfo>();
            while (cursor.moveToNext()) {
                if (dao.task.isCancelled()) {
                    throw new RuntimeException();
                }
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.account = cursor.getString(cursor.getColumnIndex("account"));
                cursor.getLong(cursor.getColumnIndex("login_time"));
                accounts.add(accountInfo);
            }
            if (dao.task.isCancelled()) {
                throw new RuntimeException();
            }
            // Posting to the main looper lets the callback touch UI; the callback field is read at
            // delivery time and may be null.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    AccountRecordDao.QueryCallback2<List<AccountInfo>> callback = AccountQueryTask.this.callback;
                    if (callback != null) {
                        callback.onLoaded(accounts);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
