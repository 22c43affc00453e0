// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// the editor of one project. It renders nothing: it holds the timeline, answers seeks at once
// (on the calling thread), gives a plain one-colour frame of the canvas size, and saves the
// timeline under its project id (as a file under the app's files dir "hve_projects/<id>.hve")
// so that create(context, projectId) reopens it.
package com.huawei.hms.videoeditor.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

public class HuaweiVideoEditor {
    public interface SeekCallback {
        void onSeekFinished();
    }

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap, long time);

        void onFail(int errorCode);
    }

    private final Context context;
    private final String projectId;
    private final HVETimeLine timeLine;

    private HuaweiVideoEditor(Context context, String projectId, HVETimeLine timeLine) {
        this.context = context;
        this.projectId = projectId;
        this.timeLine = timeLine;
    }

    /** A new, empty project with a new id. */
    public static HuaweiVideoEditor create(Context context) {
        return new HuaweiVideoEditor(context, UUID.randomUUID().toString(), new HVETimeLine());
    }

    /** Reopens the project saved under {@code projectId}; an empty timeline when none was saved. */
    public static HuaweiVideoEditor create(Context context, String projectId) {
        if (projectId == null || projectId.isEmpty()) return create(context);
        HVETimeLine timeLine = load(context, projectId);
        return new HuaweiVideoEditor(context, projectId, timeLine != null ? timeLine : new HVETimeLine());
    }

    public void initEnvironment() { }

    /** The view the renderer would draw into; its size, when laid out, becomes the canvas size. */
    public void setDisplay(ViewGroup view) {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) timeLine.setCanvasSize(view.getWidth(), view.getHeight());
    }

    public HVETimeLine getTimeLine() { return timeLine; }

    public String getProjectId() { return projectId; }

    /** Moves the current time and calls back at once, on the calling thread. */
    public void seekTimeLine(long time, SeekCallback callback) {
        timeLine.setCurrentTime(time);
        if (callback != null) callback.onSeekFinished();
    }

    /** Calls back at once with a frame of the canvas size filled with black. */
    public void getBitmapAtSelectedTime(long time, ImageCallback callback) {
        if (callback == null) return;
        Bitmap frame;
        try {
            frame = Bitmap.createBitmap(timeLine.getCanvasWidth(), timeLine.getCanvasHeight(), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        } catch (RuntimeException | OutOfMemoryError e) {
            callback.onFail(1);
            return;
        }
        callback.onSuccess(frame, time);
    }

    public void saveProject() {
        File file = projectFile(context, projectId);
        if (file == null) return;
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(timeLine);
        } catch (IOException e) {
            // not saved: create(context, projectId) gives an empty timeline
        }
    }

    public void stopRenderer() { }

    public void stopEditor() { }

    private static HVETimeLine load(Context context, String projectId) {
        File file = projectFile(context, projectId);
        if (file == null || !file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            HVETimeLine timeLine = (HVETimeLine) in.readObject();
            timeLine.reattach();
            return timeLine;
        } catch (Exception e) {
            return null;
        }
    }

    private static File projectFile(Context context, String projectId) {
        File dir = context == null ? null : context.getFilesDir();
        return dir == null ? null : new File(dir, "hve_projects/" + projectId.replaceAll("[^A-Za-z0-9_.-]", "_") + ".hve");
    }
}
