/*
 * Tests InAppPurchase.payItem against the billing client, which answers each purchase as cancelled
 * unless payNextPurchase() was called just before. The order scripts the game gets are read back:
 * either payFail, or paySuccess carrying the purchase JSON and its SHA-256 hex digest joined by
 * ____. Paid singles are expected to be consumed and subscriptions acknowledged, which the tests
 * check through log lines under the InAppPurchase and GoogleBillingUtil tags.
 */
package org.cocos2dx.javascript.inAppPurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;

import org.cocos2dx.javascript.GameHarness;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {
    private static final String FAIL = "cc.InsManager.OrderOperate.payFail();";

    @Before
    public void startApp() {
        GameHarness.start();
    }

    @Test
    public void unpaidOrUnknownSkuGivesPayFail() throws Exception {
        InAppPurchase.payItem("001", "link1", "Single");
        // An unpaid purchase of a known single sku sends exactly one payFail.
        assertEquals(List.of(FAIL), orders());
        // a subscription sku bought as a single item, and a sku the game doesn't list, never reach the store
        BillingClient.payNextPurchase();
        InAppPurchase.payItem("gold", "link1", "Single");
        InAppPurchase.payItem("999", "link1", "Subscribe");
        assertEquals(List.of(FAIL, FAIL, FAIL), orders());
        // the paid call was not spent on them
        InAppPurchase.payItem("002", "link1", "Single");
        // Index 3 because the first three order scripts are the fails above.
        assertTrue(orders().get(3).contains("paySuccess"));
    }

    @Test
    public void paidSingleIsConsumedAndReachesGame() throws Exception {
        BillingClient.payNextPurchase();
        InAppPurchase.payItem("001", "link2", "Single");
        JSONObject json = paidJson("001", "link2");
        String token = json.getString("purchaseToken");
        // Consumption logs the purchase token, four dashes and the sku.
        assertTrue(logs("InAppPurchase").contains(token + "----001"));
        // consumed once: the util doesn't consume it a second time
        assertFalse(logs("InAppPurchase").contains("消耗商品失败"));
        // the next purchase is unpaid again
        InAppPurchase.payItem("001", "link3", "Single");
        // Only one launched purchase is paid per payNextPurchase() call, so this one fails.
        assertEquals(FAIL, orders().get(1));
    }

    @Test
    public void paidSubscriptionIsAcknowledged() throws Exception {
        BillingClient.payNextPurchase();
        InAppPurchase.payItem("gold", "link4", "Subscribe");
        String token = paidJson("gold", "link4").getString("purchaseToken");
        // Acknowledgement logs the token with code 0, and a subscription is never consumed.
        assertTrue(logs("GoogleBillingUtil").contains("acknowledgePurchase " + token + ": 0"));
        assertFalse(logs("InAppPurchase").contains(token + "----gold"));
    }

    /** The one paySuccess script: its JSON for sku and linkid, signed by the JSON's SHA-256 digest. */
    private static JSONObject paidJson(String sku, String linkid) throws Exception {
        List<String> scripts = orders();
        assertEquals(1, scripts.size());
        String prefix = "cc.InsManager.OrderOperate.paySuccess('";
        assertTrue(scripts.get(0), scripts.get(0).startsWith(prefix) && scripts.get(0).endsWith("');"));
        // parts[0] is the JSON and parts[1] its digest; a JSON containing ____ would split
        // wrongly.
        String[] parts = scripts.get(0).substring(prefix.length(), scripts.get(0).length() - 3).split("____");
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        // HexFormat.of() gives lowercase hex, so the digest sent must be lowercase hex of the
        // JSON's UTF-8 bytes.
        assertEquals(HexFormat.of().formatHex(sha.digest(parts[0].getBytes(StandardCharsets.UTF_8))), parts[1]);
        JSONObject json = new JSONObject(parts[0]);
        assertEquals(sku, json.getString("productId"));
        assertEquals(linkid, json.getString("obfuscatedAccountId"));
        return json;
    }

    /** The purchase scripts that reached the game (start sends others). */
    private static List<String> orders() {
        // Keeps only order scripts, dropping those sent at start-up; toList() gives an
        // unmodifiable list.
        return GameHarness.scripts().stream().filter(s -> s.startsWith("cc.InsManager.OrderOperate.")).toList();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }
}
