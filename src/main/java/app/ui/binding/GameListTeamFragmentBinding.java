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

/**
 * Holds the views of the team game-list fragment layout. Every field is non-null after inflate().
 */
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

    private GameListTeamFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull NewClassicsHeader newClassicsHeader, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView textView, @NonNull LetterIndexView letterIndexView) {
        this.rootView =  rootView;
        this.recycler =  recyclerView;
        this.smartRefreshlayout =  smartRefreshLayout;
        this.tvTitle =  textView;
        this.vLetterIndex =  letterIndexView;
    }

    @NonNull
    public static GameListTeamFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent may be null. When given, it only supplies LayoutParams for the root. The view is
        // not attached to it, so the caller must return or add the root.
        View inflate =  inflater.inflate(R.layout.fragment_gamelist_team, parent,  false);
        // i tracks the id under check for the exception message.
        int i =  R.id.recycler;
        RecyclerView recyclerView =  (RecyclerView) i3.b_2.a(R.id.recycler, inflate);
        if (recyclerView !=  null) {
            i =  R.id.refresh_header;
            // refresh_header is required and must be a NewClassicsHeader. If it is missing,
            // inflate() throws before smart_refreshlayout is checked.
            NewClassicsHeader newClassicsHeader =  (NewClassicsHeader) i3.b_2.a(R.id.refresh_header, inflate);
            if (newClassicsHeader !=  null) {
                i =  R.id.smart_refreshlayout;
                SmartRefreshLayout smartRefreshLayout =  (SmartRefreshLayout) i3.b_2.a(R.id.smart_refreshlayout, inflate);
                if (smartRefreshLayout !=  null) {
                    i =  R.id.tv_title;
                    TextView textView =  (TextView) i3.b_2.a(R.id.tv_title, inflate);
                    if (textView !=  null) {
                        i =  R.id.vLetterIndex;
                        LetterIndexView letterIndexView =  (LetterIndexView) i3.b_2.a(R.id.vLetterIndex, inflate);
                        if (letterIndexView !=  null) {
                            // The root is cast to ConstraintLayout, so the layout root must be
                            // one.
                            return new GameListTeamFragmentBinding((ConstraintLayout)  inflate, recyclerView, newClassicsHeader, smartRefreshLayout, textView, letterIndexView);
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. Example: if vLetterIndex is missing while the rest
        // exist, the message names vLetterIndex.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
