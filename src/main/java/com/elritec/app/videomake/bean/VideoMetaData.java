/*
 * Reads a video file's width, height and duration through MediaMetadataRetriever into a plain
 * holder, and returns null when the file is missing or any read fails.
 */
package com.elritec.app.videomake.bean;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class VideoMetaData {
    public String filepath = "";
    public String filename = "";
    public int width = 0;
    public int height = 0;
    public long duration = 0;

    public static VideoMetaData getvideometadata(File f) {
        if (!f.exists()) return null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(f.getPath());
            VideoMetaData vmd = new VideoMetaData();
            vmd.filepath = f.getPath();
            vmd.filename = f.getName();
            // extractMetadata returns a string that can be null, and a missing key makes the parse
            // throw, so the whole result is null rather than partly filled.
            vmd.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            vmd.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            vmd.duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return vmd;
        } catch (Exception e) {

        } finally {
            // Release runs on every path so the retriever's native resources are freed, and errors
            // from it are ignored.
            try {
                if (retriever != null) retriever.release();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
