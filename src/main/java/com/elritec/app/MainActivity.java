/*
 * Hosts the main screen's four bottom tabs, each a fragment created on first use inside the
 * content frame and switched by hiding the others. On the first window focus it runs initData,
 * which resets records left in status "10" and may start the video export service. Every focus
 * gain posts a message to its own handler, which passes any recommendation or operation held by
 * the application object to a CommandHelper. It also forwards activity results to every fragment
 * tree and finishes only on a second back press within two seconds.
 */
package com.elritec.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.bean.RecomBean;
import com.elritec.app.fragment.CollegeFragment;
import com.elritec.app.fragment.HomePageFragment;
import com.elritec.app.fragment.PushFragment;
import com.elritec.app.fragment.UserCenterFragment;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.service.VideoExportService;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.PermissionUtility;
import com.elritec.app.videomake.VideoUtility;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class MainActivity extends BaseMvpActivity<MultiPresenter> implements View.OnClickListener {

    @BindView(R.id.content)
    FrameLayout content;

    @BindView(R.id.ll_sy)
    LinearLayout ll_sy;

    @BindView(R.id.ll_xy)
    LinearLayout ll_xy;

    @BindView(R.id.ll_tg)
    LinearLayout ll_tg;

    @BindView(R.id.ll_wd)
    LinearLayout ll_wd;

    /**
     * Cleared on the first focus gain, so onWindowFocusChanged calls initData only once per
     * activity instance.
     */
    private Boolean isload = true;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long firstTime = 0;

    /**
     * Set in dealAfterInitView; HandleOP calls through it, so it must exist before the first focus
     * message is handled.
     */
    private CommandHelper helper = null;

    /**
     * One field per tab, null until that tab is first shown or found among restored fragments;
     * hideFragment skips the null ones.
     */
    private HomePageFragment mztFragment;
    private CollegeFragment xyFragment;
    private PushFragment tgFragment;
    private UserCenterFragment wdFragment;


    @Override
    public void BeforeLayoutId() {
    }

    @Override
    public void dealBeforeInitView() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // A recreated activity gets its tab fragments back from the fragment manager; they are
        // taken up again, so they are shown and hidden instead of new ones added over them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) mztFragment = (HomePageFragment) fragment;
            if (fragment instanceof CollegeFragment) xyFragment = (CollegeFragment) fragment;
            if (fragment instanceof PushFragment) tgFragment = (PushFragment) fragment;
            if (fragment instanceof UserCenterFragment) wdFragment = (UserCenterFragment) fragment;
        }
        // The home tab opens first; its fragment is added only if none was restored.
        selectedFragment(0);
        tabSelected(ll_sy);
    }

    @Override
    public void dealAfterInitView() {
        helper = new CommandHelper(this, callback);
    }

    @Override
    protected void initData() {
        // Only while the application reports the export service as not running, records from
        // getcreatelist(this, 1, 1000) whose status equals "10" (ignoring case) are set to "8" and
        // saved.
        if(!application.isIsexportservicerun())
        {
            List<DtbCreateInfo> list=DtbCreateInfo.getcreatelist(this,1,1000);
            for(int i=0;i<list.size();i++)
            {
                DtbCreateInfo single=list.get(i);
                if(single.status.equalsIgnoreCase("10"))
                {
                    single.status="8";
                    DtbCreateInfo.UpdateElement(this,single);
                }
            }
        }

        // The export service is started only when both the file-and-camera check and the
        // overlay-window check pass.
        if(PermissionUtility.checkfileandcamera(this)
                &&PermissionUtility.checksystemalertwindow(this))
        {
            startService(new Intent(MainActivity.this,VideoExportService.class));
        }
    }

    @Override
    public void initListener() {
        ll_sy.setOnClickListener(this);
        ll_xy.setOnClickListener(this);
        ll_tg.setOnClickListener(this);
        ll_wd.setOnClickListener(this);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onClick(View v) {
        // Each tab switches the fragment and marks its own layout selected; the index passed
        // matches the case order in selectedFragment.
        switch (v.getId()){
            case R.id.ll_sy:
                selectedFragment(0);
                tabSelected(ll_sy);
                break;
            case R.id.ll_xy:
                selectedFragment(1);
                tabSelected(ll_xy);
                break;
            case R.id.ll_tg:
                selectedFragment(2);
                tabSelected(ll_tg);
                break;
            case R.id.ll_wd:
                selectedFragment(3);
                tabSelected(ll_wd);
                break;
        }

    }

    /**
     * Example: with only the home tab created, choosing 2 hides home and adds a new PushFragment;
     * choosing 0 next hides both and shows home again without recreating it.
     */
    private void selectedFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        switch (position) {
            case 0:
                if (mztFragment == null) {
                    mztFragment = new HomePageFragment();
                    ft.add(R.id.content, mztFragment);
                } else {
                    ft.show(mztFragment);
                }
                break;
            case 1:
                if (xyFragment == null) {
                    xyFragment = new CollegeFragment();
                    ft.add(R.id.content,xyFragment);
                } else {
                    ft.show(xyFragment);
                }
                break;
            case 2:
                if (tgFragment == null) {
                    tgFragment = new PushFragment();
                    ft.add(R.id.content,tgFragment);
                } else {
                    ft.show(tgFragment);
                }
                break;
            case 3:
                if (wdFragment == null) {
                    wdFragment = new UserCenterFragment();
                    ft.add(R.id.content,wdFragment);
                } else {
                    ft.show(wdFragment);
                }
                break;
        }
        // The hides and the show or add are committed as one transaction, so only the chosen tab
        // ends up visible.
        ft.commit();
    }

    /**
     * Hides every tab created so far, including the one about to be shown; the later show in the
     * same transaction makes that one visible again.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (mztFragment != null) {
            ft.hide(mztFragment);
        }
        if (xyFragment != null) {
            ft.hide(xyFragment);
        }
        if (tgFragment != null) {
            ft.hide(tgFragment);
        }
        if (wdFragment != null) {
            ft.hide(wdFragment);
        }
    }

    /**
     * Clears all four tabs before selecting one, so exactly one tab is selected at a time.
     */
    private void tabSelected(LinearLayout linearLayout){
        ll_sy.setSelected(false);
        ll_xy.setSelected(false);
        ll_tg.setSelected(false);
        ll_wd.setSelected(false);
        linearLayout.setSelected(true);
    }

    /**
     * Only message code 10000004 is acted on; all other codes are ignored. It is created on the
     * main thread, so HandleOP runs there.
     */
    private Handler callback = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10000004)
            {
                HandleOP();
            }
        }
    };

    //处理操作状态
    private void HandleOP()
    {
        // A pending recommendation is handled and cleared first; the operation string is then
        // skipped when it is empty or "none", and otherwise wrapped with its parameter text in a
        // new RecomBean.
        if(application.getRecom()!=null)
        {
            helper.HandleOp(application.getRecom());
            application.setRecom(null);
        }

        if(application.getOp().equalsIgnoreCase(""))return;
        if(application.getOp().equalsIgnoreCase("none"))return;

        RecomBean bean=new RecomBean();
        bean.setRecomop(application.getOp());
        bean.setRecompara(application.getOppara().toString());
        // Op and parameter are cleared before HandleOp runs, so the next focus message, which
        // calls this again, does not repeat the same operation.
        application.setOp("");
        application.setOppara("");

        helper.HandleOp(bean);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (hasFocus)
        {
            if (isload) {
                isload = false;
                initData();
            }
            // Posted rather than called directly, so HandleOP runs after this callback has
            // returned.
            callback.sendEmptyMessage(10000004);

            Rect rect=new Rect();
            getWindowManager().getDefaultDisplay().getRectSize(rect);
            Rect screen=application.getScreen();

            // Keeps the widest display rect seen so far. Example: if the stored screen is 1080
            // wide and the display reports 2340, the 2340 rect replaces it; a narrower one never
            // does.
            if(rect.width()>screen.width())
            {
                application.setScreen(rect);
            }
        }
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Example: a back press at 10,000 ms shows the toast and stores 10,000. A second press at
     * 11,500 is 1,500 ms later, not over 2000, so finish() is called and the event still reaches
     * super. A press at 12,500 instead would show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                CustomToast.ShowToast(this, "再次点击返回键退出");
                firstTime = secondTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager manager = getSupportFragmentManager();
        // Every top-level fragment gets the result, including hidden tabs; null entries in the
        // list are skipped.
        for (int i = 0; i < manager.getFragments().size(); i++) {
            Fragment mFragment = manager.getFragments().get(i);
            if (mFragment != null) {
                callActivityResult(mFragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 递归调用，对所有子Fragement生效
     */
    private void callActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Delivers to the fragment before its children, then walks each child's own child manager,
        // so every nested fragment is reached depth-first.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment mFragment : childFragment) {
                if (mFragment != null) {
                    callActivityResult(mFragment, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Each resume sets the application's video-status-changed flag to true.
        super.onResume();
        try {
            ((CustomApplication) this.getApplicationContext()).setIsvideostatuschange(true);
        } catch (Exception e) {
        }
    }


    private void draw()
    {

        final long start = System.currentTimeMillis();
        String testpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/video/";
        final int MaxFrame=277;
        final String foldpath=testpath+"/test/";
        FileUtility.mkdir(new File(foldpath));
        Typeface typeFace = Typeface.createFromFile(testpath+ "font/三极泼墨体.ttf");
        final Paint typefacePaint = new Paint();
        typefacePaint.setTypeface(typeFace);
        typefacePaint.setAntiAlias(true);
        typefacePaint.setTextSize(50);
        typefacePaint.setColor(Color.parseColor("#ff0000"));
        final CountDownLatch countDownLatch = new CountDownLatch(MaxFrame);
        for (int i = 0; i < MaxFrame; i++) {
            final int order = i;
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    for(int i=0;i<15;i++)
                    {
                        canvas.drawText("哈", 20+i*50, 800, typefacePaint);
                    }
                    VideoUtility.savebitmappng(MainActivity.this,bitmap,foldpath+order+".png");
                    countDownLatch.countDown();
                    bitmap.recycle();
                }
            }).start();
        }
        try {
            countDownLatch.await();
        } catch (Exception e) {
        }
        long end = System.currentTimeMillis();
        Log.e("videomake", "绘图耗时" + (end - start));
    }

}
