/*
 * Inflates the evaluate-detail fragment layout. It holds a list in a SmartRefreshLayout with
 * header and footer, an empty-state include, like and unlike controls, a reply area, and a text
 * input with a count label, all under a CustomLinearLayout root. inflate uses the fragment's
 * container as parent for LayoutParams without attaching to it. It then checks twenty child ids in
 * a fixed order, wrapping view_empty in an EmptyViewBinding once found, and throws the first
 * absent id by name as a NullPointerException. Several fields are second names for checked views,
 * while llInput, replyLayout and unlikeLayout come from findViewById in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.android.widget.CustomLinearLayout;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentEvaluateDetailBinding implements ViewBinding {
    @NonNull
    public final CustomLinearLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final ImageView editIcon;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final ImageView unlikeIcon;

    @NonNull
    public final LinearLayout likeLayout;

    @NonNull
    public final LinearLayout sendLayout;

    @NonNull
    public final RecyclerView dataList;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Bound to tv_input_count. Nothing in this binding ties it to etInput, so keeping the count in
     * step with the text is up to the caller.
     */
    @NonNull
    public final TextView inputCount;

    /**
     * Backed by tv_like; the like icon is iv_like.
     */
    @NonNull
    public final TextView likeCount;

    @NonNull
    public final TextView replyText;

    @NonNull
    public final TextView sendText;

    @NonNull
    public final TextView unlikeText;

    @NonNull
    public final View bottomView;

    @NonNull
    public final View coverView;

    /**
     * Holds the EmptyViewBinding that inflate built from the view_empty include, not the include's
     * View itself.
     */
    @NonNull
    public final EmptyViewBinding emptyView;

    @NonNull
    public final LinearLayout viewReply;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final LinearLayout llInput;
    public final SmartRefreshLayout refreshLayout;
    public final LinearLayout replyLayout;
    public final LinearLayout unlikeLayout;

    /**
     * Arguments are positional and repeat types (three ImageViews, five TextViews in a row, two
     * plain Views), so a swapped argument in inflate's call still compiles and binds the wrong
     * view.
     */
    private FragmentEvaluateDetailBinding(@NonNull CustomLinearLayout rootView,
            @NonNull EditText etInput, @NonNull ImageView editIcon, @NonNull ImageView likeIcon,
            @NonNull ImageView unlikeIcon, @NonNull CustomLinearLayout rootLayout,
            @NonNull LinearLayout inputLayout, @NonNull LinearLayout likeLayout,
            @NonNull LinearLayout sendLayout, @NonNull ClassicsFooter footer,
            @NonNull NewClassicsHeader header, @NonNull RecyclerView dataList,
            @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView inputCount,
            @NonNull TextView likeCount, @NonNull TextView replyText, @NonNull TextView sendText,
            @NonNull TextView unlikeText, @NonNull View bottomView, @NonNull View coverView,
            @NonNull EmptyViewBinding emptyView, @NonNull LinearLayout viewReply) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.editIcon = editIcon;
        this.likeIcon = likeIcon;
        this.unlikeIcon = unlikeIcon;
        this.likeLayout = likeLayout;
        this.sendLayout = sendLayout;
        this.dataList = dataList;
        this.smartRefreshLayout = smartRefreshLayout;
        this.inputCount = inputCount;
        this.likeCount = likeCount;
        this.replyText = replyText;
        this.sendText = sendText;
        this.unlikeText = unlikeText;
        this.bottomView = bottomView;
        this.coverView = coverView;
        this.emptyView = emptyView;
        this.viewReply = viewReply;
        // ll_input was already checked in inflate, so this lookup finds a view rather than null.
        this.llInput = rootView.findViewById(R.id.ll_input);
        // refreshLayout is the same SmartRefreshLayout object as smartRefreshLayout.
        this.refreshLayout = this.smartRefreshLayout;
        // reply_layout and unlike_layout are not among the ids inflate checks. These two fields
        // are therefore null whenever the layout has no view with that id, so test them before
        // use.
        this.replyLayout = rootView.findViewById(R.id.reply_layout);
        this.unlikeLayout = rootView.findViewById(R.id.unlike_layout);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Passing parent with attachToParent false lets the root's layout_ attributes be resolved
        // against the container, while the root stays detached from it.
        View rootView = inflater.inflate(R.layout.fragment_evaluate_detaill, parent, false);
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.et_input;
            EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView editIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (editIcon == null) {
                break missingId;
            }

            id = R.id.iv_like;
            ImageView likeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.iv_unlike;
            ImageView unlikeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (unlikeIcon == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById searches only
            // below the root and would never match it. A root of another type throws a
            // ClassCastException here, after the first four lookups have passed.
            CustomLinearLayout rootLayout = (CustomLinearLayout) rootView;

            id = R.id.ll_input;
            LinearLayout inputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.ll_like;
            LinearLayout likeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (likeLayout == null) {
                break missingId;
            }

            id = R.id.ll_send;
            LinearLayout sendLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sendLayout == null) {
                break missingId;
            }

            // The footer and header ids are searched only within this freshly inflated tree, so
            // each inflate finds its own instances.
            id = R.id.refresh_footer;
            ClassicsFooter footer = (ClassicsFooter) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.refresh_header;
            NewClassicsHeader header = (NewClassicsHeader) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.rv_data;
            RecyclerView dataList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (dataList == null) {
                break missingId;
            }

            id = R.id.smart_refresh_layout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_input_count;
            TextView inputCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (inputCount == null) {
                break missingId;
            }

            id = R.id.tv_like;
            TextView likeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }

            id = R.id.tv_reply;
            TextView replyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (replyText == null) {
                break missingId;
            }

            id = R.id.tv_send;
            TextView sendText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sendText == null) {
                break missingId;
            }

            id = R.id.tv_unlike;
            TextView unlikeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (unlikeText == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.view_cover;
            View coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            // view_empty is found as a plain View and then wrapped. EmptyViewBinding.bind runs
            // before view_reply is checked, so it runs even if inflate goes on to throw for
            // view_reply.
            id = R.id.view_empty;
            View viewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewEmpty == null) {
                break missingId;
            }
            EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(viewEmpty);

            id = R.id.view_reply;
            LinearLayout viewReply = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewReply == null) {
                break missingId;
            }

            // rootLayout is passed twice, as rootView and as the rootLayout argument, so both
            // positions hold the same object.
            return new FragmentEvaluateDetailBinding(rootLayout, etInput, editIcon, likeIcon,
                    unlikeIcon, rootLayout, inputLayout, likeLayout, sendLayout, footer, header,
                    dataList, smartRefreshLayout, inputCount, likeCount, replyText, sendText,
                    unlikeText, bottomView, coverView, binding_emptyView, viewReply);
        }
        // getResourceName turns the int id into package:type/name form; a missing view_reply, for
        // example, yields a message ending in id/view_reply.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
