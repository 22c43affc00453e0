package com.elritec.app.utility;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    public static void load(String url, ImageView imageView) {
        if (imageView == null) return;
        try {
            Glide.with(imageView).load(url).into(imageView);
        } catch (Exception ex) {
            //页面已销毁时不再加载
            ex.printStackTrace();
        }
    }

    /**
     * Centre-cropped with rounded corners of radius dp; a radius past half the view's side makes it
     * round (the head images pass 300).
     */
    public static void loadradius(String url, ImageView imageView, int radius) {
        if (imageView == null) return;
        try {
            int px = Math.max(1, DisplayUtility.dip2px(imageView.getContext(), radius));
            Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(px)).into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
