/*
 * Feeds RankInfo categories to an AdapterView as tab-like text cells. The list is assigned through
 * setList and may be null until then. getView reuses cells through a ViewHolder, styles each one
 * from its selected flag, scales its height to the screen and widens the outer margins of the
 * first and last cells.
 */
package com.elritec.app.adapter.sy;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.bean.sy.RankInfo;
import com.elritec.app.utility.DisplayUtility;

import java.util.List;

/**
 * 类说明
 * 排行榜类型列表数据
 * */
public class RankListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * Stays null until setList is called; getCount then reports 0, so getView and getItem are not
     * asked for rows.
     */
    private List<RankInfo> list = null;

    public RankListAdapter(Context mContext){
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<RankInfo> getList() {
        return list;
    }

    /**
     * Only stores the reference; the caller has to call notifyDataSetChanged for the view to
     * redraw.
     */
    public void setList(List<RankInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if(list == null) return 0;
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID follows the row and not the RankInfo shown in
        // it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_ranklist,null);
            holder.item_name = convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        RankInfo rankInfo = list.get(position);

        // Both branches set background, colour and typeface, so a recycled cell keeps nothing from
        // the entry it showed before.
        if(rankInfo.getSelected()) {
            holder.item_name.setBackgroundResource(R.drawable.bg_tabrank_s);
            holder.item_name.setTextColor(mContext.getResources().getColor(R.color.color_FF492D));
            holder.item_name.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            holder.item_name.setBackgroundResource(R.drawable.bg_tabrank_n);
            holder.item_name.setTextColor(mContext.getResources().getColor(R.color.white_color));
            holder.item_name.setTypeface(Typeface.DEFAULT);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item_name.getLayoutParams();

        // Height scales with screen height at 48 per 1280: a 1920-pixel screen gives 1920 * 48 /
        // 1280 = 72 pixels. Multiplying first keeps the integer division from dropping the
        // fraction early.
        layoutParams.height = DisplayUtility.getScreenHeight(mContext) * 48 / 1280;
        // The first cell gets 15dp on the left and the last gets 15dp on the right, with 5dp on
        // every other side; a one-entry list hits both edge cases and gets 15dp on each side.
        if(position == 0){
            layoutParams.leftMargin = DisplayUtility.dip2px(mContext,15);
        }else{
            layoutParams.leftMargin = DisplayUtility.dip2px(mContext,5);
        }
        if(position == list.size() - 1){
            layoutParams.rightMargin = DisplayUtility.dip2px(mContext,15);
        }else{
            layoutParams.rightMargin = DisplayUtility.dip2px(mContext,5);
        }

        holder.item_name.setLayoutParams(layoutParams);

        holder.item_name.setText(rankInfo.getName());

        convertView.setTag(holder);

        return convertView;
    }

    private class ViewHolder{
        TextView item_name;
    }

}
