/*
 * Connects the game's script layer to the GoogleBillingUtil wrapper for in-app products and
 * subscriptions. init must run first. It registers the product ids and the four listener objects,
 * then builds the billing helper. The static payItem then starts a purchase through the single
 * instance. Results arrive asynchronously through the inner listeners, which consume one-time
 * products, acknowledge subscriptions, and report success or failure to the script side as
 * JavaScript calls sent through GameUtil. The last purchase's JSON and signature are kept in
 * instance fields between callbacks.
 */
package org.cocos2dx.javascript.inAppPurchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Iterator;
import java.util.List;

import org.cocos2dx.javascript.GameUtil;
import org.json.JSONException;

public class InAppPurchase {
    /**
     * Created lazily by getInstance and read directly by the static payItem and by the listeners,
     * so init must have run on this instance before any purchase.
     */
    private static InAppPurchase mInstace;
    private Context mActiveContext;
    public GoogleBillingUtil googleBillingUtil = null;
    private MyOnPurchaseFinishedListener mOnPurchaseFinishedListener = new MyOnPurchaseFinishedListener();
    private MyOnQueryFinishedListener mOnQueryFinishedListener = new MyOnQueryFinishedListener();
    private MyOnStartSetupFinishedListener mOnStartSetupFinishedListener = new MyOnStartSetupFinishedListener();
    private MyOnConsumeResponseListener mOnConsumeResponseListener = new MyOnConsumeResponseListener();
    public String tag = "InAppPurchase";
    /**
     * Hold the original JSON and signature of the most recently handled purchase;
     * onPurchaseSuccess writes them and then joins them into the string sent to the script.
     */
    private String oJson = "";
    private String signature = "";
    public String RecordpurchaseToken = "";
    /**
     * Set by payItem for the purchase in progress; the same link id is also passed straight into
     * the purchase call.
     */
    private String mLinkid = "";
    // get single instance
    public static InAppPurchase getInstance() {
        if (mInstace == null) {
            mInstace = new InAppPurchase();
        }
        return mInstace;
    }
    // init
    public void init(Context context) {
        this.mActiveContext = context;
        // in-app and subscription sku lists
        String[] skuListUserText = {"001", "002", "003", "004", "005", "006", "007", "008", "009", "android.test.purchased","package01","package02","package03","standard","readingfund1","readingfund2","readingfund3","readingfund4"};
        String[] skuSubsUserText = {"test", "titanium", "gold", "silver"};
        GoogleBillingUtil.setSkus(skuListUserText, skuSubsUserText);
        // build
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setOnPurchaseFinishedListener(mOnPurchaseFinishedListener)
                .setOnQueryFinishedListener(mOnQueryFinishedListener)
                .setOnStartSetupFinishedListener(mOnStartSetupFinishedListener)
                .setOnConsumeResponseListener(mOnConsumeResponseListener)
                .build(mActiveContext);
        // payItem turns this off again before every purchase, and onPurchaseSuccess then consumes
        // one-time products explicitly.
        googleBillingUtil.setIsAutoConsumeAsync(true);
    }

    // start a purchase
    public static void payItem(String goodsKey, String linkid, String payType) throws JSONException {
        // ensure googleBillingUtil exist
        if (mInstace.googleBillingUtil == null) {
            // Without a built helper, the script is told the payment failed and no purchase is
            // started.
            Log.e(mInstace.tag, "googleBillingUtil 实例对象为null");
            GameUtil.getInstance().send("cc.InsManager.OrderOperate.payFail();");
            return;
        }

        // disable auto consume
        mInstace.googleBillingUtil.setIsAutoConsumeAsync(false);

        // consumeAsyncItem returns false, so execution continues to the purchase; a true result
        // would instead ask the script, on the main thread, to run its consume step and start no
        // purchase.
        if (consumeAsyncItem()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    GameUtil.getInstance().send("cc.InsManager.OrderOperate.activeConsumeAsyncItem();");
                }
            });
            return;
        }

        // purchase in-app item or subscription
        mInstace.mLinkid = linkid;
        Log.d(mInstace.tag, "m_linkid ： " + linkid);
        // A payType other than "Single" or "Subscribe" starts nothing and sends no callback. The
        // stored context is cast to Activity, so init must have been given an Activity.
        if (payType.equals("Single")) {
            Log.d(mInstace.tag, "Single ： " + goodsKey);
            mInstace.googleBillingUtil.purchaseInApp((Activity) mInstace.mActiveContext, goodsKey, linkid);
        } else if (payType.equals("Subscribe")) {
            Log.d(mInstace.tag, "Subscribe ： " + goodsKey);
            mInstace.googleBillingUtil.purchaseSubs((Activity) mInstace.mActiveContext, goodsKey, linkid);
        }
    }
    public static boolean consumeAsyncItem() {
        return false;
    }

    public class MyOnConsumeResponseListener implements GoogleBillingUtil.OnConsumeResponseListener {
        public MyOnConsumeResponseListener() {}
        public void onConsumeSuccess(String first, String second) {
            Log.d(tag, "消耗商品成功");
            Log.d(tag, (first + "----" + second));
        }
        public void onConsumeFail(int responseCode) {
            Log.d(tag, "消耗商品失败");
        }
    }

    public class MyOnStartSetupFinishedListener implements GoogleBillingUtil.OnStartSetupFinishedListener {
        public void onSetupSuccess() {
            Log.d(tag, "初始化成功");
        }
        public void onSetupFail(int responseCode) {
            Log.d(tag, "初始化失败");
        }
        public void onSetupError() {
            Log.d(tag, "初始化异常");
        }

        public MyOnStartSetupFinishedListener() {}
    }

    public class MyOnQueryFinishedListener implements GoogleBillingUtil.OnQueryFinishedListener {
        public MyOnQueryFinishedListener() {}
        public void onQuerySuccess(String itemType, List<SkuDetails> skuDetails) {
            Log.d(tag, "查询商品信息成功");
        }
        public void onQueryFail(int responseCode) {
            Log.d(tag, "查询商品信息失败");
        }
        public void onQueryError() {
            Log.d(tag, "查询商品信息异常");
        }

    }

    public class MyOnPurchaseFinishedListener implements GoogleBillingUtil.OnPurchaseFinishedListener {
        public MyOnPurchaseFinishedListener() {}
        public void onPurchaseSuccess(List<Purchase> purchases) {
            Log.d(tag, "购买成功商品");
            // The outer loop body runs once: the inner loop handles every purchase in the list and
            // the return then leaves the method.
            Iterator iterator = purchases.iterator();
            while (true) {
                while (iterator.hasNext()) {
                    Purchase p = (Purchase) iterator.next();
                    String sku = p.getSku();
                    String skuType = mInstace.googleBillingUtil.getSkuType(sku);
                    // For a product with a known type, its JSON and signature replace the stored
                    // ones. A one-time product is consumed by its purchase token and a
                    // subscription is acknowledged.
                    if (skuType != null) {
                        mInstace.oJson = p.getOriginalJson();
                        mInstace.signature = p.getSignature();
                        if(skuType.equals("inapp")) {
                            ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                            consumeParams.setPurchaseToken(p.getPurchaseToken());
                            mInstace.googleBillingUtil.consumeAsync(consumeParams.build());

                        } else if(skuType.equals("subs")) {
                            mInstace.googleBillingUtil.acknowledgePurchase(p.getPurchaseToken());
                        }
                    }
                    // Example: JSON {"id":"x"} and signature abc give {"id":"x"}____abc, which is
                    // wrapped in single quotes as the paySuccess argument; one paySuccess call is
                    // sent per purchase.
                    String jsonResult = mInstace.oJson.toString();
                    jsonResult += "____";
                    jsonResult += mInstace.signature.toString();
                    Log.d(tag, jsonResult);
                    String jsFuncStr = "cc.InsManager.OrderOperate.paySuccess('" + jsonResult + "');";
                    GameUtil.getInstance().send(jsFuncStr);
                }

                return;
            }
        }

        /**
         * Both failure callbacks send the same payFail call, so the script cannot tell a failing
         * response code from an error.
         */
        public void onPurchaseFail(int responseCode) {
            Log.d(tag, "购买商品失败");
            GameUtil.getInstance().send("cc.InsManager.OrderOperate.payFail();");
        }
        public void onPurchaseError() {
            Log.d(tag, "购买商品异常");
            GameUtil.getInstance().send("cc.InsManager.OrderOperate.payFail();");
        }
    }
}
