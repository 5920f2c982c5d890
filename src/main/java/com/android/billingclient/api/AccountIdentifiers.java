package com.android.billingclient.api;

/**
 * The account identifiers sent with a purchase.
 */
public final class AccountIdentifiers {
    private final String obfuscatedAccountId;

    /**
     * Package-private, so only this package creates instances.
     */
    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    /**
     * Returns the account id that was set on the BillingFlowParams of the purchase.
     */
    public String OooO00o() {
        // May be null, because the constructor stores its argument without a check.
        return obfuscatedAccountId;
    }
}
