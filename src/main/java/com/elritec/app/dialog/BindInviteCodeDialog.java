/*
 * Full-screen dialog that takes an invite code and posts it to the server's "user/" endpoint.
 * onCreateView inflates the layout, finds the views and attaches the listeners. Submit rejects
 * empty input, and otherwise userbindinvitecode signs the JSON parameters, builds the URL and
 * posts it from an AsyncTask. On the UI thread, a response code of "0" sends a bind-success
 * broadcast and closes the dialog. Any other code shows the server's message. Tapping the header
 * closes the dialog without sending anything.
 */
package com.elritec.app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.R;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;

public class BindInviteCodeDialog extends DialogFragment
{
 	private EditText bindinvitecode_code;
 	private RelativeLayout popup_header;
 	private TextView bindinvitecode_submit;
 	private CustomApplication application;
    /**
     * Arguments are set to an empty bundle; this dialog reads nothing from them.
     */
    public static BindInviteCodeDialog newInstance()
    {
  		BindInviteCodeDialog alertDialog = new BindInviteCodeDialog();
        Bundle bundle = new Bundle();
 		alertDialog.setArguments(bundle);
        return alertDialog;
    }

    /**
     * The dialog's window exists by onStart, so the full-screen layout is applied here.
     */
    @Override
    public void onStart() 
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
     
     @Override
     public void onCreate(Bundle savedInstanceState)    {
         super.onCreate(savedInstanceState);
         setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_dialog);
     }

    private View view;
     
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
     {
 		// The inflated view is kept in a field and reused if onCreateView runs again. The views
 		// and listeners are still looked up and attached on every call.
 		if(view == null)
 		{
 			view = inflater.inflate(R.layout.dilog_bindinvitecode, container);
 		}
 		popup_header = view.findViewById(R.id.popup_header);
  		bindinvitecode_code = view.findViewById(R.id.bindinvitecode_code);
  		bindinvitecode_submit = view.findViewById(R.id.bindinvitecode_submit);
  		// The application is needed later to supply the base URL for the request.
  		application = (CustomApplication) getActivity().getApplicationContext();
  		InitData();
 		InitListener();
 		return view;
     }
 	 

	private void InitData()
	{
 	}


 	private void InitListener()
 	{
 		popup_header.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
 				dismiss();
 			}
		});
  		bindinvitecode_submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
 				String invitecode = bindinvitecode_code.getText().toString();
				// Empty input shows a toast and sends no request.
				if(StringUtility.isNullOrEmpty(invitecode))
				{
					CustomToast.ShowToast(getActivity(), "请输入邀请码！");
					return;
				}
 				userbindinvitecode(invitecode);
 			}
		});
  		
  	}

 		/**
 		 * The same JSON string is signed into the URL parameters and also sent as the POST body.
 		 */
 		private void userbindinvitecode(String invitecode)
 		{
 			final JsonBean jsonBean = new JsonBean();
 			jsonBean.addjsonitem("invitecode", invitecode);
 			final String jsonparam = jsonBean.getjsonstring();
 			String urlparam = SignUtility.GetRequestParams(getActivity(), "userbindinvitecode", jsonparam);
 			final String requesturl = application.GetBaseUrl(getActivity()) +"user/"+urlparam;
 					    
 			new AsyncTask<Object, Object, String>()
 			{
 				@Override
 				protected void onPostExecute(String resultString)
 				{
 					super.onPostExecute(resultString);
 					try
 					{
 						// A null or empty response is ignored, so the dialog stays open with no
 						// message.
 						if(StringUtility.isNotNull(resultString))
 						{
 							JSONObject jsondata = JSONObject.parseObject(resultString);
 							String code = jsondata.getString("code").toString();
 							// "0" is the only success code. Any other value shows the
 							// server-supplied message and keeps the dialog open.
 							if(code.equalsIgnoreCase("0"))
 							{
 								getActivity().sendBroadcast(new Intent("android.intent.action.bindinvitecodesuccess.receive"));
 								dismiss();
 							}
 							else
 	 						{
 	 							String message = jsondata.getString("message").toString();
 	 							CustomToast.ShowToast(getActivity(), message);
 	 						}
 						}
 					}
 					catch(Exception ex)
 					{
 						ex.printStackTrace();
 					}
 				}
 				
 				@Override
 				protected String doInBackground(Object... params)
 				{
 				    // Runs off the UI thread; its return value is passed to onPostExecute.
 				    return NetUtility.request_post(requesturl,jsonparam);

 				}
 			}.execute();
 		
 	 }





}
