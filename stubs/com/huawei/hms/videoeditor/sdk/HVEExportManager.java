// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// "exports" a project on the calling thread. It encodes nothing: it writes a short placeholder
// file at the output path (an MP4 'ftyp' box and a 'free' box describing the export), then
// reports progress once at 100 % and success. It fails (onCompileFailed) when the timeline is
// empty (code 1) or the output path can't be written (code 2). Output folders are not created.
package com.huawei.hms.videoeditor.sdk;

import android.net.Uri;

import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class HVEExportManager {
    public interface HVEExportVideoCallback {
        void onCompileProgress(long time, long duration);

        void onCompileFinished(String path, Uri uri);

        void onCompileFailed(int errorCode, String errorMessage);
    }

    public void exportVideo(HuaweiVideoEditor editor, HVEExportVideoCallback callback, HVEVideoProperty property, String outputPath) {
        long duration = editor == null ? 0 : editor.getTimeLine().getDuration();
        if (duration <= 0) {
            if (callback != null) callback.onCompileFailed(1, "nothing to export: the timeline is empty");
            return;
        }
        File out = outputPath == null ? null : new File(outputPath);
        try {
            if (out == null) throw new IOException("no output path");
            String about = "hve stand-in export: project=" + editor.getProjectId() + " duration=" + duration
                    + (property == null ? "" : " size=" + property.getWidth() + "x" + property.getHeight() + " fps=" + property.getFrameRate());
            byte[] text = about.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            data.writeInt(24);
            data.writeBytes("ftypmp42");
            data.writeInt(0);
            data.writeBytes("mp42isom");
            data.writeInt(8 + text.length);
            data.writeBytes("free");
            data.write(text);
            try (FileOutputStream file = new FileOutputStream(out)) {
                file.write(bytes.toByteArray());
            }
        } catch (IOException | SecurityException e) {
            if (callback != null) callback.onCompileFailed(2, "cannot write " + outputPath + ": " + e.getMessage());
            return;
        }
        if (callback != null) {
            callback.onCompileProgress(duration, duration);
            callback.onCompileFinished(outputPath, Uri.fromFile(out));
        }
    }
}
