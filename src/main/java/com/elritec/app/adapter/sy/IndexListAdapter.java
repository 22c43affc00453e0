/*
 * Turns each ItemsInfo into a home-screen project row: title, intro, a rounded product image, a
 * horizontal strip of tags, the share rate and the plan count. The tag strip is a nested
 * RecyclerView fed by a fresh TagListAdapter on every bind, and the row's top margin depends on
 * its position in the list.
 */
package com.elritec.app.adapter.sy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.bean.sy.ItemsInfo;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.utility.GlideUtils;

import java.util.List;

/**
 * 类说明
 * 首页 项目列表
 * */
public class IndexListAdapter extends BaseQuickAdapter<ItemsInfo, BaseViewHolder> {

    public IndexListAdapter(int layoutResId, @Nullable List<ItemsInfo> data) {
        super(layoutResId, data);
    }

    public IndexListAdapter(@Nullable List<ItemsInfo> data) {
        super(0, data);
    }

    public IndexListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemsInfo item) {
        // Runs on every bind of a recycled holder, so each view state below is set on all paths; a
        // branch that set something only sometimes would leave the previous item's value in place.
        RelativeLayout item_parentview = helper.getView(R.id.item_parentview);

        TextView item_title = helper.getView(R.id.item_title);
        TextView item_intro = helper.getView(R.id.item_intro);
        ImageView item_image = helper.getView(R.id.item_image);
        RecyclerView item_recyclerview_tags = helper.getView(R.id.item_recyclerview_tags);
        TextView item_displayfcrate = helper.getView(R.id.item_displayfcrate);
        TextView item_plancnt = helper.getView(R.id.item_plancnt);

        item_title.setText(item.getProducttitle());
        item_intro.setText(item.getProductintro());

        GlideUtils.loadradius(item.getProductimage(), item_image,4);

        // A null or empty tag list empties the strip, which may hold another item's tags.
        if(item.getTags() != null && item.getTags().size() > 0){
            // each RecyclerView needs its own LayoutManager
            item_recyclerview_tags.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            // A new adapter per bind keeps the tag data tied to this item, and setNewData hands it
            // the item's tag list.
            TagListAdapter tagListAdapter = new TagListAdapter(R.layout.item_taglist);
            tagListAdapter.setNewData(item.getTags());
            item_recyclerview_tags.setAdapter(tagListAdapter);
        }else{
            item_recyclerview_tags.setAdapter(null);
        }

        // The cast requires item_parentview to sit inside a LinearLayout. The first row gets no
        // top margin and every later row gets 15dp converted to pixels, so the gap appears only
        // between rows.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_parentview.getLayoutParams();
        if(helper.getPosition() == 0){
            layoutParams.topMargin = 0;
        }else{
            layoutParams.topMargin = DisplayUtility.dip2px(getContext(),15);
        }
        item_parentview.setLayoutParams(layoutParams);

        // With a rate of 30 this reads "分成比例 30%"; the plan count is appended the same way,
        // without a unit.
        item_displayfcrate.setText("分成比例 "+item.getDisplayfcrate()+"%");
        item_plancnt.setText("推广计划 "+item.getPlancnt());
    }
}
