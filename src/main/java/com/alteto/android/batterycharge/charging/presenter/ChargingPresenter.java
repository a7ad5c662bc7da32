package com.alteto.android.batterycharge.charging.presenter;

import android.text.TextUtils;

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
 * Holds the toggle state for wifi, bluetooth and mobile data and passes every visible change to
 * the view. getView() is dereferenced in every method, so no method may run while no view is
 * attached.
 */
public class ChargingPresenter extends BasePresenter<ChargingView> {
  private boolean wifiOn;

  private boolean bluetoothOn;

  private boolean mobileDataOn;

  private List<String> timeOutLabels;

  private RateAppStore chargeStore;

  /**
   * Starts true and is never changed here, so the branches for the free version do not run.
   */
  private boolean paidVersion = true;

  public ChargingPresenter(RateAppStore chargeStore) {
    this.chargeStore = chargeStore;
  }

  public void showPaidVersionDialog() {
    getView().showPaidVersionDialog();
  }

  public void onTimeOutSelected(int currentIndex) {
    getView().applyTimeOut(currentIndex);
  }

  public void onAutoBrightnessChanged(boolean on) {
    if (on) {
      getView().enableAutoBrightness();
    } else {
      getView().disableAutoBrightness();
    }
    getView().applyBrightness();
  }

  /**
   * The label order must match the positions handled in onTimeOutIndexChanged: index 0 is 15
   * seconds and index 5 is 30 minutes.
   */
  public void loadSettings() {
    timeOutLabels = new ArrayList<>();
    timeOutLabels.add("15 Seconds");
    timeOutLabels.add("30 Seconds");
    timeOutLabels.add("1 Minute");
    timeOutLabels.add("2 Minutes");
    timeOutLabels.add("10 Minutes");
    timeOutLabels.add("30 Minutes");
    if (paidVersion) {
      getView().setTitle(R.string.app_name_paid);
      getView().hideAds();
      getView().hideAdsFreeVersion();
    } else {
      getView().setTitle(R.string.app_name);
      getView().showAds();
      getView().showAdsFreeVersion();
      getView().loadAds();
    }
    // The view must be told the version before the lists and controls are set up after it.
    getView().setPaidVersion(paidVersion);
    getView().setTimeOutLabels(timeOutLabels);
    getView().setUpTimeOutList();
    getView().setUpBrightnessSeekBar();
    getView().setUpScreenOn();
    getView().setUpAirplaneMode();
  }

  public void onBrightnessChanged(int progress) {
    getView().setBrightnessLevel(progress);
    getView().applyBrightness();
  }

  public void onWifiChanged(boolean on) {
    wifiOn = on;
    if (on) {
      getView().showWifiOn();
    } else {
      getView().showWifiOff();
    }
  }

  public void refreshAllSettings() {
    getView().loadBatteryLevel();
    getView().loadBrightnessLevel();
    getView().loadScreenMode();
    getView().loadWifiState();
    getView().loadGpsState();
    getView().loadBluetoothState();
    getView().loadMobileDataState();
    getView().loadAutoSyncState();
    getView().loadScreenTimeOut();
    getView().loadOutdoorMode();
  }

  public void onScreenModeSelected(int currentIndex) {
    // Index 1 selects automatic mode; every other index, including out-of-range values, falls back
    // to manual.
    if (currentIndex == 1) {
      getView().setScreenModeAutomatic();
    } else {
      getView().setScreenModeManual();
    }
    getView().refreshScreenMode();
  }

  public void onGpsChanged(boolean on) {
    if (on) {
      getView().showGpsOn();
    } else {
      getView().showGpsOff();
    }
  }

  public void onResumeState() {
    getView().updateChargingStatus();
    getView().resumeAdView();
  }

  public void onTimeOutIndexChanged(int position) {
    // Positions outside 0 to 5 leave -1, and that -1 is still passed to the view. Position 5 gives
    // 30 * 60 * 1000 = 1,800,000 ms.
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

  public void onBluetoothChanged(boolean on) {
    bluetoothOn = on;
    if (on) {
      getView().showBluetoothOn();
    } else {
      getView().showBluetoothOff();
    }
  }

  public void onAdsFreeClick() {
    getView().refreshChargingViews();
  }

  public void applyTimeOutIndex(int oldTimeOutIndex) {
    getView().setTimeOutIndex(oldTimeOutIndex);
    getView().checkTimeOutItem(oldTimeOutIndex);
  }

  public void onMobileDataChanged(boolean on) {
    mobileDataOn = on;
    if (on) {
      getView().showMobileDataOn();
    } else {
      getView().showMobileDataOff();
    }
  }

  public void onStartCharging() {
    getView().refreshChargingViews();
    getView().startChargingAnimation();
  }

  public void onScreenOnChanged(boolean screenOn) {
    if (screenOn) {
      getView().showScreenOnEnabled();
    } else {
      getView().showScreenOnDisabled();
    }
  }

  public void onPowerDisconnected() {
    getView().closeChargingScreen();
  }

  /**
   * The cached flag is flipped without reading the device state again, so it stays correct only if
   * onWifiChanged keeps it in sync with real changes.
   */
  public void onWifiClicked() {
    if (wifiOn) {
      getView().turnWifiOff();
      getView().showWifiOff();
    } else {
      getView().turnWifiOn();
      getView().showWifiOn();
    }
    wifiOn = !wifiOn;
  }

  public void onBrightnessClicked() {
    getView().showBrightnessDialog();
  }

  public void onBluetoothClicked() {
    if (bluetoothOn) {
      getView().turnBluetoothOff();
      getView().showBluetoothOff();
    } else {
      getView().turnBluetoothOn();
      getView().showBluetoothOn();
    }
    bluetoothOn = !bluetoothOn;
  }

  public void onMobileDataClicked() {
    if (mobileDataOn) {
      getView().turnMobileDataOff();
      getView().showMobileDataOff();
    } else {
      getView().turnMobileDataOn();
      getView().showMobileDataOn();
    }
    mobileDataOn = !mobileDataOn;
  }

  public void showAutoSyncDialog() {
    getView().showAutoSyncDialog();
  }

  public void onScreenTimeOutClicked() {
    getView().showScreenTimeOutDialog();
  }

  public void onGpsClicked() {
    getView().openGpsSettings();
  }

  public void onAirplaneClicked() {
    getView().openAirplaneModeSettings();
  }

  public void showAdsVersion() {
    getView().showAdsVersion();
  }


  public void onBatteryFull() {
    getView().updateChargingStatus();
    getView().setChargingText(R.string.battery_full);
    getView().stopChargingAnimation();
    getView().notifyBatteryFull();

    // The dialog shows at most once per period: on the first full charge, and then whenever more
    // than one whole day has passed.
    String oldDate = chargeStore.getLastSeenTime();
    String nowDate = DateFormat.getDateTimeInstance().format(new Date());

    if (!TextUtils.isEmpty(oldDate)) {
      try {
        Date old = DateFormat.getDateTimeInstance().parse(oldDate);
        // Parsing the formatted current time drops sub-second precision so both times are compared
        // the same way. Integer division floors the difference, so 47 hours gives 1 day, which
        // does not pass the check.
        Date now = DateFormat.getDateTimeInstance().parse(nowDate);
        long oldTime = old.getTime();
        long nowTime = now.getTime();
        long days = (nowTime - oldTime) / (1000L * 60L * 60L * 24L);
        if (days > 1) {
          getView().showRateAppDialog();
          // The stored time is updated only when the dialog is shown. A parse failure leaves it
          // unchanged and skips the dialog.
          chargeStore.setLastSeenTime(nowDate);
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    } else {
      getView().showRateAppDialog();
      chargeStore.setLastSeenTime(nowDate);
    }
  }

  public void onOutdoorClicked() {
    if (paidVersion) {
      getView().toggleOutdoorMode();
    } else {
      getView().showOutdoorPaidOnly();
    }
  }
}
