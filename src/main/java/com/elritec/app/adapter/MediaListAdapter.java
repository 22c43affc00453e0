/*
 * Feeds a list of KeyWordMediaInfo to an AdapterView, one row per entry showing the platform image
 * and name from the gridview_medialist layout. A ViewHolder stored in each row's tag lets recycled
 * rows skip the findViewById lookups.
 */
package com.elritec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.bean.KeyWordMediaInfo;
import com.elritec.app.utility.GlideUtils;

import java.util.List;

public  class MediaListAdapter extends BaseAdapter {
    private Context mContext=null;
    /**
     * Null until setList is called; getCount then reports 0, so no rows are requested.
     */
    private List<KeyWordMediaInfo> list=null;
    private LayoutInflater inflater=null;

    public List<KeyWordMediaInfo> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the view shows the new data after notifyDataSetChanged.
     */
    public void setList(List<KeyWordMediaInfo> list) {
        this.list = list;
    }



    public MediaListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater)   mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if(list==null)
        {
            return 0;
        }
        else
        {
        return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Delegates to List.get, so a null list or an index outside 0..size-1 throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row must be inflated; otherwise the holder saved in its
        // tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gridview_medialist,null);
            holder.item_image = convertView.findViewById(R.id.item_image);
            holder.item_text = convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KeyWordMediaInfo item = list.get(position);
        GlideUtils.load(item.getPlatformimg(),holder.item_image);
        holder.item_text.setText(item.getPlatformname());
        convertView.setTag(holder);
        return convertView;
    }

    private class ViewHolder {
        private ImageView item_image;
        private TextView item_text;

    }



}
