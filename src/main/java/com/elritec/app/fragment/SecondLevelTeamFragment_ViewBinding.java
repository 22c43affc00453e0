/*
 * Connects SecondLevelTeamFragment to its layout by filling each of its 17 view fields from the
 * given root view, and clears them all again in unbind. The constructor must run before the
 * fragment touches any of these fields, since the fragment reads them without null checks, and
 * after unbind they are null. Each lookup throws if its view is missing, and the typed lookups
 * also throw if the view has another class.
 */
package com.elritec.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SecondLevelTeamFragment_ViewBinding implements Unbinder {
  private SecondLevelTeamFragment target;

  /**
   * source is the root view the ids are searched under; target is kept so unbind can reach the
   * same fragment later. Each lookup reads one id and writes one field, so their order does not
   * matter.
   */
  @UiThread
  public SecondLevelTeamFragment_ViewBinding(SecondLevelTeamFragment target, View source) {
    this.target = target;

    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.levelteam_tipexpand = Utils.findRequiredViewAsType(source, R.id.levelteam_tipexpand, "field 'levelteam_tipexpand'", TextView.class);
    // viewline is a plain View field, so the untyped lookup is used and no class is checked.
    target.viewline = Utils.findRequiredView(source, R.id.viewline, "field 'viewline'");
    target.ll_tiptext = Utils.findRequiredViewAsType(source, R.id.ll_tiptext, "field 'll_tiptext'", LinearLayout.class);
    target.rl_tiptop = Utils.findRequiredViewAsType(source, R.id.rl_tiptop, "field 'rl_tiptop'", RelativeLayout.class);
    target.firstlevelitem_todayaddusercnt = Utils.findRequiredViewAsType(source, R.id.firstlevelitem_todayaddusercnt, "field 'firstlevelitem_todayaddusercnt'", TextView.class);
    target.firstlevelitem_yesterdayaddusercnt = Utils.findRequiredViewAsType(source, R.id.firstlevelitem_yesterdayaddusercnt, "field 'firstlevelitem_yesterdayaddusercnt'", TextView.class);
    target.firstlevelitem_monthaddusercnt = Utils.findRequiredViewAsType(source, R.id.firstlevelitem_monthaddusercnt, "field 'firstlevelitem_monthaddusercnt'", TextView.class);
    target.firstlevelitem_lastmonthaddusercnt = Utils.findRequiredViewAsType(source, R.id.firstlevelitem_lastmonthaddusercnt, "field 'firstlevelitem_lastmonthaddusercnt'", TextView.class);
    target.firstlevelitem_yesterdaymoney = Utils.findRequiredViewAsType(source, R.id.firstlevelitem_yesterdaymoney, "field 'firstlevelitem_yesterdaymoney'", TextView.class);
    target.firstlevelitem_monthmoney = Utils.findRequiredViewAsType(source, R.id.firstlevelitem_monthmoney, "field 'firstlevelitem_monthmoney'", TextView.class);
    target.firstlevelitem_lastmonthmoney = Utils.findRequiredViewAsType(source, R.id.firstlevelitem_lastmonthmoney, "field 'firstlevelitem_lastmonthmoney'", TextView.class);
    target.firstlevelitem_totalmoney = Utils.findRequiredViewAsType(source, R.id.firstlevelitem_totalmoney, "field 'firstlevelitem_totalmoney'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.team_invite = Utils.findRequiredViewAsType(source, R.id.team_invite, "field 'team_invite'", TextView.class);
    target.part_nocontent = Utils.findRequiredViewAsType(source, R.id.part_nocontent, "field 'part_nocontent'", LinearLayout.class);
  }

  /**
   * Only the bound view fields are nulled; the fragment's adapter, lists, page counters and other
   * state are left as they are.
   */
  @Override
  @CallSuper
  public void unbind() {
    SecondLevelTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.ll_tip = null;
    target.levelteam_tipexpand = null;
    target.viewline = null;
    target.ll_tiptext = null;
    target.rl_tiptop = null;
    target.firstlevelitem_todayaddusercnt = null;
    target.firstlevelitem_yesterdayaddusercnt = null;
    target.firstlevelitem_monthaddusercnt = null;
    target.firstlevelitem_lastmonthaddusercnt = null;
    target.firstlevelitem_yesterdaymoney = null;
    target.firstlevelitem_monthmoney = null;
    target.firstlevelitem_lastmonthmoney = null;
    target.firstlevelitem_totalmoney = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.team_invite = null;
    target.part_nocontent = null;
  }
}
