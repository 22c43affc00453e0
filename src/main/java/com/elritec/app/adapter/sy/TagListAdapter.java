/*
 * Binds each tag string into a small label, giving the first tag in the strip a highlight colour
 * and background and every other tag a second colour and background.
 */
package com.elritec.app.adapter.sy;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;

import java.util.List;

/**
 * 类说明
 * tag数据
 * */
public class TagListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TagListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public TagListAdapter(@Nullable List<String> data) {
        super(0, data);
    }

    public TagListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView item_name = helper.getView(R.id.item_name);

        // Position 0 gets the highlight; both branches set colour and background so a recycled
        // label doesn't keep the other style.
        if(helper.getPosition() == 0){
            item_name.setTextColor(getContext().getResources().getColor(R.color.color_FF492D));
            item_name.setBackgroundResource(R.drawable.bg_tag_item1);
        }else{
            item_name.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            item_name.setBackgroundResource(R.drawable.bg_tag_item);
        }

        item_name.setText(item);
    }
}
