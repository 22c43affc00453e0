/*
 * Shows the invite screen. On the first window focus it requests invite data through the presenter
 * and loads the returned QR image into the page. The share button first checks storage and camera
 * permissions, then builds a share picture on a pool thread. That picture is a downloaded
 * background with the scaled QR image and an invite-code line drawn onto it; it is saved, added to
 * the album and offered to other apps through a send chooser. The field info links the network
 * callback to the click handler, so the share path produces nothing until onSuccessInviteInfo has
 * stored it.
 */
package com.elritec.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.InviteInfo;
import com.elritec.app.bean.InviteTextInfo;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.QrInfo;
import com.elritec.app.bean.ShareImageInfo;
import com.elritec.app.contract.InviteInfoContract;
import com.elritec.app.db.LocalData;
import com.elritec.app.dialog.IDialogVerifyResult;
import com.elritec.app.dialog.VerifyDialog;
import com.elritec.app.presenter.InviteInfoPresenter;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.BitmapUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.GlideUtils;
import com.elritec.app.utility.ImageUtility;
import com.elritec.app.utility.PermissionUtility;
import com.elritec.app.utility.SaveUtils;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.utility.ThreadUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Implements InviteInfoContract.View, so the invite presenter reports back through
 * onSuccessInviteInfo and onError.
 */
public class InviteFriendActivity extends BaseMvpActivity<MultiPresenter> implements InviteInfoContract.View {

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.invitefriend_qrcode)
    ImageView invitefriend_qrcode;
    @BindView(R.id.invitefriend_share)
    TextView invitefriend_share;
    @BindView(R.id.invitefriend_backhome)
    TextView invitefriend_backhome;
    /**
     * Set to false on the first focus gain, so the invite request is sent once and not again each
     * time the window regains focus, for example after the permission dialog or the share chooser
     * closes.
     */
    private Boolean isload = true;
    /**
     * Assigned in createPresenter, which must run before initData, because getinviteinfo calls
     * this field directly.
     */
    private InviteInfoPresenter inviteInfoPresenter=null;
    /**
     * Stays null until a response arrives with code 0 and non-null data; HandlePageData and
     * getshareimage both return early while it is null.
     */
    private InviteInfo info=null;
    private final static String TAG = InviteFriendActivity.class.getName();
    /**
     * Holds the background picture being drawn on; it is assigned and reassigned on the pool
     * thread inside getshareimage.
     */
    private Bitmap bitmap=null;

    @Override
    protected MultiPresenter createPresenter() {
        // The invite presenter is registered on the aggregate returned to the base class, and is
        // also kept in a field so requests can be sent to it directly.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        inviteInfoPresenter = new InviteInfoPresenter();
        multiPresenter.addPresenter(inviteInfoPresenter);
        return multiPresenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitefriend;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {

    }
    @Override
    public void dealAfterInitView() {
        // Pads the toolbar by the status bar height so the title row sits below the status bar
        // while the transparent colour lets the page show through.
        ImmersionBar.setTitleBar(this, toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.touming_background));
        center_title.setText("邀请好友");
    }

    @Override
    protected void initData() {
       getinviteinfo();
    }

    private void getinviteinfo()
    {
        // The serialized JsonBean string is used twice, once to build the signed URL for the
        // getinviteinfo action and once as the request body, so both carry the same content.
        JsonBean jsonBean = new JsonBean();
        String jsonstring = jsonBean.getjsonstring();
        String myUrl = SignUtility.GetRequestParams(this, "getinviteinfo", jsonstring);
        inviteInfoPresenter.getinviteinfo(this, myUrl, SignUtility.getbody(jsonstring));
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        invitefriend_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If access is already granted, state 1 is recorded and the image is built at
                // once. Otherwise a dialog explains the need, and only a confirm there starts the
                // system permission request.
                if (PermissionUtility.checkfileandcamera(InviteFriendActivity.this)) {
                    LocalData.getInstance(InviteFriendActivity.this).setWritePermissionState(1);
                    getshareimage();
                } else {
                    VerifyDialog verifyDialog = new VerifyDialog("申请权限", "由于上传相册图片需要访问您的存储空间以及访问相册，如果同意授权访问，请点击确定继续授权", new IDialogVerifyResult() {
                        @Override
                        public void onVerifyResult(boolean isRight) {
                            if (isRight) {
                                PermissionX.init(InviteFriendActivity.this)
                                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                        .request(new RequestCallback() {
                                            @Override
                                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                                // LocalData records 1 when all three permissions are
                                                // granted and 2 on any denial; only a full grant
                                                // goes on to build the share image.
                                                if (allGranted) {
                                                    LocalData.getInstance(InviteFriendActivity.this).setWritePermissionState(1);
                                                    getshareimage();
                                                } else {
                                                    LocalData.getInstance(InviteFriendActivity.this).setWritePermissionState(2);
                                                }
                                            }
                                        });
                            }
                        }
                    });
                    verifyDialog.show(InviteFriendActivity.this.getSupportFragmentManager(), "permissionrequest");
                }
            }
        });
        invitefriend_backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
    public void onError(Throwable e) {

    }


    @Override
    public void onSuccessInviteInfo(BaseObjectBean<InviteInfo> result)
    {
        // A null result and a failed result are reported differently: a non-zero code or missing
        // data shows the server's message, while a null result shows a fixed fallback text.
        if(result!=null)
        {
            if(result.getCode()==0 && result.getData()!=null)
            {
                info=result.getData();
                HandlePageData();
            }
            else
            {
                CustomToast.ShowToast(this,result.getMessage());
            }
        }
        else
        {
            CustomToast.ShowToast(this,"我的钱包信息获取失败，请稍后重试！");
        }
    }

    private void HandlePageData()
    {
        if(info==null)
        {
            return;
        }
         // Only the QR image is shown on the page; the other invite fields are read later, when
         // sharing.
         GlideUtils.load(info.getQrcode(), invitefriend_qrcode);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Data loading is started by the first focus gain rather than during setup; super is
        // called in every case, after the check.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }


    private void getshareimage()
    {
        if(info!=null)
        {
            if(info.getShareimage()!=null)
            {
                // All values are read into finals on the main thread before the worker starts, so
                // the Runnable below captures plain values instead of reading info.
                final String invitecode=info.getInvitecode();
                final String invitemessage=info.getInvitemessage();
                final String qrcode=info.getQrcode();
                ShareImageInfo shareImageInfo=info.getShareimage();
                final InviteTextInfo inviteTextInfo=shareImageInfo.getInvitetext();
                final String background=shareImageInfo.getBackground();
                QrInfo qrInfo=shareImageInfo.getQr();
                // Layout values arrive as strings and are parsed in the worker. A non-numeric
                // value throws there, the catch shows a failure toast, and nothing is shared.
                final String width=qrInfo.getWidth();
                final String height=qrInfo.getHeight();
                final String x=qrInfo.getX();
                final String y=qrInfo.getY(); //二维码图片
                final int y_text = inviteTextInfo.getY();
                final int font_size = inviteTextInfo.getFontsize();
                final String font_color = inviteTextInfo.getFontcolor();
                // The invite message goes to the clipboard before the background check, so it is
                // copied even when no image can be built.
                if(StringUtility.isNotNull(invitemessage))
                {
                    AppUtility.copyStr(this,invitemessage,null);
                }
                // Without a background URL there is nothing to draw on, so sharing ends after the
                // copy.
                if(StringUtility.isNullOrEmpty(background))
                {
                    return;
                }
                ThreadUtility.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                      // Both images are downloaded synchronously here, which is why this work runs
                      // on the pool thread and not on the main thread.
                      bitmap=BitmapUtility.GetBitmapByUrl(background);
                       final Bitmap qrcodebitmap=BitmapUtility.GetBitmapByUrl(qrcode);
                       //任务进入到线程池工作
                        try{
                            if (bitmap != null)
                            {
                                // A downloaded bitmap may be immutable, and a Canvas can only draw
                                // into a mutable one, so this mutable ARGB_8888 copy replaces it.
                                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                Canvas canvas = new Canvas(bitmap);
                                // The QR image is scaled to the server-given width and height,
                                // then drawn with its top-left corner at x, y in background
                                // pixels.
                                Bitmap actualbitmap=BitmapUtility.GetScaleBitmap(qrcodebitmap,Integer.parseInt(width),Integer.parseInt(height));
                                canvas.drawBitmap(actualbitmap, Integer.parseInt(x), Integer.parseInt(y),null);
                                Paint paint = new Paint();
                                // Color.parseColor accepts strings such as #RRGGBB and throws
                                // IllegalArgumentException on anything else; the catch below
                                // handles that.
                                paint.setColor(Color.parseColor(font_color));
                                paint.setAntiAlias(true);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setTextSize(font_size);
                                String text = "邀请码：" + invitecode;
                                Rect rect = new Rect();
                                paint.getTextBounds(text, 0, text.length(), rect);
                                int textWidth = rect.width();
                                int textHeight = rect.height();
                                // Centres the text horizontally: a 750 px background with 300 px
                                // of text gives x = 225. The baseline sits y_text plus the text
                                // height from the top, so y_text 900 with a height of 40 puts it
                                // at 940.
                                int backgroundX = (bitmap.getWidth() - textWidth) / 2;
                                int backgroundY = y_text + textHeight;
                                canvas.drawText(text, backgroundX, backgroundY, paint);
                                // The picture is written under a fixed file name, and the share
                                // chooser opens only when saveImgFileToAlbum reports success.
                                String imagepath=ImageUtility.saveImage(InviteFriendActivity.this, bitmap, "qrcode_image.png");
                                if(SaveUtils.saveImgFileToAlbum(InviteFriendActivity.this,imagepath))
                                {
                                    shareImage(InviteFriendActivity.this,new File(imagepath));
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            // Any failure in parsing, scaling, colour parsing, drawing or saving
                            // ends up here, and no share is started.
                            ex.printStackTrace();
                            CustomToast.ShowToast(InviteFriendActivity.this,"分享图片生成失败，请稍后重试！");
                        }
                    }
                });
            }
        }
    }

    /**
     * 质量压缩
     * 降低图片的质量,像素不会减少
     *
     * @param bitmap  要压缩的原图
     * @param desFile 压缩后生成的目标文件
     */
    public void qualityCompress(Bitmap bitmap, File desFile) {
        // The JPEG is compressed at quality 60 into memory first, and the bytes are then written
        // to desFile in a single write; exceptions while writing are only printed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

        try {
            FileOutputStream fos = new FileOutputStream(desFile);

            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers the file through an ACTION_SEND chooser; a null context or file returns without doing
     * anything.
     */
    public static void shareImage(Context mContext, File file) {
        if (mContext == null || file == null) {
            return;
        }
        Uri imageUri = null;
        Intent intent = new Intent();
        // From Android 7.0, file URIs may not be passed to other apps. A content URI from the
        // app's FileProvider is used instead, whose authority is the package name plus
        // .fileprovider. Read access is granted in advance to two fixed receiver packages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".fileprovider",
                    file);
            mContext.grantUriPermission("com.tencent.mm", imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.grantUriPermission("com.tencent.mobileqq", imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/*");
        // setFlags replaces every flag added above, which is why the grant flags are added again
        // just after. NEW_TASK allows the chooser to start from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(intent, "二维码分享"));
    }
}
