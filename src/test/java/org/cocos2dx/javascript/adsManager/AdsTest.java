/*
 * Tests AdsManager across six ad networks, observed only through the load and play status scripts
 * the game gets and the toasts shown. startReady() brings every network to the loaded state. It
 * starts the app, shows Unity once so its placement is known, then polls until ironSource reports
 * loaded. The tests then play, skip, double-show or expire ads, advancing the main looper's clock
 * to check Google's retry timing and AdColony's expiry.
 */
package org.cocos2dx.javascript.adsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ironsource.mediationsdk.IronSource;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import java.time.Duration;
import java.util.List;

import org.cocos2dx.javascript.GameHarness;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Names that showAds and adsIsReady accept; facebook is not among them.
     */
    private static final String[] NETWORKS = {"ironSource", "google", "mintegral", "vungle", "unity", "adColony"};
    private static final String REWARD = "cc.u.prototype.requestAdReward()";

    private static String load(String name, String state) {
        // Leaves the call unclosed so startsWith matches whatever arguments follow:
        // load("google","1") matches cc.InsManager.AdsModel.AdsLoadStatus('google','1' plus any
        // more.
        return "cc.InsManager.AdsModel.AdsLoadStatus('" + name + "','" + state + "'";
    }

    private static String play(String name, String state) {
        return "cc.InsManager.AdsModel.AdsPlayStatus('" + name + "','" + state + "'";
    }

    /** Whether a script starting so reached the game, without running what is still queued. */
    private static boolean sent(String start) {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().anyMatch(i -> i.msg.startsWith(start));
    }

    private static boolean heard(String start) {
        // Called only to idle the main looper; the list it returns is discarded.
        GameHarness.scripts();
        return sent(start);
    }

    /** Starts the app, lets the game's first Unity show name its placement, and waits for ironSource's init task. */
    private static void startReady() throws InterruptedException {
        GameHarness.start();
        // Unity must not be loaded before the game's first show.
        assertFalse(heard(load("unity", "1")));
        AdsManager.showAds("unity");
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, idling the looper each round;
        // if ironSource never reports 1, the loop ends and the test's asserts fail.
        for (int i = 0; i < 500 && !heard(load("ironSource", "1")); i++) {
            Thread.sleep(10);
        }
        // The early Unity show, made before Unity loaded, must not have played.
        assertFalse(sent(play("unity", "open")));
    }

    private static long googleLoads() {
        return ShadowLog.getLogsForTag("GoogleAds").stream().filter(i -> i.msg.equals("loadRewardedVideoAd")).count();
    }

    @Test
    public void everyNetworkIsReadyAfterStartAndAnUnknownOneIsNot() throws Exception {
        startReady();
        for (String name : NETWORKS) {
            assertTrue(name, sent(load(name, "1")));
            // adsIsReady answers with the strings 1 and 0.
            assertEquals(name, "1", AdsManager.adsIsReady(name));
        }
        List<String> before = GameHarness.scripts();
        AdsManager.showAds("facebook");
        assertEquals("0", AdsManager.adsIsReady("facebook"));
        // An unknown network is not ready, and showing it sends no script at all.
        assertEquals(before, GameHarness.scripts());
    }

    @Test
    public void showAdsPlaysEachNetworkThroughOpenAndClose() throws Exception {
        startReady();
        for (String name : NETWORKS) {
            AdsManager.showAds(name);
            // One idle is enough for both the open and the close of the same play to be logged.
            assertTrue(name, heard(play(name, "open")));
            assertTrue(name, sent(play(name, "close")));
        }
        assertTrue(sent(REWARD));
    }

    @Test
    public void googleRetriesFiveTimesAfterZerosUntilAOneResetsTheCount() throws Exception {
        startReady();
        // Start-up already requests Google ads, so reloads are counted from here.
        long loads = googleLoads();
        for (int i = 0; i < 6; i++) {
            AdsManager.getInstance().AdsLoadStatus("google", "0", "unit");
        }
        // Six zeros queue reloads 2000 ms out: none has run at 1999 ms, and at 2000 ms five have,
        // so the sixth zero was past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(loads, googleLoads());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(loads + 5, googleLoads());
        // each reload found the ad loaded and reported "1", so one more "0" is retried again
        AdsManager.getInstance().AdsLoadStatus("google", "0", "unit");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After the count reset, this zero brings one more reload 2000 ms later: loads + 6.
        assertEquals(loads + 6, googleLoads());
    }

    @Test
    public void anAdClosedBeforeItsEndSendsNoClose() throws Exception {
        startReady();
        RewardedVideoAd.nextViewerSkips = true;
        IronSource.nextViewerSkips = true;
        MTGRewardVideoHandler.nextViewerSkips = true;
        UnityAds.nextViewerSkips = true;
        VunglePub.nextViewerSkips = true;
        for (String name : new String[] {"ironSource", "google", "mintegral", "unity", "vungle"}) {
            AdsManager.showAds(name);
            assertTrue(name, heard(play(name, "open")));
            // A skipped ad opens but sends no close; the network instead reports 0.
            assertFalse(name, sent(play(name, "close")));
            assertTrue(name, sent(load(name, "0")));
        }
        // A skipped ad must earn no reward.
        assertFalse(sent(REWARD));
    }

    @Test
    public void aShowBeforeTheNextAdLoadsReportsNotReady() throws Exception {
        startReady();
        for (String name : NETWORKS) {
            AdsManager.showAds(name);
            // The second show comes before the next ad can load.
            AdsManager.showAds(name);
        }
        // google, ironSource, mintegral and vungle toast and report "0" at once; unity and adColony stay silent
        for (String name : new String[] {"google", "ironSource", "mintegral", "vungle"}) {
            assertTrue(name, sent(load(name, "0")));
        }
        // One toast for each of the four networks that report at once.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Ads not ready", ShadowToast.getTextOfLatestToast());
        assertFalse(sent(load("unity", "0")));
        assertFalse(sent(load("adColony", "0")));
    }

    @Test
    public void mintegralShownBeforeItsInitEndsReportsNotReady() {
        // as a new activity's onCreate does; each network's init ends later, on the main looper
        AdsManager.getInstance().initAds(GameHarness.start());
        // Shown without idling, so the mintegral init posted to the main looper has not run yet.
        AdsManager.showAds("mintegral");
        assertTrue(heard(load("mintegral", "0")));
        assertEquals("Ads not ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredAdColonyAdReportsZeroAndIsRequestedAgain() throws Exception {
        startReady();
        int before = GameHarness.scripts().size();
        // Thirty minutes of looper time reaches AdColony's expiry without showing the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        String after = String.join("\n", GameHarness.scripts().subList(before, GameHarness.scripts().size()));
        int zero = after.indexOf(load("adColony", "0"));
        // The 1 is searched from the 0's position, so a reload must follow the expiry report.
        assertTrue(zero >= 0 && after.indexOf(load("adColony", "1"), zero) > zero);
    }
}
