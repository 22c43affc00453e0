/*
 * Full-screen search panel that collects a name and sends system broadcasts rather than calling
 * back. onCreateView makes the status bar translucent, sets the toolbar with ImmersionBar, shows
 * the keyboard and focuses the input. Submit broadcasts the typed text under the gsname extra and
 * leaves the panel open. Reset sends an empty gsname on a separate action, hides the keyboard and
 * closes the panel. Tapping the header also hides the keyboard and closes it.
 */
package com.elritec.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elritec.app.R;
import com.elritec.app.utility.AppUtility;
import com.gyf.immersionbar.ImmersionBar;

public class SearchDialog extends DialogFragment {
    private RelativeLayout popup_header;
    private TextView search_reset, search_submit;
    private EditText search_gsname;

    private View view;

    public static SearchDialog newInstance() {
        SearchDialog fragment = new SearchDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other dialogs here, this one uses STYLE_NORMAL, so only the style resource
        // decides how the window is decorated.
        setStyle(STYLE_NORMAL, R.style.fragment_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_search, container);
        }
        // getDialog is dereferenced without a null check, so this fragment must be shown as a
        // dialog.
        this.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置外观为透明状态
        LinearLayout toolbar = view.findViewById(R.id.search_toolbar);
        popup_header = view.findViewById(R.id.popup_header);
        search_gsname = view.findViewById(R.id.search_gsname);
        search_reset = view.findViewById(R.id.search_reset);
        search_submit = view.findViewById(R.id.search_submit);
        // Lets ImmersionBar fit the toolbar to the translucent status bar set above.
        ImmersionBar.setTitleBar(this, toolbar);

        // Shows the keyboard for the name field, then makes the field focusable and focused so
        // typing goes into it.
        AppUtility.ShowKeyboard(getContext(), search_gsname);
        search_gsname.setFocusable(true);
        search_gsname.setFocusableInTouchMode(true);
        search_gsname.requestFocus();

        //获取传递过来的数据
        getArguments();
        InitData();
        InitListener();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void InitData() {

    }

    private void InitListener() {
        popup_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden with the field's window token before dismissing, while
                // the view is still attached.
                AppUtility.hideKeyboard(getContext(), search_gsname.getWindowToken());
                dismiss();
            }
        });

        search_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtility.hideKeyboard(getContext(), search_gsname.getWindowToken());
                //发送广播通知重置搜索
                Intent refreshIntent = new Intent("android.intent.action.searchreset.receive");
                // Reset uses its own action, separate from the submit action, and sends the extra
                // as an empty string.
                refreshIntent.putExtra("gsname", "");
                // Sent as an implicit broadcast, so it reaches any receiver registered for this
                // action string.
                getActivity().sendBroadcast(refreshIntent);
                dismiss();
            }
        });
        search_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, possibly empty. The panel and keyboard stay up, so
                // the user can edit the name and submit again.
                String gsname = search_gsname.getText().toString();
                //发送广播提交搜索内容
                Intent Intent = new Intent("android.intent.action.homepagesearchinput.receive");
                Intent.putExtra("gsname", gsname);
                getActivity().sendBroadcast(Intent);
            }
        });
    }
}
