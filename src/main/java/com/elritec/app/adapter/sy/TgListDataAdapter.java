/*
 * Binds each TgDataInfo promotion record into a card of labelled fields and counters. All text
 * views are filled on every bind. The money type then picks which of the two panels, ll_top or
 * ll_bottom, is shown, and whether the pay-users cell or the ad-money cell appears.
 */
package com.elritec.app.adapter.sy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elritec.app.R;
import com.elritec.app.bean.sy.TgDataInfo;

import java.util.List;

/**
 * 类说明
 * 推广数据
 * */
public class TgListDataAdapter extends BaseQuickAdapter<TgDataInfo, BaseViewHolder> {
    public TgListDataAdapter(int layoutResId, @Nullable List<TgDataInfo> data) {
        super(layoutResId, data);
    }

    public TgListDataAdapter(@Nullable List<TgDataInfo> data) {
        super(0, data);
    }

    public TgListDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TgDataInfo item) {
        TextView item_title = helper.getView(R.id.item_title);
        TextView item_page = helper.getView(R.id.item_page);
        TextView item_keywordplanname = helper.getView(R.id.item_keywordplanname);
        TextView item_logtime = helper.getView(R.id.item_logtime);
        TextView item_keywordsearch = helper.getView(R.id.item_keywordsearch);
        TextView item_keywordpv = helper.getView(R.id.item_keywordpv);
        TextView item_keyworduv = helper.getView(R.id.item_keyworduv);
        TextView item_keywordadmoney = helper.getView(R.id.item_keywordadmoney);
        TextView item_keywordpaycnt = helper.getView(R.id.item_keywordpaycnt);
        TextView item_keywordpayuser = helper.getView(R.id.item_keywordpayuser);
        TextView item_keywordpaymoney = helper.getView(R.id.item_keywordpaymoney);
        TextView item_fcmoney = helper.getView(R.id.item_fcmoney);
        TextView item_push = helper.getView(R.id.item_push);

        LinearLayout ll_top = helper.getView(R.id.ll_top);
        LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);

        LinearLayout ll_payusers = helper.getView(R.id.ll_payusers);
        LinearLayout ll_admoney = helper.getView(R.id.ll_admoney);


        TextView item_admoney = helper.getView(R.id.item_admoney);

        item_title.setText(item.getKeywordplanname());
        // The page, keyword and request time get Chinese labels in front of their values.
        item_page.setText("入口页面："+item.getProducttitle());
        item_keywordplanname.setText("推广口令："+item.getKeyword());
        item_logtime.setText("申请时间："+item.getLogtime());
        // The counters from here on are set bare, without label or unit, so their meaning comes
        // only from the surrounding layout.
        item_keywordsearch.setText(item.getKeywordsearch());
        item_keywordpv.setText(item.getKeywordpv());
        item_keyworduv.setText(item.getKeyworduv());

        item_keywordadmoney.setText(item.getKeywordadmoney());
        item_keywordpaycnt.setText(item.getKeywordpaycnt());
        item_keywordpayuser.setText(item.getKeywordpayuser());
        item_keywordpaymoney.setText(item.getKeywordpaymoney());
        item_fcmoney.setText(item.getFcmoney());

        // getMoneytype must not be null. Type "0" shows the bottom panel with the pay-users cell.
        // Type "1" shows only the top panel and leaves the two cells as they were. Type "2" is
        // handled below. Any other value changes no visibility, so a recycled card keeps its
        // previous layout.
        if(item.getMoneytype().equalsIgnoreCase("0")){
            ll_top.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            ll_payusers.setVisibility(View.VISIBLE);
            ll_admoney.setVisibility(View.GONE);
        }else if(item.getMoneytype().equalsIgnoreCase("1")){
            ll_top.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        }else if(item.getMoneytype().equalsIgnoreCase("2")){
            // item_admoney repeats the ad money already put in item_keywordadmoney and is filled
            // only on this path, so other types keep whatever text it last held.
            item_admoney.setText(item.getKeywordadmoney());
            ll_top.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);

            // This branch hides the pay-users cell and shows the ad-money cell in its place; "0"
            // turns them back.
            ll_payusers.setVisibility(View.GONE);
            ll_admoney.setVisibility(View.VISIBLE);
        }

    }
}
