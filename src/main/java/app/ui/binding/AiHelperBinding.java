/*
 * Gives callers typed references to the views of the activity_ai_helper layout. inflate builds the
 * view tree with no parent and looks up each required id in turn inside one labelled block. It
 * then hands the views to the private constructor, which copies them into final fields. A lookup
 * that finds nothing leaves the block with id still holding that id, and the code after the block
 * turns it into a NullPointerException naming the resource. inflate is the only way to get an
 * instance; getRoot then returns the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.LabelsView;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of activity_ai_helper. One constructor argument is not stored: refreshHeader. The header
 * binding is kept as commonHeader. Every stored field is non-null.
 */
public final class AiHelperBinding implements ViewBinding {
    /**
     * The inflated root, cast to LinearLayout in inflate; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clInput;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final LinearLayout heroTopRow;

    @NonNull
    public final ImageView ivSend;

    @NonNull
    public final LabelsView labelsSuggestions;

    @NonNull
    public final LinearLayout llInputArea;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvMessages;

    @NonNull
    public final NestedScrollView scrollHero;

    @NonNull
    public final TextView tvGreeting;

    @NonNull
    public final TextView tvQuestionRemain;

    @NonNull
    public final TextView tvSubtitle;

    /**
     * Binding for the included header found under R.id.common_header; HeaderBinding.bind builds it
     * in inflate before the later lookups run.
     */
    @NonNull
    public final HeaderBinding commonHeader;

    @NonNull
    public final ImageView ivAiAvatar;

    /**
     * Arguments must come in the order inflate passes them. Several share a type, such as the
     * three TextViews and the four LinearLayouts counting rootView, so a swapped pair compiles and
     * wires the wrong view to a field. refreshHeader is accepted but dropped; its lookup in
     * inflate only makes refresh_header mandatory.
     */
    private AiHelperBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clInput,
            @NonNull HeaderBinding headerBinding, @NonNull LinearLayout contentLayout,
            @NonNull EditText etInput, @NonNull FrameLayout flContent,
            @NonNull LinearLayout heroTopRow, @NonNull ImageView ivAiAvatar,
            @NonNull ImageView ivSend, @NonNull LabelsView labelsSuggestions,
            @NonNull LinearLayout llInputArea,
            @NonNull NewClassicsHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView rvMessages, @NonNull NestedScrollView scrollHero,
            @NonNull TextView tvGreeting, @NonNull TextView tvQuestionRemain,
            @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.clInput = clInput;
        this.contentLayout = contentLayout;
        this.etInput = etInput;
        this.flContent = flContent;
        this.heroTopRow = heroTopRow;
        this.ivSend = ivSend;
        this.labelsSuggestions = labelsSuggestions;
        this.llInputArea = llInputArea;
        this.refreshLayout = refreshLayout;
        this.rvMessages = rvMessages;
        this.scrollHero = scrollHero;
        this.tvGreeting = tvGreeting;
        this.tvQuestionRemain = tvQuestionRemain;
        this.tvSubtitle = tvSubtitle;
        this.commonHeader = headerBinding;
        this.ivAiAvatar = ivAiAvatar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AiHelperBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout root itself, detached, and the
        // root's own layout_ attributes are not applied at this point.
        View rootView = inflater.inflate(R.layout.activity_ai_helper, null, false);
        // Holds the id being looked up; a break leaves it on the id that was not found, for the
        // message after the block.
        int id;
        missingId: {
            // Each step assigns id before searching, so the error names the absent view; lookups
            // stop at the first miss, so only one missing id is reported.
            id = R.id.cl_input;
            // The cast throws ClassCastException, not the NullPointerException below, if the view
            // under this id has another class.
            ConstraintLayout clInput = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clInput == null) {
              break missingId;
            }
            id = R.id.common_header;
            // Fetched as a plain View because it is only handed to HeaderBinding.bind, which runs
            // after the null check.
            View commonHeader = ViewBindings.findChildViewById(rootView, id);
            if (commonHeader == null) {
              break missingId;
            }
            HeaderBinding headerBinding = HeaderBinding.bind(commonHeader);
            id = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
              break missingId;
            }
            id = R.id.et_input;
            EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
              break missingId;
            }
            id = R.id.fl_content;
            FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
              break missingId;
            }
            id = R.id.hero_top_row;
            LinearLayout heroTopRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (heroTopRow == null) {
              break missingId;
            }
            id = R.id.iv_ai_avatar;
            ImageView ivAiAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAiAvatar == null) {
              break missingId;
            }
            id = R.id.iv_send;
            ImageView ivSend = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSend == null) {
              break missingId;
            }
            id = R.id.labels_suggestions;
            LabelsView labelsSuggestions = (LabelsView) ViewBindings.findChildViewById(rootView, id);
            if (labelsSuggestions == null) {
              break missingId;
            }
            id = R.id.ll_input_area;
            LinearLayout llInputArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llInputArea == null) {
              break missingId;
            }
            id = R.id.refresh_header;
            // Required even though the constructor does not keep it: if the layout loses
            // refresh_header, inflate throws here.
            NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(rootView, id);
            if (refreshHeader == null) {
              break missingId;
            }
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
              break missingId;
            }
            id = R.id.rv_messages;
            RecyclerView rvMessages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMessages == null) {
              break missingId;
            }
            id = R.id.scroll_hero;
            NestedScrollView scrollHero = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollHero == null) {
              break missingId;
            }
            id = R.id.tv_greeting;
            TextView tvGreeting = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGreeting == null) {
              break missingId;
            }
            id = R.id.tv_question_remain;
            TextView tvQuestionRemain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionRemain == null) {
              break missingId;
            }
            id = R.id.tv_subtitle;
            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
              break missingId;
            }

            // The root is cast only after every lookup succeeds; a root that is not a LinearLayout
            // throws ClassCastException at this point.
            return new AiHelperBinding((LinearLayout) rootView, clInput, headerBinding,
                    contentLayout, etInput, flContent, heroTopRow, ivAiAvatar, ivSend,
                    labelsSuggestions, llInputArea, refreshHeader, refreshLayout, rvMessages,
                    scrollHero, tvGreeting, tvQuestionRemain, tvSubtitle);
        }
        // Example: if et_input is absent, id still holds R.id.et_input here, and getResourceName
        // gives its full name in package:type/entry form, which ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
