/*
 * Inflates the PC team fragment layout and exposes three tab entries (each an icon, a label and a
 * LinearLayout), a tab bar layout and a ViewPager2. inflate sets id to each child's resource
 * before looking it up, and every lookup sits inside the previous one's success branch. The first
 * null result therefore falls straight through to the throw with id still naming that child. All
 * twelve children must exist before the private constructor runs, so every field of a returned
 * binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPcTeamBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView icTabGame;

    public final ImageView icTabRoom;

    public final ImageView icTabWorld;

    public final LinearLayout layoutTabGame;

    public final LinearLayout layoutTabRoom;

    public final LinearLayout layoutTabWorld;

    public final ViewPager2 pcViewPager;

    public final LinearLayout tabClassify;

    public final TextView tvTabGame;

    public final TextView tvTabRoom;

    public final TextView tvTabWorld;

    /**
     * All twelve children are stored, and inflate null-checks each one before this runs.
     */
    private FragmentPcTeamBinding(ConstraintLayout root, ImageView icTabGame, ImageView icTabRoom, ImageView icTabWorld, LinearLayout layoutTabGame, LinearLayout layoutTabRoom, LinearLayout layoutTabWorld, ViewPager2 pcViewPager, LinearLayout tabClassify, TextView tvTabGame, TextView tvTabRoom, TextView tvTabWorld) {
        this.root = root;
        this.icTabGame = icTabGame;
        this.icTabRoom = icTabRoom;
        this.icTabWorld = icTabWorld;
        this.layoutTabGame = layoutTabGame;
        this.layoutTabRoom = layoutTabRoom;
        this.layoutTabWorld = layoutTabWorld;
        this.pcViewPager = pcViewPager;
        this.tabClassify = tabClassify;
        this.tvTabGame = tvTabGame;
        this.tvTabRoom = tvTabRoom;
        this.tvTabWorld = tvTabWorld;
    }

    /**
     * Unlike the activity bindings, this takes a parent ViewGroup so the inflated root gets layout
     * parameters suited to it.
     */
    public static FragmentPcTeamBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot false means the view is not added to viewGroup here; the caller attaches it
        // later.
        View view = layoutInflater.inflate(R.layout.fragment_pc_team, viewGroup, false);
        // id of the child being looked up, named in the exception if it is missing
        int id = R.id.ic_tab_game;
        ImageView icTabGame = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icTabGame != null) {
            id = R.id.ic_tab_room;
            ImageView icTabRoom = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icTabRoom != null) {
                id = R.id.ic_tab_world;
                ImageView icTabWorld = (ImageView) ViewBindings.findChildViewById(view, id);
                if (icTabWorld != null) {
                    id = R.id.layout_tab_game;
                    LinearLayout layoutTabGame = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (layoutTabGame != null) {
                        id = R.id.layout_tab_room;
                        LinearLayout layoutTabRoom = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (layoutTabRoom != null) {
                            id = R.id.layout_tab_world;
                            LinearLayout layoutTabWorld = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (layoutTabWorld != null) {
                                // Example: if pc_view_pager is missing, id was just set to
                                // R.id.pc_view_pager, the if fails, every enclosing if falls
                                // through, and the throw names pc_view_pager; tab_classify and the
                                // three tab texts are never looked up.
                                id = R.id.pc_view_pager;
                                ViewPager2 pcViewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                if (pcViewPager != null) {
                                    id = R.id.tab_classify;
                                    LinearLayout tabClassify = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (tabClassify != null) {
                                        id = R.id.tv_tab_game;
                                        TextView tvTabGame = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvTabGame != null) {
                                            id = R.id.tv_tab_room;
                                            TextView tvTabRoom = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvTabRoom != null) {
                                                id = R.id.tv_tab_world;
                                                TextView tvTabWorld = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvTabWorld != null) {
                                                    // The only return; it needs all twelve lookups to
                                                    // succeed and casts the root to ConstraintLayout,
                                                    // which throws ClassCastException for another
                                                    // top-level type.
                                                    return new FragmentPcTeamBinding((ConstraintLayout) view, icTabGame, icTabRoom, icTabWorld, layoutTabGame, layoutTabRoom, layoutTabWorld, pcViewPager, tabClassify, tvTabGame, tvTabRoom, tvTabWorld);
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
        // Reached after any single failed lookup, with id left at that child's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
