/*
 * Lists message strings as tappable titles. Tapping a title passes that string to the optional
 * MessageClickListener. items starts as an empty list and can be replaced through the public
 * field.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.List;

public final class MessagePopAdapter extends RecyclerView.Adapter {

    public List<String> items = new ArrayList();

    public final Context context;

    public MessageClickListener listener;

    public interface MessageClickListener {
        void itemClick(String str);
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public MessageViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    public MessagePopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        List<String> list = this.items;
        // Both null and empty give zero rows, so a null items list is tolerated here.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        // Only MessageViewHolder is bound, which is the only holder onCreateViewHolder makes.
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            messageViewHolder.titleView.setText(this.items.get(position));
            // The click reads items.get(position) when the tap happens, so it reports whatever
            // string sits at that index in the list at that moment.
            messageViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MessageClickListener messageClickListener = MessagePopAdapter.this.listener;
                    // The listener is optional; taps are ignored while it is unset.
                    if (messageClickListener != null) {
                        messageClickListener.itemClick(MessagePopAdapter.this.items.get(position));
                    }
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches the view itself.
        return new MessageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_message_pop, viewGroup, false));
    }
}
