/*
 * Shows a row of member avatars in one of two layouts. setData stores the slot count, the layout
 * type and the member list, and puts a head entry carrying headUrl in front unless the list
 * already starts with one. The number of slots shown is the stored count, not the list size, so
 * slots and entries may not line up. In layout 2 every slot stays visible, and a slot past the
 * list end gets an empty URL with the second fallback icon.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.android.network.entity.Joiners;
import com.privilin.cloudpc.android.utils.ImageLoader;
import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.List;

public final class JoinerAdapter extends RecyclerView.Adapter {

    public List<Joiners> joiners = new ArrayList();

    /**
     * One layout for every row. 1 inflates item_room_icon and any other value inflates
     * item_room_icon_2, but binding only fills types 1 and 2.
     */
    public int viewType = 1;

    /**
     * Number of slots shown, set independently of the list; the default is 4.
     */
    public int itemCount = 4;

    public final Context context;

    public final class AvatarViewHolder extends RecyclerView.ViewHolder {

        public final ShapeableImageView iconView;

        public AvatarViewHolder(View view) {
            super(view);
            this.iconView = (ShapeableImageView) view.findViewById(R.id.iv_icon);
        }
    }

    public JoinerAdapter(Context context) {
        this.context = context;
    }

    public final void setData(int itemCount, int viewType, String headUrl, List list) {
        this.itemCount = itemCount;
        this.viewType = viewType;
        // The caller's list itself is kept, so the head entry below is inserted into that same
        // list object.
        this.joiners = list;
        if (list == null) {
            this.joiners = new ArrayList();
        }
        // A placeholder entry with id -1 is kept at the head of the list
        Joiners placeholder = new Joiners(-1L, 0L, "", headUrl);
        if (this.joiners.isEmpty()) {
            this.joiners.add(0, placeholder);
        } else if (this.joiners.get(0).getId() != -1) {
            this.joiners.add(0, placeholder);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Can be larger than the list. For example, count 4 with the head entry plus two members
        // gives 3 entries, so slot 3 has no entry.
        return this.itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports the same type, so all rows use one layout.
        return this.viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        // In layout 1, a slot beyond the list is hidden.
        if (holder.getItemViewType() == 1) {
            List<Joiners> list = this.joiners;
            Joiners joiner = null;
            if (list != null && list.size() > position) {
                joiner = this.joiners.get(position);
            }
            ShapeableImageView shapeableImageView = ((AvatarViewHolder) holder).iconView;
            Context context = this.context;
            if (joiner == null) {
                shapeableImageView.setVisibility(View.GONE);
            } else {
                shapeableImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, shapeableImageView, joiner.getUserHeadUrl(), R.mipmap.ic_room_icon);
            }
        }
        if (holder.getItemViewType() == 2) {
            List<Joiners> joinerList = this.joiners;
            Joiners joiner = null;
            if (joinerList != null && joinerList.size() > position) {
                joiner = this.joiners.get(position);
            }
            // A slot past the list end passes an empty URL, leaving the image to the loader with
            // ic_room_icon2 as its fallback resource.
            String userHeadUrl = joiner == null ? "" : joiner.getUserHeadUrl();
            AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
            ImageLoader.loadImage(this.context, avatarViewHolder.iconView, userHeadUrl, R.mipmap.ic_room_icon2);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = this.context;
        if (viewType == 1) {
            return new AvatarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_icon, viewGroup, false));
        }
        return new AvatarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_icon_2, viewGroup, false));
    }
}
