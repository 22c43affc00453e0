// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// the editor of one project. It renders nothing: it holds the timeline, answers seeks at once
// (on the calling thread), gives a plain one-colour frame of the canvas size, and saves the
// timeline under its project id (in memory and as a file under the app's files dir
// "hve_projects/<id>.hve") so that create(context, projectId) reopens it.
package com.huawei.hms.videoeditor.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HuaweiVideoEditor {
    public interface SeekCallback {
        void onSeekFinished();
    }

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap, long time);

        void onFail(int errorCode);
    }

    private static final Map<String, byte[]> SAVED = new ConcurrentHashMap<>();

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
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(timeLine);
            }
            SAVED.put(projectId, bytes.toByteArray());
            File file = projectFile(context, projectId);
            if (file != null) {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes.toByteArray());
                }
            }
        } catch (IOException e) {
            // the in-memory copy (when made) still reopens the project
        }
    }

    public void stopRenderer() { }

    public void stopEditor() { }

    private static HVETimeLine load(Context context, String projectId) {
        try {
            byte[] bytes = SAVED.get(projectId);
            File file = projectFile(context, projectId);
            if (bytes == null && file != null && file.isFile()) bytes = Files.readAllBytes(file.toPath());
            if (bytes == null) return null;
            InputStream in = new ByteArrayInputStream(bytes);
            try (ObjectInputStream objects = new ObjectInputStream(in) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    return Class.forName(desc.getName(), false, HuaweiVideoEditor.class.getClassLoader());
                }
            }) {
                HVETimeLine timeLine = (HVETimeLine) objects.readObject();
                timeLine.reattach();
                return timeLine;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static File projectFile(Context context, String projectId) {
        File dir = context == null ? null : context.getFilesDir();
        return dir == null ? null : new File(dir, "hve_projects/" + projectId.replaceAll("[^A-Za-z0-9_.-]", "_") + ".hve");
    }
}
