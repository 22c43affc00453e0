/*
 * Binds keyword video records to list rows in the same way as KeyWordVideoListAdapter, but each
 * row also shows the entry page title and the keyword, each after a fixed prefix. The library
 * calls convert for every shown row with a reused holder. convert sets each view from the record:
 * status code to label, background and download-button visibility, media icon through GlideUtils,
 * and the create message only when present. One constructor also keeps a CommandHelper; the other
 * two leave it null.
 */
package com.elritec.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.ItemKeywordVideoListInfo;
import com.elritec.app.utility.GlideUtils;
import com.elritec.app.utility.StringUtility;

import java.util.List;

public class PushVideoListAdapter extends BaseQuickAdapter<ItemKeywordVideoListInfo, BaseViewHolder> {
    /**
     * Stays null unless the layout-and-helper constructor supplied one.
     */
    private CommandHelper commandHelper = null;

    public PushVideoListAdapter(int layoutResId, CommandHelper commandHelper) {
        // Starts with no items; the base adapter's data methods fill the list later.
        super(layoutResId);
        this.commandHelper = commandHelper;
    }

    public PushVideoListAdapter(int layoutResId, List<ItemKeywordVideoListInfo> data) {
        super(layoutResId, data);
    }

    public PushVideoListAdapter(List<ItemKeywordVideoListInfo> data) {
        super(0, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemKeywordVideoListInfo data) {
        TextView item_createname = helper.getView(R.id.item_createname);
        TextView item_createstatus = helper.getView(R.id.item_createstatus);
        ImageView item_mediatypeimage = helper.getView(R.id.item_mediatypeimage);
        TextView item_mediatypetext = helper.getView(R.id.item_mediatypetext);
        TextView item_logtime = helper.getView(R.id.item_logtime);
        TextView item_downvideo = helper.getView(R.id.item_downvideo);
        TextView item_page = helper.getView(R.id.item_page);
        TextView item_keywordplanname = helper.getView(R.id.item_keywordplanname);
        TextView item_createmessage = helper.getView(R.id.item_createmessage);

        // Both views are made visible on every bind, so these rows show the page and keyword
        // whatever the layout's default or the reused holder's earlier state.
        item_page.setVisibility(View.VISIBLE);
        item_keywordplanname.setVisibility(View.VISIBLE);
        item_createname.setText(data.getCreatename());
        // createstatus must not be null. Only the codes "-1" to "3" are handled. Any other code
        // leaves the status view and download button as the reused holder had them. Codes "-1" and
        // "0" take back the layout's grey background.
        if (data.getCreatestatus().equalsIgnoreCase("-1")) {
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
            // Of the handled codes, only "2" makes the download button visible.
            item_downvideo.setVisibility(View.VISIBLE);
        } else if (data.getCreatestatus().equalsIgnoreCase("3")) {
            item_createstatus.setText("\u521b\u5efa\u5931\u8d25");
            item_createstatus.setBackgroundResource(R.drawable.bg_videolist_fail);
            item_downvideo.setVisibility(View.GONE);
        }
        GlideUtils.load(data.getMediatypeimg(), item_mediatypeimage);
        item_mediatypetext.setText(data.getMediatypename());
        // A null log time, product title or keyword prints as the text "null" under string
        // concatenation.
        item_logtime.setText(data.getLogtime() + "\u521b\u5efa");
        item_page.setText("\u5165\u53e3\u9875\u9762\uff1a" + data.getProducttitle());
        item_keywordplanname.setText("\u63a8\u5e7f\u53e3\u4ee4\uff1a" + data.getKeyword());
        // Hiding the view when isNotNull is false keeps a reused row from showing the previous
        // item's message.
        if (StringUtility.isNotNull(data.getCreatemessage())) {
            item_createmessage.setText(data.getCreatemessage());
            item_createmessage.setVisibility(View.VISIBLE);
        } else {
            item_createmessage.setVisibility(View.GONE);
        }

    }


}
