/*
 * Binds one DtbCreateInfo record to a list row showing its name, status, media type, time, entry
 * page and keyword. The status code picks the status label, its background and whether a delete
 * action appears. An optional "new" badge shows for unopened records in status 11. Tapping the
 * action passes the record to an ICreateVideoAction callback. Rows are recycled, so every bind
 * resets visibility rather than assuming defaults.
 */
package com.elritec.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.Interface.ICreateVideoAction;
import com.elritec.app.R;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.utility.GlideUtils;

import java.util.List;

public class CreateInfoListAdapter extends BaseQuickAdapter<DtbCreateInfo, BaseViewHolder> {

    /**
     * Set only by the first constructor; with the list constructors it stays null and taps on the
     * action do nothing.
     */
    private ICreateVideoAction callback=null;

    public CreateInfoListAdapter(int layoutResId,  ICreateVideoAction callback) {
        super(layoutResId);
        this.callback=callback;
    }

    public CreateInfoListAdapter(int layoutResId,  List<DtbCreateInfo> data) {
        super(layoutResId,data);
    }

    public CreateInfoListAdapter( List<DtbCreateInfo> data) {
        super(0, data);
    }



    @Override
    protected void convert(BaseViewHolder holder, DtbCreateInfo item) {
        TextView item_createname = holder.getView(R.id.item_createname);
        TextView item_createstatus = holder.getView(R.id.item_createstatus);
        ImageView item_mediatypeimage = holder.getView(R.id.item_mediatypeimage);
        TextView item_mediatypetext = holder.getView(R.id.item_mediatypetext);
        TextView item_logtime = holder.getView(R.id.item_logtime);
        TextView item_videoaction = holder.getView(R.id.item_videoaction);
        TextView item_page = holder.getView(R.id.item_page);
        TextView item_keywordplanname = holder.getView(R.id.item_keywordplanname);
        TextView item_createmessage= holder.getView(R.id.item_createmessage);

        // Forced visible on every bind because a recycled row may carry an earlier state.
        item_page.setVisibility(View.VISIBLE);
        item_keywordplanname.setVisibility(View.VISIBLE);

        item_createname.setText(item.createname);
        // status must not be null, since a switch on a null String throws NullPointerException.
        // Codes 3, 6, 9 and 12 use the fail background, 11 the success background, and the rest
        // the in-progress one. An unlisted code falls through every case, so the row keeps the
        // label, background and button state left by whichever item used the holder last.
        switch (item.status)
        {
            case "0":
                item_createstatus.setText("等待预处理");
                item_videoaction.setVisibility(View.GONE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_createing);
                break;
            case "1":
                item_createstatus.setText("预处理中");
                item_videoaction.setVisibility(View.GONE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_createing);
                break;
            case "2":
                item_createstatus.setText("预处理完成");
                item_videoaction.setVisibility(View.GONE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_createing);
                break;
            case "3":
                item_createstatus.setText("预处理失败");
                // Codes 3, 6, 7, 9, 11 and 12 show the delete button; every other listed code
                // hides it.
                item_videoaction.setText("删除视频");
                item_videoaction.setVisibility(View.VISIBLE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_fail);
                break;
            case "4":
                item_createstatus.setText("素材下载中");
                item_videoaction.setVisibility(View.GONE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_createing);
                break;
            case "5":
                item_createstatus.setText("素材下载完成");
                item_videoaction.setVisibility(View.GONE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_createing);
                break;
            case "6":
                item_createstatus.setText("素材下载失败");
                item_videoaction.setText("删除视频");
                item_videoaction.setVisibility(View.VISIBLE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_fail);
                break;
            case "7":
                item_createstatus.setText("视频工程创建中");
                item_videoaction.setText("删除视频");
                item_videoaction.setVisibility(View.VISIBLE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_createing);
                break;
            case "8":
                item_createstatus.setText("视频工程创建完毕");
                item_videoaction.setVisibility(View.GONE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_createing);
                break;
            case "9":
                item_createstatus.setText("视频工程创建失败");
                item_videoaction.setText("删除视频");
                item_videoaction.setVisibility(View.VISIBLE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_fail);
                break;
            case "10":
                item_createstatus.setText("视频导出中");
                item_videoaction.setVisibility(View.GONE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_createing);
                break;
            case "11":
                item_createstatus.setText("视频生成成功");
                item_videoaction.setText("删除视频");
                item_videoaction.setVisibility(View.VISIBLE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_success);
                break;
            case "12":
                item_createstatus.setText("视频生成失败");
                item_videoaction.setText("删除视频");
                item_videoaction.setVisibility(View.VISIBLE);
                item_createstatus.setBackgroundResource(R.drawable.bg_videolist_fail);
                break;

        }
        GlideUtils.load(item.mediaicon,item_mediatypeimage);
        item_mediatypetext.setText(item.mediatypename);
        // The time string is shown as-is with the "created" suffix appended, with no date
        // formatting here.
        item_logtime.setText(item.logtime+"创建");
        item_page.setText("入口页面："+item.enterpage);
        item_keywordplanname.setText("推广口令："+item.keyword);
        // The badge needs both conditions: for example, hasopen 0 with status "10" hides it, and
        // hasopen 1 with status "11" hides it too. equalsIgnoreCase on a digit string behaves like
        // equals.
        if(item.hasopen==0&&item.status.equalsIgnoreCase("11"))
        {
            item_createmessage.setText("新");
            item_createmessage.setVisibility(View.VISIBLE);
        }
        else
        {
            // Hiding it explicitly matters because the holder may have shown the badge for a
            // previous item.
            item_createmessage.setVisibility(View.GONE);
        }



        // A fresh listener is set on each bind, so it always captures the item currently bound to
        // this row rather than a recycled one.
        item_videoaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case list matches the codes that make the button visible, so a hidden button
                // never reaches the callback. The callback receives the record plus the fixed
                // argument 1.
                switch (item.status)
                {
                    case "3":
                    case "6":
                    case "7":
                    case "9":
                    case "11":
                    case "12":
                        if(callback!=null)
                        {
                            callback.oncreatevideoaction(item,1);
                        }
                        break;

                }
            }
        });
    }
}
