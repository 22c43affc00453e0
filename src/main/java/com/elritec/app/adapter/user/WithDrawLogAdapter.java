/*
 * Binds each ItemWithDrawLogInfo into a withdrawal row. It uses the same view IDs as the money log
 * rows but fills them with the withdrawal amount, the tax amount, a status badge and label, and
 * the log time.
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
import com.elritec.app.bean.user.ItemWithDrawLogInfo;

import java.util.List;

/**
 * 类说明
 * 提现列表
 * */
public class WithDrawLogAdapter extends BaseQuickAdapter<ItemWithDrawLogInfo,BaseViewHolder> {

    private LinearLayoutManager manager;

    public WithDrawLogAdapter(int layoutResId, @Nullable List<ItemWithDrawLogInfo> data) {
        super(layoutResId, data);
        manager = new LinearLayoutManager(null,LinearLayoutManager.HORIZONTAL,false);
    }

    public WithDrawLogAdapter(@Nullable List<ItemWithDrawLogInfo> data) {
        super(0, data);
    }

    public WithDrawLogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemWithDrawLogInfo item) {
        TextView item_totalmoney = helper.getView(R.id.item_totalmoney);
        TextView item_totalfcmoney = helper.getView(R.id.item_totalfcmoney);
        LinearLayout item_issettlement = helper.getView(R.id.item_issettlement);
        TextView item_withdrawstatus = helper.getView(R.id.item_withdrawstatus);
        TextView item_datatime = helper.getView(R.id.item_datatime);

        // item_totalmoney holds the withdrawal amount and item_totalfcmoney holds the tax, each
        // behind a currency sign.
        item_totalmoney.setText("￥"+item.getWithdrawmoney());
        item_totalfcmoney.setText("￥"+item.getTaxmoney());
        // getWithdrawstatus must not be null. Statuses 0, 1 and 3 all map to the not-withdrawn
        // badge and 未提现, and 2 maps to the withdrawn badge and 已提现. Any other value leaves the
        // badge and label as the recycled row had them.
        if(item.getWithdrawstatus().equalsIgnoreCase("0") || item.getWithdrawstatus().equalsIgnoreCase("1") || item.getWithdrawstatus().equalsIgnoreCase("3")){
            item_issettlement.setBackgroundResource(R.mipmap.ic_unissettlement);
            item_withdrawstatus.setText("未提现");
        }else if(item.getWithdrawstatus().equalsIgnoreCase("2")){
            item_issettlement.setBackgroundResource(R.mipmap.ic_issettlement);
            item_withdrawstatus.setText("已提现");
        }
        // The date cell shows the log time string unchanged.
        item_datatime.setText(item.getLogtime());

    }
}
