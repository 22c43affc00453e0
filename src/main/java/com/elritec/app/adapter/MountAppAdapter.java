/*
 * Feeds a list of MountAppInfo to an AdapterView, one row per entry showing the app icon, name and
 * a help button. The rows use the gridview_medialist layout, and a ViewHolder kept in each row's
 * tag lets recycled rows skip findViewById. The button opens a help page URL through a
 * CommandHelper built once per adapter.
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
import com.elritec.app.base.CommandHelper;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.MountAppInfo;
import com.elritec.app.utility.GlideUtils;

import java.util.List;

public  class MountAppAdapter extends BaseAdapter {
    private Context mContext=null;
    private List<MountAppInfo> list=null;
    private LayoutInflater inflater=null;
    /**
     * Created in the constructor from the same context, with null as its second argument.
     */
    private CommandHelper helper=null;

    public List<MountAppInfo> getList() {
        return list;
    }

    public void setList(List<MountAppInfo> list) {
        this.list = list;
    }

    public MountAppAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater)   mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helper=new CommandHelper(mContext,null);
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
        // Delegates to List.get, so a null list or an out-of-range position throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Reuses the media grid layout, which must also contain item_btn for this adapter.
            convertView = inflater.inflate(R.layout.gridview_medialist,null);
            holder.item_image = convertView.findViewById(R.id.item_image);
            holder.item_text = convertView.findViewById(R.id.item_text);
            holder.item_btn = convertView.findViewById(R.id.item_btn);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The button is shown on every bind because the layout it shares with other adapters may
        // hide it.
        holder.item_btn.setVisibility(View.VISIBLE);
        MountAppInfo item = list.get(position);
        GlideUtils.load(item.getAppicon(),holder.item_image);
        holder.item_text.setText(item.getAppname());
        // Replaced on each bind so the click uses this row's item and not a recycled one.
        holder.item_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context must be a CustomApplication, or the cast throws. For a
                // base URL B and help id 7 the page opened is "Bnoticecontent/7", so B must end
                // with a separator.
                helper.OpenWeb(((CustomApplication) mContext.getApplicationContext()).GetBaseUrl(mContext) + "noticecontent/"+item.getMounthelpid());
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    private class ViewHolder {
        private ImageView item_image;
        private TextView item_text;
        private TextView item_btn;

    }



}
