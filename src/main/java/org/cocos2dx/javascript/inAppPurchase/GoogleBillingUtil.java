/*
 * Runs the game's store purchases through one shared instance. setSkus must come first and the
 * listeners must be set before build, because build connects the client and, on a good setup,
 * queries both sku lists into skuDetailsMap. purchaseInApp and purchaseSubs launch flows only for
 * skus found by that query. Finished purchases return through the client's listener, which records
 * each token's sku and, for in-app skus, consumes them at once. The consume callback then removes
 * the token again. Every result is reported through the four listener interfaces.
 */
package org.cocos2dx.javascript.inAppPurchase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sets up the billing client, queries the game's skus, and buys, consumes and acknowledges them. */
public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static final int OK = BillingClient.BillingResponseCode.OK;
    /**
     * Sku ids per store type. They start empty, so a build before setSkus queries nothing, and
     * getSkuType returns null for every sku.
     */
    private static String[] inAppSkus = {};
    private static String[] subsSkus = {};
    private static GoogleBillingUtil mInstance;
    private BillingClient mBillingClient;
    private OnPurchaseFinishedListener mOnPurchaseFinishedListener;
    private OnQueryFinishedListener mOnQueryFinishedListener;
    private OnStartSetupFinishedListener mOnStartSetupFinishedListener;
    private OnConsumeResponseListener mOnConsumeResponseListener;
    /**
     * When true, in-app purchases are consumed as soon as they arrive. Subscriptions are never
     * auto-consumed.
     */
    private boolean isAutoConsumeAsync = true;
    /**
     * Filled only by successful queries, keyed by sku id. A later query result for the same sku
     * replaces the earlier entry.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    // sku of each purchase token that may still be consumed
    private final Map<String, String> tokenSkus = new HashMap<>();

    /**
     * Replaces both arrays by reference. getSkuType reads them on every call, so calling this
     * again changes answers for later purchases.
     */
    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        GoogleBillingUtil.inAppSkus = inAppSkus;
        GoogleBillingUtil.subsSkus = subsSkus;
    }

    public static GoogleBillingUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleBillingUtil();
        }
        return mInstance;
    }

    /**
     * The setters return this so calls can be chained before build. The callbacks use the
     * listeners with no null check, so each one must be set before its callback can fire.
     */
    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        mOnPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        mOnQueryFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        mOnStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeResponseListener(OnConsumeResponseListener listener) {
        mOnConsumeResponseListener = listener;
        return this;
    }

    public void setIsAutoConsumeAsync(boolean isAutoConsumeAsync) {
        this.isAutoConsumeAsync = isAutoConsumeAsync;
    }

    // connect the billing client; once set up, query both sku lists
    public GoogleBillingUtil build(Context context) {
        // Handles every purchase result from the store, including ones not started in this run.
        mBillingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // A non-OK code, or an OK result with no purchase list, goes to onPurchaseFail
                // with the code. Nothing is recorded in that case.
                if (billingResult.getResponseCode() != OK || purchases == null) {
                    mOnPurchaseFinishedListener.onPurchaseFail(billingResult.getResponseCode());
                    return;
                }
                for (Purchase purchase : purchases) {
                    // The token is stored first so the consume callback can look the sku up. A
                    // repeated token simply overwrites the same entry.
                    tokenSkus.put(purchase.getPurchaseToken(), purchase.getSku());
                    // Example: after setSkus({"gem"}, {"vip"}), a "gem" purchase is consumed here
                    // but a "vip" purchase is not. A sku in neither list gives null and is also
                    // left alone.
                    if (isAutoConsumeAsync && BillingClient.SkuType.INAPP.equals(getSkuType(purchase.getSku()))) {
                        consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build());
                    }
                }
                // Consumption is asynchronous, so success is reported before any consume result
                // arrives.
                mOnPurchaseFinishedListener.onPurchaseSuccess(purchases);
            }
        }).enablePendingPurchases().build();
        // Setup is asynchronous, so the sku queries start only from this callback and
        // skuDetailsMap is empty until they answer.
        mBillingClient.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != OK) {
                    mOnStartSetupFinishedListener.onSetupFail(billingResult.getResponseCode());
                    return;
                }
                mOnStartSetupFinishedListener.onSetupSuccess();
                // Both queries run in parallel. onQuerySuccess fires once for each type, in
                // whatever order the answers return.
                querySkuDetails(BillingClient.SkuType.INAPP, inAppSkus);
                querySkuDetails(BillingClient.SkuType.SUBS, subsSkus);
            }
        });
        return this;
    }

    /**
     * skuType is final so the callback can report which list the answer belongs to.
     */
    private void querySkuDetails(final String skuType, String[] skus) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(skus)).setType(skuType).build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() != OK) {
                    mOnQueryFinishedListener.onQueryFail(billingResult.getResponseCode());
                    return;
                }
                for (SkuDetails skuDetails : skuDetailsList) {
                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                }
                mOnQueryFinishedListener.onQuerySuccess(skuType, skuDetailsList);
            }
        });
    }

    public void purchaseInApp(Activity activity, String sku, String linkid) {
        purchase(activity, sku, linkid, BillingClient.SkuType.INAPP);
    }

    public void purchaseSubs(Activity activity, String sku, String linkid) {
        purchase(activity, sku, linkid, BillingClient.SkuType.SUBS);
    }

    // launch the billing flow for a queried sku of that type, the linkid attached
    private void purchase(Activity activity, String sku, String linkid, String skuType) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        // The sku must have been queried and be of the same type. For example, buying a
        // subscription sku through purchaseInApp fails here with onPurchaseError.
        if (skuDetails == null || !skuDetails.getType().equals(skuType)) {
            Log.e(TAG, "no " + skuType + " sku " + sku);
            mOnPurchaseFinishedListener.onPurchaseError();
            return;
        }
        // The linkid becomes the account id on the flow. The outcome arrives later through the
        // purchases-updated listener set in build.
        mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(linkid).build());
    }

    /**
     * Checks the in-app list first, so a sku listed in both arrays counts as INAPP. A sku in
     * neither list gives null.
     */
    public String getSkuType(String sku) {
        if (Arrays.asList(inAppSkus).contains(sku)) {
            return BillingClient.SkuType.INAPP;
        }
        if (Arrays.asList(subsSkus).contains(sku)) {
            return BillingClient.SkuType.SUBS;
        }
        return null;
    }

    public void consumeAsync(ConsumeParams consumeParams) {
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == OK) {
                    // remove returns the sku stored for this token and drops the entry. The sku is
                    // null if this token never passed through the purchase listener.
                    mOnConsumeResponseListener.onConsumeSuccess(purchaseToken, tokenSkus.remove(purchaseToken));
                } else {
                    mOnConsumeResponseListener.onConsumeFail(billingResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Only logs the response code. No listener hears whether the acknowledgement succeeded.
     */
    public void acknowledgePurchase(final String purchaseToken) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.d(TAG, "acknowledgePurchase " + purchaseToken + ": " + billingResult.getResponseCode());
            }
        });
    }

    /**
     * Within this class, onPurchaseError is raised only when the sku check in purchase fails.
     * onPurchaseFail carries the store's response code.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess(List<Purchase> purchases);

        void onPurchaseFail(int responseCode);

        void onPurchaseError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String itemType, List<SkuDetails> skuDetails);

        void onQueryFail(int responseCode);

        void onQueryError();
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnConsumeResponseListener {
        void onConsumeSuccess(String purchaseToken, String sku);

        void onConsumeFail(int responseCode);
    }
}
