/*
 * Drives the app end to end inside Robolectric against a locally started BackendServer: it points
 * the stored base URL at that server, follows the splash screen through up to three launched
 * activities, then signs a phone number in from the main screen's last tab and waits for the
 * server's nickname to appear. Progress comes from repeatedly idling the main looper and sleeping,
 * either in fixed loops or through until, which polls a reader until it returns non-null. show
 * prints the visible text under a view and saves a numbered PNG of it, walking the tree with
 * collect, and webViewIn walks it the same way to find the captcha's WebView. The server is
 * stopped in finally, whatever fails.
 */
package com.privilin.cloudpc.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.android.ui.H5PayInterface;
import com.privilin.cloudpc.android.ui.LoginPhoneActivity;
import com.privilin.cloudpc.android.ui.SplashActivity;
import com.privilin.cloudpc.android.utils.SpHelper;
import com.privilin.cloudpc.android.utils.UserManager;
import com.privilin.cloudpc.android.widget.VerificationCodeView;
import com.privilin.cloudpc.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The start command (README): Robolectric plays the Android host. It starts HmApp, the launcher
 * activity and the screens it opens, against the backend stand-in on this machine, and prints what
 * each screen shows; screenshots go to target/screens. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // The base URL must be stored before SplashActivity is built so the app's first
            // requests go to the local server.
            SpHelper.getInstance("spInfo").putString("sp_base_url", server.baseUrl(), true);
            System.out.println("backend stand-in: " + server.baseUrl());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show("SplashActivity", splash.getWindow().getDecorView());
            // Only the most recent dialog is checked, and clicking its confirm button lets the
            // splash go on to launch the next screen.
            Dialog agreement = ShadowDialog.getLatestDialog();
            if (agreement != null && agreement.isShowing()) {
                show("agreement dialog", agreement.getWindow().getDecorView());
                agreement.findViewById(R.id.tv_confirm).performClick();
            }
            Activity current = splash;
            // Follows at most three activity launches, stopping early when no intent arrives or
            // the intent names no component.
            for (int screen = 0; screen < 3; screen++) {
                Intent next = null;
                // Polls up to 200 times at 25 ms, about five seconds, idling the main looper each
                // round so posted work and callbacks get to run.
                for (int i = 0; i < 200 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(current).getNextStartedActivity();
                    if (next == null) Thread.sleep(25);
                }
                if (next == null || next.getComponent() == null) break;
                // The activity is built with the launching intent so its extras reach the new
                // instance.
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                // About a second for the screen's first requests to answer, as a user would wait.
                for (int i = 0; i < 40; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(25);
                }
                show(type.getSimpleName(), current.getWindow().getDecorView());
            }
            // A guest's mine tab (the last bottom tab) opens the phone login; sign in there with the stand-in's code.
            Activity main = current;
            String phone = "13800009901";
            TabLayout tabs = main.findViewById(R.id.bottom_tabs);
            // The last tab's index is the tab count minus one, and selecting it is what should
            // start the launch read below.
            tabs.getTabAt(tabs.getTabCount() - 1).select();
            Intent toLogin = until(() -> {
                Intent i = shadowOf(main).getNextStartedActivity();
                // getNextStartedActivity consumes each intent it returns, so launches for any
                // other activity are dropped and polling goes on.
                return i == null || LoginPhoneActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            });
            LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, toLogin).setup().get();
            until(() -> login.<EditText>findViewById(R.id.et_phone_number)).setText(phone);
            login.findViewById(R.id.iv_check).performClick();
            show("LoginPhoneActivity", login.getWindow().getDecorView());
            login.findViewById(R.id.tv_next).performClick();
            // The fragment's view is created after it is added, so the WebView lookup below polls
            // until getView is non-null.
            Fragment captcha = until(() -> login.getSupportFragmentManager().findFragmentByTag("webview_dialog"));
            WebView web = until(() -> captcha.getView() == null ? null : webViewIn(captcha.getView()));
            ((H5PayInterface) shadowOf(web).getJavascriptInterface("Android")).captcha_success("{\"id\":\"start\"}");
            VerificationCodeView code = until(() -> {
                Fragment sms = login.getSupportFragmentManager().findFragmentByTag("SmsCodeFragment");
                return sms == null || sms.getView() == null ? null : sms.getView().<VerificationCodeView>findViewById(R.id.view_code);
            });
            show("SmsCodeFragment", login.getWindow().getDecorView());
            // Enters the code the server issued for this phone, and the login activity finishing
            // is taken as the end of sign-in.
            code.setText(server.issuedCode(phone));
            until(() -> login.isFinishing() ? login : null);
            System.out.println("signed in: user " + UserManager.getUserId() + ", token " + UserManager.getToken());
            String nickname = server.userByPhone(phone).nickName;
            // The main activity counts as updated only once its nickname view shows the nickname
            // the server holds for this phone.
            until(() -> main.<TextView>findViewById(R.id.tv_user_nickname) != null
                    && nickname.equals(main.<TextView>findViewById(R.id.tv_user_nickname).getText().toString()) ? main : null);
            show("MainActivity mine tab", main.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * Tries up to 400 times 25 ms apart, about ten seconds plus idle time, returning the first
     * non-null read; exceptions thrown by read propagate at once.
     */
    private static <T> T until(Callable<T> read) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = read.call();
            if (value != null) return value;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first in child order, returning the first WebView found or null when the tree has
     * none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView web = webViewIn(group.getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    /**
     * Prefixes screenshot names so files sort in capture order, the first being
     * 1-SplashActivity.png.
     */
    private static int shots = 0;

    private static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + " shows: " + texts);
        // A view not yet laid out reports zero size, so a 1080 by 1920 bitmap is drawn instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Spaces become dashes, so "agreement dialog" taken second is saved as
        // 2-agreement-dialog.png.
        File file = new File(dir, (++shots) + "-" + name.replace(' ', '-') + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden or gone
        // text never appears in the output.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
