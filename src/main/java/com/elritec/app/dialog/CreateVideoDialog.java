/*
 * Full-screen dialog that shows a grid of media items passed in through its arguments. Tapping an
 * item opens VideoTemplateDialog with the same gsuuid, keyworduuid and plan name plus the tapped
 * item, then closes this dialog. While its view exists it listens for the "createvideosuccess"
 * broadcast and closes when one arrives. Tapping the header also closes it.
 */
package com.elritec.app.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.elritec.app.R;
import com.elritec.app.adapter.MediaListAdapter;
import com.elritec.app.bean.KeyWordMediaInfo;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.widget.noscroll.NoScrollGridView;

import java.io.Serializable;
import java.util.List;

public class CreateVideoDialog extends DialogFragment
{
 	private RelativeLayout popup_header;
 	private View view;
 	private String gsuuid;
 	private String keyworduuid;
	private String planname;
 	private List<KeyWordMediaInfo> medialist;
 	private NoScrollGridView gridview;
 	private MediaListAdapter adapter = null;
	/**
	 * The list is cast to Serializable, so the caller must pass a list type that implements it,
	 * such as ArrayList; other types throw a ClassCastException here.
	 */
	public static CreateVideoDialog newInstance(String gsuuid,String keyworduuid,List<KeyWordMediaInfo> medialist,String planname)
    {
		CreateVideoDialog alertDialog = new CreateVideoDialog();
        Bundle bundle = new Bundle();
 		bundle.putString("gsuuid", gsuuid);
 		bundle.putString("keyworduuid", keyworduuid);
		bundle.putSerializable("list", (Serializable) medialist);
		bundle.putString("planname", planname);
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
     public void onCreate(Bundle savedInstanceState)    {
         super.onCreate(savedInstanceState);
         setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_dialog);
     }
     
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
 		if(view == null)
 		{
 			view = inflater.inflate(R.layout.popup_createvideo, container);
 		}
 		popup_header = view.findViewById(R.id.popup_header);
		gridview = view.findViewById(R.id.gridview);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.createvideosuccess.receive");
		// Registered each time the view is created and unregistered when it is destroyed. Any
		// "createvideosuccess" broadcast in between closes this dialog.
		getActivity().registerReceiver(receiver, filter);

		// 接收数据
		Bundle bundle = getArguments();
		if (bundle.containsKey("list")) {
			// Unchecked cast back to the element type that newInstance stored.
			medialist = (List<KeyWordMediaInfo>) bundle.getSerializable("list");
		}
		if (bundle.containsKey("keyworduuid")) {
			keyworduuid = bundle.getString("keyworduuid");
		}
		if (bundle.containsKey("gsuuid")) {
			gsuuid = bundle.getString("gsuuid");
		}
		if (bundle.containsKey("planname")) {
			planname = bundle.getString("planname");
		}
		// InitData needs medialist, so it must run after the arguments are read.
		InitData();
		InitListener();
		return view;
     }

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so each created view registers exactly one
		// receiver.
		getActivity().unregisterReceiver(receiver);
	}
 	
	private void InitData()
	{
		// The adapter is rebuilt each time the view is created and shows the list read from the
		// arguments.
		adapter = new MediaListAdapter(getActivity());
		adapter.setList(medialist);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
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
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Rapid repeated taps are ignored, so one quick double tap cannot open two
				// template dialogs.
				if (FastClickUtility.isFastDoubleClick()) {
					return;
				}
				KeyWordMediaInfo mediaInfo = (KeyWordMediaInfo) adapter.getItem(position);
				// Shown on the activity's fragment manager under the tag "createvideostep2", so it
				// stays open after this dialog is dismissed.
				VideoTemplateDialog.newInstance(gsuuid, keyworduuid,mediaInfo,planname).show(getActivity().getSupportFragmentManager(), "createvideostep2");
				dismiss();
			}
		});
 	}

 		/**
 		 * One receiver instance is created with the fragment, so the same object is registered and
 		 * later unregistered.
 		 */
 		BroadcastReceiver receiver = new BroadcastReceiver()
 		{
	        @Override
	        public void onReceive(Context context, Intent intent) 
	        {
	            String action = intent.getAction();
	        	// The action is checked again inside the receiver; only the create-video success
	        	// action closes the dialog.
	        	if(action.equalsIgnoreCase("android.intent.action.createvideosuccess.receive"))
	        	{
	        		dismiss();
             	}
	        }
        };




}
