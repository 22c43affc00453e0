/*
 * Foreground service that downloads an APK from the url extra of a start intent and opens the
 * system installer for it. onStartCommand passes the intent to handleIntent, which stops the
 * service when the url is missing or empty, and otherwise creates an apk/ folder under the app
 * folder and calls downFile. downFile runs DownloadUtil on a new thread, and its success callback
 * calls installApk, which launches the install screen and then stops the service.
 */
package com.elritec.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.elritec.app.App;
import com.elritec.app.R;
import com.elritec.app.utility.DownloadUtil;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.StringUtility;

import java.io.File;

public class BackGroundService extends Service {
    /**
     * Assigned only after startForeground returns, so an exception there leaves it null for
     * handleIntent and the download callback.
     */
    private Context context;
    private App app = null;
    private int index = 0;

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
        // On API 26 and later a low-importance channel is created and the service is promoted with
        // notification id 1; on earlier versions the method does nothing and the service runs as a
        // plain background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "BackUpService";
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

        // The default Service.onStartCommand result is START_STICKY, so after the process is
        // killed the service may be restarted with a null intent, which handleIntent ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if(intent == null) {
            return;
        }

        String url = "";
        if (intent.hasExtra("url"))
            url = intent.getStringExtra("url");
        // A missing extra leaves url as the empty string, so absent and empty urls both end the
        // service here.
        if(StringUtility.isNullOrEmpty(url)){
            stopForeground(true);
            stopSelf();
        }else{
            String filefold = FileUtility.GetAppFold(context) + "apk/";
            String filename = FileUtility.getURLFileName2(url);

            if (!new File(filefold).exists()) {
                new File(filefold).mkdirs();
            }

            // This catch only covers creating and starting the thread; errors inside the download
            // happen on that thread and never reach it.
            try{
                downFile(url,filefold,filename);
            }catch (Exception e){
                stopForeground(true);
                stopSelf();
            }
        }
    }

    //在新线程中下载apk，完成后安装
    private void downFile(final String url, final String filefold, final String filename) {

        Thread t = new Thread() {
            @Override
            public void run() {
                DownloadUtil.get().download(url, filefold, filename, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        installApk(context,file.getPath());
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {

                    }
                });

            }
        };

        t.start();
    }

    public void installApk(Context mContext, String apkPath) {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            // NEW_TASK is required to start an activity from a non-activity context, and the read
            // grant lets the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            contentUri = Uri.fromFile(apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        mContext.startActivity(intent);
        stopForeground(true);
        stopSelf();

    }

}
