/*
 * Adds the part's background music to the editor timeline as its own audio lane, then signals the
 * caller. makestep follows a chain: the audio uuid from the data process, then a resource item
 * from the part's pre-data, then a local file. If any link is missing, the step ends at once: an
 * empty uuid, an unknown item, no file, or a file that is absent on disk. Each of those exits, and
 * the seek callback after a successful add, posts the same audiofinished message. So the caller
 * gets one completion signal whether or not audio was added.
 */
package com.elritec.app.videomake.dataprocess.step;

import android.content.Context;
import android.os.Handler;

import com.elritec.app.utility.StringUtility;
import com.elritec.app.videomake.VideoMakeConstantUtility;
import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.VideoUtility;
import com.elritec.app.videomake.predata.ResourceItem;
import com.elritec.app.videomake.predata.VideoPreData;
import com.elritec.app.videomake.predata.dataprocess.BaseDataProcess;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.io.File;

public class AudioStep extends BaseStep
{
    private VideoMakePart videopart = null;

    private Handler handler = null;

    private Context ctx = null;

    @Override
    public void makestep(
            Context ctx,
            VideoMakePart videopart,
            Handler handler,
            BaseDataProcess basedataprocess)
    {
        this.videopart = videopart;
        this.handler = handler;
        this.ctx = ctx;

        // A null or empty uuid means the part has no music. The finished message is still sent so
        // that the step sequence can move on.
        if (StringUtility.isNullOrEmpty(basedataprocess.getaudioresourceuuid()) == true)
        {
            if (this.handler != null)
            {
                this.handler.sendMessage(
                        this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_audiofinished));
            }
            return;
        }

        ResourceItem resourceitem = this.videopart.getpredata().getresourceitem(
                basedataprocess.getaudioresourceuuid());
        if (resourceitem == null)
        {
            if (this.handler != null)
            {
                this.handler.sendMessage(
                        this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_audiofinished));
            }
            return;
        }

        VideoPreData predata = this.videopart.getpredata();
        // The file is looked up under the material directory by the item's uuid. A null result
        // means the audio was never stored locally.
        File file = predata.getresourcelocalfile(this.ctx,
                VideoUtility.getmaterialpath(this.ctx),
                resourceitem.resourceuuid);
        if (file == null) //资源音频不存在
        {
            if (this.handler != null)
            {
                this.handler.sendMessage(
                        this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_audiofinished));
            }
            return;
        }
        if (file.exists() == true)
        {
            // Each successful call appends a new audio lane rather than reusing an existing one.
            this.videopart.geteditor().getTimeLine().appendAudioLane().appendAudioAsset(file.getPath());

            // Completion is reported only from the seek callback, after the timeline has been
            // moved to 0 with the new lane in place, not straight after the append.
            this.videopart.geteditor().seekTimeLine(0,
                    new HuaweiVideoEditor.SeekCallback()
                    {
                        @Override
                        public void onSeekFinished()
                        {
                            if (AudioStep.this.handler != null)
                            {
                                AudioStep.this.handler.sendMessage(
                                        AudioStep.this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_audiofinished));
                            }
                        }
                    });
        }
        else
        {
            if (this.handler != null)
            {
                this.handler.sendMessage(
                        this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_audiofinished));
            }
            return;
        }
    }
}
