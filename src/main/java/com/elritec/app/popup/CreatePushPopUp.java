/*
 * Collects a plan name and a keyword, posts them with the stored gsuuid to the server's tg
 * endpoint, and tells the Handler when creation succeeds. The submit listener checks both fields;
 * createnewpushcode then builds and signs the request on the UI thread, runs the POST in an
 * AsyncTask, and handles the reply back on the UI thread. On success it posts 10000002 and
 * dismisses the popup through the static instance. Any other reply code shows the server's message
 * and leaves the form open.
 */
package com.elritec.app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.R;
import com.elritec.app.base.BasePopUp;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;

public class CreatePushPopUp extends BasePopUp {

	private RelativeLayout popup_header;
	private EditText popup_planname,popup_keyword;
	private TextView popup_submit;
	private CommandHelper helper = null;
	private Handler callback;
	private String gsuuid;
	/**
	 * Overwritten by each constructor, so HidePopup dismisses only the latest popup.
	 */
	public static CreatePushPopUp instance;

	public CreatePushPopUp(Context _ctx,Handler callback_,String gsuuid_) {
		super(_ctx);
		super.Init();
		ctx = _ctx;
		callback = callback_;
		gsuuid = gsuuid_;
		inflater = LayoutInflater.from(ctx);
		helper = new CommandHelper(ctx, callback);
		popupview = inflater.inflate(R.layout.popup_createpush, null);
		setContentView(popupview);
		instance = this;
		setWidth(LayoutParams.FILL_PARENT);
		// Unlike the other popups, the height follows the layout and clipping is left at its
		// default.
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setInputMethodMode(CreatePushPopUp.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		InitUI();
		InitData();
		InitListener();
	}

	@Override
	public void InitPopupUI() {
		popup_header = popupview.findViewById(R.id.popup_header);
		popup_planname = popupview.findViewById(R.id.popup_planname);
		popup_keyword = popupview.findViewById(R.id.popup_keyword);
		popup_submit = popupview.findViewById(R.id.popup_submit);
	}

	@Override
	public void InitPopupData() {

	}

	@Override
	public void InitPopupListener() {
		// Tapping the header area closes the popup without sending anything.
		popup_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideCurrentPopup();
			}
		});
		popup_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String planname = popup_planname.getText().toString();
				String keyword = popup_keyword.getText().toString();
				// The plan name is checked first, so when both fields are empty only its toast
				// appears and no request is made.
				if(StringUtility.isNullOrEmpty(planname)) {
					CustomToast.ShowToast(ctx, "请输入计划名称！");
					return;
				}
				if(StringUtility.isNullOrEmpty(keyword)) {
					CustomToast.ShowToast(ctx, "请输入推广唯一书名或口令！");
					return;
				}
				createnewpushcode(planname,keyword);
			}
		});
	}

	@Override
	public BasePopUp GetInstance() {
		return instance;
	}

	@Override
	public void ClearInstance() {
		instance = null;
	}

	@Override
	public void HideCurrentPopup() {
		HidePopup();
	}

	public static void HidePopup() {
		try {
			if (instance != null && instance.isShowing()) {
				instance.dismiss();
				instance = null;
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void createnewpushcode(String planname,String keyword) {
		final JsonBean jsonRequest = new JsonBean();
		jsonRequest.addjsonitem("gsuuid",gsuuid);
		jsonRequest.addjsonitem("planname", planname);
		jsonRequest.addjsonitem("keyword", keyword);
		// The same JSON string is passed to the signer and also sent as the POST body.
		final String jsonstring = jsonRequest.getjsonstring();
		final String uriAPI_ = SignUtility.GetRequestParams(ctx,"createnewpushcode",jsonstring);
		// For example, with base URL B and signed parameters P, the request goes to B + "tg/" + P.
		final String requesturl = application.GetBaseUrl(ctx) +
				"tg/" + uriAPI_;
		AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... params) {
				// Runs off the UI thread. The String returned here is the result passed to
				// onPostExecute.
				return NetUtility.request_post(requesturl,jsonstring);
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					// When isNotNull rejects the reply, nothing happens: no toast, no message, and
					// the popup stays open.
					if (StringUtility.isNotNull(result)) {
						JSONObject obj = JSONObject.parseObject(result);
						String resultcode = obj.getString("code").toString();
						// Only code "0", in any letter case, counts as success. The message is
						// posted before the popup is hidden.
						if(resultcode.equalsIgnoreCase("0")) {
							Message msg = new Message();
							msg.what = 10000002;
							callback.sendMessage(msg);
							HideCurrentPopup();
						}else {
							String message = obj.getString("message").toString();
							CustomToast.ShowToast(ctx, message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		task.execute();
	}

}
