/*
 * Binds a guide dialog layout made of a ViewPager2 and three ImageViews for close, left and right.
 * inflate builds it without a parent, looks up the pager and then the three icons, and returns a
 * binding or throws naming the first missing id. All four children and the ConstraintLayout root
 * are exposed as public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class DialogBossPlayGuideBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * ViewPager2 is referenced by its fully qualified name throughout, because no import declares
     * it.
     */
    public final androidx.viewpager2.widget.ViewPager2 bossGuideViewpager;
    public final ImageView ivGuideClose;
    public final ImageView ivGuideLeft;
    public final ImageView ivGuideRight;

    private DialogBossPlayGuideBinding(ConstraintLayout root,
                                        androidx.viewpager2.widget.ViewPager2 bossGuideViewpager,
                                        ImageView ivGuideClose,
                                        ImageView ivGuideLeft,
                                        ImageView ivGuideRight) {
        this.root = root;
        this.bossGuideViewpager = bossGuideViewpager;
        this.ivGuideClose = ivGuideClose;
        this.ivGuideLeft = ivGuideLeft;
        this.ivGuideRight = ivGuideRight;
    }

    public static DialogBossPlayGuideBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_boss_play_guide, null, false);
        int id = R.id.boss_guide_viewpager;
        androidx.viewpager2.widget.ViewPager2 bossGuideViewpager = ViewBindings.findChildViewById(view, id);
        // If the pager is missing, none of the three icons is looked up and the exception names
        // boss_guide_viewpager.
        if (bossGuideViewpager != null) {
            id = R.id.iv_guide_close;
            ImageView ivGuideClose = ViewBindings.findChildViewById(view, id);
            if (ivGuideClose != null) {
                id = R.id.iv_guide_left;
                ImageView ivGuideLeft = ViewBindings.findChildViewById(view, id);
                if (ivGuideLeft != null) {
                    id = R.id.iv_guide_right;
                    ImageView ivGuideRight = ViewBindings.findChildViewById(view, id);
                    if (ivGuideRight != null) {
                        // The cast assumes the layout root is a ConstraintLayout.
                        return new DialogBossPlayGuideBinding((ConstraintLayout) view, bossGuideViewpager, ivGuideClose, ivGuideLeft, ivGuideRight);
                    }
                }
            }
        }
        // Reached only on a failed lookup, because the success path returns inside the innermost
        // check.
        String idName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
