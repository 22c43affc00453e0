/*
 * A full-screen dialog for requesting a cash withdrawal. It shows the available amount from the
 * info passed to newInstance and posts the entered amount to the server. The host must implement
 * DrawMoneyDialogListener; onAttach stores it and fails at attach time otherwise. onCreateView
 * reads the argument, fills in the available amount and wires the close and submit clicks. Submit
 * sends a signed request on an AsyncTask, and the reply decides whether the dialog closes or shows
 * the server's message.
 */
package com.elritec.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.Interface.DrawMoneyDialogListener;
import com.elritec.app.R;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.UserWithDrawMoneyDataInfo;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;

public class WithDrawMoneyDialog extends DialogFragment {

    private View view;
    /**
     * Set from the host in onAttach; a host of the wrong type causes a ClassCastException there.
     */
    private DrawMoneyDialogListener mListener;
    private RelativeLayout popup_header;

    private EditText drawmoney_money;
    private TextView drawmoney_canusemoney;
    private TextView drawmoney_submit;

    /**
     * Taken from the activity in onCreateView; used for the base URL and for sending the success
     * broadcast.
     */
    private CustomApplication application;
    private UserWithDrawMoneyDataInfo info = null;


    /**
     * The info travels in the arguments Bundle, so it survives fragment recreation.
     */
    public static WithDrawMoneyDialog newInstance(UserWithDrawMoneyDataInfo info)
    {
        WithDrawMoneyDialog fragment = new WithDrawMoneyDialog();

        Bundle args = new Bundle();
        args.putSerializable("info",info);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Fills the screen in both directions once the dialog window exists.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置自定义
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if(view==null)
        {
            view = inflater.inflate(R.layout.dilog_drawmoney, container);
        }

        popup_header = view.findViewById(R.id.popup_header);
        drawmoney_money = view.findViewById(R.id.drawmoney_money);
        drawmoney_canusemoney = view.findViewById(R.id.drawmoney_canusemoney);
        drawmoney_submit = view.findViewById(R.id.drawmoney_submit);

        // This runs before InitListener, so application is set by the time a submit can send a
        // request.
        application = (CustomApplication) getActivity().getApplicationContext();

        Bundle arguments = getArguments();
        if(arguments.containsKey("info"))
        {
            info = (UserWithDrawMoneyDataInfo)arguments.getSerializable("info");
        }

        InitData();
        InitListener();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Both onAttach overloads perform the same cast, so the host is checked whichever one
            // runs. The failure is rethrown with a message naming the host.
            mListener = (DrawMoneyDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DrawMoneyDialogListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mListener = (DrawMoneyDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DrawMoneyDialogListener");
        }
    }

    private void InitData()
    {

        // The available amount comes from the info argument and is shown after a fixed label.
        drawmoney_canusemoney.setText("可提现金额："+info.getMoney());
    }

    private void InitListener()
    {
        popup_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        drawmoney_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The amount is sent exactly as typed; here it is only checked for being empty.
                String money = drawmoney_money.getText().toString();
                if(StringUtility.isNullOrEmpty(money))
                {
                    CustomToast.ShowToast(getActivity(),"请输入本次提现金额！");
                    return;
                }

                adduserwithdraw(money);
            }
        });

    }

    private void adduserwithdraw(String money) {

        JsonBean bean = new JsonBean();
        // The request body holds only the amount; it is signed under the action adduserwithdraw
        // and sent to the "user/" path.
        bean.addjsonitem("money",money);

        final String keydata = bean.getjsonstring();

        String postdata = SignUtility.GetRequestParams(getActivity(),"adduserwithdraw",keydata);
        String baseurl = application.GetBaseUrl(getActivity());
        final String AppUrl = baseurl+"user/"+postdata;

        new AsyncTask<Object, Object, String>(){

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try
                {
                    if(StringUtility.isNotNull(result))
                    {
                        JSONObject jobject = JSONObject.parseObject(result);
                        String code = jobject.getString("code").toString();

                        // A code of "0", in any case, counts as success.
                        if(code.equalsIgnoreCase("0"))
                        {
                            // On success a broadcast with this custom action is sent through the
                            // application, which outlives the activity, and the dialog closes even
                            // after its activity saved its state. On failure it stays open so the
                            // amount can be changed.
                            application.sendBroadcast(new Intent("android.intent.action.userwithdrawsuccess.receive"));
                            dismissAllowingStateLoss();
                        }
                        else
                        {
                            // A failure reply has to carry a message, which is shown as a toast.
                            String message = jobject.getString("message").toString();
                            CustomToast.ShowToast(getActivity(),message);
                        }
                    }

                }catch (Exception ex)
                {
                    // Parse errors are only printed, and the dialog stays open.
                    ex.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_post(AppUrl,keydata);
            }
        }.execute();
    }
}
