/*
 * Robolectric tests of the app's launch. Each builds SplashActivity with or without the stored
 * agreement flag, confirms, declines or skips the agreement dialog, and checks which activity is
 * started next and with which extras. A BackendServer started once for the class answers the
 * network calls. nextStarted, and the loop that waits for the splash's coroutines, idle the main
 * looper between real sleeps because background fetches answer from other threads.
 * openedFromTheMainScreen chains an agreed splash into MainActivity and returns the one explicit
 * screen MainActivity opens.
 */
package com.privilin.cloudpc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.privilin.cloudpc.android.dialog.HmProtocolDialog;
import com.privilin.cloudpc.android.ui.BossFightDetailActivity;
import com.privilin.cloudpc.android.network.entity.NewsInfo;
import com.privilin.cloudpc.android.ui.MainActivity;
import com.privilin.cloudpc.android.ui.NewsDetailActivity;
import com.privilin.cloudpc.android.ui.SplashActivity;
import com.privilin.cloudpc.android.utils.PayCenter;
import com.privilin.cloudpc.android.utils.SpHelper;
import com.privilin.cloudpc.mobile.R;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The start path: HmApp, then SplashActivity with its agreement gate, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Shared by every test of the class and set once by startBackend.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendTestSupport.INSTANCE.start();
    }

    @Before
    public void pointAtBackend() {
        // Runs before every test while the server starts only once, because Robolectric builds a
        // fresh application and fresh preferences for each test.
        BackendTestSupport.INSTANCE.pointAt(server);
    }

    /** Runs the main looper until the splash has started its next screen (background fetches answer). */
    static Intent nextStarted(SplashActivity splash) throws InterruptedException {
        // Waits at most 800 rounds with a 25 ms sleep each, about 20 seconds plus looper time,
        // then gives up with null.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so a later call sees only
            // activities started after this one.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void agreeingOnFirstStartOpensTheMainScreenOnceWithTheLink() throws Exception {
        // The test expects this link to reach MainActivity rewritten: logicGameId 7 becomes
        // HMYDN:/bossDetail?id=7 in the key_deeplink extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hmydn://d/game/bossbattle?logicGameId=7"));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, link).setup();
        try {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof HmProtocolDialog);
            assertTrue(dialog.isShowing());

            dialog.findViewById(R.id.tv_confirm).performClick();

            assertFalse(dialog.isShowing());
            assertTrue(SpHelper.getInstance("spInfo").prefs.getBoolean("SP_AGREE_PROTOCOL", false));
            Intent next = nextStarted(splash.get());
            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.get().isFinishing());
            assertEquals("HMYDN:/bossDetail?id=7", next.getStringExtra("key_deeplink"));
            // The device-id answer and the config fetch both end; the main screen is started once.
            Job jobs = LifecycleOwnerKt.getLifecycleScope(splash.get()).getCoroutineContext().get(Job.Key);
            // Idles until the splash's lifecycleScope job has no running children, with the same
            // 800 x 25 ms bound as nextStarted.
            for (int i = 0; i < 800 && SequencesKt.any(jobs.getChildren()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertNull(shadowOf(splash.get()).getNextStartedActivity());

            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
            try {
                assertFalse(main.get().isFinishing());
                assertNotNull(main.get().findViewById(R.id.nav_host_fragment));
            } finally {
                // Both controllers are torn down in finally blocks, MainActivity before the
                // splash, so a failed assertion still destroys both.
                main.pause().stop().destroy();
            }
        } finally {
            splash.pause().stop().destroy();
        }
    }

    @Test
    public void decliningTheAgreementClosesTheSplashAndStartsNothing() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        try {
            Dialog dialog = ShadowDialog.getLatestDialog();

            dialog.findViewById(R.id.tv_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(splash.get().isFinishing());
            // Declining must leave the flag unset, so the dialog shows again on the next start.
            assertFalse(SpHelper.getInstance("spInfo").prefs.getBoolean("SP_AGREE_PROTOCOL", false));
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        } finally {
            splash.pause().stop().destroy();
        }
    }

    /** On an agreed start with [start]'s data and extras: the screen that the main screen opens first (a permission request skipped). */
    static Intent openedFromTheMainScreen(Intent start) throws InterruptedException {
        // Stores the agreement before the splash is built, so the splash takes the agreed path
        // without the dialog.
        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, start).setup();
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash.get())).setup();
            try {
                // Intents without a component, such as the permission request, are skipped until
                // an explicit one appears; page stays null if none does.
                Intent page = shadowOf(main.get()).getNextStartedActivity();
                while (page != null && page.getComponent() == null) page = shadowOf(main.get()).getNextStartedActivity();
                // Drains the remaining intents and fails if another explicit screen was started,
                // so the returned screen is the only one.
                for (Intent more; (more = shadowOf(main.get()).getNextStartedActivity()) != null; ) assertNull(more.getComponent());
                return page;
            } finally {
                main.pause().stop().destroy();
            }
        } finally {
            splash.pause().stop().destroy();
        }
    }

    @Test
    public void aDeepLinkOnAnAgreedStartOpensItsScreenFromTheMainScreen() throws Exception {
        Intent boss = openedFromTheMainScreen(new Intent(Intent.ACTION_VIEW, Uri.parse("hmydn://d/game/bossbattle?logicGameId=7")));
        assertEquals(BossFightDetailActivity.class.getName(), boss.getComponent().getClassName());
        assertEquals(7L, boss.getLongExtra("logicGameId", 0L));
    }

    @Test
    public void aPushTappedWhileClosedOpensItsNewsFromTheMainScreenOnceUnlessExpired() throws Exception {
        // Set to a different value first, so the final check shows that the push replaced it with
        // A_push.
        PayCenter.INSTANCE.setSourceTag("userCenter");
        // %s is the push's expiresAt; the two runs below fill in a future time and a past time.
        String push = "{\"id\":31,\"title\":\"新版本\",\"content\":\"更新说明\",\"link\":\"\",\"expiresAt\":\"%s\"}";
        Intent news = openedFromTheMainScreen(new Intent().putExtra("TAG_PUSH", String.format(push, "2099-01-01 00:00:00")));
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(31L, ((NewsInfo) news.getSerializableExtra("key_news_info")).getId());
        assertEquals("A_push", PayCenter.INSTANCE.getSourceTag());
        // With the 2020 expiry no explicit screen is started, so the helper returns null.
        assertNull(openedFromTheMainScreen(new Intent().putExtra("TAG_PUSH", String.format(push, "2020-01-01 00:00:00"))));
    }

    @Test
    public void anAgreedStartSkipsTheDialog() throws Exception {
        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        try {
            assertNull(ShadowDialog.getLatestDialog());
            Intent next = nextStarted(splash.get());
            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            splash.pause().stop().destroy();
        }
    }
}
