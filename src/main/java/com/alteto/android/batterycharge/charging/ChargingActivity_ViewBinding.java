/*
 * Binds the charging activity's layout to the activity. The constructor looks up each required
 * child view by id, casts it to the widget type of the matching activity field and assigns it.
 * Clickable views get listeners that forward taps to the activity's handler methods. All binding
 * happens in one pass in the constructor, and unbind later nulls the activity's view fields and
 * drops the activity reference. The more_apps and share_layout views get only a click handler,
 * with no field. Listeners are ButterKnife DebouncingOnClickListener instances, which drop
 * repeated taps that arrive before they re-enable themselves.
 */
package com.alteto.android.batterycharge.charging;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.android.batterycharge.paid.R;
import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class ChargingActivity_ViewBinding<T extends ChargingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is held until unbind and is null afterwards.
   */
  protected T target;

  private View adsFreeVersionView;

  private View wifiView;

  private View mobileDataView;

  private View bluetoothView;

  private View autoSyncView;

  private View screenTimeOutView;

  private View gpsView;

  private View moreAppsView;

  private View shareLayoutView;

  /**
   * Every lookup is required: if an id is missing from source, ButterKnife's Utils throws an
   * IllegalStateException whose message includes the quoted description, such as field 'titleTv',
   * and binding stops at that view.
   */
  public ChargingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.chargingAnimationIv = Utils.findRequiredViewAsType(source, R.id.charging_animation_iv, "field 'chargingAnimationIv'", AppCompatImageView.class);
    target.chargingTv = Utils.findRequiredViewAsType(source, R.id.charging_tv, "field 'chargingTv'", TextView.class);
    target.chargingDotTv = Utils.findRequiredViewAsType(source, R.id.charging_dot_tv, "field 'chargingDotTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.circular_progress_bar, "field 'progressBar'", CircularProgressBar.class);
    target.chargingPercentageTv = Utils.findRequiredViewAsType(source, R.id.charging_percentage_tv, "field 'chargingPercentageTv'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    // A view that needs both a field and a listener is first fetched as a plain View, so the same
    // instance can be cast for the field and then given the click listener; the description names
    // both bindings for the error message.
    view = Utils.findRequiredView(source, R.id.ads_free_version_tv, "field 'adsFreeVersionTv' and method 'onClickAdsFreeVersionTv'");
    // castView throws IllegalStateException naming the field if the view is not a TextView.
    target.adsFreeVersionTv = Utils.castView(view, R.id.ads_free_version_tv, "field 'adsFreeVersionTv'", TextView.class);
    adsFreeVersionView = view;
    // doClick ignores the clicked view argument and only calls the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdsFreeVersionTv();
      }
    });
    target.brightnessLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.brightness_level_seek_bar, "field 'brightnessLevelSeekBar'", SeekBar.class);
    target.outdoorCb = Utils.findRequiredViewAsType(source, R.id.outdoor_cb, "field 'outdoorCb'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.wifi_iv, "field 'wifiIv' and method 'onClickWifiIv'");
    target.wifiIv = Utils.castView(view, R.id.wifi_iv, "field 'wifiIv'", AppCompatImageView.class);
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_data_iv, "field 'mobileDataIv' and method 'onClickMobileDataIv'");
    target.mobileDataIv = Utils.castView(view, R.id.mobile_data_iv, "field 'mobileDataIv'", AppCompatImageView.class);
    mobileDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMobileDataIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.bluetooth_iv, "field 'bluetoothIv' and method 'onClickBluetoothIv'");
    target.bluetoothIv = Utils.castView(view, R.id.bluetooth_iv, "field 'bluetoothIv'", AppCompatImageView.class);
    bluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBluetoothIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_sync_iv, "field 'autoSyncIv' and method 'onClickAutoSyncIv'");
    target.autoSyncIv = Utils.castView(view, R.id.auto_sync_iv, "field 'autoSyncIv'", AppCompatImageView.class);
    autoSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutoSyncIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_time_out_iv, "field 'screenTimeOutIv' and method 'onClickScreenTimeOutIv'");
    target.screenTimeOutIv = Utils.castView(view, R.id.screen_time_out_iv, "field 'screenTimeOutIv'", AppCompatImageView.class);
    screenTimeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenTimeOutIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_iv, "field 'gpsIv' and method 'onClickGPSIv'");
    target.gpsIv = Utils.castView(view, R.id.gps_iv, "field 'gpsIv'", AppCompatImageView.class);
    gpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGPSIv();
      }
    });
    // Only a method is bound here, so there is no cast and no activity field; the view is kept
    // only in this binding object.
    view = Utils.findRequiredView(source, R.id.more_apps, "method 'onClickMoreApps'");
    moreAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onClickShareIcon'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareIcon();
      }
    });
  }

  /**
   * Nulls each view field the constructor set, then clears target; a second call finds target null
   * and throws NullPointerException at the first assignment.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared through it before this.target itself is
    // set to null at the end.
    T target = this.target;
    target.titleTv = null;
    target.chargingAnimationIv = null;
    target.chargingTv = null;
    target.chargingDotTv = null;
    target.progressBar = null;
    target.chargingPercentageTv = null;
    target.adView = null;
    target.adsFreeVersionTv = null;
    target.brightnessLevelSeekBar = null;
    target.outdoorCb = null;
    target.wifiIv = null;
    target.mobileDataIv = null;
    target.bluetoothIv = null;
    target.autoSyncIv = null;
    target.screenTimeOutIv = null;
    target.gpsIv = null;
    this.target = null;
  }
}
