/*
 * Full-screen consent dialog that takes the user through two permission steps and reports a single
 * result through IPermissionDialogResult. Pressing agree first checks file and camera access. If
 * that check fails, it asks for external storage read and write through the host activity with
 * request code 1003, and onFileAccessResult is the public entry that continues from there. Once
 * that check passes, the overlay permission is checked. If the overlay permission is missing, the
 * system overlay settings screen opens with request code 1002, and the return is handled in
 * onActivityResult. Each ending reports true or false, shows a toast on refusal and dismisses, but
 * only when a callback was supplied.
 */
package com.elritec.app.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.elritec.app.R;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.PermissionUtility;

public class PermissionRequestDialog extends DialogFragment {
    private RelativeLayout popup_header;

    private View view;
    private TextView disagreebtn = null;
    private TextView agreebtn = null;
    private CustomApplication application;

    /**
     * Null after the no-argument constructor. Every ending checks it, and no ending dismisses the
     * dialog when it is null.
     */
    private IPermissionDialogResult resultcallback = null;

    /**
     * For the system re-creating the dialog, which then closes (see onCreate).
     */
    public PermissionRequestDialog() {
    }

    public PermissionRequestDialog(IPermissionDialogResult callback) {
        resultcallback = callback;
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
        // A dialog the system re-creates has lost its callback, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_permission, container);
        }
        popup_header = view.findViewById(R.id.popup_header);
        disagreebtn = view.findViewById(R.id.permission_disagree);
        agreebtn = view.findViewById(R.id.permission_agree);

        // Used only to build the package URI for the overlay settings screen.
        application = (CustomApplication) getActivity().getApplicationContext();
        InitListener();
        return view;
    }

    private void InitListener() {
        agreebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step one is file access. The checks run again on every press, so access granted
                // elsewhere moves the flow straight on.
                if (PermissionUtility.checkfileandcamera(getContext())) {
                    if (PermissionUtility.checksystemalertwindow(getContext())) {
                        if (resultcallback != null) {
                            resultcallback.onpermissiondialogresult(true);
                            dismiss();
                        }
                    } else {
                        // The package URI opens the overlay settings for this app only. The
                        // fragment itself starts the screen, so its return arrives in this
                        // fragment's onActivityResult with code 1002.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + application.getPackageName()));
                        startActivityForResult(intent, 1002);
                    }
                } else {
                    // The request is made on the activity, not the fragment, so the answer goes to
                    // the activity's permission callback. This dialog stays open until
                    // onFileAccessResult is called.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003);
                }
            }
        });
        disagreebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultcallback != null) {
                    // The toast, the callback and the dismissal all sit inside the null check.
                    // Without a callback, refusing leaves the dialog open and silent.
                    CustomToast.ShowToast(getContext(), "您拒绝了授权，无法继续进行该操作,请手动打开权限后继续操作");
                    resultcallback.onpermissiondialogresult(false);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1002 is handled. The overlay permission is checked again rather than relying
        // on resultCode, and the result decides between true and false.
        switch (requestCode) {
            case 1002:
                if (PermissionUtility.checksystemalertwindow(getContext())) {
                    if (resultcallback != null) {
                        resultcallback.onpermissiondialogresult(true);
                        dismiss();
                    }
                } else {
                    if (resultcallback != null) {
                        CustomToast.ShowToast(getContext(), "您拒绝了授权，无法继续进行该操作,请手动打开权限后继续操作");
                        resultcallback.onpermissiondialogresult(false);
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the agree-button chain, except that failed file access now counts as a refusal and
     * does not trigger another request. A denied request therefore ends the flow with false.
     */
    public void onFileAccessResult() {
        if (PermissionUtility.checkfileandcamera(getContext())) {
            //第一步 文件权限授权
            if (PermissionUtility.checksystemalertwindow(getContext())) {  //第二步 系统悬浮框权限授权
                if (resultcallback != null) {
                    resultcallback.onpermissiondialogresult(true);
                    dismiss();
                }
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + application.getPackageName()));
                startActivityForResult(intent, 1002);
            }
        } else {
            if (resultcallback != null) {
                CustomToast.ShowToast(getContext(), "您拒绝了授权，无法继续进行该操作,请手动打开权限后继续操作");
                resultcallback.onpermissiondialogresult(false);
                dismiss();
            }
        }
    }
}
