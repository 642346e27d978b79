/*
 * Wraps a view that has already been inflated and is passed to bind; its root must be a
 * ConstraintLayout. bind checks the required child ids in order inside a labelled block, casts the
 * root, and passes everything to the private constructor. The first missing id becomes a
 * NullPointerException naming that resource. The constructor also sets other names for the same
 * objects: container, reserveBg, contentRoot and rootView all hold the root, reserveList holds the
 * pager and btnReserve holds the title row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.privilin.cloudpc.android.widget.NestedScrollableHost;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReserveViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final LinearLayout viewReservationTitle;

    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final View viewTop;

    @NonNull
    public final ViewPager viewpagerReserve;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ViewPager reserveList;
    public final ConstraintLayout reserveBg;
    public final LinearLayout btnReserve;
    public final ConstraintLayout container;
    public final View reserveContent;

    /**
     * bind passes the root twice, as rootView and contentRoot, so both fields hold one object;
     * viewNest is required by bind but not stored.
     */
    private ReserveViewBinding(@NonNull ConstraintLayout rootView, @NonNull View viewBottom,
            @NonNull NestedScrollableHost viewNest,
            @NonNull LinearLayout viewReservationTitle,
            @NonNull ConstraintLayout contentRoot,
            @NonNull View viewTop, @NonNull ViewPager viewpagerReserve) {
        this.rootView = rootView;
        this.viewBottom = viewBottom;
        this.viewReservationTitle = viewReservationTitle;
        this.contentRoot = contentRoot;
        this.viewTop = viewTop;
        this.viewpagerReserve = viewpagerReserve;
        this.reserveList = viewpagerReserve;
        this.reserveBg = contentRoot;
        this.btnReserve = viewReservationTitle;
        this.container = rootView;
        // Unlike the other fields, reserve_content is never checked by bind, so findViewById
        // yields null here when the layout lacks that id.
        this.reserveContent = rootView.findViewById(R.id.reserve_content);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * bind creates no views; it only looks up children of the given root, so the caller controls
     * inflation and attachment.
     */
    @NonNull
    public static ReserveViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
              break missingId;
            }
            id = R.id.view_nest;
            NestedScrollableHost viewNest = (NestedScrollableHost) ViewBindings.findChildViewById(rootView, id);
            if (viewNest == null) {
              break missingId;
            }
            id = R.id.view_reservation_title;
            LinearLayout viewReservationTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewReservationTitle == null) {
              break missingId;
            }
            // The cast sits between lookups. A root of another class throws ClassCastException
            // only after view_bottom, view_nest and view_reservation_title were found, while a
            // missing view_top or viewpager_reserve is still reported through the
            // NullPointerException below.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;
            id = R.id.view_top;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
              break missingId;
            }
            id = R.id.viewpager_reserve;
            ViewPager viewpagerReserve = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewpagerReserve == null) {
              break missingId;
            }

            return new ReserveViewBinding(contentRoot, viewBottom, viewNest,
                    viewReservationTitle, contentRoot, viewTop, viewpagerReserve);
        }
        // Example: with view_nest absent, id still holds R.id.view_nest, and the message ends with
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
