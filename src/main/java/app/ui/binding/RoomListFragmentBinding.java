/*
 * Binds the fragment_room_list layout for use under a parent. inflate builds the tree against the
 * optional parent without attaching it, checks eight ids in order and throws, naming the first one
 * that is absent. The constructor stores the views and then sets six alias fields. Each alias is
 * the same object as a primary field, so either name may be used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class RoomListFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView btnCreate;
    @NonNull
    public final EditText edSearch;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final RecyclerView recyclerview;
    /**
     * Typed as the ClassicsFooter of the SmartRefreshLayout library.
     */
    @NonNull
    public final ClassicsFooter refreshFooter;
    @NonNull
    public final SmartRefreshLayout smartRefreshlayout;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final AppBarLayout appBar;
    public final ImageView createButton;
    public final ImageView deleteIcon;
    /**
     * Differs from recyclerview only in letter case. Both hold the same RecyclerView, so a
     * case-insensitive rename of either can hit the other.
     */
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final EditText searchInput;

    /**
     * Parameters follow the lookup order in inflate. The two ImageView slots arrive as btn_create
     * then iv_delete, so swapping them compiles but makes the create and delete fields point at
     * each other's views.
     */
    private RoomListFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView imageView, @NonNull EditText editText, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull ClassicsFooter classicsFooter, @NonNull NewClassicsHeader newClassicsHeader, @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.rootView =  rootView;
        this.appBarLayout =  appBarLayout;
        this.btnCreate =  imageView;
        this.edSearch =  editText;
        this.ivDelete =  imageView2;
        this.recyclerview =  recyclerView;
        this.refreshFooter =  classicsFooter;
        this.smartRefreshlayout =  smartRefreshLayout;
        // Alias assignments read fields set just above and must stay after them.
        this.appBar = this.appBarLayout;
        this.createButton = this.btnCreate;
        this.deleteIcon = this.ivDelete;
        this.recyclerView = this.recyclerview;
        this.refreshLayout = this.smartRefreshlayout;
        this.searchInput = this.edSearch;
    }

    @NonNull
    public static RoomListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // When parent is non-null it only supplies LayoutParams for the root; attachToRoot false
        // leaves adding the view to the caller.
        View inflate =  inflater.inflate(R.layout.fragment_room_list, parent,  false);
        // The id resource here is spelled AppBarLayout, matching the widget class name. i starts
        // with it, so a missing app bar is reported before anything else.
        int i =  R.id.AppBarLayout;
        AppBarLayout appBarLayout =  (AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.AppBarLayout);
        if (appBarLayout !=  null) {
            i =  R.id.btn_create;
            ImageView imageView =  (ImageView) ViewBindings.findChildViewById(inflate, R.id.btn_create);
            if (imageView !=  null) {
                i =  R.id.ed_search;
                EditText editText =  (EditText) ViewBindings.findChildViewById(inflate, R.id.ed_search);
                if (editText !=  null) {
                    i =  R.id.iv_delete;
                    ImageView imageView2 =  (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_delete);
                    if (imageView2 !=  null) {
                        i =  R.id.recyclerview;
                        RecyclerView recyclerView =  (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerview);
                        if (recyclerView !=  null) {
                            i =  R.id.refresh_footer;
                            ClassicsFooter classicsFooter =  (ClassicsFooter) ViewBindings.findChildViewById(inflate, R.id.refresh_footer);
                            if (classicsFooter !=  null) {
                                i =  R.id.refresh_header;
                                // The header check gates success like the others, so a layout
                                // without refresh_header makes inflate throw.
                                NewClassicsHeader newClassicsHeader =  (NewClassicsHeader) ViewBindings.findChildViewById(inflate, R.id.refresh_header);
                                if (newClassicsHeader !=  null) {
                                    i =  R.id.smart_refreshlayout;
                                    SmartRefreshLayout smartRefreshLayout =  (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.smart_refreshlayout);
                                    if (smartRefreshLayout !=  null) {
                                        // Reached only after all eight checks pass. The root is
                                        // cast to ConstraintLayout, even though getRoot returns it
                                        // as View.
                                        return new RoomListFragmentBinding((ConstraintLayout)  inflate, appBarLayout, imageView, editText, imageView2, recyclerView, classicsFooter, newClassicsHeader, smartRefreshLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if only ed_search is missing, i holds R.id.ed_search and the message ends
        // with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
