/*
 * Connects MainX400Activity to its layout. The constructor finds each required view by id, stores
 * it in the activity's fields, and attaches debouncing click listeners that forward to
 * onViewClicked for the photos, connect and videos items. unbind undoes this once, clearing the
 * fields and listeners.
 */
package com.x400.tsixsevenadd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.x400.tsixsevenadd.R;

public class MainX400Activity_ViewBinding implements Unbinder {
  private MainX400Activity target;

  private View view7f1000b1;

  private View view7f1000b2;

  private View view7f1000b4;

  @UiThread
  public MainX400Activity_ViewBinding(MainX400Activity target) {
    // Uses the window's decor view, so it must run after setContentView, when the ids exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainX400Activity_ViewBinding(final MainX400Activity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws when the id is missing, and the quoted text names the
    // field in the error message.
    target.mImgWifiIcon = Utils.findRequiredViewAsType(source, R.id.img_wifi_icon, "field 'mImgWifiIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_photos, "field 'mLlItemPhotos' and method 'onViewClicked'");
    target.mLlItemPhotos = Utils.castView(view, R.id.ll_item_photos, "field 'mLlItemPhotos'", LinearLayout.class);
    // Clickable views are kept in fields so unbind can remove their listeners later.
    view7f1000b1 = view;
    // The debouncing listener ignores a second tap that comes before the first has finished, so
    // one quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtConnectState = Utils.findRequiredViewAsType(source, R.id.txt_connect_state, "field 'mTxtConnectState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_connect, "field 'mLlItemConnect' and method 'onViewClicked'");
    target.mLlItemConnect = Utils.castView(view, R.id.ll_item_connect, "field 'mLlItemConnect'", LinearLayout.class);
    view7f1000b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_videos, "field 'mLlItemVideos' and method 'onViewClicked'");
    target.mLlItemVideos = Utils.castView(view, R.id.ll_item_videos, "field 'mLlItemVideos'", LinearLayout.class);
    view7f1000b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainX400Activity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgWifiIcon = null;
    target.mLlItemPhotos = null;
    target.mTxtConnectState = null;
    target.mLlItemConnect = null;
    target.mLlItemVideos = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // onViewClicked.
    view7f1000b1.setOnClickListener(null);
    view7f1000b1 = null;
    view7f1000b2.setOnClickListener(null);
    view7f1000b2 = null;
    view7f1000b4.setOnClickListener(null);
    view7f1000b4 = null;
  }
}
