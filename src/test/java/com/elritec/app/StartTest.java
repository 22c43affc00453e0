/*
 * Checks the start flow against the API replacement that TestSupport.setUp starts before each
 * test, after it clears the app's singletons so the first-open flag and the agreement popup begin
 * fresh. splash() builds and focuses a SplashActivity, and skipSplash clears the first-open flag,
 * taps the countdown and returns the intent the splash starts. That intent names LoginActivity or
 * MainActivity depending on the stored user. Network loss, dropped connections and a sign-in
 * portal page are simulated through Robolectric's ConnectivityManager shadow and the API
 * replacement's handler. The last test drives the four tabs through shown(), which picks the
 * visible fragment in R.id.content.
 */
package com.elritec.app;

import static com.elritec.app.TestSupport.nextStarted;
import static com.elritec.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elritec.app.activity.LoginActivity;
import com.elritec.app.activity.SplashActivity;
import com.elritec.app.db.LocalData;
import com.elritec.app.fragment.CollegeFragment;
import com.elritec.app.fragment.HomePageFragment;
import com.elritec.app.fragment.PushFragment;
import com.elritec.app.fragment.UserCenterFragment;
import com.elritec.app.popup.AgreementPopUp;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Build and start: the agreement on the first start, the splash deciding between login and the
 * main screen, and the main screen's four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    private ActivityController<SplashActivity> splash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.windowFocusChanged(true);
        return controller;
    }

    @Test
    public void firstStartAsksForTheAgreementOnce() {
        SplashActivity first = splash().get();
        assertTrue(AgreementPopUp.instance.isShowing());
        AgreementPopUp.instance.getContentView().findViewById(R.id.popup_confirm).performClick();
        // The countdown text appearing shows the confirm click was handled; only after that are
        // the first-open flag and the released static popup reference checked.
        waitFor("the countdown", 3000, () -> ((TextView) first.findViewById(R.id.splash_countdown)).getText().toString().startsWith("跳过: "));
        assertFalse(LocalData.getInstance(first).getIsFirstOpen());
        assertNull(AgreementPopUp.instance);

        // A second splash in the same test must not show the popup, because the first one stored
        // the flag as false.
        splash();
        assertNull(AgreementPopUp.instance);
    }

    @Test
    public void decliningTheAgreementCloses() {
        SplashActivity activity = splash().get();
        AgreementPopUp.instance.getContentView().findViewById(R.id.popup_cancel).performClick();
        // The cancel handling runs inside waitFor's looper idling before the activity finishes;
        // the flag stays true, so the agreement is asked for again on the next start.
        waitFor("the splash to close", 3000, activity::isFinishing);
        assertTrue(LocalData.getInstance(activity).getIsFirstOpen());
    }

    private Intent skipSplash() {
        // With the flag false no popup appears, so the countdown view is free to tap and skip
        // straight to the next screen.
        LocalData.getInstance(TestSupport.app()).setIsFirstOpen(false);
        SplashActivity activity = splash().get();
        activity.findViewById(R.id.splash_countdown).performClick();
        return nextStarted(activity);
    }

    @Test
    public void splashOpensLoginWithoutAValidUserAndMainWithOne() {
        assertEquals(LoginActivity.class.getName(), skipSplash().getComponent().getClassName());

        // A logged-in stored user makes the splash choose MainActivity. Overwriting its userhash
        // with one the server never issued sends it back to login, so a stored user alone is not
        // enough.
        TestSupport.registerAndLogin("13800000001", "secret1", null);
        assertEquals(MainActivity.class.getName(), skipSplash().getComponent().getClassName());

        TestSupport.app().GetUserInfo(TestSupport.app()).setUserhash("not-issued");
        assertEquals(LoginActivity.class.getName(), skipSplash().getComponent().getClassName());
    }

    /** The API replacement answers every request with this page, as a Wi-Fi sign-in portal does. */
    private static void answerAll(String page) {
        TestSupport.apiAnswer(ex -> {
            // The response length is the byte count of the UTF-8 encoding, not the character
            // count, because the page holds non-ASCII text; close() ends the exchange.
            byte[] b = page.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
    }

    private void skipSplashOpensMainAndCloses() {
        SplashActivity activity = splash().get();
        // Moves the looper clock 600 ms forward, so callbacks due within that time run before the
        // countdown is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.splash_countdown).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStartWithAStoredUserOpensMainAndClosesTheSplash() {
        TestSupport.registerAndLogin("13800000002", "secret1", null);
        ConnectivityManager cm = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection at all, which the splash must treat as
        // offline while still opening the main screen for a stored user.
        shadowOf(cm).setActiveNetworkInfo(null);
        LocalData.getInstance(TestSupport.app()).setIsFirstOpen(false);
        skipSplashOpensMainAndCloses();

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Back on Wi-Fi, the API first drops every connection, then answers every request with an
        // HTML page; in all three cases a stored user still reaches the main screen and the splash
        // finishes.
        TestSupport.apiDown(true);
        skipSplashOpensMainAndCloses();
        answerAll("<html>请登录 Wi-Fi</html>");
        skipSplashOpensMainAndCloses();
    }

    private Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Tab fragments share the R.id.content container and are hidden rather than removed,
            // so the shown one is the single non-hidden fragment there; null is returned when
            // every fragment is hidden or none was added.
            if (f.getId() == R.id.content && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void mainScreenSwitchesTabsAndLeavesOnSecondBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        waitFor("home tab", 3000, () -> shown(first) instanceof HomePageFragment);
        assertTrue(first.findViewById(R.id.ll_sy).isSelected());
        // fragments[i] is the class expected after tapping tabs[i]; the last pair returns to the
        // home tab the screen started on.
        int[] tabs = {R.id.ll_xy, R.id.ll_tg, R.id.ll_wd, R.id.ll_sy};
        Class<?>[] fragments = {CollegeFragment.class, PushFragment.class, UserCenterFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            first.findViewById(tabs[i]).performClick();
            Class<?> expected = fragments[i];
            waitFor(expected.getSimpleName(), 3000, () -> expected.isInstance(shown(first)));
            assertTrue(first.findViewById(tabs[i]).isSelected());
            // (i + 1) % tabs.length picks the next tab in the array and wraps at the end; at i = 3
            // it checks that tabs[0] lost its selection.
            assertFalse(first.findViewById(tabs[(i + 1) % tabs.length]).isSelected());
        }
        // Recreated, as on a rotation: the restored tabs are reused, one shown at a time.
        MainActivity activity = controller.recreate().get();
        activity.findViewById(R.id.ll_wd).performClick();
        waitFor("the user tab", 3000, () -> shown(activity) instanceof UserCenterFragment);
        // After recreation, exactly one visible fragment and four in total show that the restored
        // fragments were reused rather than a fresh set being added beside them.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.content && !f.isHidden()).count());
        assertEquals(4, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.content).count());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit-hint toast and leaves the activity open; the
        // second press finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        waitFor("the toast", 2000, () -> "再次点击返回键退出".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
