/*
 * Binds VideoTemplateInfo items to recycled rows showing a rounded demo image and the template
 * name. It marks the selected template with a background and an indicator icon. An open icon on
 * each row hands the demo URL to CommandHelper.ToVideoActivity.
 */
package com.elritec.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.VideoTemplateInfo;
import com.elritec.app.utility.GlideUtils;

import java.util.List;

public class VideoTemplateAdapter extends BaseQuickAdapter<VideoTemplateInfo, BaseViewHolder> {
    /**
     * Only the first constructor sets it; with the others it stays null, and the open-icon click
     * would dereference null.
     */
    private CommandHelper commandHelper=null;


    public VideoTemplateAdapter(int layoutResId, CommandHelper commandHelper) {
        super(layoutResId);
        this.commandHelper=commandHelper;

    }


    public VideoTemplateAdapter(int layoutResId, List<VideoTemplateInfo> data) {
        super(layoutResId, data);
    }

    public VideoTemplateAdapter( List<VideoTemplateInfo> data) {
        super(0, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, VideoTemplateInfo item) {
        ImageView item_image = holder.getView(R.id.item_image);
        TextView item_title = holder.getView(R.id.item_title);
        LinearLayout item_parentview=holder.getView(R.id.item_parentview);
        ImageView item_videotemplate_s = holder.getView(R.id.item_videotemplate_s);
        ImageView item_openvideo=holder.getView(R.id.item_openvideo);

        GlideUtils.loadradius(item.getDemoimage(),item_image,10);
        item_title.setText(item.getTemplatename());
        // Selection is read from the item itself, so changing it means updating the item and
        // rebinding the row. Both branches write the background and icon, clearing any state left
        // on a recycled row.
        if(item.getIsselected())
        {
            item_parentview.setBackgroundResource(R.drawable.bg_videotemplate_s);
            item_videotemplate_s.setVisibility(View.VISIBLE);
        }
        else
        {
            item_parentview.setBackground(null);
            item_videotemplate_s.setVisibility(View.GONE);
        }
        // The listener is re-created per bind so it captures the template currently shown in this
        // row.
        item_openvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commandHelper.ToVideoActivity(item.getDemourl());

            }
        });
    }
}
