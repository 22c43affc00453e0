/*
 * A full-screen dialog that lets the user pick a video template for one keyword's media, name the
 * new video and ask the server to create it. newInstance packs the arguments, and onCreateView
 * reads them back and calls InitData, which loads the templates for the media's platform type,
 * preselects the first one and stores its id in templateid. Item clicks replace that id. The
 * create button needs a template id and a name, then requests storage permissions, and only a full
 * grant leads to createvideo. On a successful create, the dialog opens VideoExportActivity with
 * the returned create id. Both requests run on an AsyncTask and handle the reply on the main
 * thread.
 */
package com.elritec.app.dialog;

import android.Manifest;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.R;
import com.elritec.app.activity.VideoExportActivity;
import com.elritec.app.adapter.VideoTemplateAdapter;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.KeyWordMediaInfo;
import com.elritec.app.bean.VideoTemplateInfo;
import com.elritec.app.db.LocalData;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.Iterator;
import java.util.List;

/*
    选择视频模板
 */
public class VideoTemplateDialog extends DialogFragment {

    /**
     * Inflated only on the first onCreateView; later calls reuse the same view and look up its
     * children again.
     */
    private View view;

    private RelativeLayout popup_header;
    private RecyclerView recyclerview;
    private EditText popup_createname;
    private TextView popup_create;

    /**
     * The KeyWordMediaInfo passed to newInstance; while it is null, InitData returns early and no
     * templates are fetched.
     */
    private KeyWordMediaInfo info = null;
    private String gsuuid;
    private String keyworduuid;
    private String planname;
    /**
     * Copied from info's platform type in InitData and sent as mediatype in the create request.
     */
    private String mediatype;
    /**
     * Id of the selected template: set to the first template on load and replaced on each item
     * click. The create button stops while it is null or empty.
     */
    private String templateid;

    private VideoTemplateAdapter adapter = null;

    private CommandHelper helper = null;

    /**
     * The values go into the arguments Bundle, so they survive fragment recreation; onCreateView
     * reads each key back only when it is present.
     */
    public static VideoTemplateDialog newInstance(String gsuuid, String keyworduuid, KeyWordMediaInfo info, String planname)
    {
        VideoTemplateDialog fragment = new VideoTemplateDialog();

        Bundle args = new Bundle();
        args.putString("gsuuid",gsuuid);
        args.putString("keyworduuid",keyworduuid);
        args.putSerializable("info",info);
        args.putString("planname",planname);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen both ways; this is done in onStart
            // because the window exists by then.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The style must be set here, before the dialog is built, so the window gets no title.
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
            view = inflater.inflate(R.layout.dialog_videotemplate, container);
        }

        popup_header = view.findViewById(R.id.popup_header);
        recyclerview = view.findViewById(R.id.recyclerview);
        popup_createname = view.findViewById(R.id.popup_createname);
        popup_create = view.findViewById(R.id.popup_create);

        // Fields whose key is absent keep their defaults, for example info stays null.
        Bundle arguments = getArguments();

        if(arguments.containsKey("gsuuid"))
        {
            gsuuid = arguments.getString("gsuuid");
        }

        if(arguments.containsKey("keyworduuid"))
        {
            keyworduuid = arguments.getString("keyworduuid");
        }

        if(arguments.containsKey("info"))
        {
            info = (KeyWordMediaInfo)arguments.getSerializable("info");
        }

        if(arguments.containsKey("planname"))
        {
            planname = arguments.getString("planname");
        }

        // The helper is only handed to the adapter here.
        helper = new CommandHelper(this.getContext(),null);

        // Templates scroll sideways in one row.
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerview.setLayoutManager(linearlayoutmanager);

        // The adapter is built now but attached to the RecyclerView only after the templates
        // arrive in getvideotemplate.
        adapter = new VideoTemplateAdapter(R.layout.item_videotemplate,helper);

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

    private void InitData()
    {
        if(info==null)
        {
            // With no info, templateid stays empty, so every tap on create only shows the
            // select-template toast.
            return;
        }

        mediatype = info.getPlatformtype();
        popup_createname.setText(planname);
        // Puts the cursor after the prefilled plan name so the user can keep typing.
        popup_createname.setSelection(planname.length());
        getvideotemplate(info.getPlatformtype());
    }

    private void InitListener()
    {
        popup_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popup_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name is read at click time and kept final so the permission callback can
                // pass it to createvideo.
                final String createname = popup_createname.getText().toString();

                if(StringUtility.isNullOrEmpty(templateid))
                {
                    CustomToast.ShowToast(getContext(),"请选择模板！");
                    return;
                }

                if(StringUtility.isNullOrEmpty(createname))
                {
                    CustomToast.ShowToast(getContext(),"请收入素材名称！");
                    return;
                }

                // Storage permissions are requested on every valid tap. LocalData records 1 when
                // all are granted and 2 otherwise, and only the first case creates the video.
                PermissionX.init(getActivity())
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {

                                if(allGranted)
                                {
                                    LocalData.getInstance(getActivity()).setWritePermissionState(1);
                                    createvideo(createname);
                                }
                                else
                                {
                                    LocalData.getInstance(getActivity()).setWritePermissionState(2);
                                }
                            }
                        });
            }
        });


        // The lambda's info and view shadow the fields of the same names, so the field info is
        // left untouched.
        adapter.setOnItemClickListener((adapter, view, position) -> {

            VideoTemplateInfo info = (VideoTemplateInfo)adapter.getData().get(position);
            templateid = info.getId();

            // Single selection: every item is cleared first, and then only the tapped one is
            // marked. Redrawing the whole list updates the old and the new highlight together.
            Iterator<VideoTemplateInfo> iterator = (Iterator<VideoTemplateInfo>) adapter.getData().iterator();
            while(iterator.hasNext())
            {
                VideoTemplateInfo info2 = iterator.next();
                info2.setIsselected(false);
            }

            info.setIsselected(true);
            adapter.notifyDataSetChanged();

        });

    }



    /**
     * The JSON with keyworduuid and platformtype is signed under the action name getvideotemplate
     * into the URL after the base URL and "tg/". The same JSON is also posted as the body.
     */
    private void getvideotemplate(String platformtype)
    {

        CustomApplication customapplication = (CustomApplication)this.getContext().getApplicationContext();

        JsonBean bean = new JsonBean();
        bean.addjsonitem("keyworduuid",keyworduuid);
        bean.addjsonitem("platformtype",platformtype);

        final String keydata = bean.getjsonstring();

        String postdata = SignUtility.GetRequestParams(getActivity(),"getvideotemplate",keydata);
        String baseurl = customapplication.GetBaseUrl(getActivity());
        final String AppUrl = baseurl+"tg/"+postdata;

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

                        // A code of "0", in any case, means success; any other code shows the
                        // server's message.
                        if(code.equalsIgnoreCase("0"))
                        {
                            List<VideoTemplateInfo> list = JSONObject.parseArray(jobject.getString("data"),VideoTemplateInfo.class);
                            // An empty or missing list leaves the adapter unattached and
                            // templateid unchanged.
                            if(list!=null&&list.size()>0)
                            {
                                // The first template starts out selected, so the user can create a
                                // video without tapping a template.
                                list.get(0).setIsselected(true);
                                templateid = list.get(0).getId();
                                adapter.setNewData(list);
                                recyclerview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            String message = jobject.getString("message").toString();
                            CustomToast.ShowToast(getActivity(),message);
                        }
                    }

                }catch (Exception ex)
                {
                    // Parse errors, including a reply without code, are only printed, and the
                    // dialog stays as it was.
                    ex.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_post(AppUrl,keydata);
            }
        }.execute();
    }

    /**
     * Sends the ids from the arguments, the media type, the selected template and the typed name,
     * signed under the action createvideo.
     */
    private void createvideo(final String createname) {


        CustomApplication customapplication = (CustomApplication)this.getContext().getApplicationContext();

        JsonBean bean = new JsonBean();
        bean.addjsonitem("gsuuid",gsuuid);
        bean.addjsonitem("keyworduuid",keyworduuid);
        bean.addjsonitem("mediatype",mediatype);
        bean.addjsonitem("templateid",templateid);
        bean.addjsonitem("createname",createname);

        final String keydata = bean.getjsonstring();

        String postdata = SignUtility.GetRequestParams(getActivity(),"createvideo",keydata);
        String baseurl = customapplication.GetBaseUrl(getActivity());
        final String AppUrl = baseurl+"tg/"+postdata;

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
                        // message is read before code is checked, so every response has to carry
                        // code and message to reach the branch below; data may be missing.
                        String message = jobject.getString("message").toString();
                        String data = jobject.getString("data");

                        if(code.equalsIgnoreCase("0"))
                        {
                            // The createuuid of the returned data is what VideoExportActivity
                            // receives as its "createuuid" extra.
                            DtbCreateInfo info = JSONObject.parseObject(data,DtbCreateInfo.class);
                            CustomToast.ShowToast(getActivity(),message);
                            // The result is passed with the application to
                            // DtbCreateInfo.UpdateElement before the export screen starts.
                            DtbCreateInfo.UpdateElement(customapplication,info);

                            Intent fdactivity = new Intent(getActivity(), VideoExportActivity.class);
                            fdactivity.putExtra("createuuid",info.createuuid);
                            getActivity().startActivity(fdactivity);

                            // The dialog closes only on success, also after the activity saved its
                            // state; on failure it stays open with the toast.
                            dismissAllowingStateLoss();
                        }
                        else
                        {
                            CustomToast.ShowToast(getActivity(),message);
                        }
                    }

                }catch (Exception ex)
                {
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
