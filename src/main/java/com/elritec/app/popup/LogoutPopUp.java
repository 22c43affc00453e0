/*
 * Asks the user to confirm cancelling the account, reusing the popup_appexit layout with its own
 * title and a visible intro line. Cancel dismisses the popup through the static instance, while
 * confirm only posts 10000005 to the Handler and leaves the popup open.
 */
package com.elritec.app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.base.BasePopUp;
import com.elritec.app.base.CommandHelper;

public class LogoutPopUp extends BasePopUp {

	private TextView tv_title,tv_intro,tv_cancel,tv_confirm;
	private CommandHelper helper = null;
	private Handler callback;
	/**
	 * Each constructor replaces it, so GetInstance, ClearInstance and HidePopup all act on the
	 * newest LogoutPopUp.
	 */
	public static LogoutPopUp instance;

	public LogoutPopUp(Context _ctx,Handler callback_) {
		super(_ctx);
		super.Init();
		ctx = _ctx;
		callback = callback_;
		inflater = LayoutInflater.from(ctx);
		helper = new CommandHelper(ctx, callback);
		popupview = inflater.inflate(R.layout.popup_appexit, null);
		setContentView(popupview);
		instance = this;
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setInputMethodMode(LogoutPopUp.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setClippingEnabled(false);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		// Called only after popupview is inflated and callback is stored, since the overrides
		// below use both.
		InitUI();
		InitData();
		InitListener();
	}

	@Override
	public void InitPopupUI() {
		tv_title = popupview.findViewById(R.id.tv_title);
		tv_intro = popupview.findViewById(R.id.tv_intro);
		tv_cancel = popupview.findViewById(R.id.tv_cancel);
		tv_confirm = popupview.findViewById(R.id.tv_confirm);
	}

	@Override
	public void InitPopupData() {
		tv_title.setText("确认注销账户？");
		// The intro line is forced visible, but its text is not set in code.
		tv_intro.setVisibility(View.VISIBLE);
	}

	@Override
	public void InitPopupListener() {
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideCurrentPopup();
			}
		});
		// Confirm sends an empty message with code 10000005 and does not dismiss the popup, so
		// what happens next is up to the Handler.
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//注销
				callback.sendEmptyMessage(10000005);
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
			// A popup that exists but is not showing keeps its reference. Errors from dismiss are
			// printed, not thrown.
			if (instance != null && instance.isShowing()) {
				instance.dismiss();
				instance = null;
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
