package com.elritec.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.WebUrlPara;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.utility.Md5Utility;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Shared by the tests: the API replacement on the port R.string.base_url names, waiting on
 * background work while the main looper runs, accounts and plans made through the API, and
 * starting screens and reading them.
 */
public final class TestSupport {

    public static final int PORT = 18095;

    private TestSupport() {
    }

    /**
     * Starts the API replacement, and forgets the app's singletons, which Robolectric keeps from
     * one test's application to the next.
     */
    public static void setUp() {
        ApiServer.start(PORT);
        apiDown(false);
        String[][] singletons = {
                {"com.elritec.app.db.LocalData", "accessor"},
                {"com.elritec.app.utility.DBManager", "instance"},
                {"com.elritec.app.popup.AgreementPopUp", "instance"}};
        try {
            for (String[] s : singletons) {
                Field field = Class.forName(s[0]).getDeclaredField(s[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // Each test's clock starts again, so a tap from the test before could count as a repeat.
            Field lastClickTime = FastClickUtility.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.setLong(null, -500);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper, its clock moving on a step at a time, until the condition holds. */
    public static void runUntil(String what, long timeoutMs, long stepMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("a started activity", 10000, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen the activity started last, which must be of the expected class. */
    public static Intent started(Activity activity, Class<?> expected) {
        Intent next = nextStarted(activity);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The page a web screen's intent opens. */
    public static String web(Intent intent) {
        return ((WebUrlPara) intent.getSerializableExtra("para")).getUrl();
    }

    /** Starts the activity, as the system would, with window focus. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Starts the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ShadowActivity.PermissionsRequest answered;

    /**
     * Waits for the activity's next permission request and answers it as the host does after the
     * user's choice: all that it asked for granted, or all denied. The system's permission screen
     * that the request started is taken off the started activities.
     */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest[] asked = new ShadowActivity.PermissionsRequest[1];
        waitFor("a permission request", 5000, () -> (asked[0] = shadowOf(activity).getLastRequestedPermission()) != null && asked[0] != answered);
        answered = asked[0];
        Intent dialog = shadowOf(activity).peekNextStartedActivity();
        if (dialog != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(dialog.getAction())) shadowOf(activity).getNextStartedActivity();
        int[] results = new int[asked[0].requestedPermissions.length];
        if (grant) shadowOf(app()).grantPermissions(asked[0].requestedPermissions);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked[0].requestCode, asked[0].requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The visible texts under the view, each followed by "|". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        return b.toString();
    }

    public static void toast(String text) {
        waitFor("toast " + text, 10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String clip() {
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    public static CustomApplication app() {
        return (CustomApplication) RuntimeEnvironment.getApplication();
    }

    /** A field of the running API replacement's state (its Store), such as its tasks or feedback. */
    @SuppressWarnings("unchecked")
    public static <T> T stored(String field) {
        try {
            Field running = ApiServer.class.getDeclaredField("running"), store = ApiServer.class.getDeclaredField("store");
            running.setAccessible(true);
            store.setAccessible(true);
            Object s = store.get(running.get(null));
            Field f = s.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(s);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The page a list screen asked for last, which no view shows. */
    public static int pageindex(Object screen) {
        try {
            Field f = screen.getClass().getDeclaredField("pageindex");
            f.setAccessible(true);
            return f.getInt(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * While down, the API replacement drops each connection unanswered, as a lost network does;
     * its state stays for when it is up again.
     */
    public static void apiDown(boolean down) {
        apiAnswer(down ? HttpExchange::close : null);
    }

    /** Each request to the API replacement goes to the handler, or again to the replacement itself when null. */
    public static void apiAnswer(HttpHandler handler) {
        try {
            Field running = ApiServer.class.getDeclaredField("running"), http = ApiServer.class.getDeclaredField("http");
            Method handle = ApiServer.class.getDeclaredMethod("handle", HttpExchange.class);
            running.setAccessible(true);
            http.setAccessible(true);
            handle.setAccessible(true);
            Object server = running.get(null);
            HttpServer h = (HttpServer) http.get(server);
            h.removeContext("/");
            h.createContext("/", handler != null ? handler : ex -> {
                try {
                    handle.invoke(server, ex);
                } catch (ReflectiveOperationException e) {
                    throw new java.io.IOException(e);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a signed request as the app does, as the stored user. */
    public static JSONObject api(String method, JSONObject body) {
        String json = body == null ? "" : body.toJSONString();
        String url = app().GetBaseUrl(app()) + "user/" + SignUtility.GetRequestParams(app(), method, json);
        return JSONObject.parseObject(NetUtility.request_post(url, json));
    }

    /** Registers a phone through the API (SMS code from the server's log) and logs it in. */
    public static UserInfo registerAndLogin(String phone, String password, String invitecode) {
        JSONObject code = new JSONObject();
        code.put("phone", phone);
        code.put("verifytype", "1");
        api("getphoneverifycode", code);
        JSONObject reg = new JSONObject();
        reg.put("phone", phone);
        reg.put("code", ApiServer.lastSmsCode(phone));
        reg.put("password", Md5Utility.md5_32_lower(password));
        reg.put("invitecode", invitecode == null ? "" : invitecode);
        api("userreg", reg);
        JSONObject login = new JSONObject();
        login.put("phone", phone);
        login.put("password", Md5Utility.md5_32_lower(password));
        UserInfo user = api("userlogin", login).getObject("data", UserInfo.class);
        app().SetUserInfo(user);
        return user;
    }

    /** Makes a plan through the API as the stored user and returns its keyworduuid. */
    public static String plan(String gsuuid, String name, String keyword) {
        JSONObject body = new JSONObject().fluentPut("gsuuid", gsuuid).fluentPut("planname", name).fluentPut("keyword", keyword);
        return api("createnewpushcode", body).getJSONObject("data").getString("uuid");
    }
}
