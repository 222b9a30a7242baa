/*
 * Binds the views of a PreviewActivity's layout to the activity's fields and attaches click
 * handlers to six of them, then undoes both in unbind. The constructor looks up each id in the
 * source view tree and casts it to the field's type. The six clickable views are also kept in this
 * object's own fields so unbind can detach their listeners later. The constructor runs first and
 * unbind once after it; a second unbind throws.
 */
package com.lannotix.sbcapp.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannotix.sbcapp.ExtendComponent.MPreview;
import com.x400.tsixsevenadd.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how unbind detects a repeated
   * call.
   */
  private PreviewActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the five view
   * fields below.
   */
  private View rlayoutBackView;

  private View rlayoutSettingView;

  private View imgBtnScenesView;

  private View rlayoutMediaFileView;

  private View rlayoutActionView;

  private View rlayoutPhotoVideoSwitchView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated (content view set) or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    // Stored so unbind can later null out the same fields assigned here.
    this.target = target;

    // Reused for each clickable view, so it holds the raw view between lookup, cast and listener
    // setup.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in the quoted text, if
    // the id is absent or the view is not an MPreview.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.m_preview, "field 'mPreview'", MPreview.class);
    // Looked up uncast first so the same view can both fill the field and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rlayout_back, "field 'mRlayoutBack' and method 'onClickBack'");
    target.mRlayoutBack = Utils.castView(view, R.id.rlayout_back, "field 'mRlayoutBack'", RelativeLayout.class);
    rlayoutBackView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onClickBack once. The anonymous class captures the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // These status views have no handlers, so they are only looked up and cast.
    target.mTxtTimelapseModeValue = Utils.findRequiredViewAsType(source, R.id.txt_timelapse_mode_value, "field 'mTxtTimelapseModeValue'", TextView.class);
    target.mRlayoutTimelapseMode = Utils.findRequiredViewAsType(source, R.id.rlayout_timelapse_mode, "field 'mRlayoutTimelapseMode'", RelativeLayout.class);
    target.mImgBatteryLevel = Utils.findRequiredViewAsType(source, R.id.img_battery_level, "field 'mImgBatteryLevel'", ImageView.class);
    target.mTxtBatteryValue = Utils.findRequiredViewAsType(source, R.id.txt_battery_value, "field 'mTxtBatteryValue'", TextView.class);
    target.mImgSdcard = Utils.findRequiredViewAsType(source, R.id.img_sdcard, "field 'mImgSdcard'", ImageView.class);
    target.mTxtSdCapacity = Utils.findRequiredViewAsType(source, R.id.txt_sd_capacity, "field 'mTxtSdCapacity'", TextView.class);
    // Same lookup, cast and listener pattern as the back button, routed to onClickToSettingAct.
    view = Utils.findRequiredView(source, R.id.rlayout_setting, "field 'mRlayoutSetting' and method 'onClickToSettingAct'");
    target.mRlayoutSetting = Utils.castView(view, R.id.rlayout_setting, "field 'mRlayoutSetting'", RelativeLayout.class);
    rlayoutSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToSettingAct();
      }
    });
    target.mLlayoutTopbar = Utils.findRequiredViewAsType(source, R.id.llayout_topbar, "field 'mLlayoutTopbar'", LinearLayout.class);
    target.mTxtRecTime = Utils.findRequiredViewAsType(source, R.id.txt_rec_time, "field 'mTxtRecTime'", TextView.class);
    target.mLlayoutRecTime = Utils.findRequiredViewAsType(source, R.id.llayout_rec_time, "field 'mLlayoutRecTime'", LinearLayout.class);
    target.mTxtCurResoInfo = Utils.findRequiredViewAsType(source, R.id.txt_cur_reso_info, "field 'mTxtCurResoInfo'", TextView.class);
    // The scenes control is cast to ImageView, not RelativeLayout, so the layout must use an
    // ImageView or a subclass at this id.
    view = Utils.findRequiredView(source, R.id.img_btn_scenes, "field 'mImgBtnScenes' and method 'onClickBtnScenes'");
    target.mImgBtnScenes = Utils.castView(view, R.id.img_btn_scenes, "field 'mImgBtnScenes'", ImageView.class);
    imgBtnScenesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnScenes();
      }
    });
    // A click here calls onClickToMediaFile, debounced like the others.
    view = Utils.findRequiredView(source, R.id.rlayout_media_file, "field 'mRlayoutMediaFile' and method 'onClickToMediaFile'");
    target.mRlayoutMediaFile = Utils.castView(view, R.id.rlayout_media_file, "field 'mRlayoutMediaFile'", RelativeLayout.class);
    rlayoutMediaFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToMediaFile();
      }
    });
    target.mImgActionState = Utils.findRequiredViewAsType(source, R.id.img_action_state, "field 'mImgActionState'", ImageView.class);
    // A click here calls onClickAction; mImgActionState above is bound separately with no handler.
    view = Utils.findRequiredView(source, R.id.rlayout_action, "field 'mRlayoutAction' and method 'onClickAction'");
    target.mRlayoutAction = Utils.castView(view, R.id.rlayout_action, "field 'mRlayoutAction'", RelativeLayout.class);
    rlayoutActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction();
      }
    });
    target.mImgPhotoVideoState = Utils.findRequiredViewAsType(source, R.id.img_photo_video_state, "field 'mImgPhotoVideoState'", ImageView.class);
    // A click here calls onClickPhotoVideoSwitch.
    view = Utils.findRequiredView(source, R.id.rlayout_photo_video_switch, "field 'mRlayoutPhotoVideoSwitch' and method 'onClickPhotoVideoSwitch'");
    target.mRlayoutPhotoVideoSwitch = Utils.castView(view, R.id.rlayout_photo_video_switch, "field 'mRlayoutPhotoVideoSwitch'", RelativeLayout.class);
    rlayoutPhotoVideoSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhotoVideoSwitch();
      }
    });
    // The field is cast to RelativeLayout, so the view at llayout_bottom_menu must be a
    // RelativeLayout or a subclass, or the cast fails at bind time.
    target.mLlayoutBottomMenu = Utils.findRequiredViewAsType(source, R.id.llayout_bottom_menu, "field 'mLlayoutBottomMenu'", RelativeLayout.class);
    target.mRlayoutTimeLapse = Utils.findRequiredViewAsType(source, R.id.rl_mode_timelapse, "field 'mRlayoutTimeLapse'", RelativeLayout.class);
    // The group and its three buttons are bound separately, so the activity reaches each button
    // directly and not through the group.
    target.mRadioGroupModeSelect = Utils.findRequiredViewAsType(source, R.id.rg_mode_select, "field 'mRadioGroupModeSelect'", RadioGroup.class);
    target.mRadioButtonModeVideo = Utils.findRequiredViewAsType(source, R.id.gb_mode_video, "field 'mRadioButtonModeVideo'", RadioButton.class);
    target.mRadioButtonModePhoto = Utils.findRequiredViewAsType(source, R.id.gb_mode_photo, "field 'mRadioButtonModePhoto'", RadioButton.class);
    target.mRadioButtonModeTimeLapse = Utils.findRequiredViewAsType(source, R.id.gb_mode_time_lapse, "field 'mRadioButtonModeTimeLapse'", RadioButton.class);
    target.mCheckBoxModeTimeLapse = Utils.findRequiredViewAsType(source, R.id.cb_mode_time_lapse, "field 'mCheckBoxModeTimeLapse'", CheckBox.class);
    // These views get no cast, so any View type at these ids is accepted.
    target.mVLine1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'mVLine1'");
    target.mVLine2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'mVLine2'");
    target.mVLine3 = Utils.findRequiredView(source, R.id.v_line_3, "field 'mVLine3'");
    target.mVLine4 = Utils.findRequiredView(source, R.id.v_line_4, "field 'mVLine4'");
    target.mVLine5 = Utils.findRequiredView(source, R.id.v_line_5, "field 'mVLine5'");
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.line_1, "field 'mLine1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are reset.
    PreviewActivity target = this.target;
    // Guards against a second unbind, since this.target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer references its views after
    // unbind.
    target.mPreview = null;
    target.mRlayoutBack = null;
    target.mTxtTimelapseModeValue = null;
    target.mRlayoutTimelapseMode = null;
    target.mImgBatteryLevel = null;
    target.mTxtBatteryValue = null;
    target.mImgSdcard = null;
    target.mTxtSdCapacity = null;
    target.mRlayoutSetting = null;
    target.mLlayoutTopbar = null;
    target.mTxtRecTime = null;
    target.mLlayoutRecTime = null;
    target.mTxtCurResoInfo = null;
    target.mImgBtnScenes = null;
    target.mRlayoutMediaFile = null;
    target.mImgActionState = null;
    target.mRlayoutAction = null;
    target.mImgPhotoVideoState = null;
    target.mRlayoutPhotoVideoSwitch = null;
    target.mLlayoutBottomMenu = null;
    target.mRlayoutTimeLapse = null;
    target.mRadioGroupModeSelect = null;
    target.mRadioButtonModeVideo = null;
    target.mRadioButtonModePhoto = null;
    target.mRadioButtonModeTimeLapse = null;
    target.mCheckBoxModeTimeLapse = null;
    target.mVLine1 = null;
    target.mVLine2 = null;
    target.mVLine3 = null;
    target.mVLine4 = null;
    target.mVLine5 = null;
    target.mPbLoading = null;
    target.mLine1 = null;

    // Each listener is removed before the field is cleared, because the anonymous listeners hold
    // the target and would keep the activity reachable through the views.
    rlayoutBackView.setOnClickListener(null);
    rlayoutBackView = null;
    rlayoutSettingView.setOnClickListener(null);
    rlayoutSettingView = null;
    imgBtnScenesView.setOnClickListener(null);
    imgBtnScenesView = null;
    rlayoutMediaFileView.setOnClickListener(null);
    rlayoutMediaFileView = null;
    rlayoutActionView.setOnClickListener(null);
    rlayoutActionView = null;
    rlayoutPhotoVideoSwitchView.setOnClickListener(null);
    rlayoutPhotoVideoSwitchView = null;
  }
}
