/*
 * Exercises video export under Robolectric, with overlay drawing and storage permissions granted.
 * task creates a video on the server and stores its row locally. Opening VideoExportActivity on
 * that createuuid moves the row's status through fetching and unpacking pre-data and building an
 * editor project, until it reaches 8, which build waits for. VideoExportService, started when
 * MainActivity gets window focus, moves rows in state 8 on to 11, with a file in the video folder
 * and a copy in the Movies album. reported reads the result statuses the server stored for a task.
 * The failure tests check the failure status, the texts shown and the reports.
 */
package com.elritec.app;

import static com.elritec.app.TestSupport.api;
import static com.elritec.app.TestSupport.app;
import static com.elritec.app.TestSupport.plan;
import static com.elritec.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.activity.KeywordVideoListActivity;
import com.elritec.app.activity.SplashActivity;
import com.elritec.app.activity.VideoExportActivity;
import com.elritec.app.base.CustomActivityManager;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.service.VideoExportService;
import com.elritec.app.videomake.VideoUtility;
import com.elritec.app.videomake.predata.ResourceItem;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Video export: VideoExportActivity builds the video project from the task's pre-data, and
 * VideoExportService exports the rows in state 8 in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
        // The export service shows a floating window, which overlay finds later, and that window
        // needs overlay permission.
        ShadowSettings.setCanDrawOverlays(true);
        // With storage granted beforehand, the video folder and the public Movies album can be
        // written without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper with its clock moving on, so the code's delayed retries come due. */
    private static void run(String what, BooleanSupplier condition) {
        TestSupport.runUntil(what, 30000, 100, condition);
    }

    /** Creates a video of the template as VideoTemplateDialog does: the server's task, then the row. */
    private static DtbCreateInfo task(String templateid) {
        JSONObject video = new JSONObject();
        video.put("gsuuid", "p1001");
        // The plan name includes the template id, so tests that build several templates create
        // separate plans.
        video.put("keyworduuid", plan("p1001", "导出计划" + templateid, ""));
        video.put("mediatype", "0");
        video.put("templateid", templateid);
        video.put("createname", "视频" + templateid);
        // The server's answer becomes the local row through UpdateElement, and the activity reads
        // that row by createuuid.
        DtbCreateInfo info = api("createvideo", video).getObject("data", DtbCreateInfo.class);
        DtbCreateInfo.UpdateElement(app(), info);
        return info;
    }

    private static DtbCreateInfo row(String createuuid) {
        // Reads the row from the local store again on each call, so polling sees the status
        // changes that the activity and the service write.
        return DtbCreateInfo.getDtbCreateInfo(app(), createuuid);
    }

    private static VideoExportActivity open(String createuuid) {
        Intent intent = new Intent(app(), VideoExportActivity.class).putExtra("createuuid", createuuid);
        // setup runs create, start and resume, so the activity begins fetching pre-data at once.
        return Robolectric.buildActivity(VideoExportActivity.class, intent).setup().get();
    }

    /** The result statuses the server recorded for the task. */
    private static List<String> reported(String createuuid) {
        // The server's stored tasks, keyed by createuuid. Each entry in results has a
        // resultstatus, and they are listed in stored order. A createuuid with no task throws.
        Map<String, JSONObject> tasks = TestSupport.stored("tasks");
        List<String> list = new ArrayList<>();
        for (Object r : tasks.get(createuuid).getJSONArray("results")) {
            list.add(((JSONObject) r).getString("resultstatus"));
        }
        return list;
    }

    private static HVETimeLine project(DtbCreateInfo info) {
        // Reopens the editor project by its stored id, to inspect the timeline the activity built.
        return HuaweiVideoEditor.create(app(), info.createprojectid).getTimeLine();
    }

    private static DtbCreateInfo build(String templateid) {
        DtbCreateInfo info = task(templateid);
        VideoExportActivity activity = open(info.createuuid);
        // Status 8 means the project is built, and the status text must then show the
        // processing-done message.
        run("the project of " + templateid, () -> "8".equals(row(info.createuuid).status));
        assertEquals("视频数据处理完成", text(activity.getWindow().getDecorView(), R.id.videoexport_statustext));
        return row(info.createuuid);
    }

    private static String lanes(HVETimeLine timeline) {
        StringBuilder sb = new StringBuilder();
        for (HVEVideoLane lane : timeline.getAllVideoLane()) {
            sb.append("|");
            // Each asset is written as the character at index 3 of its class's simple name, then
            // start-end and a space. Every lane starts with |. For example, one lane holding one
            // asset from 0 to 5000 and one holding two assets gives |I0-5000 |I0-1666 I1666-3332 .
            for (HVEAsset a : lane.getAssets()) sb.append(a.getClass().getSimpleName().charAt(3)).append(a.getStartTime()).append("-").append(a.getEndTime()).append(" ");
        }
        return sb.toString();
    }

    @Test
    public void createdVideoGetsItsProjectBuilt() {
        TestSupport.registerAndLogin("13910007001", "secret7", null);
        DtbCreateInfo info = task("101");
        VideoExportActivity activity = open(info.createuuid);
        View root = activity.getWindow().getDecorView();
        assertEquals("导出视频", text(root, R.id.center_title));
        // The left button is hidden while processing and is checked visible again after status 8.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_left).getVisibility());
        List<String> seen = new ArrayList<>();
        run("the project", () -> {
            String status = row(info.createuuid).status;
            // Records each status when it differs from the last one recorded, so repeated polls of
            // the same status add nothing.
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(status)) seen.add(status);
            return status.equals("8");
        });
        // Statuses may only move forward in this order, though steps that pass between polls can
        // be skipped. For example, [0, 1, 2, 8] passes because the indexes 0, 1, 2 and 6 rise,
        // while [2, 1] fails.
        String order = "0124578";
        for (int i = 1; i < seen.size(); i++) assertTrue(seen.toString(), order.indexOf(seen.get(i - 1)) < order.indexOf(seen.get(i)));
        assertEquals("视频数据处理完成", text(root, R.id.videoexport_statustext));
        assertEquals("将在后台持续导出，导出完毕即可发布", text(root, R.id.videoexport_statusdesc));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoexport_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_left).getVisibility());
        String fold = VideoUtility.getvideofoldpath(app(), info.createuuid);
        assertTrue(new File(fold + "video_" + info.createuuid + ".jpg").isFile());
        HVETimeLine timeline = project(row(info.createuuid));
        // The first lane holds one image for the whole 5000. The second holds three subtitle
        // images; the third starts at 3333 and not at 3332.
        assertEquals("|I0-5000 |I0-1666 I1666-3332 I3333-4999 ", lanes(timeline));
        assertEquals(1, timeline.getAudioLane(0).getAssets().size());
        // Rebuilds the type 5 resource for this task's subtitle zip to find where it was unpacked.
        // Its first page image must be 1080 by 200.
        ResourceItem sub = new ResourceItem(5, app().GetBaseUrl(app()) + "files/sub_" + info.createuuid + ".zip");
        Bitmap page = BitmapFactory.decodeFile(sub.getsubtitlefold(app(), VideoUtility.getmaterialpath(app())) + "1.png");
        assertEquals(1080 + "x" + 200, page.getWidth() + "x" + page.getHeight());
        // The server records exactly two results here, first 1 and then 5.
        run("the reports", () -> reported(info.createuuid).size() == 2);
        assertEquals(List.of("1", "5"), reported(info.createuuid));
        // Reaching state 8 also queues a start of VideoExportService.
        assertEquals(VideoExportService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void preDataQueryIsRetriedAfterALostNetwork() {
        TestSupport.registerAndLogin("13910007006", "secret7", null);
        DtbCreateInfo info = task("101");
        // With the API down, the pre-data query fails while the row stays at status 1.
        TestSupport.apiDown(true);
        open(info.createuuid);
        // Holds the API down until at least 2000 ms after open, so the query fails before the API
        // comes back. The later success shows that the query is tried again.
        long failed = System.currentTimeMillis() + 2000;
        run("the query to fail", () -> "1".equals(row(info.createuuid).status) && System.currentTimeMillis() > failed);
        TestSupport.apiDown(false);
        run("the project", () -> "8".equals(row(info.createuuid).status));
    }

    @Test
    public void eachProcessTypeReachesItsProject() {
        TestSupport.registerAndLogin("13910007002", "secret7", null);
        // Robolectric's metadata retriever returns only the values registered for a path. This
        // gives the downloaded center clip 2000 ms at 1920x1080.
        String center = new ResourceItem(1, app().GetBaseUrl(app()) + "files/center.mp4").getresourcefilepath(app(), VideoUtility.getmaterialpath(app()));
        ShadowMediaMetadataRetriever.addMetadata(center, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(center, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(center, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        // Every template here ends with the same subtitle lane.
        String subtitles = "|I0-1666 I1666-3332 I3333-4999 ";
        assertEquals("|I0-5000 " + subtitles, lanes(project(build("102"))));
        // Template 201 repeats the 2000 ms clip to fill 5000: 0-2000, 2000-4000, and a last piece
        // cut to 4000-5000.
        assertEquals("|I0-5000 |V0-2000 V2000-4000 V4000-5000 " + subtitles, lanes(project(build("201"))));
        // Template 301 has three image lanes before the subtitles. Its middle lane's pieces end at
        // 3333 and 5000, while the subtitle lane's pieces end at 3332 and 4999.
        assertEquals("|I0-5000 |I0-1666 I1666-3333 I3333-5000 |I0-5000 " + subtitles, lanes(project(build("301"))));
    }

    @Test
    public void aFontLeftHalfUnzippedIsUnzippedAgain() throws Exception {
        TestSupport.registerAndLogin("13910007007", "secret7", null);
        String material = VideoUtility.getmaterialpath(app());
        ResourceItem font = new ResourceItem(4, app().GetBaseUrl(app()) + "files/font.zip");
        // Puts the font zip at its download path, with the bytes the server holds.
        Files.write(Path.of(font.getresourcefilepath(app(), material)), TestSupport.<Map<String, byte[]>>stored("files").get("font.zip"));
        // A font folder holding only a README and no font file. The build must unzip the zip
        // again, so that a .ttf path is found afterwards.
        Files.createDirectories(Path.of(material, "font", "font_" + font.resourceuuid)).resolve("README").toFile().createNewFile();
        build("101");
        assertTrue(font.getfontpath(app(), material).endsWith(".ttf"));
    }

    @Test
    public void preDataFailuresEndInTheFailureStates() throws Exception {
        TestSupport.registerAndLogin("13910007003", "secret7", null);
        // A local row with no task on the server, so its pre-data can never be fetched.
        DtbCreateInfo unknown = new DtbCreateInfo();
        unknown.createuuid = "no-such-task-7";
        DtbCreateInfo.UpdateElement(app(), unknown);
        VideoExportActivity activity = open(unknown.createuuid);
        run("polling", () -> "1".equals(row(unknown.createuuid).status));
        // Moves the main looper on by four minutes, so the polling gives up. Status 3 and the
        // failure texts follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals("3", row(unknown.createuuid).status);
        assertEquals("视频导出失败", text(activity.getWindow().getDecorView(), R.id.videoexport_statustext));
        assertEquals("获取视频预处理数据失败，请联系团长反馈", text(activity.getWindow().getDecorView(), R.id.videoexport_statusdesc));

        DtbCreateInfo broken = task("101");
        // Points predata at an image, so unzipping fails. This gives status 6, the unzip failure
        // text and the reports 1 and 6.
        broken.predata = app().GetBaseUrl(app()) + "files/bg.jpg";
        DtbCreateInfo.UpdateElement(app(), broken);
        VideoExportActivity second = open(broken.createuuid);
        run("the unzip failure", () -> "6".equals(row(broken.createuuid).status) && second.findViewById(R.id.videoexport_btn).getVisibility() == View.VISIBLE);
        assertEquals("视频导出失败", text(second.getWindow().getDecorView(), R.id.videoexport_statustext));
        assertEquals("解压预处理数据失败，请联系团长反馈", text(second.getWindow().getDecorView(), R.id.videoexport_statusdesc));
        run("the reports", () -> reported(broken.createuuid).size() == 2);
        // containsAll checks that both reports are there, in any order.
        assertTrue(reported(broken.createuuid).containsAll(List.of("1", "6")));

        DtbCreateInfo unbuilt = task("101");
        unbuilt.predata = broken.predata;
        DtbCreateInfo.UpdateElement(app(), unbuilt);
        // A predata.json with an unknown process type, written into the video folder before open.
        // The row then ends at 9, not at the 6 that the image predata gives above, so the file
        // already in the folder is what the build reads.
        Files.writeString(Path.of(VideoUtility.getvideofoldpath(app(), unbuilt.createuuid), "predata.json"), "{\"dataprocess\":{\"dataprocesstype\":\"nosuchtype\"}}");
        VideoExportActivity third = open(unbuilt.createuuid);
        run("the build failure", () -> third.findViewById(R.id.videoexport_btn).getVisibility() == View.VISIBLE);
        assertEquals("9", row(unbuilt.createuuid).status);
        assertEquals("不支持的模板类型，请升级最新版本再次尝试，请联系团长反馈", text(third.getWindow().getDecorView(), R.id.videoexport_statusdesc));
        // The plan's video list must show the failed row with the project-creation-failed text.
        Intent plan = new Intent(app(), KeywordVideoListActivity.class).putExtra("gsuuid", "p1001").putExtra("keyworduuid", unbuilt.keyworduuid);
        View rows = TestSupport.open(KeywordVideoListActivity.class, plan).findViewById(R.id.recyclerview);
        run("the list", () -> TestSupport.texts(rows).contains("视频工程创建失败"));
    }

    private static VideoExportService startService() {
        // Clears earlier starts, so the next start read is the one MainActivity makes.
        shadowOf(app()).clearStartedServices();
        // MainActivity, once set up and given window focus, queues a VideoExportService start,
        // which is then run by hand.
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(VideoExportService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(VideoExportService.class, started).create().startCommand(0, 1).get();
    }

    private static View overlay() {
        // Looks through every view Robolectric's window manager holds for the one containing the
        // export surface, and fails if none is attached.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.videoexport_exportsurface) != null) return v;
        }
        throw new AssertionError("no overlay");
    }

    @Test
    public void serviceExportsTheBuiltVideosToTheAlbum() {
        TestSupport.registerAndLogin("13910007004", "secret7", null);
        DtbCreateInfo first = build("101"), second = build("301");
        // Leaves the first row at status 10 before the service starts. The export must still reach
        // 11, through the reset to 8 described below.
        first.status = "10";
        DtbCreateInfo.UpdateElement(app(), first);
        startService(); // the main screen sets the row left in 10 back to 8, which the service alone exports
        // Both rows are exported in turn. Each ends at 11 with a file in its video folder, a copy
        // in the album and a report of 7.
        for (DtbCreateInfo info : new DtbCreateInfo[]{first, second}) {
            run("the export", () -> "11".equals(row(info.createuuid).status));
            String name = "video_" + info.createuuid + ".mp4";
            assertTrue(new File(VideoUtility.getvideofoldpath(app(), info.createuuid) + name).isFile());
            assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "elritec/" + name).isFile());
            run("the report", () -> reported(info.createuuid).contains("7"));
        }
        // When both are done, the overlay shows the all-exported panel.
        run("the overlay", () -> overlay().findViewById(R.id.videoexport_statuspanle_allexport).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, overlay().getVisibility());
        // A status-change broadcast with this action must have been sent at least once.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "android.intent.action.createvideostatuschange.receive".equals(i.getAction())));
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        // A down and an up at the same point, 80 ms apart, make a tap on the overlay. The tap must
        // open SplashActivity.
        overlay().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        overlay().dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 20, 20, 0));
        assertEquals(SplashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exportStartedWithNoScreenOnTopWaitsForOne() {
        TestSupport.registerAndLogin("13910007008", "secret7", null);
        DtbCreateInfo info = build("101");
        startService();
        // Keeps the top activity, to put it back once the task has been seen waiting.
        Activity top = CustomActivityManager.getInstance().getTopActivity();
        CustomActivityManager.getInstance().setTopActivity(null); // the app went to the background
        // The task may be marked running and put back within one step of the clock, so the log
        // tells that it was taken up.
        run("the task back to waiting", () -> "8".equals(row(info.createuuid).status)
                && ShadowLog.getLogsForTag("videomark").stream().anyMatch(log -> log.msg.equals("service检查任务，开始执行" + info.createuuid)));
        // With a screen on top again, the waiting task runs on to 11.
        CustomActivityManager.getInstance().setTopActivity(top);
        run("the export", () -> "11".equals(row(info.createuuid).status));
    }

    @Test
    public void failedExportIsRetriedThreeTimesThenGivenUp() {
        TestSupport.registerAndLogin("13910007005", "secret7", null);
        DtbCreateInfo info = task("101");
        info.status = "8";
        // An unknown project id makes every export attempt of this row fail.
        info.createprojectid = "no-such-project";
        DtbCreateInfo.UpdateElement(app(), info);
        startService();
        List<Integer> counts = new ArrayList<>();
        run("the give-up", () -> {
            DtbCreateInfo r = row(info.createuuid);
            // Records errorcnt each time it differs from the last recorded value.
            if (counts.isEmpty() || counts.get(counts.size() - 1) != r.errorcnt) counts.add(r.errorcnt);
            return "12".equals(r.status);
        });
        // errorcnt counts 1, 2 and 3 failed attempts, then returns to 0 when status 12 is set. The
        // server gets a single report, 8.
        assertEquals(List.of(0, 1, 2, 3, 0), counts);
        run("the report", () -> reported(info.createuuid).contains("8"));
        assertEquals(List.of("8"), reported(info.createuuid));
    }
}
