/*
 * Describes how an image moves within a clip: a motion kind plus the asset size, start and end
 * sizes, and start and end positions. By default the kind is xmove and every size and position is
 * zero. The full constructor stores the given objects as they are.
 */
package com.elritec.app.videomake.dataprocess;

import com.huawei.hms.videoeditor.sdk.bean.HVEPosition2D;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;

public class ImageMoveAction {
    public enum ImageMoveActionType {
        none, random, xmove, ymove, xymove, zoomin, zoomout
    }

    public ImageMoveActionType moveaction = ImageMoveActionType.xmove;
    public HVESize assetsize = new HVESize(0, 0);
    public HVESize beginsize = new HVESize(0, 0);
    public HVESize endsize = new HVESize(0, 0);
    public HVEPosition2D beginpos = new HVEPosition2D(0, 0);
    public HVEPosition2D endpos = new HVEPosition2D(0, 0);

    public ImageMoveAction() {
    }

    public ImageMoveAction(ImageMoveActionType moveAction, HVESize assetSize, HVESize beginSize, HVESize endSize, HVEPosition2D beginPos, HVEPosition2D endPos) {
        this.moveaction = moveAction;
        this.assetsize = assetSize;
        this.beginsize = beginSize;
        this.endsize = endSize;
        this.beginpos = beginPos;
        this.endpos = endPos;
    }
}
