/*
 * Binds one keyword video record to a list row in a BaseQuickAdapter list. The library calls
 * convert for each row it shows, passing a reused holder. convert looks up the row's views, turns
 * the create-status code into a label, a background and the download button's visibility, loads
 * the media-type icon through GlideUtils, and shows the create message only when one is present.
 * The three constructors only choose the row layout and the starting data handed to the base
 * adapter.
 */
package com.elritec.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.bean.ItemKeywordVideoListInfo;
import com.elritec.app.utility.GlideUtils;
import com.elritec.app.utility.StringUtility;

import java.util.List;

public class KeyWordVideoListAdapter extends BaseQuickAdapter<ItemKeywordVideoListInfo, BaseViewHolder> {

    public KeyWordVideoListAdapter(int layoutResId, List<ItemKeywordVideoListInfo> data) {
        super(layoutResId, data);
    }

    public KeyWordVideoListAdapter(List<ItemKeywordVideoListInfo> data) {
        super(0, data);
    }

    public KeyWordVideoListAdapter(int layoutResId) {
        // Starts with no items; the base adapter's data methods fill the list later.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemKeywordVideoListInfo data) {
        // Every view is set on each bind because holders are reused across items, so any view left
        // unset would keep the previous item's text or visibility.
        TextView item_createname = helper.getView(R.id.item_createname);
        TextView item_createstatus = helper.getView(R.id.item_createstatus);
        ImageView item_mediatypeimage = helper.getView(R.id.item_mediatypeimage);
        TextView item_mediatypetext = helper.getView(R.id.item_mediatypetext);
        TextView item_createmessage = helper.getView(R.id.item_createmessage);
        TextView item_logtime = helper.getView(R.id.item_logtime);
        TextView item_downvideo = helper.getView(R.id.item_downvideo);

        item_createname.setText(data.getCreatename());
        // getCreatestatus must not be null or this throws a NullPointerException. Only the codes
        // "-1" to "3" are matched, and any other code leaves the status text, background and
        // download button as the reused holder last had them.
        if (data.getCreatestatus().equalsIgnoreCase("-1")) {
            // Codes "-1" and "0" take back the layout's grey background.
            item_createstatus.setText("\u672a\u521b\u5efa");
            item_createstatus.setBackgroundResource(R.color.color_999999);
            item_downvideo.setVisibility(View.GONE);
        } else if (data.getCreatestatus().equalsIgnoreCase("0")) {
            item_createstatus.setText("\u7b49\u5f85\u521b\u5efa");
            item_createstatus.setBackgroundResource(R.color.color_999999);
            item_downvideo.setVisibility(View.GONE);
        } else if (data.getCreatestatus().equalsIgnoreCase("1")) {
            item_createstatus.setText("\u6b63\u5728\u521b\u5efa");
            item_createstatus.setBackgroundResource(R.drawable.bg_videolist_createing);
            item_downvideo.setVisibility(View.GONE);
        } else if (data.getCreatestatus().equalsIgnoreCase("2")) {
            item_createstatus.setText("\u521b\u5efa\u6210\u529f");
            item_createstatus.setBackgroundResource(R.drawable.bg_videolist_success);
            // Of the handled codes, only "2" shows the download button; each of the other four
            // hides it.
            item_downvideo.setVisibility(View.VISIBLE);
        } else if (data.getCreatestatus().equalsIgnoreCase("3")) {
            item_createstatus.setText("\u521b\u5efa\u5931\u8d25");
            item_createstatus.setBackgroundResource(R.drawable.bg_videolist_fail);
            item_downvideo.setVisibility(View.GONE);
        }
        GlideUtils.load(data.getMediatypeimg(), item_mediatypeimage);
        item_mediatypetext.setText(data.getMediatypename());
        // Under Java string concatenation a null log time prints as the text "null" before the
        // suffix.
        item_logtime.setText(data.getLogtime() + "\u521b\u5efa");
        // The message view is hidden whenever isNotNull is false, so a row reused from an item
        // that had a message does not keep showing it.
        if (StringUtility.isNotNull(data.getCreatemessage())) {
            item_createmessage.setText(data.getCreatemessage());
            item_createmessage.setVisibility(View.VISIBLE);
        } else {
            item_createmessage.setVisibility(View.GONE);
        }

    }


}
