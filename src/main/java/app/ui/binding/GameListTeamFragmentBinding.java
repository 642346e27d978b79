/*
 * Binds the fragment_gamelist_team layout for use inside a parent. inflate builds the tree against
 * the given parent without attaching it, checks five ids in order and throws, naming the first one
 * that is absent. The constructor then stores the views and sets alias fields that refer to the
 * same objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.android.widget.LetterIndexView;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class GameListTeamFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout smartRefreshlayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final LetterIndexView vLetterIndex;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final LetterIndexView letterIndex;
    public final SmartRefreshLayout refreshLayout;
    public final TextView titleText;

    /**
     * Parameter order mirrors the lookup order in inflate. Each alias assigned at the end is the
     * same reference as the field it copies, so letterIndex == vLetterIndex, refreshLayout ==
     * smartRefreshlayout and titleText == tvTitle.
     */
    private GameListTeamFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull NewClassicsHeader newClassicsHeader, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView textView, @NonNull LetterIndexView letterIndexView) {
        this.rootView =  rootView;
        this.recycler =  recyclerView;
        this.smartRefreshlayout =  smartRefreshLayout;
        this.tvTitle =  textView;
        this.vLetterIndex =  letterIndexView;
        this.letterIndex = this.vLetterIndex;
        this.refreshLayout = this.smartRefreshlayout;
        this.titleText = this.tvTitle;
    }

    @NonNull
    public static GameListTeamFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent may be null. When it is given, it supplies LayoutParams for the root, and
        // attachToRoot false leaves adding the view to the caller.
        View inflate =  inflater.inflate(R.layout.fragment_gamelist_team, parent,  false);
        int i =  R.id.recycler;
        RecyclerView recyclerView =  (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler);
        if (recyclerView !=  null) {
            i =  R.id.refresh_header;
            // The refresh header must be present for inflate to succeed, like every other id
            // checked here.
            NewClassicsHeader newClassicsHeader =  (NewClassicsHeader) ViewBindings.findChildViewById(inflate, R.id.refresh_header);
            if (newClassicsHeader !=  null) {
                i =  R.id.smart_refreshlayout;
                SmartRefreshLayout smartRefreshLayout =  (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.smart_refreshlayout);
                if (smartRefreshLayout !=  null) {
                    i =  R.id.tv_title;
                    TextView textView =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                    if (textView !=  null) {
                        i =  R.id.vLetterIndex;
                        LetterIndexView letterIndexView =  (LetterIndexView) ViewBindings.findChildViewById(inflate, R.id.vLetterIndex);
                        if (letterIndexView !=  null) {
                            // The root is cast to ConstraintLayout, which is also the type getRoot
                            // declares.
                            return new GameListTeamFragmentBinding((ConstraintLayout)  inflate, recyclerView, newClassicsHeader, smartRefreshLayout, textView, letterIndexView);
                        }
                    }
                }
            }
        }
        // For example, with recycler and refresh_header present but smart_refreshlayout absent, i
        // holds R.id.smart_refreshlayout and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
