/*
 * Drives the battery charging screen as the passive view of a ChargingPresenter. Lifecycle
 * callbacks, clicks, seek-bar releases, radio selections and battery broadcasts go to the
 * presenter, which calls back into the ChargingView methods here to repaint widgets or change
 * device settings. Most sync methods read one device setting and hand it to the presenter; the
 * matching show...Active and show...Inactive methods tint the icon. The charging animation, the
 * dot ticker and the charging flag share one Handler and are switched together by
 * updateChargingState. Dialogs and the interstitial are built by create or show calls that must
 * run before the calls that use them.
 */
package com.alteto.android.batterycharge.charging;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.System;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alteto.android.batterycharge.BackgroundAppKiller;
import com.alteto.android.batterycharge.notification.NotificationHelper;
import com.alteto.android.batterycharge.prefs.RateAppStore;
import com.alteto.android.batterycharge.base.LocationPermissionActivity;
import com.alteto.android.batterycharge.charging.view.ChargingView;
import com.alteto.android.batterycharge.charging.presenter.ChargingPresenter;
import com.alteto.android.batterycharge.device.DeviceSettings;
import com.alteto.android.batterycharge.paid.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.List;

/**
 * Presenter access always goes through getPresenter() cast to ChargingPresenter, and
 * createPresenter supplies that instance, so the cast holds only while createPresenter keeps
 * returning a ChargingPresenter.
 */
public class ChargingActivity extends LocationPermissionActivity implements ChargingView {
    /**
     * ButterKnife fills these view fields in onCreate, so none of them may be touched before
     * ButterKnife.bind has run.
     */
    @BindView(R.id.circular_progress_bar)
    CircularProgressBar progressBar;
    @BindView(R.id.charging_percentage_tv)
    TextView chargingPercentageTv;
    @BindView(R.id.charging_tv)
    TextView chargingTv;
    @BindView(R.id.charging_dot_tv)
    TextView chargingDotTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.charging_animation_iv)
    AppCompatImageView chargingAnimationIv;
    @BindView(R.id.brightness_level_seek_bar)
    SeekBar brightnessLevelSeekBar;
    @BindView(R.id.outdoor_cb)
    AppCompatCheckBox outdoorCb;
    @BindView(R.id.ad_view)
    AdView adView;
    @BindView(R.id.ads_free_version_tv)
    TextView adsFreeVersionTv;
    @BindView(R.id.wifi_iv)
    AppCompatImageView wifiIv;
    @BindView(R.id.mobile_data_iv)
    AppCompatImageView mobileDataIv;
    @BindView(R.id.bluetooth_iv)
    AppCompatImageView bluetoothIv;
    @BindView(R.id.auto_sync_iv)
    AppCompatImageView autoSyncIv;
    @BindView(R.id.gps_iv)
    AppCompatImageView gpsIv;
    @BindView(R.id.screen_time_out_iv)
    AppCompatImageView screenTimeOutIv;

    /**
     * Taken from the image view's background in startChargingAnimation. updateChargingState and
     * stopChargingAnimation dereference it, so startChargingAnimation has to run before either of
     * them.
     */
    private AnimationDrawable chargingAnimation;

    /**
     * Built only by createTimeOutDialog and createRateAppDialog; until then both stay null, which
     * the show and hide methods check for.
     */
    private Dialog rateDialog, timeOutDialog;
    /**
     * Found inside the timeout dialog's layout; showTimeOutDialog detaches and reattaches
     * timeOutListener on it around its own selection.
     */
    private RadioGroup timeOutRadioGroup;
    /**
     * Maps the six radio ids rb1 to rb6 onto the indexes 0 to 5 sent to the presenter, the index
     * being the button's position; choosing rb3, for example, sends 2.
     */
    private RadioGroup.OnCheckedChangeListener timeOutListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb1:
                    ((ChargingPresenter) getPresenter()).onTimeOutSelected(0);
                    break;
                case R.id.rb2:
                    ((ChargingPresenter) getPresenter()).onTimeOutSelected(1);
                    break;
                case R.id.rb3:
                    ((ChargingPresenter) getPresenter()).onTimeOutSelected(2);
                    break;
                case R.id.rb4:
                    ((ChargingPresenter) getPresenter()).onTimeOutSelected(3);
                    break;
                case R.id.rb5:
                    ((ChargingPresenter) getPresenter()).onTimeOutSelected(4);
                    break;
                case R.id.rb6:
                    ((ChargingPresenter) getPresenter()).onTimeOutSelected(5);
                    break;
            }
            // The dismissal is posted with a 500 ms delay so the newly checked button is still
            // seen before the dialog closes; the isShowing check skips it when the change came
            // while the dialog was hidden.
            if (timeOutDialog != null && timeOutDialog.isShowing()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeOutDialog.dismiss();
                    }
                }, 500);
            }
        }
    };

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this also runs right after
     * registerBatteryReceiver with the current state, not only on later changes.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level extra reads as 0. The raw level is passed on and compared below with
            // 10 and 100 as a percentage.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            ((ChargingPresenter) getPresenter()).onBatteryLevelChanged(level);
            // Notifications change only while a charger is connected: below 10 shows the low
            // warning, exactly 100 warns and tells the presenter the battery is full, and any
            // level from 10 to 99 posts blank text with level 0.
            if (DeviceSettings.isCharging(context)) {
                if (level < 10)
                    new NotificationHelper().showNotification(context, "Battery Low!", "Please Connect Charger", level);
                else if (level == 100) {
                    new NotificationHelper().showNotification(context, "Battery is", "Please Remove Charger", level);
                    ((ChargingPresenter) getPresenter()).onBatteryFull();
                } else
                    new NotificationHelper().showNotification(context, " ", " ", 0);
            }
        }
    };

    /**
     * Shared by dotRunnable, startChargingAnimation and updateChargingState; created with the
     * activity, so it runs its work on the main thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * The next dot step, cycling 0, 1, 2, 3 and then back to 0.
     */
    private int dotIndex = 0;
    /**
     * Each run shows the text for the current step (none, one, two or three dots) and advances, so
     * after step 3 the next run starts over with empty text. It reposts itself every 2000 ms while
     * charging is true and stops rescheduling once charging is false.
     */
    private Runnable dotRunnable = new Runnable() {
        @Override
        public void run() {
            switch (dotIndex) {
                case 0:
                    chargingDotTv.setText("");
                    dotIndex++;
                    break;
                case 1:
                    chargingDotTv.setText(getString(R.string.one_dot));
                    dotIndex++;
                    break;
                case 2:
                    chargingDotTv.setText(getString(R.string.two_dot));
                    dotIndex++;
                    break;
                case 3:
                    chargingDotTv.setText(getString(R.string.three_dot));
                    dotIndex = 0;
                    break;
            }

            if (charging) {
                handler.postDelayed(this, 2000);
            } else {
                // Removes any other pending copy of this runnable, so the ticker ends here.
                handler.removeCallbacks(dotRunnable);
            }
        }
    };

    /**
     * Created in showInterstitialAd; showInterstitialOrExit reads it, so that call has to come
     * first.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by updateChargingState and cleared by it or stopChargingAnimation; dotRunnable reads it
     * to decide whether to reschedule.
     */
    private boolean charging;

    /**
     * Reads the current brightness mode through DeviceSettings and hands it to the presenter, the
     * counterpart of the enable and disable mode writes below.
     */
    @Override
    public void syncScreenBrightnessMode() {
        ((ChargingPresenter) getPresenter()).onBrightnessModeLoaded(DeviceSettings.getBrightnessMode(this));
    }

    @Override
    public void setOutdoorChecked() {
        outdoorCb.setChecked(true);
    }

    @Override
    public void setOutdoorUnchecked() {
        outdoorCb.setChecked(false);
    }

    /**
     * Until this runs, setOutdoorChecked and setOutdoorUnchecked change the box without notifying
     * the presenter; after it, every change, by touch or by code, is forwarded.
     */
    @Override
    public void bindOutdoorListener() {
        outdoorCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((ChargingPresenter) getPresenter()).onOutdoorCheckedChanged(isChecked);
            }
        });
    }

    /**
     * Writes to Settings.System need the app to hold the permission to modify system settings; the
     * same holds for the brightness and timeout writes further down.
     */
    @Override
    public void enableAutoBrightnessMode() {
        System.putInt(getContentResolver(), System.SCREEN_BRIGHTNESS_MODE, System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    @Override
    public void disableAutoBrightnessMode() {
        System.putInt(getContentResolver(), System.SCREEN_BRIGHTNESS_MODE, System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    @Override
    public void syncWifiState() {
        ((ChargingPresenter) getPresenter()).onWifiStateLoaded(DeviceSettings.isWifiEnabled(this));
    }

    /**
     * White marks an enabled toggle and blue_grey a disabled one for the wifi, mobile data,
     * bluetooth, auto-sync and GPS icons; the timeout icon only ever gets the white tint.
     */
    @Override
    public void showWifiActive() {
        wifiIv.setColorFilter(ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    public void showWifiInactive() {
        wifiIv.setColorFilter(ContextCompat.getColor(this, R.color.blue_grey));
    }

    @Override
    public void enableWifi() {
        DeviceSettings.setWifiEnabled(this, true);
    }

    @Override
    public void disableWifi() {
        DeviceSettings.setWifiEnabled(this, false);
    }

    @Override
    public void syncMobileDataState() {
        ((ChargingPresenter) getPresenter()).onMobileDataStateLoaded(DeviceSettings.isMobileDataEnabled(this));
    }

    @Override
    public void showMobileDataActive() {
        mobileDataIv.setColorFilter(ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    public void showMobileDataInactive() {
        mobileDataIv.setColorFilter(ContextCompat.getColor(this, R.color.blue_grey));
    }

    /**
     * Targets the data usage screen of the system settings package by explicit class name, and
     * NEW_TASK starts it in its own task.
     */
    @Override
    public void openDataUsageSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void syncBluetoothState() {
        ((ChargingPresenter) getPresenter()).onBluetoothStateLoaded(DeviceSettings.isBluetoothEnabled());
    }

    @Override
    public void showBluetoothActive() {
        bluetoothIv.setColorFilter(ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    public void showBluetoothInactive() {
        bluetoothIv.setColorFilter(ContextCompat.getColor(this, R.color.blue_grey));
    }

    @Override
    public void enableBluetooth() {
        DeviceSettings.setBluetoothEnabled(true);
    }

    @Override
    public void disableBluetooth() {
        DeviceSettings.setBluetoothEnabled(false);
    }

    @Override
    public void syncAutoSyncState() {
        ((ChargingPresenter) getPresenter()).onAutoSyncStateLoaded(DeviceSettings.isAutoSyncEnabled());
    }

    @Override
    public void showAutoSyncActive() {
        autoSyncIv.setColorFilter(ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    public void showAutoSyncInactive() {
        autoSyncIv.setColorFilter(ContextCompat.getColor(this, R.color.blue_grey));
    }

    @Override
    public void enableAutoSync() {
        DeviceSettings.setAutoSyncEnabled(true);
    }

    @Override
    public void disableAutoSync() {
        DeviceSettings.setAutoSyncEnabled(false);
    }

    /**
     * Unlike the other sync methods, no setting is read here; the presenter is only asked to load
     * the timeout state itself.
     */
    @Override
    public void syncScreenTimeOutState() {
        ((ChargingPresenter) getPresenter()).loadScreenTimeOutState();
    }

    /**
     * Builds the cancelable, title-less dialog from its layout and keeps its radio group. It must
     * run before showTimeOutDialog, which does nothing while timeOutDialog is null.
     */
    @Override
    public void createTimeOutDialog(List<String> timeOutLabels) {
        timeOutDialog = new Dialog(ChargingActivity.this);
        timeOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeOutDialog.setContentView(R.layout.dialog_timeout_selection);
        timeOutDialog.setCancelable(true);
        timeOutRadioGroup = timeOutDialog.findViewById(R.id.timeout_selection_rg);
    }

    @Override
    public void showScreenTimeOutActive() {
        screenTimeOutIv.setColorFilter(ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    public void showTimeOutDialog() {
        if (timeOutDialog != null && !timeOutDialog.isShowing()) {
            // The listener is removed before the current timeout is pre-selected, so check() does
            // not report that selection to the presenter as a user choice; it is put back after
            // show().
            timeOutRadioGroup.setOnCheckedChangeListener(null);
            try {
                // The system timeout is in milliseconds and only the six exact values below select
                // a button, so 60000 selects rb3 while any other value leaves checkId at 0.
                int timeOut = System.getInt(getContentResolver(), System.SCREEN_OFF_TIMEOUT);
                int checkId = 0;
                switch (timeOut) {
                    case 15000:
                        checkId = R.id.rb1;
                        break;
                    case 30000:
                        checkId = R.id.rb2;
                        break;
                    case 60000:
                        checkId = R.id.rb3;
                        break;
                    case 120000:
                        checkId = R.id.rb4;
                        break;
                    case 600000:
                        checkId = R.id.rb5;
                        break;
                    case 1800000:
                        checkId = R.id.rb6;
                        break;
                }
                timeOutRadioGroup.check(checkId);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            timeOutDialog.show();
            timeOutRadioGroup.setOnCheckedChangeListener(timeOutListener);
        }
    }

    @Override
    public void syncGpsState() {
        ((ChargingPresenter) getPresenter()).onGpsStateLoaded(DeviceSettings.isGpsEnabled(this));
    }

    @Override
    public void showGpsActive() {
        gpsIv.setColorFilter(ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    public void showGpsInactive() {
        gpsIv.setColorFilter(ContextCompat.getColor(this, R.color.blue_grey));
    }

    @Override
    public void openLocationSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void registerBatteryReceiver() {
        // Pairs with unregisterBatteryReceiver, because unregistering a receiver that was never
        // registered throws.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void unregisterBatteryReceiver() {
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public void killBackgroundApps() {
        BackgroundAppKiller.killBackgroundApps(this);
    }

    @Override
    public void playBatteryFullSound() {
        // Plays only while still charging, so a full level that is reached after unplugging stays
        // silent.
        if (DeviceSettings.isCharging(this)) {
            try {
                // An asset descriptor can point into the package file, so its start offset and
                // length are passed along with it; the descriptor is closed once the player has
                // its data source.
                AssetFileDescriptor afd = getAssets().openFd("battery_full.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // Releasing on completion frees the player, since no field keeps a reference to
                // it.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                // prepare() is synchronous, so decoding setup happens on the calling thread before
                // start().
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideChargingDot() {
        chargingDotTv.setVisibility(View.GONE);
    }

    /**
     * Not part of the view interface; in this class only updateChargingState calls it.
     */
    public void showChargingDot() {
        chargingDotTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void shareApp() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        // share_app_text is a format string whose first placeholder receives the store page
        // address built from this package name.
        final String body = String.format(getString(R.string.share_app_text),
                "https://play.google.com/store/apps/details?id=" + appPackageName);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showInterstitialOrExit() {
        // interstitialAd must already exist from showInterstitialAd; when the first check on it
        // fails, the screen simply finishes.
        if (interstitialAd.a()) {
            interstitialAd.b();
        } else {
            finish();
        }
    }

    @Override
    public void showAdView() {
        if (adView != null)
            adView.a();
    }

    @Override
    public void hideAdView() {
        if (adView != null)
            adView.b();
    }

    @Override
    public Object createPresenter() {
        return createChargingPresenter();
    }

    /**
     * Builds the rate dialog. In the paid version the ads-free link is made INVISIBLE, which keeps
     * its space, and gets no listener; otherwise it is shown and forwards clicks to the presenter
     * just like the label on the main screen.
     */
    @Override
    public void createRateAppDialog(boolean paidVersion) {
        rateDialog = new Dialog(ChargingActivity.this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.dialog_rate_app);
        rateDialog.setCancelable(true);
        if (paidVersion) {
            rateDialog.findViewById(R.id.dialog_ads_free_version_tv).setVisibility(View.INVISIBLE);
        } else {
            rateDialog.findViewById(R.id.dialog_ads_free_version_tv).setVisibility(View.VISIBLE);
            rateDialog.findViewById(R.id.dialog_ads_free_version_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChargingPresenter) getPresenter()).onAdsFreeVersionClicked();
                }
            });
        }
        rateDialog.findViewById(R.id.later_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChargingPresenter) getPresenter()).onRateLaterClicked();
            }
        });
        rateDialog.findViewById(R.id.now_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChargingPresenter) getPresenter()).onRateNowClicked();
            }
        });
    }

    @Override
    public void showTitle(int titleRes) {
        titleTv.setText(titleRes);
    }

    @Override
    public void showPercentage(int level) {
        // Shows the raw level followed by a percent sign, so 57 becomes 57%.
        chargingPercentageTv.setText(level + "%");
    }

    @Override
    public void animateProgress(int level) {
        // Animates the ring from its current value to the level over 3000 ms.
        progressBar.setProgressWithAnimation(level, 3000);
    }

    @Override
    public void setBrightnessProgress(int brightness) {
        brightnessLevelSeekBar.setProgress(brightness);
    }

    @Override
    public void setScreenBrightness(int brightness) {
        // The brightness comes in the 0 to 255 range of the seek bar; applyScreenBrightness later
        // reads this setting back to apply it to this window.
        System.putInt(getContentResolver(), System.SCREEN_BRIGHTNESS, brightness);
    }

    @Override
    public void setScreenTimeOut(int timeOut) {
        // timeOut is written in milliseconds, the same unit that showTimeOutDialog matches
        // against.
        System.putInt(getContentResolver(), System.SCREEN_OFF_TIMEOUT, timeOut);
    }

    @Override
    public void showStatusText(int statusMessageRes) {
        chargingTv.setText(getString(statusMessageRes));
    }

    public ChargingPresenter createChargingPresenter() {
        // The presenter is built around the shared RateAppStore instance obtained for this
        // context.
        return new ChargingPresenter(RateAppStore.getInstance(this));
    }

    @Override
    public void startChargingAnimation() {
        // Only the drawable is captured here; it is started in updateChargingState. The dot
        // ticker's first run is posted after 300 ms.
        chargingAnimation = (AnimationDrawable) chargingAnimationIv.getBackground();
        handler.postDelayed(dotRunnable, 300);
    }

    @Override
    public void updateChargingState() {
        // The charging branch needs a connected charger and a level other than 100, so a full
        // battery on the charger shows the full message. For example, charging at 100 ends in the
        // else branch and shows battery_full, while unplugged at 57 shows connect_charger_msg.
        if (DeviceSettings.isCharging(this) && DeviceSettings.getBatteryLevel(this) != 100) {
            chargingAnimationIv.setVisibility(View.VISIBLE);
            chargingAnimation.start();
            // charging is set after this post, but the post runs later on the same looper, so
            // dotRunnable already sees true on its first run.
            handler.post(dotRunnable);
            charging = true;
            showStatusText(R.string.charging);
            showChargingDot();
        } else {
            chargingAnimationIv.setVisibility(View.GONE);
            chargingAnimation.stop();
            charging = false;
            hideChargingDot();
            if (DeviceSettings.getBatteryLevel(this) != 100) {
                showStatusText(R.string.connect_charger_msg);
            } else {
                showStatusText(R.string.battery_full);
            }
        }
    }

    @Override
    public void stopChargingAnimation() {
        // Unlike updateChargingState, this leaves the dot text and the status message as they are;
        // with charging false, dotRunnable stops at its next run.
        chargingAnimationIv.setVisibility(View.GONE);
        chargingAnimation.stop();
        charging = false;
    }

    @Override
    public void showRateDialog() {
        if (rateDialog != null && !rateDialog.isShowing()) {
            rateDialog.show();
        }
    }

    @Override
    public void hideRateDialog() {
        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }
    }

    /**
     * Back is routed to the presenter instead of finishing directly; the activity then ends only
     * through closeScreen or showInterstitialOrExit.
     */
    @Override
    public void onBackPressed() {
        ((ChargingPresenter) getPresenter()).onBackPressed();
    }

    /**
     * Click handlers like this one are wired by ButterKnife.bind in onCreate and each forwards
     * straight to the presenter.
     */
    @OnClick(R.id.ads_free_version_tv)
    public void onClickAdsFreeVersionTv() {
        ((ChargingPresenter) getPresenter()).onAdsFreeVersionClicked();
    }

    @OnClick(R.id.auto_sync_iv)
    public void onClickAutoSyncIv() {
        ((ChargingPresenter) getPresenter()).onAutoSyncClicked();
    }

    @OnClick(R.id.bluetooth_iv)
    public void onClickBluetoothIv() {
        ((ChargingPresenter) getPresenter()).onBluetoothClicked();
    }

    @OnClick(R.id.gps_iv)
    public void onClickGPSIv() {
        ((ChargingPresenter) getPresenter()).onGpsClicked();
    }

    @OnClick(R.id.mobile_data_iv)
    public void onClickMobileDataIv() {
        ((ChargingPresenter) getPresenter()).onMobileDataClicked();
    }

    @OnClick({R.id.more_apps})
    void onClickMoreApps() {
        ((ChargingPresenter) getPresenter()).onMoreAppsClicked();
    }

    @OnClick(R.id.screen_time_out_iv)
    public void onClickScreenTimeOutIv() {
        ((ChargingPresenter) getPresenter()).onScreenTimeOutClicked();
    }

    @OnClick({R.id.share_layout})
    void onClickShareIcon() {
        ((ChargingPresenter) getPresenter()).onShareClicked();
    }

    @OnClick(R.id.wifi_iv)
    public void onClickWifiIv() {
        ((ChargingPresenter) getPresenter()).onWifiClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before onViewCreated, because the presenter then drives the
        // ChargingView methods that use these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging2);
        ButterKnife.bind(this);
        ((ChargingPresenter) getPresenter()).onViewCreated();
    }

    /**
     * The presenter hears of teardown before super.onDestroy, while the activity and its views are
     * still intact; onPause follows the same order.
     */
    @Override
    protected void onDestroy() {
        ((ChargingPresenter) getPresenter()).onViewDestroyed();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ((ChargingPresenter) getPresenter()).onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // super.onResume runs first, so the presenter's resume work sees an already resumed
        // activity.
        super.onResume();
        ((ChargingPresenter) getPresenter()).onResume();
    }

    @Override
    public void showAdsVersion() {
        // Loads a default request into the bound banner view.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    public void hideAdsVersion() {
        // GONE also removes the banner's space from the layout.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void showInterstitialAd() {
        // A new interstitial is created and loaded on each call, replacing any earlier one held in
        // the field.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                // closeScreen is posted instead of being called inside the callback, so finish
                // runs only after the callback has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        closeScreen();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {
                super.c();
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }

    @Override
    public void showAdsFreeVersionLabel() {
        adsFreeVersionTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdsFreeVersionLabel() {
        // INVISIBLE hides the label but keeps its layout space.
        adsFreeVersionTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void openMarketForApp() {
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            // The market scheme opens the store app; if no activity handles it, the store's web
            // page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void openPaidVersion() {
        String freePackage = getPackageName();
        // Derives the other edition's package by replacing every occurrence of free with paid; a
        // name without free is left unchanged and so points at this app.
        String paidPackage = freePackage.replace("free", "paid");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paidPackage)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + paidPackage)));
        }
    }

    @Override
    public void openDeveloperPage() {
        try {
            // The same store-app-then-web fallback, used for the developer listing page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sample+Studio")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        }
    }

    @Override
    public void setupBrightnessSeekBar() {
        // 255 matches the range of the system brightness setting, so seek bar progress can be
        // stored as it is.
        brightnessLevelSeekBar.setMax(255);
        brightnessLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only releasing the thumb reports a value, so one drag makes a single presenter call
            // instead of one per step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((ChargingPresenter) getPresenter()).onBrightnessSelected(seekBar.getProgress());
            }
        });
    }

    @Override
    public void loadBrightnessLevel() {
// fetches the current system screen brightness
        try {
            // The stored value goes to the presenter; a missing setting is only logged and nothing
            // is reported.
            int brightness = System.getInt(getContentResolver(), System.SCREEN_BRIGHTNESS);
            ((ChargingPresenter) getPresenter()).onBrightnessLoaded(brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyScreenBrightness() {
        try {
            // Any exception here, including a missing setting, is swallowed and leaves the window
            // brightness as it was.
            int systemBrightness = System.getInt(
                    getContentResolver(),
                    System.SCREEN_BRIGHTNESS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Window brightness is a float from 0 to 1, so the 0 to 255 system value is scaled,
            // for example 128 gives about 0.502; this changes the window at once, without waiting
            // for the system to apply the setting.
            lp.screenBrightness = (float) systemBrightness / 255;
            // Apply attribute changes to this window
            getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }
}
