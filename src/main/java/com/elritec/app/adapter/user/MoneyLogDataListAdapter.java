/*
 * Binds each ItemMoneyLogInfo into a settlement row: total and share amounts behind a currency
 * sign, a status badge and label chosen by the settlement flag, and the data time.
 */
package com.elritec.app.adapter.user;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.bean.user.ItemMoneyLogInfo;

import java.util.List;

/**
 * 类说明:
 * 已提交数据，未完成数据
 * */
public class MoneyLogDataListAdapter extends BaseQuickAdapter<ItemMoneyLogInfo, BaseViewHolder> {

    private LinearLayoutManager manager;

    public MoneyLogDataListAdapter(int layoutResId, @Nullable List<ItemMoneyLogInfo> data) {
        super(layoutResId, data);
        manager = new LinearLayoutManager(null,LinearLayoutManager.HORIZONTAL,false);
    }

    public MoneyLogDataListAdapter(@Nullable List<ItemMoneyLogInfo> data) {
        super(0, data);
    }

    public MoneyLogDataListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemMoneyLogInfo item) {
        TextView item_totalmoney = helper.getView(R.id.item_totalmoney);
        TextView item_totalfcmoney = helper.getView(R.id.item_totalfcmoney);
        LinearLayout item_issettlement = helper.getView(R.id.item_issettlement);
        TextView item_withdrawstatus = helper.getView(R.id.item_withdrawstatus);
        TextView item_datatime = helper.getView(R.id.item_datatime);

        // The amounts are concatenated as given, so "12.50" shows as "￥12.50".
        item_totalmoney.setText("￥"+item.getTotalmoney());
        item_totalfcmoney.setText("￥"+item.getTotalfcmoney());
        // getIssettlement must not be null. "0" sets the unsettled badge and 未结算, and "1" sets the
        // settled badge and 已结算. Any other value changes neither, so a recycled row keeps the
        // badge and label of the item it showed before.
        if(item.getIssettlement().equalsIgnoreCase("0")){
            item_issettlement.setBackgroundResource(R.mipmap.ic_unissettlement);
            item_withdrawstatus.setText("未结算");
        }else if(item.getIssettlement().equalsIgnoreCase("1")){
            item_issettlement.setBackgroundResource(R.mipmap.ic_issettlement);
            item_withdrawstatus.setText("已结算");
        }
        item_datatime.setText(item.getDatatime());

    }
}
