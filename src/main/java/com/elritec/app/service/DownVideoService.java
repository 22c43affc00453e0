/*
 * Foreground service that downloads the video named by the videoresult extra into the app folder
 * and saves it to the system album. handleIntent reads that url and the keywordcreateuuid extra,
 * stops the service if the url is empty, and otherwise hands both to downFile, which runs on the
 * thread pool. A file already on disk is saved to the album at once; otherwise DownloadUtil
 * fetches it and its callbacks broadcast progress and success with the url, report the download
 * and show toasts.
 */
package com.elritec.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elritec.app.App;
import com.elritec.app.R;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.DownloadUtil;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.SaveUtils;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.utility.ThreadUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownVideoService extends Service {
    private Context context;
    /**
     * The application object cast to App; downFile calls VideoDownloadRemove on it in each of its
     * three finishing paths: existing file, success and failure.
     */
    private App app = null;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            startForeground();
            context = this;
            app = (App) getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //android8.0以上需要如此启动
    private void startForeground() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "DownVideoService";
            String CHANNEL_ONE_NAME = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                    .build();
            startForeground(1,notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    //接收外部方法
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        handleIntent(intent);

        // Returning the default START_STICKY means a restart after the process is killed can
        // deliver a null intent, which handleIntent drops.
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if(intent == null) {
            return;
        }

        String url = "";
        String keywordcreateuuid = "";
        // Missing extras stay empty strings; an empty keywordcreateuuid is still passed on to the
        // report call.
        if (intent.hasExtra("videoresult"))
            url = intent.getStringExtra("videoresult");
        if (intent.hasExtra("keywordcreateuuid"))
            keywordcreateuuid = intent.getStringExtra("keywordcreateuuid");

        if(StringUtility.isNullOrEmpty(url)){
            stopForeground(true);
            stopSelf();
        }else {
            // Videos are stored directly in the app folder, not in a subfolder; downFile checks
            // folder plus this filename before downloading.
            String filefold = FileUtility.GetAppFold(context);
            String filename = FileUtility.getURLFileName2(url);

            if (!new File(filefold).exists()) {
                new File(filefold).mkdirs();
            }
            try {
                downFile(url, filefold, filename,keywordcreateuuid);
            } catch (Exception e) {
                stopForeground(true);
                stopSelf();
            }
        }
    }

    //通过线程池下载视频并保存到相册
    private void downFile(final String url, final String filefold, final String filename,final String keywordcreateuuid) {

        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                String filepath = filefold+filename;
                // A file already at the target path is treated as downloaded: it is saved to the
                // album and reported with status 1 without any network request, and no success
                // broadcast is sent.
                if(new File(filepath).exists()){
                    File file = new File(filepath);
                    SaveUtils.saveVideoToAlbum(context, file.getPath());
                    app.VideoDownloadRemove(url);
                    AppUtility.reportvideodownload(context,keywordcreateuuid, "1");
                    showToast("\u8be5\u89c6\u9891\u5df2\u7ecf\u5b58\u5728\uff0c\u60a8\u53ef\u4ee5\u5728\u7cfb\u7edf\u76f8\u518c\u4e2d\u627e\u5230\u8be5\u89c6\u9891\u3002");
                }else {
                    showToast("\u89c6\u9891\u5f00\u59cb\u4e0b\u8f7d\uff0c\u8bf7\u7a0d\u540e\uff01");

                    DownloadUtil.get().download(url, filefold, filename, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            SaveUtils.saveVideoToAlbum(context, file.getPath());
                            app.VideoDownloadRemove(url);

                            // The success broadcast carries only the url, the same key the
                            // progress broadcasts use, so a listener can tell which of several
                            // downloads finished.
                            Intent broadIntent = new Intent("android.intent.action.videodownloadsuccess.change");
                            broadIntent.putExtra("url", url);
                            sendBroadcast(broadIntent);

                            AppUtility.reportvideodownload(context,keywordcreateuuid, "1");

                            CustomToast.ShowToast(getApplicationContext(), "\u89c6\u9891\u5df2\u4e0b\u8f7d\u5b8c\u6210\uff0c\u53ef\u4ee5\u53d1\u5e03\u63a8\u5e7f\u89c6\u9891\u4e86\uff01");
                        }

                        @Override
                        public void onDownloading(int progress) {
                            // Sent for each progress value DownloadUtil reports, as an int under
                            // progress together with the url.
                            Intent progressIntent = new Intent("android.intent.action.videodownloadprogress.change");
                            progressIntent.putExtra("progress", progress);
                            progressIntent.putExtra("url", url);
                            sendBroadcast(progressIntent);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {

                            // On failure nothing is reported through AppUtility and no broadcast
                            // is sent; the toast and VideoDownloadRemove are the only effects.
                            CustomToast.ShowToast(getApplicationContext(), "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                            app.VideoDownloadRemove(url);
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies oldPath to newPath byte for byte, creating the target's parent folders first; false
     * comes back only for an empty path or when both paths are equal and the file exists.
     */
    public static boolean copyFile(String oldPath, String newPath) {

        if(TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)){
            return false;
        }
        File oldfile = new File(oldPath);
        File newfile = new File(newPath);
        if(oldPath.equals(newPath) && newfile.exists()){

            return false;
        }

        if(!newfile.exists()){
            // newPath must contain a '/': the parent folder is the text before the last one, e.g.
            // /sdcard/app/v.mp4 gives /sdcard/app.
            String path = newPath.substring(0,newPath.lastIndexOf("/"));
            File file = new File(path);
            file.mkdirs();
        }

        InputStream in = null;
        OutputStream out = null;
        try {

            in = new BufferedInputStream(new FileInputStream(oldfile));
            out = new BufferedOutputStream(new FileOutputStream(newfile));

            // Data moves in 8 KB blocks; read returns how many bytes it filled and only that many
            // are written, until it returns -1 at end of file.
            byte[] buffer = new byte[8 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return true;
    }

    //toast 不能在子线程使用，会导致报错
    public void showToast(String text) {
        // A null text is logged and dropped instead of being posted.
        if (text == null){
            Log.e("DownVideoService", "call method showToast, text is null.");
            return;
        }
        // Posting to a Handler on the main looper runs the toast on the UI thread, so downFile can
        // call this from a pool thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomToast.ShowToast(getApplicationContext(), text);
            }
        });
    }
}
