/*
 * Answers CustomApplication's per-app configuration queries (keys, secrets, addresses, agreement
 * texts, icons, channel values and the login provider class) through the given Context. Its static
 * block runs once when the class is loaded and installs factories that every SmartRefreshLayout
 * then uses for its pull-down header and pull-up footer.
 */
package com.elritec.app;

import android.content.Context;

import com.elritec.app.base.CustomApplication;
import com.elritec.app.provider.QuickLoginProvider;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Supplies this app's configuration to CustomApplication. Most values are read from string
 * resources, so they can change per build without code changes.
 */
public class App extends CustomApplication {

    static {
        // SmartRefreshLayout v2 has no built-in header and footer (v1 had): set the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public String GetWWYAppKey(Context context)
    {
        return context.getResources().getString(R.string.appkey);
    }

    @Override
    public String GetWWYAppSecret(Context context)
    {
        return context.getResources().getString(R.string.appsecret);
    }

    @Override
    public String GetBaseUrl(Context context)
    {
        return context.getResources().getString(R.string.base_url);
    }

    @Override
    public String GetApiVersionId(Context context)
    {
        return context.getResources().getString(R.string.apiversionid);
    }

    @Override
    public String GetAppAgreement(Context context)
    {
        return context.getResources().getString(R.string.appagreement);
    }

    /**
     * No help text is configured, so callers receive null instead of a resource string.
     */
    @Override
    public String GetAppHelp(Context context)
    {
        return null;
    }

    @Override
    public String GetAppPrivate(Context context)
    {
        return context.getResources().getString(R.string.appprivate);
    }

    /**
     * Always true, whatever the context, so the agreement is always enabled.
     */
    @Override
    public boolean isopenagreement(Context context)
    {
        return true;
    }

    @Override
    public int GetAppIcon(Context context)
    {
        return R.mipmap.ic_launcher;
    }

    @Override
    public String GetMediaCode(Context context)
    {
        return context.getResources().getString(R.string.mediacode);
    }

    /**
     * Zero is never a valid Android resource id, so no default cover drawable is supplied.
     */
    @Override
    public int GetDefaultCover(Context context)
    {
        return 0;
    }

    @Override
    public int GetBookDefault(Context context)
    {
        return R.mipmap.ic_launcher;
    }


    @Override
    public String GetThirdSdkList(Context context)
    {
        return null;
    }

    /**
     * The class object is returned rather than an instance; creating the provider is left to the
     * caller.
     */
    @Override
    public Class<?> GetThirdLoginProvider(Context context)
    {
        return QuickLoginProvider.class;
    }

    @Override
    public String GetUmengKey(Context context)
    {
        return context.getResources().getString(R.string.umengkey);
    }

    /**
     * Reads the same mediacode resource as GetMediaCode, so the channel value and the media code
     * always match.
     */
    @Override
    public String GetChannelUmeng(Context context)
    {
        return context.getResources().getString(R.string.mediacode);
    }
}
