/*
 * Backs a list of previously used accounts. getView inflates a row or reuses one, shows the
 * account string split into space-separated groups in a custom font, and passes taps to
 * OnAccountActionListener. A tap on the name reports a selection, and a tap on the delete icon
 * reports a deletion with the row position. The adapter never changes accounts itself, so any
 * removal happens outside it.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.db.AccountInfo;

import com.privilin.cloudpc.android.utils.FontUtils;
import com.privilin.cloudpc.mobile.R;

import java.util.List;

public final class AccountHistoryAdapter extends BaseAdapter {

    /**
     * Read on every getCount and getView call. It is public and non-final, so a caller may replace
     * it, but it must be non-null once the list asks for a count.
     */
    public List<AccountInfo> accounts;
    public final Context context;
    /**
     * Must be set before any row is tapped, because both click handlers call it without a null
     * check.
     */
    public OnAccountActionListener listener;

    /**
     * Stored on each inflated row through setTag, so a recycled row skips the findViewById
     * lookups.
     */
    public static final class AccountViewHolder {
        public final ImageView ivDelete;
        public final TextView tvUserName;

        public AccountViewHolder(View view) {
            View userNameView = view.findViewById(R.id.tv_user_name);
            this.tvUserName = (TextView) userNameView;
            View deleteView = view.findViewById(R.id.iv_delete_item);
            this.ivDelete = (ImageView) deleteView;
        }
    }

    public interface OnAccountActionListener {
        /**
         * position is the row index at bind time. It matches the index in accounts only while that
         * list is unchanged.
         */
        void onDelete(AccountInfo accountInfo, int position);

        void onSelect(AccountInfo accountInfo);
    }

    public AccountHistoryAdapter(Context context, List<AccountInfo> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public final int getCount() {
        return this.accounts.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the AccountInfo.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        final AccountInfo account;
        AccountViewHolder accountViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.adapter_account_history, viewGroup, false);
            accountViewHolder = new AccountViewHolder(view);
            view.setTag(accountViewHolder);
        } else {
            accountViewHolder = (AccountViewHolder) view.getTag();
        }
        account = this.accounts.get(position);
        String str = account.account;
        String formatted;
        if (TextUtils.isEmpty(str)) {
            formatted = "";
        } else {
            // Group as the first three characters, then blocks of four
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < str.length(); index++) {
                // Example: "13812345678" gets spaces before indices 3 and 7, which gives "138 1234
                // 5678".
                if (index % 4 == 3) {
                    builder.append(" ");
                }
                builder.append(str.charAt(index));
            }
            formatted = builder.toString();
        }
        accountViewHolder.tvUserName.setText(formatted);
        FontUtils.applyFontToTextView(this.context, accountViewHolder.tvUserName, "D-DIN-PRO-600-SemiBold.otf");
        // Listeners are replaced on every bind, so a recycled row reports the account it now
        // shows, held in the final local.
        accountViewHolder.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                AccountHistoryAdapter.OnAccountActionListener onAccountActionListener;
                onAccountActionListener = AccountHistoryAdapter.this.listener;
                onAccountActionListener.onSelect(account);
            }
        });
        accountViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                AccountHistoryAdapter.OnAccountActionListener onAccountActionListener;
                onAccountActionListener = AccountHistoryAdapter.this.listener;
                onAccountActionListener.onDelete(account, position);
            }
        });
        return view;
    }
}
