/*
 * Binds the views of the activity_game_exit_by_card_link layout to typed fields. The static
 * inflate builds the view tree with no parent and then checks each required id in a fixed order.
 * The first id that is absent makes it throw, so a returned instance always has its @NonNull
 * fields set. The private constructor stores the views it found. It then fills a second set of
 * fields that either point at the same objects or are looked up again by other ids, and getRoot
 * hands back the inflated LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.android.widget.FlowLayout;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from inflate, because the constructor is private. Every field is final and
 * set once in the constructor, so the bound views never change for the life of an instance.
 */
public final class GameExitByCardLinkBinding implements ViewBinding {
    /**
     * The top view of the inflated layout, cast to LinearLayout in inflate and returned by
     * getRoot.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llConsumeBoxCard;
    @NonNull
    public final LinearLayout llConsumeCoin;
    @NonNull
    public final LinearLayout llConsumeFree;
    @NonNull
    public final LinearLayout llConsumeTimeCard;
    /**
     * Holds the FlowLayout bound to ll_played. Its alias playedLayout below is the same object.
     */
    @NonNull
    public final FlowLayout llPlayed;
    @NonNull
    public final LinearLayout llView;
    @NonNull
    public final TextView tvCoin;
    @NonNull
    public final TextView tvConsumeBoxCardTime;
    @NonNull
    public final TextView tvConsumeFreetime;
    @NonNull
    public final TextView tvConsumeTimeCardTime;
    @NonNull
    public final TextView tvFeedback;
    @NonNull
    public final TextView tvGameTime;
    @NonNull
    public final TextView tvNoPlay;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final LinearLayout viewFeedback;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ImageView closeIcon;
    /**
     * Like closeIcon above it, this alias is filled in the constructor from the primary field with
     * the matching view. Both names reach one object, so a change made through either shows in the
     * other.
     */
    public final LinearLayout consumeBoxCardLayout;
    public final TextView consumeBoxCardTimeText;
    public final LinearLayout consumeCoinLayout;
    public final LinearLayout consumeFreeLayout;
    public final LinearLayout consumeTimeCardLayout;
    /**
     * Also looked up by its own id rather than copied from viewFeedback, so the same null case
     * applies.
     */
    public final LinearLayout feedbackLayout;
    public final TextView feedbackText;
    public final TextView gameTimeText;
    public final TextView noPlayText;
    public final FlowLayout playedLayout;
    /**
     * Resolved by id in the constructor rather than copied from llView, so it is null if that id
     * is absent from the layout.
     */
    public final LinearLayout viewLayout;

    /**
     * Receives the views in the same order inflate checked them. Many parameters share a type, so
     * two swapped arguments of one type still compile but bind the wrong views. Keep this
     * parameter list, the call in inflate and the assignments below in step.
     */
    private GameExitByCardLinkBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull FlowLayout flowLayout, @NonNull LinearLayout linearLayout6, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull LinearLayout linearLayout7) {
        this.rootView =  rootView;
        this.ivClose =  imageView;
        this.llConsumeBoxCard =  linearLayout;
        this.llConsumeCoin =  linearLayout2;
        this.llConsumeFree =  linearLayout3;
        this.llConsumeTimeCard =  linearLayout4;
        this.llPlayed =  flowLayout;
        this.llView =  linearLayout6;
        this.tvCoin =  textView;
        this.tvConsumeBoxCardTime =  textView2;
        this.tvConsumeFreetime =  textView4;
        this.tvConsumeTimeCardTime =  textView5;
        this.tvFeedback =  textView6;
        this.tvGameTime =  textView7;
        this.tvNoPlay =  textView8;
        this.tvTitle =  textView9;
        this.viewFeedback =  linearLayout7;
        // Each alias assignment reads this.field, so it must stay after the assignment of the
        // field it copies.
        this.closeIcon = this.ivClose;
        this.consumeBoxCardLayout = this.llConsumeBoxCard;
        this.consumeBoxCardTimeText = this.tvConsumeBoxCardTime;
        this.consumeCoinLayout = this.llConsumeCoin;
        this.consumeFreeLayout = this.llConsumeFree;
        // findViewById searches the tree from rootView, the root included, and returns a match or
        // null. Nothing checks the result here, so code reading this field gets null when the
        // layout has no such id.
        this.consumeTimeCardLayout = rootView.findViewById(R.id.consume_time_card_layout);
        this.feedbackLayout = rootView.findViewById(R.id.feedback_layout);
        this.feedbackText = this.tvFeedback;
        this.gameTimeText = this.tvGameTime;
        this.noPlayText = this.tvNoPlay;
        this.playedLayout = this.llPlayed;
        this.viewLayout = rootView.findViewById(R.id.view_layout);
    }

    @NonNull
    public static GameExitByCardLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back detached and its own layout_
        // attributes are not turned into LayoutParams. The caller must attach getRoot() itself,
        // for example through setContentView.
        View inflate =  inflater.inflate(R.layout.activity_game_exit_by_card_link,  null,  false);
        // i always holds the id of the lookup in progress. When a check fails and control falls
        // out of the nested ifs, the throw at the end reports exactly that id.
        int i =  R.id.frag_container;
        // Each result is cast to the type the field expects. A view found under the id but of
        // another class throws ClassCastException here instead of the NullPointerException below.
        FragmentContainerView fragmentContainerView =  (FragmentContainerView) ViewBindings.findChildViewById(inflate, R.id.frag_container);
        if (fragmentContainerView !=  null) {
            i =  R.id.iv_close;
            ImageView imageView =  (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_close);
            if (imageView !=  null) {
                i =  R.id.ll_consume_box_card;
                LinearLayout linearLayout =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_consume_box_card);
                if (linearLayout !=  null) {
                    i =  R.id.ll_consume_coin;
                    LinearLayout linearLayout2 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_consume_coin);
                    if (linearLayout2 !=  null) {
                        i =  R.id.ll_consume_free;
                        LinearLayout linearLayout3 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_consume_free);
                        if (linearLayout3 !=  null) {
                            i =  R.id.ll_consume_time_card;
                            LinearLayout linearLayout4 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_consume_time_card);
                            if (linearLayout4 !=  null) {
                                // Like frag_container and tv_consume_card_type, this view is
                                // required: if it is absent, inflate throws.
                                i =  R.id.ll_game_end;
                                LinearLayout linearLayout5 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_game_end);
                                if (linearLayout5 !=  null) {
                                    i =  R.id.ll_played;
                                    FlowLayout flowLayout =  (FlowLayout) ViewBindings.findChildViewById(inflate, R.id.ll_played);
                                    if (flowLayout !=  null) {
                                        i =  R.id.ll_view;
                                        LinearLayout linearLayout6 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_view);
                                        if (linearLayout6 !=  null) {
                                            i =  R.id.tv_coin;
                                            TextView textView =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_coin);
                                            if (textView !=  null) {
                                                i =  R.id.tv_consume_box_card_time;
                                                TextView textView2 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_consume_box_card_time);
                                                if (textView2 !=  null) {
                                                    i =  R.id.tv_consume_card_type;
                                                    TextView textView3 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_consume_card_type);
                                                    if (textView3 !=  null) {
                                                        i =  R.id.tv_consume_freetime;
                                                        TextView textView4 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_consume_freetime);
                                                        if (textView4 !=  null) {
                                                            i =  R.id.tv_consume_time_card_time;
                                                            TextView textView5 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_consume_time_card_time);
                                                            if (textView5 !=  null) {
                                                                i =  R.id.tv_feedback;
                                                                TextView textView6 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_feedback);
                                                                if (textView6 !=  null) {
                                                                    i =  R.id.tv_game_time;
                                                                    TextView textView7 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_game_time);
                                                                    if (textView7 !=  null) {
                                                                        i =  R.id.tv_no_play;
                                                                        TextView textView8 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_no_play);
                                                                        if (textView8 !=  null) {
                                                                            i =  R.id.tv_title;
                                                                            TextView textView9 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                                                                            if (textView9 !=  null) {
                                                                                i =  R.id.view_feedback;
                                                                                LinearLayout linearLayout7 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.view_feedback);
                                                                                if (linearLayout7 !=  null) {
                                                                                    // Reached only after all 19 lookups returned
                                                                                    // non-null. The root itself is cast to LinearLayout,
                                                                                    // so a layout whose top element is another type
                                                                                    // fails here with ClassCastException.
                                                                                    return new GameExitByCardLinkBinding((LinearLayout)  inflate, fragmentContainerView, imageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, flowLayout, linearLayout6, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, linearLayout7);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if iv_close is missing, the frag_container check passed and i was set to
        // R.id.iv_close before its lookup. The message then ends with the resource name
        // getResourceName returns for that id. Only the first missing id is reported, even if
        // later ones are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the same root object stored at construction on every call.
        return this.rootView;
    }
}
