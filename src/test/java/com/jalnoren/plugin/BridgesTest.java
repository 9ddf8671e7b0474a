/*
 * Calls the static bridges the game uses and checks that each reaches the service registered under
 * its name in ServiceLocator, or the Android system service behind it. unregister reaches the
 * locator's private static services map by reflection to remove one entry, so a test can see a
 * bridge fall back or change its answer when a service is absent. advance idles the main looper by
 * virtual seconds, so timer checks need no real waiting.
 */
package com.jalnoren.plugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.jalnoren.ServerTest;
import com.jalnoren.TestServer;
import com.jalnoren.app.App;
import com.jalnoren.plugin.bridge.HuaweiAccountBridge;
import com.jalnoren.plugin.bridge.NotificationBridge;
import com.jalnoren.plugin.bridge.ParentCenterBridge;
import com.jalnoren.plugin.bridge.PayBridge;
import com.jalnoren.plugin.bridge.RecordBridge;
import com.jalnoren.plugin.bridge.RestBridge;
import com.jalnoren.plugin.bridge.ScenePauseBridge;
import com.jalnoren.plugin.bridge.ServiceLocator;
import com.jalnoren.plugin.bridge.SkydexBridge;
import com.jalnoren.plugin.bridge.SoundBridge;
import com.jalnoren.plugin.bridge.TimerBridge;
import com.jalnoren.stub.account.HuaweiAccount;
import com.jalnoren.stub.ad.NetworkAd;
import com.jalnoren.stub.pay.Pay;
import com.jalnoren.stub.record.Recorder;
import com.jalnoren.stub.rest.RestScreen;
import com.jalnoren.stub.scene.ScenePause;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's calls through the bridges reach the services that App's start registered. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest extends ServerTest {

    private static void unregister(String name) throws Exception {
        // The field must be named services; get(null) works only because the map is static.
        Field field = ServiceLocator.class.getDeclaredField("services");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).remove(name);
    }

    private static void advance(int seconds) {
        // The paused main looper runs the tasks due within the span, so timer ticks happen as if
        // that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playedSoundIsPlayingUntilStopped() {
        String path = new File(App.get().getFilesDir(), "click.ogg").getPath();
        // Registers a 5000 ms media entry for the path, so the shadow player can prepare it
        // without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));

        int id = SoundBridge.playSound(path, false);
        // A positive id is the handle used by the later isPlaying and stopSound calls.
        assertTrue(id > 0);
        assertTrue(SoundBridge.isPlaying(id));
        SoundBridge.stopSound(id);
        assertFalse(SoundBridge.isPlaying(id));
    }

    @Test
    public void timerCountsOnlyWhileRunning() {
        // 3 running seconds, 5 paused, then 2 running: elapsed is 3 at the pause and 5 after
        // resuming, leaving out the paused seconds. getTimeText renders the count as plain digits.
        TimerBridge.startTimer();
        advance(3);
        TimerBridge.pauseTimer();
        advance(5);
        assertEquals(3, TimerBridge.getElapsedSeconds());
        TimerBridge.resumeTimer();
        advance(2);
        assertEquals("5", TimerBridge.getTimeText());
    }

    @Test
    public void dismissAllClearsPostedNotifications() {
        NotificationManager manager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted straight through NotificationManager with channel "game", so dismissAll must
        // clear notifications it did not post itself.
        manager.notify(1, new Notification.Builder(App.get(), "game").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        assertEquals(1, shadowOf(manager).size());

        NotificationBridge.dismissAll();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void recordPrefersRecordAndFallsBackToRecordNew() throws Exception {
        Recorder recordNew = new Recorder();
        // With both Record and RecordNew registered, the bridge starts Record. After Record is
        // removed, it falls back to RecordNew.
        ServiceLocator.register("RecordNew", recordNew);
        RecordBridge.startRecording();
        assertTrue(((Recorder) ServiceLocator.getService("Record")).isRecording());
        assertFalse(recordNew.isRecording());

        unregister("Record");
        RecordBridge.startRecording();
        RecordBridge.addRecordPoint("", 1, 2, 1.5f);
        assertTrue(recordNew.isRecording());
        // The duration read back is the 1.5 given to the record point, compared with zero
        // tolerance.
        assertEquals(1.5f, RecordBridge.getRecordDuration(), 0);
    }

    @Test
    public void payIsNotPaidAndLogoutPayFollowsItsRule() throws Exception {
        // With no purchase made, the ad-removed flag is false and the status string is empty.
        assertFalse(PayBridge.isAdRemoved());
        assertEquals("", PayBridge.getPayStatus());

        // paying, no JalnorenPush and a PayView service
        ((Pay) ServiceLocator.getService("Pay")).paying = true;
        assertTrue(PayBridge.shouldLogoutPay());
        // Removing PayView turns the answer false, so that service is one of the conditions
        // shouldLogoutPay checks.
        unregister("PayView");
        assertFalse(PayBridge.shouldLogoutPay());
    }

    @Test
    public void standInBridgesReachTheirServices() {
        // Each call goes through a bridge and is checked on the service object's public fields or
        // constants.
        HuaweiAccountBridge.signIn();
        assertEquals(HuaweiAccount.USER_ID, HuaweiAccountBridge.getUserId());
        ParentCenterBridge.setLoginToken("token");
        assertTrue(ParentCenterBridge.isLoggedIn());
        RestBridge.updateRest("night", true);
        assertEquals(Boolean.TRUE, ((RestScreen) ServiceLocator.getService("Rest")).flags.get("night"));
        ScenePauseBridge.pause();
        assertEquals(1, ((ScenePause) ServiceLocator.getService("ScenePause")).pauses);
        SkydexBridge.showAd();
        assertEquals(1, ((NetworkAd) ServiceLocator.getService("Skydex")).shows);
    }
}
