/*
 * Full-screen form for real-name verification that leaves all actions beyond display to its host
 * activity. onAttach requires the host to implement RealAuthDialogListener. Each of the two
 * ID-card frames asks the host to pick an image. The host then sends results back through
 * updateUI, which shows an image, and through setIdCardImage1 and setIdCardImage2, which record
 * the values sent on submit. Submit reads the four text fields and passes them, with the two
 * recorded image values, to the listener's onSubmit, and the dialog stays open afterwards. Only
 * tapping the header closes it.
 */
package com.elritec.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elritec.app.Interface.RealAuthDialogListener;
import com.elritec.app.R;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.utility.GlideUtils;

public class UserRealAuthDialog extends DialogFragment {
    private View view;
    private RelativeLayout popup_header;
    private EditText realauth_name, realauth_idnumber, realauth_bankname, realauth_bankaccount;
    private FrameLayout ll_identitycard1, ll_identitycard2;
    private ImageView image_identitycard1, image_identitycard2;
    private LinearLayout ll_identitycard1_choose, ll_identitycard2_choose;
    private TextView realauth_submit;

    /**
     * Set only by setIdCardImage1 and setIdCardImage2. They stay null until the host calls these,
     * and onSubmit receives whatever they hold.
     */
    private String idcardimg1, idcardimg2;
    /**
     * Set in onAttach to the host. Every click handler calls it without a null check.
     */
    private RealAuthDialogListener mListener;
    private CustomApplication application;

    public static UserRealAuthDialog newInstance() {
        UserRealAuthDialog fragment = new UserRealAuthDialog();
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
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.dilog_userrealauth, container);
        }
        popup_header = view.findViewById(R.id.popup_header);
        realauth_name = view.findViewById(R.id.realauth_name);
        realauth_idnumber = view.findViewById(R.id.realauth_idnumber);
        realauth_bankname = view.findViewById(R.id.realauth_bankname);
        realauth_bankaccount = view.findViewById(R.id.realauth_bankaccount);
        ll_identitycard1 = view.findViewById(R.id.ll_identitycard1);
        ll_identitycard2 = view.findViewById(R.id.ll_identitycard2);
        image_identitycard1 = view.findViewById(R.id.image_identitycard1);
        image_identitycard2 = view.findViewById(R.id.image_identitycard2);
        ll_identitycard1_choose = view.findViewById(R.id.ll_identitycard1_choose);
        ll_identitycard2_choose = view.findViewById(R.id.ll_identitycard2_choose);
        realauth_submit = view.findViewById(R.id.realauth_submit);
        application = (CustomApplication) getActivity().getApplicationContext();
        InitData();
        InitListener();
        return view;
    }

    // 将 DialogFragment 和 Activity 关联起来
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 保证宿主一定会实现定义的接口
        try {
            // Both onAttach overloads do the same cast, so the requirement holds whichever
            // overload the framework calls. A host without the interface fails at attach time with
            // a message naming it, not later on a click.
            mListener = (RealAuthDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RealAuthDialogListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (RealAuthDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement RealAuthDialogListener");
        }
    }

    private void InitData() {

    }

    private void InitListener() {
        popup_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        realauth_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are passed on as typed, possibly empty, and this dialog checks none of
                // them.
                String realname = realauth_name.getText().toString();
                String idcard = realauth_idnumber.getText().toString();
                String bankname = realauth_bankname.getText().toString();
                String bankcard = realauth_bankaccount.getText().toString();
                mListener.onSubmit(realname, idcard, bankname, bankcard, idcardimg1, idcardimg2);
            }
        });
        ll_identitycard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the host. The chosen image appears once the host calls updateUI
                // with true, and it is submitted only after setIdCardImage1.
                mListener.onIdCardImg1Select();
            }
        });
        ll_identitycard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first card, but paired with updateUI(false) and setIdCardImage2.
                mListener.onIdCardImg2Select();
            }
        });
    }

    /**
     * true targets the first card and false the second, and a null flag throws when unboxed. The
     * choose prompt is hidden and is not shown again for this view. This method only displays the
     * image; the submitted value comes from setIdCardImage1 or setIdCardImage2. It must run after
     * onCreateView, because the image views are null before then.
     */
    public void updateUI(Boolean isidcardimg1, String url) {
        if (isidcardimg1) {
            GlideUtils.load(url, image_identitycard1);
            ll_identitycard1_choose.setVisibility(View.GONE);
        } else {
            GlideUtils.load(url, image_identitycard2);
            ll_identitycard2_choose.setVisibility(View.GONE);
        }
    }

    /**
     * Records the value sent as the first image on submit. It does not change what is displayed.
     */
    public void setIdCardImage1(String imgurl) {
        idcardimg1 = imgurl;
    }

    public void setIdCardImage2(String imgurl) {
        idcardimg2 = imgurl;
    }
}
