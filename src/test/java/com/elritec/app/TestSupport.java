package com.elritec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.base.CustumApplication;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.utility.Md5Utility;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/**
 * Shared by the tests: the API replacement on the port R.string.base_url names, waiting on
 * background work while the main looper runs, and accounts made through the API.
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

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("a started activity", 10000, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static CustumApplication app() {
        return (CustumApplication) RuntimeEnvironment.getApplication();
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
}
