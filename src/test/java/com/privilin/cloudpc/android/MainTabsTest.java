/*
 * Checks the main screen's navigation under Robolectric against a test backend. Each test first
 * hands the server from BackendTestSupport.start() to pointAt and stores the agreement flag, then
 * builds MainActivity through create, start and resume. Nothing here runs on its own, so the
 * paused main looper is drained or stepped forward after each action before views are read.
 * Polling through BackendTestSupport.waitFor covers views that appear only after a backend answer.
 * A finally block always tears the activity down.
 */
package com.privilin.cloudpc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.android.ui.MainActivity;
import com.privilin.cloudpc.android.utils.SpHelper;
import com.privilin.cloudpc.android.utils.UserManager;
import com.privilin.cloudpc.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The main screen's bottom tabs: each one opens its page; the home page's top tabs stay readable. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Test
    public void everyBottomTabOpensItsPage() {
        BackendTestSupport.INSTANCE.pointAt(BackendTestSupport.INSTANCE.start());
        // Stored before setup() so the value is already present during the activity's create,
        // start and resume.
        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            TabLayout tabs = main.findViewById(R.id.bottom_tabs);
            ViewPager2 pages = main.findViewById(R.id.view_pager);
            // Goes from the last tab down to index 0, so the first page is left showing for the
            // top-tab checks below. With four tabs the order is 3, 2, 1, 0.
            for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
                tabs.getTabAt(i).select();
                // Runs the posted tasks so the pager has moved before its current item is
                // compared.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(i, pages.getCurrentItem());
            }
            assertFalse(main.isFinishing());

            // The home page's top tabs: each label reads at 4.5:1 on its tab's fill, and the selected fill stands apart.
            TabLayout top = BackendTestSupport.INSTANCE.waitFor(20000, () -> {
                // Each attempt moves the looper clock on 100 ms, so delayed posts and network
                // callbacks get to run; waitFor retries while the lambda returns null.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                TabLayout t = main.findViewById(R.id.tab_layout);
                // More than one tab is required so there is an unselected fill to compare with the
                // selected one.
                return t != null && t.getTabCount() > 1 ? t : null;
            });
            int selectedFill = fill(top.getTabAt(top.getSelectedTabPosition()).view);
            for (int i = 0; i < top.getTabCount(); i++) {
                TabLayout.TabView tab = top.getTabAt(i).view;
                TextView label = tab.findViewById(R.id.tv_tab_text);
                // A label painted through a shader does not draw in its text colour, so the
                // contrast check would measure the wrong colour.
                if (label.getPaint().getShader() == null) {
                    assertTrue(label.getText() + " label", ColorUtils.calculateContrast(label.getCurrentTextColor(), fill(tab)) >= 4.5);
                }
                if (i != top.getSelectedTabPosition()) assertNotEquals(selectedFill, fill(tab));
            }
        } finally {
            // Teardown runs even after a failed assertion, so this activity does not carry over
            // into later tests.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Reads a tab's background colour. For a StateListDrawable it takes the drawable for the
     * current state. The cast fails if that drawable is not a GradientDrawable, and
     * getDefaultColor ignores the fill's own state colours.
     */
    private static int fill(View tab) {
        Drawable bg = tab.getBackground();
        return ((GradientDrawable) (bg instanceof StateListDrawable ? bg.getCurrent() : bg)).getColor().getDefaultColor();
    }

    /** The computer tab lists the cloud PCs for hire, one row a group. */
    @Test
    public void theComputerTabListsTheComputersForHire() {
        BackendTestSupport.INSTANCE.pointAt(BackendTestSupport.INSTANCE.start());
        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true);
        // Runs signed out, so the list comes from a request made without a user.
        UserManager.clearUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            TabLayout tabs = main.findViewById(R.id.bottom_tabs);
            // Index 2 is the computer tab; the list is waited on because rows bind only after the
            // backend answers.
            tabs.getTabAt(2).select();
            RecyclerView list = BackendTestSupport.INSTANCE.waitFor(20000, () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                RecyclerView rv = main.findViewById(R.id.rv_computer_list);
                return rv != null && rv.getChildCount() > 0 ? rv : null;
            });
            // The backend returns two groups; one row per group means the adapter count is 2.
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("RTX 4070 电脑", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
