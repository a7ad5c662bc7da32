/*
 * Turns lifecycle events, device-state reports and taps from the charging screen into commands on
 * its ChargingView. The view calls onViewCreated, onResume, onPause and onViewDestroyed, which fan
 * out into setup and sync requests. The view answers those sync requests through the on…Loaded
 * methods, which set the cached toggle flags, and taps arrive through the on…Clicked methods.
 * onBatteryFull also uses the time stored in RateAppStore to decide whether to ask for a rating.
 */
package com.alteto.android.batterycharge.charging.presenter;

import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alteto.android.batterycharge.base.BasePresenter;
import com.alteto.android.batterycharge.charging.view.ChargingView;
import com.alteto.android.batterycharge.prefs.RateAppStore;
import com.alteto.android.batterycharge.paid.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the toggle state for wifi, bluetooth and auto-sync and passes every visible change to
 * the view. getView() is dereferenced in every method, so no method may run while no view is
 * attached.
 */
public class ChargingPresenter extends BasePresenter<ChargingView> {
  private boolean wifiOn;

  private boolean bluetoothOn;

  private boolean autoSyncOn;

  private List<String> timeOutLabels;

  private RateAppStore chargeStore;

  /**
   * Chooses between the paid and ad-supported branches in loadSettings and onBackPressed; this
   * class never changes it.
   */
  private boolean paidVersion = true;

  public ChargingPresenter(RateAppStore chargeStore) {
    this.chargeStore = chargeStore;
  }

  public void onAdsFreeVersionClicked() {
    getView().openPaidVersion();
  }

  /**
   * The dialog's selected index goes straight to onTimeOutIndexChanged, so the dialog must keep
   * the label order built in loadSettings.
   */
  public void onTimeOutSelected(int currentIndex) {
    onTimeOutIndexChanged(currentIndex);
  }

  /**
   * Checked means automatic brightness mode; the brightness is reapplied after either change.
   */
  public void onOutdoorCheckedChanged(boolean on) {
    if (on) {
      getView().enableAutoBrightnessMode();
    } else {
      getView().disableAutoBrightnessMode();
    }
    getView().applyScreenBrightness();
  }

  public void loadSettings() {
    // Rebuilt on each call; the order of these labels must match the cases in
    // onTimeOutIndexChanged, because the dialog reports the index of the chosen label.
    timeOutLabels = new ArrayList<>();
    timeOutLabels.add("15 Seconds");
    timeOutLabels.add("30 Seconds");
    timeOutLabels.add("1 Minute");
    timeOutLabels.add("2 Minutes");
    timeOutLabels.add("10 Minutes");
    timeOutLabels.add("30 Minutes");
    if (paidVersion) {
      getView().showTitle(R.string.app_name_paid);
      getView().hideAdsVersion();
      getView().hideAdsFreeVersionLabel();
    } else {
      getView().showTitle(R.string.app_name);
      getView().showAdsVersion();
      getView().showAdsFreeVersionLabel();
      getView().showInterstitialAd();
    }
    getView().createRateAppDialog(paidVersion);
    getView().createTimeOutDialog(timeOutLabels);
    getView().setupBrightnessSeekBar();
  }

  public void onBrightnessSelected(int progress) {
    getView().setScreenBrightness(progress);
    getView().applyScreenBrightness();
  }

  public void onWifiStateLoaded(boolean on) {
    wifiOn = on;
    if (on) {
      getView().showWifiActive();
    } else {
      getView().showWifiInactive();
    }
  }

  /**
   * The receiver registered here is unregistered in onPause, so calls to this method and onPause
   * must stay paired.
   */
  public void refreshAllSettings() {
    getView().registerBatteryReceiver();
    getView().loadBrightnessLevel();
    getView().syncScreenBrightnessMode();
    getView().syncWifiState();
    getView().syncGpsState();
    getView().syncBluetoothState();
    getView().syncMobileDataState();
    getView().syncAutoSyncState();
    getView().syncScreenTimeOutState();
  }

  public void onBrightnessModeLoaded(int mode) {
    // Only the automatic mode checks the box; every other mode, including out-of-range values,
    // falls back to manual.
    if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
      getView().setOutdoorChecked();
    } else {
      getView().setOutdoorUnchecked();
    }
    getView().bindOutdoorListener();
  }

  public void onGpsStateLoaded(boolean on) {
    if (on) {
      getView().showGpsActive();
    } else {
      getView().showGpsInactive();
    }
  }

  public void onResumeState() {
    getView().updateChargingState();
    getView().showAdView();
  }

  /**
   * Maps a label index to milliseconds: index 3 gives 120 * 1000 = 120000 ms and index 5 gives 30
   * * 60 * 1000 = 1800000 ms. Any index outside 0 to 5 leaves timeOutMills at -1, and that value
   * is still passed to setScreenTimeOut.
   */
  public void onTimeOutIndexChanged(int position) {
    int timeOutMills = -1;
    switch (position) {
      case 0:
        timeOutMills = 15 * 1000;
        break;
      case 1:
        timeOutMills = 30 * 1000;
        break;
      case 2:
        timeOutMills = 60 * 1000;
        break;
      case 3:
        timeOutMills = 120 * 1000;
        break;
      case 4:
        timeOutMills = 600 * 1000;
        break;
      case 5:
        timeOutMills = 30 * 60 * 1000;
        break;
    }
    getView().setScreenTimeOut(timeOutMills);
  }

  public void onBluetoothStateLoaded(boolean on) {
    bluetoothOn = on;
    if (on) {
      getView().showBluetoothActive();
    } else {
      getView().showBluetoothInactive();
    }
  }

  public void onMobileDataStateLoaded(boolean on) {
    if (on) {
      getView().showMobileDataActive();
    } else {
      getView().showMobileDataInactive();
    }
  }

  public void onPowerDisconnected() {
    getView().closeScreen();
  }

  /**
   * The cached flag is flipped without reading the device state again, so it stays correct only if
   * onWifiStateLoaded keeps it in sync with real changes.
   */
  public void onWifiClicked() {
    if (wifiOn) {
      getView().disableWifi();
      getView().showWifiInactive();
    } else {
      getView().enableWifi();
      getView().showWifiActive();
    }
    wifiOn = !wifiOn;
  }

  /**
   * Same pattern as onWifiClicked: the cached flag picks the action and is then inverted without
   * rereading the device.
   */
  public void onBluetoothClicked() {
    if (bluetoothOn) {
      getView().disableBluetooth();
      getView().showBluetoothInactive();
    } else {
      getView().enableBluetooth();
      getView().showBluetoothActive();
    }
    bluetoothOn = !bluetoothOn;
  }

  public void onMobileDataClicked() {
    // Apps cannot switch mobile data, so the tap opens the data usage settings instead.
    getView().openDataUsageSettings();
  }

  public void syncScreenTimeOutState() {
    getView().syncScreenTimeOutState();
  }

  public void onScreenTimeOutClicked() {
    getView().showTimeOutDialog();
  }

  public void onGpsClicked() {
    getView().openLocationSettings();
  }

  public void showAdsVersion() {
    getView().showAdsVersion();
  }


  /**
   * The rate dialog shows on the first full charge when no time is stored, and after that only
   * once more than one whole day has passed since the stored time.
   */
  public void onBatteryFull() {
    getView().updateChargingState();
    getView().showStatusText(R.string.battery_full);
    getView().stopChargingAnimation();
    getView().playBatteryFullSound();

    String oldDate = chargeStore.getLastSeenTime();
    // nowDate is formatted and then parsed back below, so both times pass through the same
    // default-locale date-time format and lose any precision it leaves out, such as milliseconds.
    String nowDate = DateFormat.getDateTimeInstance().format(new Date());

    // TextUtils.isEmpty treats null as empty, so a store with no saved time takes the else branch.
    if (!TextUtils.isEmpty(oldDate)) {
      try {
        Date old = DateFormat.getDateTimeInstance().parse(oldDate);
        Date now = DateFormat.getDateTimeInstance().parse(nowDate);
        long oldTime = old.getTime();
        long nowTime = now.getTime();
        // Integer division counts whole days: 47 hours gives 1, which is not greater than 1, so at
        // least 48 hours must pass before the dialog shows again.
        long days = (nowTime - oldTime) / DateUtils.DAY_IN_MILLIS;
        if (days > 1) {
          getView().showRateDialog();
          // The stored time moves only when the dialog shows, so the gap keeps counting from the
          // last prompt.
          chargeStore.setLastSeenTime(nowDate);
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    } else {
      getView().showRateDialog();
      chargeStore.setLastSeenTime(nowDate);
    }
  }

  /**
   * loadSettings runs first, setting the title and creating the dialogs, before the animation
   * starts.
   */
  public void onViewCreated() {
    loadSettings();
    getView().startChargingAnimation();
    getView().killBackgroundApps();
  }

  public void onResume() {
    refreshAllSettings();
    onResumeState();
  }

  /**
   * Undoes the receiver registration and ad display done during onResume.
   */
  public void onPause() {
    getView().unregisterBatteryReceiver();
    getView().hideAdView();
  }

  public void onViewDestroyed() {
    getView().stopChargingAnimation();
  }

  public void onBackPressed() {
    if (paidVersion) {
      getView().closeScreen();
    } else {
      getView().showInterstitialOrExit();
    }
  }

  /**
   * One level value drives both the percentage text and the progress animation.
   */
  public void onBatteryLevelChanged(int level) {
    getView().showPercentage(level);
    getView().animateProgress(level);
  }

  public void onBrightnessLoaded(int brightness) {
    getView().setBrightnessProgress(brightness);
  }

  public void onAutoSyncStateLoaded(boolean on) {
    autoSyncOn = on;
    if (on) {
      getView().showAutoSyncActive();
    } else {
      getView().showAutoSyncInactive();
    }
  }

  public void onAutoSyncClicked() {
    if (autoSyncOn) {
      getView().disableAutoSync();
      getView().showAutoSyncInactive();
    } else {
      getView().enableAutoSync();
      getView().showAutoSyncActive();
    }
    autoSyncOn = !autoSyncOn;
  }

  /**
   * Always shows the active state; no time-out value is read.
   */
  public void loadScreenTimeOutState() {
    getView().showScreenTimeOutActive();
  }

  public void onRateLaterClicked() {
    getView().hideRateDialog();
  }

  /**
   * The dialog is hidden before the store page opens.
   */
  public void onRateNowClicked() {
    getView().hideRateDialog();
    getView().openMarketForApp();
  }

  public void onMoreAppsClicked() {
    getView().openDeveloperPage();
  }

  public void onShareClicked() {
    getView().shareApp();
  }
}
