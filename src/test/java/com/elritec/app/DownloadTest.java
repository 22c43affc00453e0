/*
 * Drives both download paths end to end under Robolectric. madeVideo logs in a fresh user and
 * creates a video through the API, and open shows DownloadVideoActivity for it. Taps on the
 * download label queue a DownVideoService start, and runStarted then runs that start by hand. The
 * checks cover the label texts, the progress bar, toasts, the file under the public Movies folder
 * and the server's download counter. The update test starts BackGroundService directly with an APK
 * URL and compares the installer intent and the file's bytes with what the server serves.
 * createuuid is set by madeVideo and read by open, video and album, so madeVideo must run first in
 * each test that uses them.
 */
package com.elritec.app;

import static com.elritec.app.TestSupport.answerPermissions;
import static com.elritec.app.TestSupport.api;
import static com.elritec.app.TestSupport.app;
import static com.elritec.app.TestSupport.plan;
import static com.elritec.app.TestSupport.text;
import static com.elritec.app.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.activity.DownloadVideoActivity;
import com.elritec.app.service.BackGroundService;
import com.elritec.app.service.DownVideoService;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.widget.progress.DownVideoProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads: a server-made video to the album through DownloadVideoActivity and DownVideoService,
 * and the app update through BackGroundService.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Uuid of the video that madeVideo created. It is null until madeVideo runs, and open, video
     * and album all build on it.
     */
    private String createuuid;

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /** A user with a plan and a video made from template 101 for 抖音. */
    private void madeVideo(String phone) {
        // Each test passes a different phone number, so each one gets its own user.
        TestSupport.registerAndLogin(phone, "123456", null);
        JSONObject video = new JSONObject();
        video.put("keyworduuid", plan("p1001", "下载计划", ""));
        video.put("mediatype", "1");
        video.put("templateid", "101");
        video.put("createname", "下载视频");
        // data.createuuid from the createvideo answer identifies the video in every later intent,
        // API call and file name.
        createuuid = api("createvideo", video).getJSONObject("data").getString("createuuid");
    }

    private DownloadVideoActivity open() {
        // The activity fills its views from data it loads after opening, so the keyword field is
        // empty at first; the wait below holds until it is filled.
        Intent intent = new Intent(app(), DownloadVideoActivity.class).putExtra("videouuid", createuuid).putExtra("publishmode", "1");
        DownloadVideoActivity activity = TestSupport.open(DownloadVideoActivity.class, intent);
        waitFor("the video's data", 10000, () -> text(activity, R.id.downloadvideo_keyword).length() > 0);
        return activity;
    }

    /** Runs the service the app started last. */
    private static <T extends Service> void runStarted(Class<T> type) {
        // Robolectric records startService calls rather than running them. This takes the oldest
        // start not yet taken and checks that it targets the given class. It then runs the service
        // through create and onStartCommand with flags 0 and startId 1. With no start queued,
        // started is null and the next line throws.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    private JSONObject video() {
        JSONObject body = new JSONObject();
        body.put("videouuid", createuuid);
        // Reads the server's view of the video, such as its keyword and its downloads counter,
        // instead of the app's.
        return api("downloadvideo", body).getJSONObject("data");
    }

    private File album() {
        // Expected album copy: public Movies folder, elritec/video_<createuuid>.mp4.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "elritec/video_" + createuuid + ".mp4");
    }

    @Test
    public void downloadsAMadeVideoToTheAlbum() {
        madeVideo("13910008001");
        DownloadVideoActivity activity = open();
        JSONObject video = video();
        assertEquals(video.getString("keyword"), text(activity, R.id.downloadvideo_keyword));
        assertEquals("搜索口令「" + video.getString("keyword") + "」免费看《都市逆袭：龙王归来》", text(activity, R.id.downloadvideo_intro));
        assertEquals("抖音", text(activity, R.id.downloadvideo_media));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloadvideo_videosend).getVisibility());
        assertEquals("下载视频", text(activity, R.id.downloadvideo_videodownload));

        // Records every text the label shows from here on, so the whole sequence of labels can be
        // checked and not only the last one.
        TextView label = activity.findViewById(R.id.downloadvideo_videodownload);
        List<String> shown = new ArrayList<>();
        label.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        // The first tap, with permissions refused, must queue no service. The second tap, with
        // permissions granted, queues DownVideoService, which runs only when runStarted takes it.
        label.performClick();
        answerPermissions(activity, false);
        assertNull(shadowOf(app()).getNextStartedService());
        label.performClick();
        answerPermissions(activity, true);
        runStarted(DownVideoService.class);
        DownVideoProgressBar bar = activity.findViewById(R.id.downloadvideo_progress);
        waitFor("the download", 10000, () -> label.getText().toString().equals("视频已下载"));
        // Exactly one progress text, at 100%, and then the done text. Any other text shown in
        // between would make this equality fail.
        assertEquals(List.of("正在下载：100%", "视频已下载"), shown);
        assertEquals(100, bar.getProgress());
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(album().isFile());
        assertEquals("视频已下载完成，可以发布推广视频了！", ShadowToast.getTextOfLatestToast());
        // The server's downloads counter is updated later than the UI, so it is polled until it
        // reads 1.
        waitFor("the report", 10000, () -> video().getIntValue("downloads") == 1);

        RecyclerView guides = activity.findViewById(R.id.recyclerview);
        waitFor("the guide images", 5000, () -> guides.getChildCount() > 0);
        // Tapping the first guide image asks for permissions again. Once they are granted, the
        // image is saved to the album, which the toast confirms.
        guides.getChildAt(0).performClick();
        answerPermissions(activity, true);
        waitFor("the album toast", 8000, () -> "评论引导图已经保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSecondTapWaitsAndAVideoOnDiskGoesToTheAlbumAtOnce() throws Exception {
        madeVideo("13910008002");
        DownloadVideoActivity activity = open();
        View download = activity.findViewById(R.id.downloadvideo_videodownload);
        download.performClick();
        answerPermissions(activity, true);
        // A second tap while the first download is only queued is refused with a toast. The check
        // after runStarted shows it queued no second start.
        download.performClick();
        assertEquals("该视频已经在下载中，请不要重复下载！", ShadowToast.getTextOfLatestToast());
        runStarted(DownVideoService.class);
        assertNull(shadowOf(app()).getNextStartedService());
        waitFor("the download", 10000, () -> text(activity, R.id.downloadvideo_videodownload).equals("视频已下载"));

        // Only the album copy is deleted. Reopening still shows the done label, and a tap copies
        // the file already on disk into the album through DownVideoService, with the
        // already-exists toast. This counts as a second download on the server.
        assertTrue(album().delete());
        DownloadVideoActivity again = open();
        assertEquals("视频已下载", text(again, R.id.downloadvideo_videodownload));
        again.findViewById(R.id.downloadvideo_videodownload).performClick();
        runStarted(DownVideoService.class);
        waitFor("the copy", 10000, () -> "该视频已经存在，您可以在系统相册中找到该视频。".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(album().isFile());
        waitFor("both reports", 10000, () -> video().getIntValue("downloads") == 2);
    }

    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        String url = app().GetBaseUrl(app()) + "files/app-release.apk";
        Robolectric.buildService(BackGroundService.class, new Intent().putExtra("url", url)).create().startCommand(0, 1);
        Intent[] view = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // intent the lambda found.
        waitFor("the installer", 10000, () -> (view[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/vnd.android.package-archive", view[0].getType());
        // The installer must get read permission on the URI, because the APK is shared as a
        // FileProvider content URI under the app's authority.
        assertTrue((view[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(FileUtility.GetAppFold(app()) + "apk/app-release.apk");
        assertEquals(FileProvider.getUriForFile(app(), "com.elritec.app.fileprovider", apk), view[0].getData());
        // The bytes on disk must equal the bytes served at the same URL.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }
}
