/*
 * Plays the video whose path or URL arrives in the "url" intent extra, in a VideoView with
 * standard media controls. The player is set up in initData, which runs once on the first window
 * focus, and playback starts as soon as the player reports it is prepared. There is no presenter,
 * and the back button closes the screen.
 */
package com.elritec.app.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.presenter.MultiPresenter;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 视频预览页
 */
public class VideoActivity extends BaseMvpActivity<MultiPresenter> {
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.videoview)
    VideoView videoView;

    private Boolean isload = true;
    private String url = "";

    @Override
    protected MultiPresenter createPresenter() {
        // The screen loads nothing through a presenter, so none is created.
        return null;
    }

    @Override
    public void BeforeLayoutId() {
        // Without the extra, url stays "" and that empty path is what gets set on the VideoView.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
    }

    @Override
    public void dealBeforeInitView() {
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);//给带有状态栏背景的布局添加高度
        center_title.setText("视频预览");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initData() {
        //设置视频文件路径
        videoView.setVideoPath(url);

        //设置视频准备完成后视频增加监听器
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Playback starts only after preparation completes, since preparing a file or stream
            // is asynchronous.
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //开始播放视频
                videoView.start();
            }
        });

        //设置视频播放过程中的错误监听事件处理
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning false reports the error as unhandled, so the platform's default
                // VideoView error handling goes ahead.
                return false;
            }
        });

        //设置视频播放完毕执行的函数
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });

        //设置媒体控制器
        MediaController mediaController = new MediaController(this);

        // VideoView implements MediaController.MediaPlayerControl, so the controller's buttons act
        // on it directly.
        mediaController.setMediaPlayer(videoView);

        //为视频播放器添加媒体控制器
        videoView.setMediaController(mediaController);

        //设置获取控制
        videoView.requestFocus();
    }

    /**
     * 加载事件
     */
    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onError(Throwable e) {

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
    public void onWindowFocusChanged(boolean hasFocus) {
        // Defers setting up the player until the window first gains focus; isload keeps later
        // focus changes from setting it up again.
        if(hasFocus && isload) {
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
