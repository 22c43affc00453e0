/*
 * Full-screen dialog that creates a plan from gsuuid, title and keywordmode, all passed in as
 * arguments. It prefills the plan name as title, an underscore and the current date. Modes "0" and
 * "1" hide the keyword field, and modes "2" and "3" show it and require a value. Submit posts
 * gsuuid, planname and keyword to the "tg/" endpoint. On response code "0" it broadcasts, reads
 * the new plan uuid, opens the keyword video list through CommandHelper and closes. The host
 * activity must implement NoticeDialogListener, or attaching fails.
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

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.Interface.NoticeDialogListener;
import com.elritec.app.R;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.CreateNewPushCodeInfo;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.DateUtility;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;

import java.util.Date;

public class CreatePushDialog extends DialogFragment
{
private View view;
	private RelativeLayout popup_header;
	private EditText popup_keyword;
	private EditText popup_planname;
	private TextView popup_submit;

	//添加计划所需参数
	private CommandHelper helper = null;
	private String gsuuid;
	private String title;
	/**
	 * Expected values are "0" to "3"; they decide whether the keyword field is shown and required.
	 */
	private String keywordmode;


    /**
     * Set from the host in onAttach.
     */
    private NoticeDialogListener mListener;

    /**
     * Each value is stored under its own name, and onCreateView reads it back under the same key.
     */
    public static CreatePushDialog newInstance(String gsuuid,String title,String keywordmode)
    {
        CreatePushDialog alertDialog = new CreatePushDialog();
        Bundle bundle = new Bundle();
		bundle.putString("gsuuid", gsuuid);
		bundle.putString("title", title);
		bundle.putString("keywordmode", keywordmode);
		alertDialog.setArguments(bundle);
        return alertDialog;
    }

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
     public void onCreate(Bundle savedInstanceState)    
     {
         super.onCreate(savedInstanceState);
         setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_dialog);
     }
    
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
     {
 		if(view == null)
 		{
 			view = inflater.inflate(R.layout.popup_createpush, container);
 		}
		// Created again each time the view is created; it is used after a successful create to
		// navigate.
		helper = new CommandHelper(getContext(),null);
 		
		popup_header = view.findViewById(R.id.popup_header);
		popup_planname = view.findViewById(R.id.popup_planname);
		popup_keyword = view.findViewById(R.id.popup_keyword);

		popup_submit = view.findViewById(R.id.popup_submit);
		// Shows the keyboard and gives focus to the plan name field, so the user can edit the
		// prefilled name at once.
		AppUtility.ShowKeyboard(getContext(),popup_planname);
		popup_planname.setFocusable(true);
		popup_planname.setFocusableInTouchMode(true);
		popup_planname.requestFocus();
		// 接收数据
		Bundle bundle = getArguments();
		if (bundle.containsKey("gsuuid")) {
			gsuuid = bundle.getString("gsuuid");
		}
		if (bundle.containsKey("title")) {
			title = bundle.getString("title");
		}
		if (bundle.containsKey("keywordmode")) {
			keywordmode = bundle.getString("keywordmode");
		}

		String timestr = DateUtility.getDate(new Date());
		// For example, the title "Book" gives a plan name of "Book_" followed by whatever
		// DateUtility.getDate returns for now.
		popup_planname.setText(title+"_"+timestr);
		// A null or unknown mode leaves the keyword field with its visibility from the layout.
		if(StringUtility.isNotNull(keywordmode))
		{
			if (keywordmode.equalsIgnoreCase("0") || keywordmode.equalsIgnoreCase("1")) {
				popup_keyword.setVisibility(View.GONE);
			} else if (keywordmode.equalsIgnoreCase("2") || keywordmode.equalsIgnoreCase("3")) {
				popup_keyword.setVisibility(View.VISIBLE);
			}
		}

 		InitData();
 		InitListener();
 		return view;
     }
     
     /**
      * Both onAttach overloads cast the host, so either entry point gets the listener. A host that
      * does not implement it fails with a ClassCastException that names the host.
      */
     @Override
     public void onAttach(Context activity)
     {
         super.onAttach(activity);
         try 
         {
        	 mListener = (NoticeDialogListener) activity;
         } 
         catch (ClassCastException e)
         {
             throw new ClassCastException(activity.toString()  + " must implement NoticeDialogListener");
         }
     }
     @Override
     public void onAttach(Activity activity) 
     {
         super.onAttach(activity);
         try 
         {
        	 mListener = (NoticeDialogListener) activity;
         } 
         catch (ClassCastException e)
         {
             throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
         }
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
				// Hides the keyboard through the plan name field's window token before closing, so
				// it does not stay on screen after dismiss.
				AppUtility.hideKeyboard(getContext(),popup_planname.getWindowToken());
		        dismiss();
 			}
		});
 		popup_submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String planname = popup_planname.getText().toString();
				String keywordname = popup_keyword.getText().toString();
				// An empty plan name stops the submit with a toast.
				if(StringUtility.isNullOrEmpty(planname))
				{
					CustomToast.ShowToast(getActivity(), "请输入计划名称！");
					return;
				}

				// Modes 2 and 3 require a keyword
				if (!keywordmode.equalsIgnoreCase("0") && !keywordmode.equalsIgnoreCase("1")
						&& (keywordmode.equalsIgnoreCase("2") || keywordmode.equalsIgnoreCase("3"))) {
					if(StringUtility.isNullOrEmpty(keywordname))
					{
						CustomToast.ShowToast(getActivity(), "请输入推广唯一书名或口令！");
						return;
					}
				}
				// The keyword is always sent; in modes "0" and "1" it is whatever text is in the
				// hidden field.
				createnewpushcode(planname,keywordname);
 			}
		});

	}

	private void createnewpushcode(String newplanname, String keywordname)
	{
 		// The application is captured here because onPostExecute uses it for the broadcast.
 		CustomApplication application = (CustomApplication) getActivity().getApplicationContext();
 		final JsonBean jsonBean = new JsonBean();
		jsonBean.addjsonitem("gsuuid", gsuuid);
 		jsonBean.addjsonitem("planname", newplanname);
 		jsonBean.addjsonitem("keyword", keywordname);

 		final String jsonparam = jsonBean.getjsonstring();
 		String urlparam = SignUtility.GetRequestParams(getActivity(), "createnewpushcode", jsonparam);
 		// Plan requests go to the "tg/" path with the signed parameters appended.
 		final String requesturl = application.GetBaseUrl(getActivity()) +"tg/"+urlparam;
 		new AsyncTask<Object, Object, String>()
 		{
 			@Override
 			protected void onPostExecute(String resultString)
 			{
 				super.onPostExecute(resultString);
 				try
 				{
 					if(StringUtility.isNotNull(resultString))
 					{
 						JSONObject dataJsonObject = JSONObject.parseObject(resultString);
 						String code = dataJsonObject.getString("code").toString();
						// data is read before the code is checked; it is only parsed on success.
						String data = dataJsonObject.getString("data");
 						if(code.equalsIgnoreCase("0"))
 						{
							// On success, the order is: broadcast that a plan was created, open
							// the keyword video list with the new plan uuid, then close, also
							// after the activity saved its state. The helper runs before dismiss.
							application.sendBroadcast(new Intent("android.intent.action.plancreatesuccess.receive"));
							// data is expected to be a JSON object that maps to
							// CreateNewPushCodeInfo; its uuid identifies the new plan.
							CreateNewPushCodeInfo codeInfo = JSONObject.parseObject(data, CreateNewPushCodeInfo.class);
							helper.ToKeywordVideoListActivity(gsuuid,codeInfo.getUuid(),newplanname);
							dismissAllowingStateLoss();
 						}
 						else
 						{
 							// On failure the server's message is shown and the dialog stays open,
 							// so the user can edit and resubmit.
 							String message = dataJsonObject.getString("message").toString();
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
				// The POST runs off the UI thread; the response string goes to onPostExecute.
				return NetUtility.request_post(requesturl, jsonparam);
 			}
 		}.execute();
 			}

 	 
}
