/*
 * Shows a full-screen prompt that names the app and links to its user agreement and privacy
 * policy, then reports the user's answer to the Handler passed in. The constructor inflates
 * popup_agreement, stores itself in the static instance, sets window options, and then fills in
 * views, text and click handlers. The link spans open web pages through a CommandHelper built on
 * the same Handler, while the two buttons only post message codes.
 */
package com.elritec.app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.base.BasePopUp;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.utility.MySpannableString;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AgreementPopUp extends BasePopUp {

	private TextView popup_title,popup_intro,popup_cancel,popup_confirm;
	private RelativeLayout header;
	private CommandHelper helper = null;
	private Handler callback;
	/**
	 * Shared by every AgreementPopUp. Each constructor overwrites it, so GetInstance and HidePopup
	 * act only on the newest one.
	 */
	public static AgreementPopUp instance;

	public AgreementPopUp(Context _ctx, Handler callback_) {
		super(_ctx);
		super.Init();
		ctx = _ctx;
		callback = callback_;
		inflater = LayoutInflater.from(ctx);
		helper = new CommandHelper(ctx, callback);
		popupview = inflater.inflate(R.layout.popup_agreement, null);
		setContentView(popupview);
		instance = this;
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		// Colour 0 is fully transparent ARGB, so only the inflated layout draws.
		setBackgroundDrawable(new ColorDrawable(0));
		setInputMethodMode(AgreementPopUp.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setClippingEnabled(false);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		// Runs last because the view lookups and listeners below read popupview, ctx, helper and
		// callback, which are all set above.
		InitUI();
		InitData();
		InitListener();
	}

	@Override
	public void InitPopupUI() {
		popup_title = popupview.findViewById(R.id.popup_title);
		popup_intro = popupview.findViewById(R.id.popup_intro);
		popup_cancel = popupview.findViewById(R.id.popup_cancel);
		popup_confirm = popupview.findViewById(R.id.popup_confirm);
	}

	@Override
	public void InitPopupData() {
		// Sets the colour TextView paints behind clickable text while it is pressed.
		popup_intro.setHighlightColor(ctx.getResources().getColor(R.color.touming_background));
		popup_title.setText(ctx.getResources().getString(R.string.app_name) + "隐私条款");
		String content = "感谢您使用" + ctx.getResources().getString(R.string.app_name) + "客户端，您的信任对我们至关重要，我们深知您对个人信息和隐私保护的视，您可以通过阅读《用户协议》和《隐私政策》了解个人信息类型和用途，我们将按照法律法规要求，竭诚保护您的个人信息安全可控，为您提供更好的服务。";
		MySpannableString msp = new MySpannableString(ctx, content);
		// The bracketed titles passed to first and last are written exactly as they appear in
		// content, and each one gets its own click action and colour.
		msp.first("《用户协议》").onClick(popup_intro, new Function0<Unit>() {
			@Override
			public Unit invoke() {
				//打开协议
				helper.OpenWeb(application.GetAppAgreement(ctx));
				return null;
			}
		}).textColor(R.color.color_FF492D).last("《隐私政策》").onClick(popup_intro, new Function0<Unit>() {
			@Override
			public Unit invoke() {
				//打开协议
				helper.OpenWeb(application.GetAppPrivate(ctx));
				return null;
			}
		}).textColor(R.color.color_FF492D);
		popup_intro.setText(msp);
	}

	@Override
	public void InitPopupListener() {
		popup_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//同意
				Message msg = new Message();
				// Confirm only posts 10000000 to the Handler and does not dismiss the popup here;
				// cancel below does the same with 10000001.
				msg.what = 10000000;
				callback.sendMessage(msg);
			}
		});
		popup_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//不同意
				Message msg = new Message();
				msg.what = 10000001;
				callback.sendMessage(msg);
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
			// When the popup exists but is not showing, the reference is kept. Exceptions from
			// dismiss are printed and swallowed.
			if (instance != null && instance.isShowing()) {
				instance.dismiss();
				instance = null;
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
