/*
 * Connects the activity's view fields to the views of its layout. The constructor finds each view
 * by ID and assigns it to the matching field of the target, checking its type. unbind sets every
 * one of those fields back to null and clears the target, so a second unbind throws. By default
 * the views are looked up in the window's decor view, so the layout must already be set when
 * binding starts.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbinding; null after unbind.
     */
    private AccountActivity target;

    public AccountActivity_ViewBinding(AccountActivity target) {
        // Looks views up in the decor view, which holds the content view once it has been set.
        this(target, target.getWindow().getDecorView());
    }

    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;

        // Each ID must exist in the source and its view must have the given type, or binding fails
        // with the quoted field name in the error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.user_totalmoney = Utils.findRequiredViewAsType(source, R.id.user_totalmoney, "field 'user_totalmoney'", TextView.class);
        target.account_canwithdrawmoney = Utils.findRequiredViewAsType(source, R.id.account_canwithdrawmoney, "field 'account_canwithdrawmoney'", TextView.class);
        target.account_unsettlemoney = Utils.findRequiredViewAsType(source, R.id.account_unsettlemoney, "field 'account_unsettlemoney'", TextView.class);
        target.account_drawmoney = Utils.findRequiredViewAsType(source, R.id.account_drawmoney, "field 'account_drawmoney'", TextView.class);
        target.account_incomemoney = Utils.findRequiredViewAsType(source, R.id.account_incomemoney, "field 'account_incomemoney'", TextView.class);
        target.account_rz_status = Utils.findRequiredViewAsType(source, R.id.account_rz_status, "field 'account_rz_status'", TextView.class);
        target.account_smrz = Utils.findRequiredViewAsType(source, R.id.account_smrz, "field 'account_smrz'", TextView.class);
        target.account_towithdraw = Utils.findRequiredViewAsType(source, R.id.account_towithdraw, "field 'account_towithdraw'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // Unbinding twice throws because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a later call fails the check above.
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.user_totalmoney = null;
        target.account_canwithdrawmoney = null;
        target.account_unsettlemoney = null;
        target.account_drawmoney = null;
        target.account_incomemoney = null;
        target.account_rz_status = null;
        target.account_smrz = null;
        target.account_towithdraw = null;
        target.refreshLayout = null;
    }
}
