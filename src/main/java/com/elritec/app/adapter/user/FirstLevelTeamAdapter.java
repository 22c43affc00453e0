/*
 * Binds each first-level team member into a row showing an avatar, a nickname, yesterday's and
 * total money, the size of the member's own sub-team, and two dates. Both dates are parsed from
 * the record's strings and shown as yyyy-MM-dd.
 */
package com.elritec.app.adapter.user;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.bean.user.ItemFirstLevelTeamInfo;
import com.elritec.app.utility.DateUtility;
import com.elritec.app.utility.GlideUtils;

import java.util.List;

/**
 * 类说明:
 * 我的团队--一级 列表数据
 * */
public class FirstLevelTeamAdapter extends BaseQuickAdapter<ItemFirstLevelTeamInfo, BaseViewHolder> {

    private LinearLayoutManager manager;

    public FirstLevelTeamAdapter(int layoutResId, @Nullable List<ItemFirstLevelTeamInfo> data) {
        super(layoutResId, data);
        manager = new LinearLayoutManager(null,LinearLayoutManager.HORIZONTAL,false);
    }

    public FirstLevelTeamAdapter(@Nullable List<ItemFirstLevelTeamInfo> data) {
        super(0, data);
    }

    public FirstLevelTeamAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemFirstLevelTeamInfo item) {
        ImageView item_headimg = helper.getView(R.id.item_headimg);

        TextView item_nickname = helper.getView(R.id.item_nickname);
        TextView item_yesterdaymoney = helper.getView(R.id.item_yesterdaymoney);
        TextView item_totalmoney = helper.getView(R.id.item_totalmoney);
        TextView item_sonteamusercnt = helper.getView(R.id.item_sonteamusercnt);
        TextView item_logtime = helper.getView(R.id.item_logtime);
        TextView item_activetime = helper.getView(R.id.item_activetime);

        // The avatar goes through the same rounded GlideUtils loader as the product images, with
        // 300 passed where those pass 4.
        GlideUtils.loadradius(item.getHeadimg(),item_headimg,300);
        item_nickname.setText(item.getNickname());
        item_yesterdaymoney.setText(item.getYesterdaymoney());
        item_totalmoney.setText(item.getTotalmoney());
        item_sonteamusercnt.setText(item.getSonteamusercnt());
        // Join time and last promotion time are read by two different DateUtility parsers, so each
        // field has to arrive in the format its own parser accepts. Both are then formatted as
        // yyyy-MM-dd, which drops any time of day.
        item_logtime.setText("加入团队时间："+ DateUtility.GetStringFromDate(DateUtility.getDateByString(item.getLogtime()),"yyyy-MM-dd"));
        item_activetime.setText("最后推广时间："+ DateUtility.GetStringFromDate(DateUtility.DateStringToDate(item.getActivetime()),"yyyy-MM-dd"));

    }
}
