/*
 * Callbacks for one segment export: the file on success, the error text on failure, and percent
 * progress.
 */
package com.elritec.app.videomake;

import java.io.File;

public interface IVideoPartExportEvent {
    void onvideopartmakesuccess(int partindex, File file);
    void onvideopartmakeerror(int partindex, String msg);
    void onvideopartmakeprogress(int partindex,float progress);
}
