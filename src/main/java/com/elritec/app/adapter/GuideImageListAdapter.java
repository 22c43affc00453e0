/*
 * Shows a list of image URL strings as rounded images in recycled rows. Only the row at the last
 * position gets a 15dp right margin, applied through its parent layout's params.
 */
package com.elritec.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.utility.GlideUtils;

import java.util.List;

public class GuideImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private LinearLayoutManager manager = null;
    public GuideImageListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        manager = new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false);

    }

    public GuideImageListAdapter(List<String> data) {
        super(0, data);
    }

    public GuideImageListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView item_image = holder.getView(R.id.item_image);
        LinearLayout item_parentview=holder.getView(R.id.item_parentview);
        GlideUtils.loadradius(item, item_image,10);
        // Casting to LinearLayout.LayoutParams requires item_parentview to sit inside a
        // LinearLayout in the item layout.
        LinearLayout.LayoutParams parentlayout = (LinearLayout.LayoutParams) item_parentview.getLayoutParams();
        // only the last image gets a right margin
        if (holder.getPosition() == (getData().size() - 1)) {
            parentlayout.rightMargin =DisplayUtility.dip2px(getContext(),15);
        } else {
            parentlayout.rightMargin =0;
        }
        // Setting the params back is what makes the margin change take effect.
        item_parentview.setLayoutParams(parentlayout);

    }
}
