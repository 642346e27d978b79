/*
 * Inflates the first-play guide dialog layout and checks eight children in order, from the content
 * ConstraintLayout to the title TextView. The first one not found stops the lookup and is named in
 * a NullPointerException. A returned binding keeps the root, three ImageViews, a RecyclerView and
 * the "more" TextView. The content container, the image LinearLayout and the title text must exist
 * but are not stored as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFirstPlayGuideBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView ivBigImg;

    public final ImageView ivClose;

    public final ImageView ivGif;

    public final RecyclerView rvTip;

    public final TextView tvMore;

    /**
     * Takes eight children but stores five; clContent, llImg and tvTitle have already been
     * null-checked by inflate and are dropped here.
     */
    private DialogFirstPlayGuideBinding(ConstraintLayout root, ConstraintLayout clContent, ImageView ivBigImg, ImageView ivClose, ImageView ivGif, LinearLayout llImg, RecyclerView rvTip, TextView tvMore, TextView tvTitle) {
        this.root = root;
        this.ivBigImg = ivBigImg;
        this.ivClose = ivClose;
        this.ivGif = ivGif;
        this.rvTip = rvTip;
        this.tvMore = tvMore;
    }

    public static DialogFirstPlayGuideBinding inflate(LayoutInflater layoutInflater) {
        // id of the child that is missing
        int id;
        // The root is inflated without a parent, so its layout parameters come only from the
        // layout file until a container adds it.
        View view = layoutInflater.inflate(R.layout.dialog_first_play_guide, null, false);
        // cl_content is checked first, so if it is absent no other child is examined.
        ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_content);
        if (clContent != null) {
            ImageView ivBigImg = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_big_img);
            if (ivBigImg != null) {
                ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                if (ivClose != null) {
                    ImageView ivGif = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_gif);
                    if (ivGif != null) {
                        // ll_img is required even though no field keeps it; its absence makes
                        // inflate throw.
                        LinearLayout llImg = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_img);
                        if (llImg != null) {
                            RecyclerView rvTip = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_tip);
                            if (rvTip != null) {
                                TextView tvMore = (TextView) ViewBindings.findChildViewById(view, R.id.tv_more);
                                if (tvMore != null) {
                                    // tv_title is the last check and is also not stored, yet a
                                    // missing title still blocks the binding.
                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                    if (tvTitle != null) {
                                        // Only path that returns; the root is cast to
                                        // ConstraintLayout and throws ClassCastException if the
                                        // layout's top view differs.
                                        return new DialogFirstPlayGuideBinding((ConstraintLayout) view, clContent, ivBigImg, ivClose, ivGif, llImg, rvTip, tvMore, tvTitle);
                                    }
                                    // Each else branch sets id to the lookup that failed; e.g. if
                                    // rv_tip is missing, cl_content through ll_img were found and
                                    // tv_more and tv_title are never tried.
                                    id = R.id.tv_title;
                                } else {
                                    id = R.id.tv_more;
                                }
                            } else {
                                id = R.id.rv_tip;
                            }
                        } else {
                            id = R.id.ll_img;
                        }
                    } else {
                        id = R.id.iv_gif;
                    }
                } else {
                    id = R.id.iv_close;
                }
            } else {
                id = R.id.iv_big_img;
            }
        } else {
            id = R.id.cl_content;
        }
        // getResourceName expands the recorded id into its full resource name for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
