/*
 * Full-screen yes/no confirmation with a title and message supplied by the caller. The
 * three-argument constructor stores the texts and the callback, onCreateView writes the texts into
 * the layout, and InitListener wires up the two buttons. Cancel reports false and confirm reports
 * true through IDialogVerifyResult. Either way the dialog then closes, even when no callback was
 * given.
 */
package com.elritec.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elritec.app.R;
import com.elritec.app.base.CustomApplication;

public class VerifyDialog extends DialogFragment {
    private RelativeLayout popup_header;

    private View view;
    private TextView disagreebtn = null;
    private TextView agreebtn = null;
    private CustomApplication application;
    private TextView verify_title = null;
    private TextView verify_content = null;

    private IDialogVerifyResult resultcallback = null;
    /**
     * These defaults are always replaced by the three-argument constructor's arguments, even when
     * those are null.
     */
    private String title = "确认";
    private String content = "确认进行操作吗?";

    /**
     * For the system re-creating the dialog, which then closes (see onCreate).
     */
    public VerifyDialog() {
    }

    /**
     * A null callback is allowed, and the buttons then only close the dialog. Null texts are
     * stored as null and passed to setText.
     */
    public VerifyDialog(String Mytitle, String Mycontent, IDialogVerifyResult callback) {
        resultcallback = callback;
        title = Mytitle;
        content = Mycontent;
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
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
        // A dialog the system re-creates has lost its texts and callback, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_verify, container);
        }
        popup_header = view.findViewById(R.id.popup_header);
        disagreebtn = view.findViewById(R.id.verify_disagree);
        agreebtn = view.findViewById(R.id.verify_agree);
        verify_content = view.findViewById(R.id.verify_content);
        verify_title = view.findViewById(R.id.popup_title);
        application = (CustomApplication) getActivity().getApplicationContext();
        // The texts are applied from the fields on every view creation, so they must be set before
        // the dialog is shown.
        verify_title.setText(title);
        verify_content.setText(content);
        InitListener();
        return view;
    }

    private void InitListener() {
        disagreebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultcallback != null) {
                    resultcallback.onVerifyResult(false);
                }
                // The dismissal is outside the null check, so each button closes the dialog
                // whether or not a callback exists.
                dismiss();
            }
        });
        agreebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultcallback != null) {
                    resultcallback.onVerifyResult(true);
                }
                // Same order as cancel: report first, then close, so the callback runs while the
                // dialog is still showing.
                dismiss();
            }
        });
    }
}
