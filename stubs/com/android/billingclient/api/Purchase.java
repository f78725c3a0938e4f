// Stand-in for the billing library's purchase: its JSON as the stand-in client wrote it, signed by a SHA-256 digest of that JSON (no key).
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Purchase {
    private final String sku;
    private final String purchaseToken;
    private final String originalJson;
    private final String signature;

    Purchase(String sku, String purchaseToken, String originalJson) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        try {
            StringBuilder hex = new StringBuilder();
            // Signed with a hex SHA-256 digest of the JSON, unlike the library, where Google Play
            // signs it with RSA in Base64.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            this.signature = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
