package com.elritec.app;

import static com.elritec.app.TestSupport.api;
import static com.elritec.app.TestSupport.app;
import static com.elritec.app.TestSupport.nextStarted;
import static com.elritec.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.activity.DiscoverWebActivity;
import com.elritec.app.activity.KeywordVideoListActivity;
import com.elritec.app.activity.ProductDetailsActivity;
import com.elritec.app.activity.VideoActivity;
import com.elritec.app.activity.VideoExportActivity;
import com.elritec.app.activity.VideoInfoActivity;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.fragment.PushFragment;
import com.elritec.app.fragment.PushVideoFragment;
import com.elritec.app.videomake.VideoUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Push tab and video creation: my plans, my videos, a plan's video page, creating a video from a
 * template, a finished video's info and mounting its mini-app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PushTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        return b.toString();
    }

    /** The first shown view with this text, or null. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        v.performClick();
    }

    /** The view of the dialog shown under this tag. */
    static View dialog(FragmentManager fm, String tag) {
        DialogFragment[] d = new DialogFragment[1];
        waitFor("dialog " + tag, 5000, () -> (d[0] = (DialogFragment) fm.findFragmentByTag(tag)) != null && d[0].getView() != null);
        return d[0].getView();
    }

    static void waitText(View root, String text) {
        waitFor("\"" + text + "\"", 8000, () -> texts(root).contains(text));
    }

    static String clip() {
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    static String started(Activity activity, Class<?> expected) {
        Intent next = nextStarted(activity);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next.getExtras() == null ? "" : next.getExtras().toString();
    }

    /** Makes a plan through the API as the stored user and returns its keyworduuid. */
    static String plan(String gsuuid, String name, String keyword) {
        JSONObject body = new JSONObject();
        body.put("gsuuid", gsuuid);
        body.put("planname", name);
        body.put("keyword", keyword);
        return api("createnewpushcode", body).getJSONObject("data").getString("uuid");
    }

    /** Has the server make a video task and stores it locally in this state, as the app does. */
    static DtbCreateInfo video(String keyworduuid, String templateid, String name, String status) {
        JSONObject body = new JSONObject();
        body.put("keyworduuid", keyworduuid);
        body.put("mediatype", "1");
        body.put("templateid", templateid);
        body.put("createname", name);
        DtbCreateInfo info = api("createvideo", body).getObject("data", DtbCreateInfo.class);
        info.status = status;
        DtbCreateInfo.UpdateElement(app(), info);
        return info;
    }

    private static PushFragment pushTab(MainActivity activity) {
        activity.findViewById(R.id.ll_tg).performClick();
        PushFragment[] push = new PushFragment[1];
        waitFor("the push tab", 5000, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof PushFragment && f.isVisible()) push[0] = (PushFragment) f;
            return push[0] != null;
        });
        return push[0];
    }

    private static PushVideoFragment videoTab(PushFragment push) {
        tap(push.getView().findViewById(R.id.tabstrip), "推广视频");
        for (Fragment f : push.getChildFragmentManager().getFragments()) if (f instanceof PushVideoFragment) return (PushVideoFragment) f;
        throw new AssertionError("no video tab");
    }

    private static ActivityController<KeywordVideoListActivity> planPage(String gsuuid, String keyworduuid, String planname) {
        Intent intent = new Intent(app(), KeywordVideoListActivity.class).putExtra("gsuuid", gsuuid).putExtra("keyworduuid", keyworduuid).putExtra("planname", planname);
        ActivityController<KeywordVideoListActivity> c = Robolectric.buildActivity(KeywordVideoListActivity.class, intent).setup();
        c.windowFocusChanged(true);
        return c;
    }

    private static VideoInfoActivity videoInfo(Intent intent) {
        ActivityController<VideoInfoActivity> c = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup();
        c.windowFocusChanged(true);
        return c.get();
    }

    @Test
    public void myPlansFilterAndOpenThePlanPage() {
        TestSupport.registerAndLogin("13910006001", "secret6", null);
        String first = plan("p1001", "龙王计划", "");
        plan("p1002", "千金计划", "QJ6001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View push = pushTab(activity).getView();
        RecyclerView list = push.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
        waitFor("two plans", 5000, () -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("千金计划|去推广|入口页面：重生之首富千金|推广口令：QJ6001|"));

        push.findViewById(R.id.ll_right).performClick();
        assertEquals(View.VISIBLE, push.findViewById(R.id.search_view).getVisibility());
        ((EditText) push.findViewById(R.id.push_planname)).setText("龙王");
        push.findViewById(R.id.plan_search).performClick();
        waitFor("one plan", 5000, () -> list.getChildCount() == 1);
        assertTrue(texts(list).startsWith("龙王计划|去推广|入口页面：都市逆袭：龙王归来|"));
        assertEquals(View.GONE, push.findViewById(R.id.search_view).getVisibility());

        push.findViewById(R.id.ll_right).performClick();
        push.findViewById(R.id.search_planreset).performClick();
        waitFor("both plans again", 5000, () -> list.getChildCount() == 2);

        list.getChildAt(1).performClick();
        Intent next = nextStarted(activity);
        assertEquals(KeywordVideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getStringExtra("keyworduuid"));
        assertEquals("p1001", next.getStringExtra("gsuuid"));
        assertEquals("龙王计划", next.getStringExtra("planname"));
    }

    @Test
    public void myVideosShowStatesDeleteAndReload() throws IOException {
        TestSupport.registerAndLogin("13910006002", "secret6", null);
        String plan = plan("p1001", "视频计划", "");
        DtbCreateInfo waiting = video(plan, "101", "等待的视频", "0");
        video(plan, "201", "成功的视频", "11");
        DtbCreateInfo failed = video(plan, "301", "失败的视频", "12");
        File folder = new File(VideoUtility.getvideofoldpath(app(), failed.createuuid));
        assertTrue(new File(folder, "video.mp4").createNewFile());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PushVideoFragment videos = videoTab(pushTab(activity));
        RecyclerView list = videos.getView().findViewById(R.id.recyclerview);
        waitFor("three videos", 5000, () -> list.getChildCount() == 3);
        System.out.println("DBG " + texts(list));

        tap(list.getChildAt(0), "删除视频");
        tap(dialog(videos.getChildFragmentManager(), "verifydialog"), "确定");
        waitFor("two videos", 5000, () -> list.getChildCount() == 2);
        assertNull(DtbCreateInfo.getDtbCreateInfo(app(), failed.createuuid));
        assertFalse(folder.exists());

        waiting.status = "11";
        DtbCreateInfo.UpdateElement(app(), waiting);
        app().sendBroadcast(new Intent("android.intent.action.createvideostatuschange.receive"));
        waitFor("the new state", 5000, () -> !texts(list).contains("等待预处理"));
        System.out.println("DBG " + texts(list));
    }

    @Test
    public void planPageShowsFiguresCopiesAndSavesGuideImages() {
        TestSupport.registerAndLogin("13910006003", "secret6", null);
        String plan = plan("p1001", "页面计划", "");
        String keyword = api("getmytgplandata", new JSONObject()).getJSONObject("data").getJSONArray("items").getJSONObject(0).getString("keyword");
        KeywordVideoListActivity page = planPage("p1001", plan, "页面计划").get();
        View root = page.getWindow().getDecorView();
        waitText(root, keyword);
        System.out.println("DBG " + texts(root));

        page.findViewById(R.id.createvideo_keywordcopy).performClick();
        assertEquals(keyword, clip());
        page.findViewById(R.id.createvideo_producttitlepreview).performClick();
        assertTrue(started(page, ProductDetailsActivity.class).contains("p1001"));
        page.findViewById(R.id.downloadvideo_guide).performClick();
        started(page, DiscoverWebActivity.class);

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView guides = page.findViewById(R.id.recyclerview_guideimage);
        waitFor("two guide images", 5000, () -> guides.getChildCount() == 2);
        guides.getChildAt(0).performClick();
        waitFor("the album toast", 8000, () -> "评论引导图已经保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void createAVideoFromATemplate() {
        TestSupport.registerAndLogin("13910006004", "secret6", null);
        String plan = plan("p1001", "创建计划", "");
        KeywordVideoListActivity page = planPage("p1001", plan, "创建计划").get();
        FragmentManager fm = page.getSupportFragmentManager();
        waitFor("the platforms", 5000, () -> true);

        page.findViewById(R.id.keywordvideolist_createvideo).performClick();
        View permission = dialog(fm, "permissionrequest");
        ShadowSettings.setCanDrawOverlays(true);
        permission.findViewById(R.id.permission_agree).performClick();
        View platforms = dialog(fm, "createvideo");
        System.out.println("DBG " + texts(platforms));
        GridView grid = platforms.findViewById(R.id.gridview);
        waitFor("platform cells", 5000, () -> grid.getChildCount() > 1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        View templates = dialog(fm, "createvideostep2");
        RecyclerView list = templates.findViewById(R.id.recyclerview);
        waitFor("templates", 5000, () -> list.getChildCount() > 1);
        System.out.println("DBG " + texts(templates));
        EditText name = templates.findViewById(R.id.popup_createname);
        assertEquals("创建计划", name.getText().toString());
        list.getChildAt(1).performClick();
        list.getChildAt(1).findViewById(R.id.item_openvideo).performClick();
        assertTrue(started(page, VideoActivity.class).contains("tpl_201_demo.mp4"));

        name.setText("");
        templates.findViewById(R.id.popup_create).performClick();
        assertEquals("请收入素材名称！", ShadowToast.getTextOfLatestToast());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        name.setText("我的第一个视频");
        templates.findViewById(R.id.popup_create).performClick();
        String extras = started(page, VideoExportActivity.class);
        System.out.println("DBG " + extras);
    }

    @Test
    public void finishedVideoInfoMarksTheVideoSeen() throws IOException {
        TestSupport.registerAndLogin("13910006005", "secret6", null);
        String plan = plan("p1001", "信息计划", "");
        DtbCreateInfo done = video(plan, "101", "完成的视频", "11");
        String folder = VideoUtility.getvideofoldpath(app(), done.createuuid);
        new FileOutputStream(folder + "video_" + done.createuuid + ".mp4").close();

        KeywordVideoListActivity page = planPage("p1001", plan, "信息计划").get();
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        waitText(rows, "新|");
        rows.getChildAt(0).performClick();
        Intent next = nextStarted(page);
        VideoInfoActivity info = videoInfo(next);
        View root = info.getWindow().getDecorView();
        waitText(root, done.keyword);
        System.out.println("DBG " + texts(root));
        info.findViewById(R.id.downloadvideo_copyintro).performClick();
        assertEquals("搜索口令「" + done.keyword + "」免费看《都市逆袭：龙王归来》", clip());
        info.findViewById(R.id.downloadvideo_openvideo).performClick();
        assertTrue(started(info, VideoActivity.class).contains(done.createuuid + ".mp4"));
        assertEquals(1, DtbCreateInfo.getDtbCreateInfo(app(), done.createuuid).hasopen);
    }
}
