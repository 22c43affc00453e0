/*
 * Binds each team record into a summary card: the owner's name with a suffix, four counts of new
 * users and four money figures. It uses the same ItemFirstLevelTeamInfo type as the first-level
 * list. There is no branching and every field is set on each bind, so recycled cards carry no
 * stale values.
 */
package com.elritec.app.adapter.user;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.bean.user.ItemFirstLevelTeamInfo;

import java.util.List;

/**
 * 类说明
 * 我的团队--二级列表
 * */
public class SecondLevelTeamAdapter extends BaseQuickAdapter<ItemFirstLevelTeamInfo,BaseViewHolder> {

    private LinearLayoutManager manager;

    public SecondLevelTeamAdapter(int layoutResId, @Nullable List<ItemFirstLevelTeamInfo> data) {
        super(layoutResId, data);
        manager = new LinearLayoutManager(null,LinearLayoutManager.HORIZONTAL,false);
    }

    public SecondLevelTeamAdapter(@Nullable List<ItemFirstLevelTeamInfo> data) {
        super(0, data);
    }

    public SecondLevelTeamAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemFirstLevelTeamInfo item) {
        TextView item_nickname = helper.getView(R.id.item_nickname);

        TextView item_todayaddusercnt = helper.getView(R.id.item_todayaddusercnt);
        TextView item_yesterdayaddusercnt = helper.getView(R.id.item_yesterdayaddusercnt);
        TextView item_monthaddusercnt = helper.getView(R.id.item_monthaddusercnt);
        TextView item_lastmonthaddusercnt = helper.getView(R.id.item_lastmonthaddusercnt);

        TextView item_yesterdaymoney = helper.getView(R.id.item_yesterdaymoney);
        TextView item_monthmoney = helper.getView(R.id.item_monthmoney);
        TextView item_lastmonthmoney = helper.getView(R.id.item_lastmonthmoney);
        TextView item_totalmoney = helper.getView(R.id.item_totalmoney);

        // A nickname X is shown as "X的团队".
        item_nickname.setText(item.getNickname()+"的团队");

        // New-user counts for today, yesterday, this month and last month are passed to setText as
        // the record holds them.
        item_todayaddusercnt.setText(item.getTodayaddusercnt());
        item_yesterdayaddusercnt.setText(item.getYesterdayaddusercnt());
        item_monthaddusercnt.setText(item.getMonthaddusercnt());
        item_lastmonthaddusercnt.setText(item.getLastmonthaddusercnt());

        // Money for yesterday, this month, last month and in total, also unformatted and without a
        // currency sign.
        item_yesterdaymoney.setText(item.getYesterdaymoney());
        item_monthmoney.setText(item.getMonthmoney());
        item_lastmonthmoney.setText(item.getLastmonthmoney());
        item_totalmoney.setText(item.getTotalmoney());
    }
}
