/*
 * Inflates the activity_cloud_drive layout and resolves its child views by id into public final
 * fields, so callers reach each view through this object instead of searching the tree themselves.
 * The static inflate method looks up each required id in a fixed order, throws
 * NullPointerException naming the first id it cannot find, and passes every found view to the
 * private constructor, which keeps only some of them as fields. Four extra fields give second
 * names to views: two alias views already bound, and two are looked up on the root after
 * construction. getRoot returns the inflated root, which inflate never attaches, so the caller
 * places it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Implements ViewBinding so code that only knows that interface can call getRoot; instances come
 * only from inflate, since the constructor is private.
 */
public final class ActivityCloudDriveBinding implements ViewBinding {
    /**
     * Root of the inflated tree, the view inflate casts to ConstraintLayout; if the layout's root
     * element changes type, that cast throws ClassCastException before any field is set.
     */
    public final ConstraintLayout rootView;

    /**
     * Bound to cl_alipay. Like every field set from an inflate argument that inflate checks, it is
     * never null, because inflate throws before construction when that id is absent.
     */
    public final ConstraintLayout clAlipay;

    /**
     * Bound to cl_wechat, which reaches the constructor as its sixth argument, constraintLayout4;
     * the third argument, constraintLayout3, is cl_cloud_drive_layout and gets no field.
     */
    public final ConstraintLayout clWechat;

    /**
     * Bound to iv_alpay_checked; ivAlipayCheck below refers to this same ImageView object, so a
     * change made through either name affects one view.
     */
    public final ImageView ivAlpayChecked;

    /**
     * Bound to iv_cloud_drive_region_help, passed as imageView3; imageView2, the view with id
     * iv_cloud_drive, sits between it and ivAlpayChecked in the argument list and is not kept.
     */
    public final ImageView ivCloudDriveRegionHelp;

    /**
     * Bound to iv_header_icon (imageView4); the two ImageViews after it, iv_icon_alipay and
     * iv_icon_wechat, are required by inflate yet get no field.
     */
    public final ImageView ivHeaderIcon;

    /**
     * Bound to iv_wechat_checked (imageView7) and aliased by ivWechatCheck.
     */
    public final ImageView ivWechatChecked;

    /**
     * Bound to ll_expansion_tip, the fourth LinearLayout argument; cl_pay, cl_pay_way and
     * ll_cloud_drive_title before it, and ll_help and ll_pay after it, are not kept.
     */
    public final LinearLayout llExpansionTip;

    /**
     * The three RecyclerView fields take the RecyclerView arguments in order: rv_pay_desc_list,
     * rv_period_list, rv_volume_list. Nothing here sets an adapter or layout manager on them, so
     * callers must.
     */
    public final RecyclerView rvPayDescList;

    public final RecyclerView rvPeriodList;

    public final RecyclerView rvVolumeList;

    /**
     * tvCloudDriveDesc and tvCloudDriveRegion take the first two TextView arguments; the
     * LinearLayout for tv_go_pay comes next in the list, and the TextView numbering resumes after
     * it with textView3.
     */
    public final TextView tvCloudDriveDesc;

    public final TextView tvCloudDriveRegion;

    /**
     * Typed LinearLayout although its id is tv_go_pay, because inflate casts that view to
     * LinearLayout; code that calls TextView methods such as setText on it will not compile.
     */
    public final LinearLayout tvGoPay;

    public final TextView tvHeaderSubTitle;

    public final TextView tvHeaderTitle;

    public final TextView tvNewCapacity;

    /**
     * Bound to tv_original_capacity, the seventh TextView argument; the sixth, tv_oldprice, is
     * checked but not kept, as are tv_pay, tv_pay_way, tv_period and tv_volume_title.
     */
    public final TextView tvOriginalCapacity;

    public final TextView tvPayAgreement;

    public final TextView tvPayDescTitle;

    /**
     * Bound to tv_pay_num (textView11); textView12 and textView13, tv_pay_way and tv_period, are
     * skipped, so tvPurchaseDescContent takes textView14.
     */
    public final TextView tvPayNum;

    public final TextView tvPurchaseDescContent;

    public final TextView tvPurchaseDescTitle;

    public final TextView tvRelPayUnit;

    public final TextView tvUserVolume;

    public final TextView tvUserVolumeType;

    /**
     * Last field filled from a checked inflate argument, textView19; the final argument,
     * textView20 for tv_volume_title, is required but dropped.
     */
    public final TextView tvUserVolumeUnit;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ImageView ivAlipayCheck;
    /**
     * Declared without a lookup of its own; the constructor points it at the same object as
     * ivWechatChecked.
     */
    public final ImageView ivWechatCheck;
    /**
     * Unlike the fields above, tvOriginalPrice and tvPrice are not checked by inflate:
     * findViewById returns null when no view in the tree has that id, so these two are the only
     * fields that can be null.
     */
    public final TextView tvOriginalPrice;
    public final TextView tvPrice;

    /**
     * Receives every view inflate found, in lookup order, and keeps only those that have fields;
     * the rest, such as the NestedScrollView, the title bar, the line view and several TextViews,
     * are accepted and dropped. Adding a field means assigning one of these arguments, or adding a
     * new one and passing it from inflate in the matching position.
     */
    private ActivityCloudDriveBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, LinearLayout linearLayout, LinearLayout linearLayout2, ConstraintLayout constraintLayout4, NestedScrollView nestedScrollView, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, View view, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, RelativeLayout relativeLayout, TextView textView, TextView textView2, LinearLayout linearLayout7, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20) {
        // Only fields are assigned here; no text, listeners or visibility are set, so each view
        // shows the state the layout XML gives it until callers change it.
        this.rootView = constraintLayout;
        this.clAlipay = constraintLayout2;
        this.clWechat = constraintLayout4;
        this.ivAlpayChecked = imageView;
        this.ivCloudDriveRegionHelp = imageView3;
        this.ivHeaderIcon = imageView4;
        this.ivWechatChecked = imageView7;
        this.llExpansionTip = linearLayout4;
        this.rvPayDescList = recyclerView;
        this.rvPeriodList = recyclerView2;
        this.rvVolumeList = recyclerView3;
        this.tvCloudDriveDesc = textView;
        this.tvCloudDriveRegion = textView2;
        this.tvGoPay = linearLayout7;
        this.tvHeaderSubTitle = textView3;
        this.tvHeaderTitle = textView4;
        this.tvNewCapacity = textView5;
        this.tvOriginalCapacity = textView7;
        this.tvPayAgreement = textView9;
        this.tvPayDescTitle = textView10;
        this.tvPayNum = textView11;
        this.tvPurchaseDescContent = textView14;
        this.tvPurchaseDescTitle = textView15;
        this.tvRelPayUnit = textView16;
        this.tvUserVolume = textView17;
        this.tvUserVolumeType = textView18;
        this.tvUserVolumeUnit = textView19;
        // The alias assignments read fields set earlier in this constructor, so they must stay
        // after them; Java rejects reading a blank final field before it has been assigned.
        this.ivAlipayCheck = this.ivAlpayChecked;
        this.ivWechatCheck = this.ivWechatChecked;
        // findViewById searches the whole tree under the root, which is already fully inflated by
        // the time the constructor runs; a missing id gives null here instead of an exception.
        this.tvOriginalPrice = constraintLayout.findViewById(R.id.tv_original_price);
        this.tvPrice = constraintLayout.findViewById(R.id.tv_price);
    }

    /**
     * Returns a binding only when every required id is present; otherwise it throws, so callers
     * never receive a binding with a null checked field.
     */
    public static ActivityCloudDriveBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, so the root's layout_ attributes are not
        // turned into LayoutParams here; the container it is later added to decides its size.
        View inflate = layoutInflater.inflate(R.layout.activity_cloud_drive, null, false);
        // i is set to each required id just before it is looked up, so when a lookup returns null
        // the throw at the end names that id. For example, if cl_alipay is found but
        // cl_cloud_drive_layout is not, control falls out of the nest with i equal to
        // R.id.cl_cloud_drive_layout.
        int i = R.id.cl_alipay;
        // ViewBindings.findChildViewById searches below the root for the id, and each result is
        // cast to the type the layout must hold; a type change in the XML throws
        // ClassCastException here rather than the missing-view exception.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_alipay);
        if (constraintLayout != null) {
            i = R.id.cl_cloud_drive_layout;
            // Required even though no field keeps it: a layout without cl_cloud_drive_layout makes
            // inflate throw.
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_cloud_drive_layout);
            if (constraintLayout2 != null) {
                i = R.id.cl_pay;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.cl_pay);
                if (linearLayout != null) {
                    // cl_pay_way is looked up without updating i and without a null check, so it
                    // is optional: a missing view passes null to the constructor, which ignores
                    // that argument.
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.cl_pay_way);
                    i = R.id.cl_wechat;
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_wechat);
                    if (constraintLayout3 != null) {
                        i = R.id.fl_container;
                        // fl_container must exist but is not kept; reaching the NestedScrollView
                        // through the binding needs a new field assigned from the constructor's
                        // nestedScrollView argument.
                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.fl_container);
                        if (nestedScrollView != null) {
                            i = R.id.iv_alpay_checked;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_alpay_checked);
                            if (imageView != null) {
                                i = R.id.iv_cloud_drive;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_cloud_drive);
                                if (imageView2 != null) {
                                    i = R.id.iv_cloud_drive_region_help;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_cloud_drive_region_help);
                                    if (imageView3 != null) {
                                        i = R.id.iv_header_icon;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_header_icon);
                                        if (imageView4 != null) {
                                            i = R.id.iv_icon_alipay;
                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_icon_alipay);
                                            if (imageView5 != null) {
                                                i = R.id.iv_icon_wechat;
                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_icon_wechat);
                                                if (imageView6 != null) {
                                                    i = R.id.iv_wechat_checked;
                                                    ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_wechat_checked);
                                                    if (imageView7 != null) {
                                                        // This id comes from another package's R class
                                                        // rather than the app's own; if the view is missing,
                                                        // the message still resolves the id through
                                                        // getResourceName.
                                                        i = com.huawei.hms.scankit.R.id.line;
                                                        View line = ViewBindings.findChildViewById(inflate, com.huawei.hms.scankit.R.id.line);
                                                        if (line != null) {
                                                        i = R.id.ll_cloud_drive_title;
                                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_cloud_drive_title);
                                                        if (linearLayout3 != null) {
                                                            i = R.id.ll_expansion_tip;
                                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_expansion_tip);
                                                            if (linearLayout4 != null) {
                                                                i = R.id.ll_help;
                                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_help);
                                                                if (linearLayout5 != null) {
                                                                    // ll_pay, like cl_pay_way, is optional: i stays at
                                                                    // R.id.ll_help and a null result goes to the
                                                                    // constructor unchecked.
                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_pay);
                                                                    i = R.id.rv_pay_desc_list;
                                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_pay_desc_list);
                                                                    if (recyclerView != null) {
                                                                        i = R.id.rv_period_list;
                                                                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_period_list);
                                                                        if (recyclerView2 != null) {
                                                                            i = R.id.rv_volume_list;
                                                                            RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_volume_list);
                                                                            if (recyclerView3 != null) {
                                                                                i = R.id.title_bar;
                                                                                // title_bar is required and passed as the single
                                                                                // RelativeLayout argument, which the constructor
                                                                                // drops.
                                                                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.title_bar);
                                                                                if (relativeLayout != null) {
                                                                                    i = R.id.tv_cloud_drive_desc;
                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_cloud_drive_desc);
                                                                                    if (textView != null) {
                                                                                        i = R.id.tv_cloud_drive_region;
                                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_cloud_drive_region);
                                                                                        if (textView2 != null) {
                                                                                            i = R.id.tv_go_pay;
                                                                                            // The view with id tv_go_pay is cast to
                                                                                            // LinearLayout; if the layout makes it a TextView,
                                                                                            // this cast throws ClassCastException instead of
                                                                                            // reaching the missing-view exception.
                                                                                            LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.tv_go_pay);
                                                                                            if (linearLayout7 != null) {
                                                                                                i = R.id.tv_header_sub_title;
                                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_header_sub_title);
                                                                                                if (textView3 != null) {
                                                                                                    i = R.id.tv_header_title;
                                                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_header_title);
                                                                                                    if (textView4 != null) {
                                                                                                        i = R.id.tv_new_capacity;
                                                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_new_capacity);
                                                                                                        if (textView5 != null) {
                                                                                                            i = R.id.tv_oldprice;
                                                                                                            // tv_oldprice is required here although no field
                                                                                                            // holds it; the tvOriginalPrice field is looked up
                                                                                                            // separately under a different id,
                                                                                                            // tv_original_price, and is never checked.
                                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_oldprice);
                                                                                                            if (textView6 != null) {
                                                                                                                i = R.id.tv_original_capacity;
                                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_original_capacity);
                                                                                                                if (textView7 != null) {
                                                                                                                    i = R.id.tv_pay;
                                                                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_pay);
                                                                                                                    if (textView8 != null) {
                                                                                                                        i = R.id.tv_pay_agreement;
                                                                                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_pay_agreement);
                                                                                                                        if (textView9 != null) {
                                                                                                                            i = R.id.tv_pay_desc_title;
                                                                                                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_pay_desc_title);
                                                                                                                            if (textView10 != null) {
                                                                                                                                i = R.id.tv_pay_num;
                                                                                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_pay_num);
                                                                                                                                if (textView11 != null) {
                                                                                                                                    i = R.id.tv_pay_way;
                                                                                                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_pay_way);
                                                                                                                                    if (textView12 != null) {
                                                                                                                                        i = R.id.tv_period;
                                                                                                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_period);
                                                                                                                                        if (textView13 != null) {
                                                                                                                                            i = R.id.tv_purchase_desc_content;
                                                                                                                                            TextView textView14 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_purchase_desc_content);
                                                                                                                                            if (textView14 != null) {
                                                                                                                                                i = R.id.tv_purchase_desc_title;
                                                                                                                                                TextView textView15 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_purchase_desc_title);
                                                                                                                                                if (textView15 != null) {
                                                                                                                                                    i = R.id.tv_rel_pay_unit;
                                                                                                                                                    TextView textView16 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_rel_pay_unit);
                                                                                                                                                    if (textView16 != null) {
                                                                                                                                                        i = R.id.tv_user_volume;
                                                                                                                                                        TextView textView17 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_user_volume);
                                                                                                                                                        if (textView17 != null) {
                                                                                                                                                            i = R.id.tv_user_volume_type;
                                                                                                                                                            TextView textView18 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_user_volume_type);
                                                                                                                                                            if (textView18 != null) {
                                                                                                                                                                i = R.id.tv_user_volume_unit;
                                                                                                                                                                TextView textView19 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_user_volume_unit);
                                                                                                                                                                if (textView19 != null) {
                                                                                                                                                                    i = R.id.tv_volume_title;
                                                                                                                                                                    TextView textView20 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_volume_title);
                                                                                                                                                                    if (textView20 != null) {
                                                                                                                                                                        // Reached only when every required lookup succeeded.
                                                                                                                                                                        // The views are passed in the order the
                                                                                                                                                                        // constructor's parameters expect, so reordering
                                                                                                                                                                        // either side quietly binds fields to the wrong
                                                                                                                                                                        // views wherever the types still match.
                                                                                                                                                                        return new ActivityCloudDriveBinding((ConstraintLayout) inflate, constraintLayout, constraintLayout2, linearLayout, linearLayout2, constraintLayout3, nestedScrollView, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, line, linearLayout3, linearLayout4, linearLayout5, linearLayout6, recyclerView, recyclerView2, recyclerView3, relativeLayout, textView, textView2, linearLayout7, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20);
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
                }
            }
        }
        // Reached whenever a required lookup returns null, since each failed if skips to the end
        // of the nest; getResourceName turns the numeric id in i into its package:type/name form
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Returns the same root on every call; the binding keeps references to all bound views for as
     * long as the binding itself is kept.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
