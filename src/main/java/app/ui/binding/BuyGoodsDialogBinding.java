/*
 * Inflates the buy-goods dialog layout and holds direct references to its views, so callers can
 * reach them without repeated lookups. The static inflate method builds the view tree with no
 * parent and checks nineteen child ids in a fixed order. If every id is found, it passes all the
 * views to the private constructor; otherwise it throws, naming the first id it could not find.
 * The constructor stores the views as public final fields, adds an alias and two tree lookups, and
 * getRoot hands back the top view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Instances come only from inflate, because the constructor is private, and each field is assigned
 * exactly once there.
 */
public final class BuyGoodsDialogBinding implements ViewBinding {
    /**
     * Top of the inflated tree. inflate casts it to ConstraintLayout, so the layout's root element
     * must be one or the cast throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button buyButton;

    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button payButton;

    @NonNull
    public final Button rightButton;

    /**
     * Same object as payFailLayout, which the constructor copies from this field.
     */
    @NonNull
    public final ConstraintLayout clPayFail;

    @NonNull
    public final ConstraintLayout clPayLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView noCoinDescText;

    @NonNull
    public final TextView numText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView tvSubject;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ConstraintLayout payFailLayout;
    public final LinearLayout payLayout;
    public final TextView resultDescText;

    /**
     * Arguments arrive in the order inflate looks the ids up, which is alphabetical by id name
     * rather than by field name.
     */
    private BuyGoodsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button buyButton,
            @NonNull Button leftButton, @NonNull Button payButton, @NonNull Button rightButton,
            @NonNull LinearLayout clBtn, @NonNull ConstraintLayout clPayFail,
            @NonNull ConstraintLayout clPayLayout, @NonNull ImageView closeIcon,
            @NonNull ImageView ivIcon, @NonNull LinearLayout llCoin, @NonNull LinearLayout llPrice,
            @NonNull LinearLayout llResultTitle, @NonNull LinearLayout llSubject,
            @NonNull TextView noCoinDescText, @NonNull TextView numText,
            @NonNull TextView priceText, @NonNull TextView resultDescText,
            @NonNull TextView tvSubject, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.buyButton = buyButton;
        this.leftButton = leftButton;
        this.payButton = payButton;
        this.rightButton = rightButton;
        this.clPayFail = clPayFail;
        this.clPayLayout = clPayLayout;
        this.closeIcon = closeIcon;
        this.noCoinDescText = noCoinDescText;
        this.numText = numText;
        this.priceText = priceText;
        this.tvSubject = tvSubject;
        // Runs after clPayFail is set, so both fields refer to the same view.
        this.payFailLayout = this.clPayFail;
        // findViewById searches the root and all its descendants, which are already fully inflated
        // at this point.
        this.payLayout = rootView.findViewById(R.id.pay_layout);
        this.resultDescText = rootView.findViewById(R.id.result_desc_text);
    }

    @NonNull
    public static BuyGoodsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no container supplies layout params, so the root's layout_ attributes
        // are not applied now, and false leaves the view unattached.
        View rootView = inflater.inflate(R.layout.dialog_buy_goods, null, false);
        // Declared outside the labelled block so that the code after it still sees the last id
        // tried.
        int id;
        // Leaving the block early means the view with the current id is missing.
        missingId: {
            // Ids are checked one at a time and the first absent one ends the search. A layout
            // lacking both btn_pay and tv_num therefore reports only btn_pay.
            id = R.id.btn_buy;
            Button buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.btn_left;
            Button leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.btn_pay;
            Button payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.btn_right;
            Button rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.cl_btn;
            LinearLayout clBtn = ViewBindings.findChildViewById(rootView, id);
            if (clBtn == null) {
                break missingId;
            }

            id = R.id.cl_pay_fail;
            ConstraintLayout clPayFail = ViewBindings.findChildViewById(rootView, id);
            if (clPayFail == null) {
                break missingId;
            }

            id = R.id.cl_pay_layout;
            ConstraintLayout clPayLayout = ViewBindings.findChildViewById(rootView, id);
            if (clPayLayout == null) {
                break missingId;
            }

            id = R.id.iv_close_icon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_coin;
            LinearLayout llCoin = ViewBindings.findChildViewById(rootView, id);
            if (llCoin == null) {
                break missingId;
            }

            id = R.id.ll_price;
            LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
            if (llPrice == null) {
                break missingId;
            }

            id = R.id.ll_result_title;
            LinearLayout llResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (llResultTitle == null) {
                break missingId;
            }

            id = R.id.ll_subject;
            LinearLayout llSubject = ViewBindings.findChildViewById(rootView, id);
            if (llSubject == null) {
                break missingId;
            }

            id = R.id.tv_no_coin_desc;
            TextView noCoinDescText = ViewBindings.findChildViewById(rootView, id);
            if (noCoinDescText == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView numText = ViewBindings.findChildViewById(rootView, id);
            if (numText == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.tv_result_desc;
            TextView resultDescText = ViewBindings.findChildViewById(rootView, id);
            if (resultDescText == null) {
                break missingId;
            }

            id = R.id.tv_subject;
            TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded.
            return new BuyGoodsDialogBinding((ConstraintLayout) rootView, buyButton, leftButton,
                    payButton, rightButton, clBtn, clPayFail, clPayLayout, closeIcon, ivIcon,
                    llCoin, llPrice, llResultTitle, llSubject, noCoinDescText, numText, priceText,
                    resultDescText, tvSubject, tvTitle);
        }
        // Example: if tv_num alone is absent, id still holds R.id.tv_num here. getResourceName
        // gives a name of the form package:id/tv_num, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure surfaces as NullPointerException, so callers guarding inflate must catch that
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout root, the view to display.
        return rootView;
    }
}
