/*
 * Declares everything ChargingPresenter may ask of the screen, and every method returns void, so
 * no state flows back to the presenter through this interface. The quick-setting tiles share one
 * pattern: a sync call, a pair that paints the tile active or inactive, and an enable and disable
 * pair where the setting can be changed in place.
 */
package com.alteto.android.batterycharge.charging.view;

import java.util.List;

/**
 * What ChargingPresenter asks of the charging screen; ChargingActivity implements it.
 */
public interface ChargingView {
    void syncScreenBrightnessMode();
    void setOutdoorChecked();
    void setOutdoorUnchecked();
    void bindOutdoorListener();
    void enableAutoBrightnessMode();
    void disableAutoBrightnessMode();
    void syncWifiState();
    void showWifiActive();
    void showWifiInactive();
    void enableWifi();
    void disableWifi();
    /**
     * Mobile data has no enable or disable pair, so its tile can only show its state and open the
     * data-usage screen.
     */
    void syncMobileDataState();
    void showMobileDataActive();
    void showMobileDataInactive();
    void openDataUsageSettings();
    void syncBluetoothState();
    void showBluetoothActive();
    void showBluetoothInactive();
    void enableBluetooth();
    void disableBluetooth();
    void syncAutoSyncState();
    void showAutoSyncActive();
    void showAutoSyncInactive();
    void enableAutoSync();
    void disableAutoSync();
    /**
     * Screen time-out has only an active look, so its tile is never painted inactive through this
     * interface.
     */
    void syncScreenTimeOutState();
    void createTimeOutDialog(List<String> timeOutLabels);
    void showScreenTimeOutActive();
    void showTimeOutDialog();
    /**
     * GPS has no switch here either; the user is sent to location settings instead.
     */
    void syncGpsState();
    void showGpsActive();
    void showGpsInactive();
    void openLocationSettings();
    void registerBatteryReceiver();
    void unregisterBatteryReceiver();
    void killBackgroundApps();
    void playBatteryFullSound();
    void hideChargingDot();
    void shareApp();
    void closeScreen();
    void showInterstitialOrExit();
    void showAdView();
    void hideAdView();
    void createRateAppDialog(boolean paidVersion);
    void showTitle(int titleRes);
    void showPercentage(int level);
    void animateProgress(int level);
    void setBrightnessProgress(int brightness);
    void setScreenBrightness(int brightness);
    void setScreenTimeOut(int timeOut);
    void showStatusText(int statusMessageRes);
    void startChargingAnimation();
    void updateChargingState();
    void stopChargingAnimation();
    void showRateDialog();
    void hideRateDialog();
    void showAdsVersion();
    void hideAdsVersion();
    void showInterstitialAd();
    void showAdsFreeVersionLabel();
    void hideAdsFreeVersionLabel();
    void openMarketForApp();
    void openPaidVersion();
    void openDeveloperPage();
    void setupBrightnessSeekBar();
    void loadBrightnessLevel();
    void applyScreenBrightness();
}
