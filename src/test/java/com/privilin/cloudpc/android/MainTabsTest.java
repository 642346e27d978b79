package com.privilin.cloudpc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.android.ui.MainActivity;
import com.privilin.cloudpc.android.utils.SpHelper;
import com.privilin.cloudpc.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen's bottom tabs: each one opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Test
    public void everyBottomTabOpensItsPage() {
        BackendTestSupport.INSTANCE.pointAt(BackendTestSupport.INSTANCE.start());
        SpHelper.getInstance("spInfo").putBoolean2("SP_AGREE_PROTOCOL", true, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            TabLayout tabs = main.findViewById(R.id.bottom_tabs);
            ViewPager2 pages = main.findViewById(R.id.view_pager);
            for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(i, pages.getCurrentItem());
            }
            assertFalse(main.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
