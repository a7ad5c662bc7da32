/*
 * Drives the real ChargingActivity and its presenter through system state on Robolectric. Each
 * test writes battery broadcasts, Settings values or shadow service state, starts the screen and
 * clicks views. It then reads back Settings, shadow managers, dialogs and started intents. Every
 * broadcast, start and click is followed by idling the paused main looper, so receivers, posted
 * work and dialogs have run before any assertion; delayed posts wait until a test advances the
 * clock.
 */
package com.alteto.android.batterycharge.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alteto.android.batterycharge.charging.adapters.TimeOutItemAdapter;
import com.alteto.android.batterycharge.charging.presenter.ChargingPresenter;
import com.alteto.android.batterycharge.device.DeviceSettings;
import com.alteto.android.batterycharge.paid.R;
import com.alteto.android.batterycharge.prefs.RateAppStore;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChargingActivityTest {
    private static final String STORE_LINK = "details?id=com.alteto.android.batterycharge.paid";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Holds the data sources handed to any MediaPlayer, appended by the provider set in
     * recordSounds; its size counts the sounds the screen prepared.
     */
    private final List<Object> played = new ArrayList<>();

    @Before
    public void recordSounds() {
        // ShadowMediaPlayer needs media info for each data source. This provider records every
        // source, then answers it with a 1000 ms clip and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * Sends a sticky ACTION_BATTERY_CHANGED with scale 100, so the level reads as a percentage.
     * Because it is sticky, it reaches current receivers and is also returned to later
     * registrations for that action. No plug extra is set.
     */
    private void setBattery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        idle();
    }

    /**
     * Runs only what is due on the main looper, without advancing the clock, so delayed posts such
     * as the time-out dialog's 500 ms close stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through create, start, post-create, resume and visible; the idle
     * afterwards runs whatever start-up posted.
     */
    private ChargingActivity start() {
        ChargingActivity activity = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * performClick calls the listener at once; idling afterwards lets anything the listener posted
     * or broadcast run before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(ChargingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Tiles are judged by their tint: an active tile must carry a white SRC_ATOP filter and an
     * inactive one blue_grey, compared through PorterDuffColorFilter equality on colour and mode.
     */
    private static void assertTile(ChargingActivity activity, int id, boolean active) {
        int color = ContextCompat.getColor(activity, active ? android.R.color.white : R.color.blue_grey);
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(id)).getColorFilter());
    }

    /**
     * Reads the real state before the screen starts and checks that the tint matches it. The first
     * click must flip both the state and the tint, and the second must restore the state, so the
     * check holds whichever way the shadow starts.
     */
    private void assertTileToggles(int id, BooleanSupplier state) {
        ChargingActivity activity = start();
        boolean on = state.getAsBoolean();
        assertTile(activity, id, on);
        click(activity.findViewById(id));
        assertEquals(!on, state.getAsBoolean());
        assertTile(activity, id, !on);
        click(activity.findViewById(id));
        assertEquals(on, state.getAsBoolean());
    }

    /**
     * Pops the oldest intent recorded as started, or null when none is left; each call consumes
     * one.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fails unless exactly one notification is posted, which relies on NotificationHelper reusing
     * one id, then returns that notification's title.
     */
    private String notificationTitle() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void screenShowsLevelAndChargingState() {
        setBattery(85, BatteryManager.BATTERY_STATUS_CHARGING);
        ActivityController<ChargingActivity> controller = Robolectric.buildActivity(ChargingActivity.class).setup();
        ChargingActivity activity = controller.get();
        // Four simulated seconds let the progress reach 85 and the charging animation start before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(activity.getString(R.string.app_name_paid), text(activity, R.id.title_tv));
        assertEquals("85%", text(activity, R.id.charging_percentage_tv));
        assertEquals(85f, ((CircularProgressBar) activity.findViewById(R.id.circular_progress_bar)).getProgress(), 0.01f);
        assertEquals(activity.getString(R.string.charging), text(activity, R.id.charging_tv));
        View animation = activity.findViewById(R.id.charging_animation_iv);
        assertTrue(((AnimationDrawable) animation.getBackground()).isRunning());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.charging_dot_tv).getVisibility());
        // R is the paid build's, and there the ad view must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());

        setBattery(85, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The discharging state is checked after a pause and resume cycle; the text, the animation
        // and the dot must all follow it.
        controller.pause().resume();
        idle();
        assertEquals(activity.getString(R.string.connect_charger_msg), text(activity, R.id.charging_tv));
        assertEquals(View.GONE, animation.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.charging_dot_tv).getVisibility());
    }

    @Test
    public void notificationFollowsTheLevelWhileCharging() {
        setBattery(5, BatteryManager.BATTERY_STATUS_DISCHARGING);
        start();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());

        setBattery(5, BatteryManager.BATTERY_STATUS_CHARGING);
        // Each charging update replaces the one notification, and the title follows the level: 5
        // gives the low-battery title and 50 gives a single space.
        assertEquals("Battery Low!", notificationTitle());
        setBattery(50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(" ", notificationTitle());
        setBattery(100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals("Battery is", notificationTitle());
        // EXTRA_PROGRESS holds the level given to setProgress, so a full battery gives 100.
        assertEquals(100, shadowOf(manager).getAllNotifications().get(0).extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void fullBatteryPlaysSoundAndAsksForRating() {
        setBattery(100, BatteryManager.BATTERY_STATUS_FULL);
        ChargingActivity activity = start();
        assertEquals(activity.getString(R.string.battery_full), text(activity, R.id.charging_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.charging_animation_iv).getVisibility());
        // One recorded source means the full-battery sound was prepared exactly once during
        // start-up.
        assertEquals(1, played.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Showing the rate dialog stores the time it was seen, so the stored text is no longer
        // empty.
        assertFalse(RateAppStore.getInstance(app).getLastSeenTime().isEmpty());
    }

    @Test
    public void rateDialogShowsAgainOnlyAfterMoreThanOneWholeDay() {
        RateAppStore store = RateAppStore.getInstance(app);
        DateFormat format = DateFormat.getDateTimeInstance();
        // Times are written in the default date-time format. 47 hours back is one whole day but
        // not two, so no dialog may show and the stored text must stay as written.
        String underTwoDays = format.format(new Date(System.currentTimeMillis() - Duration.ofHours(47).toMillis()));
        store.setLastSeenTime(underTwoDays);
        setBattery(100, BatteryManager.BATTERY_STATUS_FULL);
        start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(underTwoDays, store.getLastSeenTime());

        // Three days back is past the limit, so the second start shows the dialog and replaces the
        // stored text with a new time.
        String threeDays = format.format(new Date(System.currentTimeMillis() - Duration.ofDays(3).toMillis()));
        store.setLastSeenTime(threeDays);
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals(threeDays, store.getLastSeenTime());
    }

    @Test
    public void rateDialogLaterClosesAndNowOpensTheStore() {
        setBattery(100, BatteryManager.BATTERY_STATUS_FULL);
        ChargingActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // INVISIBLE rather than GONE: in the paid build the ads-free label is hidden but still
        // takes its space in the dialog layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_ads_free_version_tv).getVisibility());
        click(dialog.findViewById(R.id.later_tv));
        assertFalse(dialog.isShowing());

        // The test keeps using the first dialog object, so showRateDialog must reshow that same
        // dialog rather than build another.
        activity.showRateDialog();
        click(dialog.findViewById(R.id.now_tv));
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse("market://" + STORE_LINK), nextStarted().getData());
    }

    @Test
    public void storeLinkFallsBackToTheWebWhenNoAppTakesMarketLinks() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + STORE_LINK));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Location is granted first, so onCreate sends no permission request while the activity
        // check below is on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // From here, starting an intent that resolves to no activity throws. The market link
        // therefore fails, and the screen must fall back to the web link.
        shadowOf(app).checkActivities(true);
        setBattery(100, BatteryManager.BATTERY_STATUS_FULL);
        start();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.now_tv));
        assertEquals(web.getData(), nextStarted().getData());
    }

    @Test
    public void wifiTileShowsAndSwitchesWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertTileToggles(R.id.wifi_iv, wifi::isWifiEnabled);
    }

    @Test
    public void bluetoothTileShowsAndSwitchesBluetooth() {
        assertTileToggles(R.id.bluetooth_iv, () -> BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void autoSyncTileShowsAndSwitchesAutoSync() {
        // Auto sync here is ContentResolver's global master switch.
        assertTileToggles(R.id.auto_sync_iv, ContentResolver::getMasterSyncAutomatically);
    }

    @Test
    public void mobileDataTileShowsStateAndOpensDataUsage() {
        ChargingActivity activity = start();
        assertTile(activity, R.id.mobile_data_iv, false);
        click(activity.findViewById(R.id.mobile_data_iv));
        // The data-usage screen is reached by an explicit class name in the system settings app,
        // so the test checks the component rather than an action.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                nextStarted().getComponent().getClassName());
    }

    @Test
    public void gpsTileShowsStateAndOpensLocationSettings() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off first, so the tile's starting tint does not depend on the shadow's
        // default.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ChargingActivity activity = start();
        assertTile(activity, R.id.gps_iv, false);
        click(activity.findViewById(R.id.gps_iv));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
    }

    /**
     * Parallel to TIME_OUTS: the button at index i must select the time-out at the same index, in
     * milliseconds. For example, rb3 writes 60000, one minute.
     */
    private static final int[] TIME_OUT_BUTTONS = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5, R.id.rb6};
    private static final int[] TIME_OUTS = {15000, 30000, 60000, 120000, 600000, 1800000};

    /**
     * Opens the dialog through the tile and returns its radio group; the dialog must already be
     * showing when the click returns.
     */
    private RadioGroup openTimeOutDialog(ChargingActivity activity) {
        click(activity.findViewById(R.id.screen_time_out_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.timeout_selection_rg);
    }

    @Test
    public void timeOutChoiceIsWrittenAndDialogClosesHalfASecondLater() throws Exception {
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        ChargingActivity activity = start();
        // Any time-out paints this tile active.
        assertTile(activity, R.id.screen_time_out_iv, true);
        RadioGroup group = openTimeOutDialog(activity);
        assertEquals(R.id.rb2, group.getCheckedRadioButtonId());
        click(group.findViewById(R.id.rb3));
        // The setting is written on the click itself, before the dialog closes.
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close is delayed: at 400 ms the dialog is still open, and 100 ms later, at 500 ms,
        // it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void everyTimeOutMapsToItsButtonBothWays() throws Exception {
        // 5000 ms matches no choice, so the first pass expects no button checked. Each later pass
        // reopens the dialog and expects only the button clicked on the pass before. One extra
        // pass checks the last choice, then the loop stops before clicking past the end.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 5000);
        ChargingActivity activity = start();
        for (int i = 0; i <= TIME_OUTS.length; i++) {
            RadioGroup group = openTimeOutDialog(activity);
            for (int button : TIME_OUT_BUTTONS) {
                boolean expected = i > 0 && button == TIME_OUT_BUTTONS[i - 1];
                assertEquals(expected, ((RadioButton) group.findViewById(button)).isChecked());
            }
            if (i == TIME_OUTS.length) {
                break;
            }
            click(group.findViewById(TIME_OUT_BUTTONS[i]));
            assertEquals(TIME_OUTS[i], Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
            // Waiting the full 500 ms closes the dialog before the next pass opens it again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void timeOutListShowsTheLabelsAndReportsTheTappedRow() {
        ChargingActivity activity = start();
        List<Integer> picked = new ArrayList<>();
        // The adapter is tried in a bare RecyclerView measured to 360 by 720 and laid out by hand,
        // since rows exist only after layout. Both rows fit, so both become children.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TimeOutItemAdapter(activity, Arrays.asList("15 Seconds", "30 Seconds"), picked::add));
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 720);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("30 Seconds", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
        click(row);
        // Tapping the second row reports its position, 1, not its label.
        assertEquals(Arrays.asList(1), picked);
    }

    @Test
    public void brightnessSeekBarWritesAndAppliesTheBrightness() throws Exception {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        ChargingActivity activity = start();
        SeekBar seekBar = activity.findViewById(R.id.brightness_level_seek_bar);
        // The seek bar spans 0 to 255, like the system setting. Releasing it at 204 must write 204
        // and set the window brightness to 204 / 255 = 0.8.
        assertEquals(255, seekBar.getMax());
        assertEquals(100, seekBar.getProgress());
        seekBar.setProgress(204);
        // setProgress does not end tracking, so the test calls the stop callback itself; the
        // stored value and the window are checked only after that call.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(204, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0.8f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void outdoorBoxSwitchesAutomaticBrightness() throws Exception {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 51);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        ChargingActivity activity = start();
        CheckBox outdoor = activity.findViewById(R.id.outdoor_cb);
        // A checked box means automatic mode. Unchecking it must switch to manual and apply the
        // stored brightness to the window, 51 / 255 = 0.2; checking it again restores automatic.
        assertTrue(outdoor.isChecked());
        click(outdoor);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        click(outdoor);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        click(start().findViewById(R.id.share_layout));
        Intent chooser = nextStarted();
        // The share intent is wrapped in a chooser, and its text must hold the https store link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/" + STORE_LINK));
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        click(start().findViewById(R.id.more_apps));
        assertEquals("market://developer?id=Sample+Studio", nextStarted().getDataString());
    }

    @Test
    public void backClosesTheScreen() {
        ChargingActivity activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openingTheScreenKillsOtherAppsInTheBackground() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // A second installed package gives the killer something besides the app itself.
        // ShadowActivityManager remembers the last package passed to killBackgroundProcesses.
        shadowOf(app.getPackageManager()).installPackage(other);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        start();
        assertEquals("com.example.other", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void baseAsksForLocationAndAttachesThePresenter() {
        ChargingActivity activity = start();
        // The first start, made without the permission, records a fine-location request and
        // attaches the activity as the presenter's view. After the permission is granted, a fresh
        // start requests nothing.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertSame(activity, ((ChargingPresenter) activity.getPresenter()).getView());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void batteryLevelIsScaledTo100() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Level 45 at scale 50 must read 90, as 45 * 100 / 50, so the level is scaled rather than
        // taken raw.
        assertEquals(90, DeviceSettings.getBatteryLevel(app));
    }
}
