/*
 * Base popup window whose subclasses keep one current instance, reached through GetInstance and
 * cleared by ClearInstance. The public show methods act on GetInstance() rather than this object,
 * and only when it exists and is not already showing. Each private show path calls
 * HideCurrentPopup before showAtLocation on the activity's decor view or a given view. The dismiss
 * listener from InitListener clears the instance, and notshowtohide makes every show method return
 * early.
 */
package com.elritec.app.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.elritec.app.R;
import com.elritec.app.utility.DisplayUtility;

public abstract class BasePopUp extends PopupWindow {

    protected Context ctx;
    protected LayoutInflater inflater;
    protected View popupview;
    protected CustomApplication application = null;
    /**
     * When true, every show method returns before showing anything; it starts false and is never
     * changed in this class.
     */
    protected Boolean notshowtohide = false;

    public BasePopUp(Context context) {
        super(context);
        // The cast requires the context's application object to be a CustomApplication.
        application = (CustomApplication)context.getApplicationContext();
    }

    public void Init(){
        try{
            // Hides whatever popup is current before a new one is set up; any exception here is
            // only printed.
            if(GetInstance()!=null){
                HideCurrentPopup();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public abstract void InitPopupUI();
    public abstract void InitPopupData();
    public abstract void InitPopupListener();
    public abstract void HideCurrentPopup();
    public abstract BasePopUp GetInstance();
    public abstract void ClearInstance();

    public void InitUI(){
        InitPopupUI();
    }

    public void InitData(){
        InitPopupData();
    }

    public void InitListener(){
        InitPopupListener();
        // Dismissal clears the current instance through this listener, which this class installs
        // only in InitListener.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(GetInstance()!=null){
                    ClearInstance();
                }
            }
        });
    }

    private void ShowPopup(View parent){
        if(notshowtohide){
            return;
        }
        ShowPopup(parent, Gravity.CENTER, 0, 0);
    }

    private void ShowPopupFromBottom(View parent){
        if(notshowtohide){
            return;
        }
        // BOTTOM | RIGHT anchors the popup to the parent's bottom-right corner with no offset.
        ShowPopup(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    private void ShowPopup(View parent, Integer gravity, Integer offsetx, Integer offsety){
        if(notshowtohide){
            return;
        }
        // Hiding the current popup first means showing one popup closes the previous one.
        HideCurrentPopup();
        this.showAtLocation(parent, gravity, offsetx, offsety);
    }

    public void ShowPopupFromCenter(Context context){
        try{
            if(notshowtohide){
                return;
            }
            if(GetInstance()!=null){
                if(!GetInstance().isShowing()){
                    // The context must be an Activity; any other context fails this cast, and the
                    // exception is caught and printed.
                    Activity act = (Activity)context;
                    GetInstance().ShowPopup(act.getWindow().getDecorView());
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void ShowPopupFromTop(Context context){
        try{
            if(notshowtohide){
                return;
            }
            if(GetInstance()!=null){
                if(!GetInstance().isShowing()){
                    Activity act = (Activity)context;
                    GetInstance().ShowPopupFromTop(act.getWindow().getDecorView());
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void ShowPopupFromTop(View parent){
        if(notshowtohide){
            return;
        }
        ctx.getResources().getDimension(R.dimen.divisionline_height);
        // The y offset is the status bar height plus 50dp plus 0.5dp. With a 48 px status bar at
        // density 2, that comes to about 48 + 100 + 1 px below the top.
        ShowPopup(parent, Gravity.TOP, 0, DisplayUtility.getStatusBarHeight(ctx)+ DisplayUtility.dip2px(ctx, 50f)+ DisplayUtility.dip2px(ctx, 0.5f));
    }

    public void ShowPopupFromBottom(Context context){
        try{
            if(notshowtohide){
                return;
            }
            if(GetInstance()!=null){
                if(!GetInstance().isShowing()){
                    Activity act = (Activity)context;
                    GetInstance().ShowPopupFromBottom(act.getWindow().getDecorView());
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    public void ShowPopupFromView(View view){
        try{
            if(notshowtohide){
                return;
            }
            if(GetInstance()!=null){
                if(!GetInstance().isShowing()){
                    // A view anchor still uses the bottom-right placement, with the given view
                    // passed as parent to showAtLocation.
                    GetInstance().ShowPopupFromBottom(view);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


}
