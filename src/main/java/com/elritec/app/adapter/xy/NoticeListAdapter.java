/*
 * Binds each ItemNoticeBean to a list row. For each row, convert finds the title, image and
 * log-time views, sets the title and time text, and passes the image URL to GlideUtils to load
 * into the image view. The row layout comes from the constructor argument, and the list-only
 * constructor passes 0.
 */
package com.elritec.app.adapter.xy;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.bean.xy.ItemNoticeBean;
import com.elritec.app.utility.GlideUtils;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<ItemNoticeBean, BaseViewHolder> {

    private LinearLayoutManager manager;

    public NoticeListAdapter(int layoutResId, List<ItemNoticeBean> data) {
        super(layoutResId, data);
        manager = new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false);
    }

    public NoticeListAdapter(List<ItemNoticeBean> data) {
        super(0, data);
    }

    public NoticeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemNoticeBean itemNoticeBean) {
        // Views are looked up by id in each recycled row, so the row layout must contain
        // item_title, item_image and item_logtime.
        TextView title = baseViewHolder.getView(R.id.item_title);
        ImageView image = baseViewHolder.getView(R.id.item_image);
        TextView time = baseViewHolder.getView(R.id.item_logtime);
        title.setText(itemNoticeBean.getNoticetitle());
        time.setText(itemNoticeBean.getLogtime());
        GlideUtils.load(itemNoticeBean.getNoticeimg(), image);
    }
}
