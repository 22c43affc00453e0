/*
 * Full-screen dialog that shows a grid of MountAppInfo items and passes a tapped item to
 * CommandHelper. The caller builds it with newInstance, which stores the list in the arguments
 * bundle. onCreateView reads the list back, then InitData binds it to the adapter and InitListener
 * wires up the header and the grid. Tapping the header closes the dialog, while a tapped item is
 * passed on and the dialog stays open.
 */
package com.elritec.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elritec.app.R;
import com.elritec.app.adapter.MountAppAdapter;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.MountAppInfo;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.widget.noscroll.NoScrollGridView;

import java.io.Serializable;
import java.util.List;

public class MountAppDialog extends DialogFragment {
    private RelativeLayout popup_header;

    private TextView popup_title;

    private NoScrollGridView gridview;

    private MountAppAdapter adapter = null;

    private View view;
    /**
     * Filled from the arguments in onCreateView. It stays null when the bundle has no list entry,
     * and the adapter then receives null.
     */
    private List<MountAppInfo> list = null;
    private CommandHelper helper = null;


    public static MountAppDialog newInstance(List<MountAppInfo> list) {
        MountAppDialog fragment = new MountAppDialog();
        Bundle bundle = new Bundle();
        // The cast needs a List class that is Serializable, such as ArrayList. The list is kept in
        // the arguments, which the system restores when it re-creates the fragment.
        bundle.putSerializable("list", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // The dialog window exists by onStart, so the dialog is stretched to fill the screen
            // here. getDialog returns null when the fragment is not shown as a dialog, which is
            // why it is checked.
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and the fragment_dialog style sets the
        // rest of its look.
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field and reused if onCreateView runs again on this
        // instance. The view lookups, helper, data binding and listeners are redone on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.popup_createvideo, container);
        }
        popup_title = view.findViewById(R.id.popup_title);
        popup_header = view.findViewById(R.id.popup_header);
        gridview = view.findViewById(R.id.gridview);
        // A new helper is built on each view creation, and the grid click handler uses it.
        helper = new CommandHelper(getActivity(), null);

        //获取传递过来的数据
        Bundle args = getArguments();
        if (args.containsKey("list")) {
            list = (List<MountAppInfo>) args.getSerializable("list");
        }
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
        popup_title.setText("挂载小程序");
        adapter = new MountAppAdapter(getActivity());
        adapter.setList(list);
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void InitListener() {
        popup_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // The adapter supplies the item for the tapped position. Only the header dismisses
                // this dialog, so it stays open after an item is handed on.
                MountAppInfo item = (MountAppInfo) adapter.getItem(position);
                helper.ToOpenMountApp(false, item);
            }
        });
    }
}
