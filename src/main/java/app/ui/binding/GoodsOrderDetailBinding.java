/*
 * Inflates the goods order detail layout and exposes six required text views, plus a second set of
 * fields under other names. Five of the second set point at the same objects as the tv fields.
 * goodsDesc alone comes from a separate search for its own id, so it may reference a different
 * view or be null. inflate builds the binding only after all six required views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class GoodsOrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvCoin;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvGoodsDes;

    @NonNull
    public final TextView tvGoodsName;

    @NonNull
    public final TextView tvOrderId;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final TextView coin;
    public final TextView createTime;
    public final TextView gameName;
    public final TextView goodsDesc;
    public final TextView goodsName;
    public final TextView orderId;

    private GoodsOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCoin,
            @NonNull TextView tvCreateTime, @NonNull TextView tvGameName,
            @NonNull TextView tvGoodsDes, @NonNull TextView tvGoodsName,
            @NonNull TextView tvOrderId) {
        this.rootView = rootView;
        this.tvCoin = tvCoin;
        this.tvCreateTime = tvCreateTime;
        this.tvGameName = tvGameName;
        this.tvGoodsDes = tvGoodsDes;
        this.tvGoodsName = tvGoodsName;
        this.tvOrderId = tvOrderId;
        // These aliases share view objects with the tv fields, so setting text through coin is the
        // same as setting it through tvCoin.
        this.coin = this.tvCoin;
        this.createTime = this.tvCreateTime;
        this.gameName = this.tvGameName;
        // goodsDesc is found by searching for R.id.goods_desc, not copied from tvGoodsDes. Since a
        // view carries one id, it is never the tv_goods_des view: it is another view or null when
        // goods_desc is absent. findViewById searches rootView and all its descendants.
        this.goodsDesc = rootView.findViewById(R.id.goods_desc);
        this.goodsName = this.tvGoodsName;
        this.orderId = this.tvOrderId;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static GoodsOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached; attaching getRoot() is left to the caller.
        View root = inflater.inflate(R.layout.activity_goods_order_detail, null, false);
        // Each lookup overwrites id first, so on failure the throw below names the view that was
        // missing. For example, with tv_goods_des absent, the message ends with that id's name,
        // and tv_goods_name and tv_order_id are never searched.
        int id = R.id.tv_coin;
        TextView tvCoin = (TextView) ViewBindings.findChildViewById(root, id);
        if (tvCoin != null) {
            id = R.id.tv_create_time;
            TextView tvCreateTime = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvCreateTime != null) {
                id = R.id.tv_game_name;
                TextView tvGameName = (TextView) ViewBindings.findChildViewById(root, id);
                if (tvGameName != null) {
                    id = R.id.tv_goods_des;
                    TextView tvGoodsDes = (TextView) ViewBindings.findChildViewById(root, id);
                    if (tvGoodsDes != null) {
                        id = R.id.tv_goods_name;
                        TextView tvGoodsName = (TextView) ViewBindings.findChildViewById(root, id);
                        if (tvGoodsName != null) {
                            id = R.id.tv_order_id;
                            TextView tvOrderId = (TextView) ViewBindings.findChildViewById(root, id);
                            if (tvOrderId != null) {

                                // The root must be a LinearLayout, or the cast throws
                                // ClassCastException.
                                return new GoodsOrderDetailBinding((LinearLayout) root, tvCoin, tvCreateTime,
                                        tvGameName, tvGoodsDes, tvGoodsName, tvOrderId);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
