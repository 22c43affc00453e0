/*
 * Connects the activity's view fields to the views in its layout by id, and clears them again on
 * unbind. Lookups happen once, when a binding is constructed; unbind may be called only once per
 * binding.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.elritec.app.widget.progress.DownVideoProgressBar;

public class DownloadVideoActivity_ViewBinding implements Unbinder {
  private DownloadVideoActivity target;

  /**
   * Uses the activity window's decor view as the root to search, so the activity's content view
   * must already be set.
   */
  public DownloadVideoActivity_ViewBinding(DownloadVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadVideoActivity_ViewBinding(DownloadVideoActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the text
    // names the field in the error thrown when the view is missing or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.ll_right_text = Utils.findRequiredViewAsType(source, R.id.ll_right_text, "field 'll_right_text'", LinearLayout.class);
    target.tv_right_text = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    target.downloadvideo_keyword = Utils.findRequiredViewAsType(source, R.id.downloadvideo_keyword, "field 'downloadvideo_keyword'", TextView.class);
    target.downloadvideo_copykeyword = Utils.findRequiredViewAsType(source, R.id.downloadvideo_copykeyword, "field 'downloadvideo_copykeyword'", TextView.class);
    target.downloadvideo_copyintro = Utils.findRequiredViewAsType(source, R.id.downloadvideo_copyintro, "field 'downloadvideo_copyintro'", TextView.class);
    target.downloadvideo_intro = Utils.findRequiredViewAsType(source, R.id.downloadvideo_intro, "field 'downloadvideo_intro'", TextView.class);
    target.downloadvideo_media = Utils.findRequiredViewAsType(source, R.id.downloadvideo_media, "field 'downloadvideo_media'", TextView.class);
    target.downloadvideo_video = Utils.findRequiredViewAsType(source, R.id.downloadvideo_video, "field 'downloadvideo_video'", ImageView.class);
    target.downloadvideo_videodownload = Utils.findRequiredViewAsType(source, R.id.downloadvideo_videodownload, "field 'downloadvideo_videodownload'", TextView.class);
    target.downloadvideo_videosend = Utils.findRequiredViewAsType(source, R.id.downloadvideo_videosend, "field 'downloadvideo_videosend'", TextView.class);
    target.downloadvideo_openvideo = Utils.findRequiredViewAsType(source, R.id.downloadvideo_openvideo, "field 'downloadvideo_openvideo'", ImageView.class);
    target.downloadvideo_progress = Utils.findRequiredViewAsType(source, R.id.downloadvideo_progress, "field 'downloadvideo_progress'", DownVideoProgressBar.class);
    target.downloadvideo_guide = Utils.findRequiredViewAsType(source, R.id.downloadvideo_guide, "field 'downloadvideo_guide'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  /**
   * Nulls every bound field so the activity stops referencing its views; target is cleared first,
   * so a second call throws instead of running twice.
   */
  @Override
  public void unbind() {
    DownloadVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.ll_right_text = null;
    target.tv_right_text = null;
    target.downloadvideo_keyword = null;
    target.downloadvideo_copykeyword = null;
    target.downloadvideo_copyintro = null;
    target.downloadvideo_intro = null;
    target.downloadvideo_media = null;
    target.downloadvideo_video = null;
    target.downloadvideo_videodownload = null;
    target.downloadvideo_videosend = null;
    target.downloadvideo_openvideo = null;
    target.downloadvideo_progress = null;
    target.downloadvideo_guide = null;
    target.recyclerview = null;
  }
}
