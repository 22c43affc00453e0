/*
 * Connects each annotated view field of UserCenterFragment to its view in the inflated layout and
 * clears those fields again. The constructor does every lookup at once, and unbind reverses them.
 */
package com.elritec.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserCenterFragment_ViewBinding implements Unbinder {
    private UserCenterFragment target;

    public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id in source and casts it to the field's type. A missing
        // view or a wrong type throws an exception that names the field in quotes.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
        target.user_nickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'user_nickname'", TextView.class);
        target.user_invitecode = Utils.findRequiredViewAsType(source, R.id.user_invitecode, "field 'user_invitecode'", TextView.class);
        target.user_copyinvitecode = Utils.findRequiredViewAsType(source, R.id.user_copyinvitecode, "field 'user_copyinvitecode'", TextView.class);
        target.user_money = Utils.findRequiredViewAsType(source, R.id.user_money, "field 'user_money'", TextView.class);
        target.user_account = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'user_account'", RelativeLayout.class);
        target.user_srjl = Utils.findRequiredViewAsType(source, R.id.user_srjl, "field 'user_srjl'", TextView.class);
        target.user_txjl = Utils.findRequiredViewAsType(source, R.id.user_txjl, "field 'user_txjl'", TextView.class);
        target.user_bdyqm = Utils.findRequiredViewAsType(source, R.id.user_bdyqm, "field 'user_bdyqm'", TextView.class);
        target.user_yqhy = Utils.findRequiredViewAsType(source, R.id.user_yqhy, "field 'user_yqhy'", TextView.class);
        target.user_wdtd = Utils.findRequiredViewAsType(source, R.id.user_wdtd, "field 'user_wdtd'", TextView.class);
        target.user_szzx = Utils.findRequiredViewAsType(source, R.id.user_szzx, "field 'user_szzx'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UserCenterFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the fragment's references to the destroyed views, so they
        // cannot be touched after unbinding.
        target.toolbar = null;
        target.user_head = null;
        target.user_nickname = null;
        target.user_invitecode = null;
        target.user_copyinvitecode = null;
        target.user_money = null;
        target.user_account = null;
        target.user_srjl = null;
        target.user_txjl = null;
        target.user_bdyqm = null;
        target.user_yqhy = null;
        target.user_wdtd = null;
        target.user_szzx = null;
        target.refreshLayout = null;
    }
}
