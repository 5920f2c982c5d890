/*
 * Holds the parameters of a purchase flow: a validated list of SKU details plus optional account,
 * profile, old SKU, replacement and subscription settings. Instances come only from Builder.build,
 * which checks the SKU list and copies the builder's fields. The getters then expose those values,
 * and hasAnyParams reports whether any optional setting or non-empty package name is present.
 */
package com.android.billingclient.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class BillingFlowParams {
    private String accountId;
    private boolean subscriptionsSupported;
    private String oldSku;
    private String oldPurchaseToken;
    /**
     * Defaults to 0, which hasAnyParams treats as not set.
     */
    private int replacementMode = 0;
    private ArrayList<SkuDetails> skuDetailsList;
    private String profileId;
    /**
     * Only ever assigned null, by build, so getSkuType returns null for every built instance.
     */
    private String skuType;

    public static class Builder {
        private String accountId;
        private String oldSku;
        private String oldPurchaseToken;
        private String profileId;
        private boolean subscriptionsSupported;
        private ArrayList<SkuDetails> skuDetailsList;
        private int replacementMode = 0;

        private Builder() {
        }

        /**
         * Validates the SKU list, then copies the builder's fields into a new instance; the list
         * reference is shared with the builder rather than copied.
         */
        public BillingFlowParams build() {
            // A list that was never set or is empty is rejected before any element is read.
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            // Null elements are rejected here, including a null passed to setSkuDetails, which
            // accepts it without checking.
            for (SkuDetails skuDetails : skuDetailsList) {
                if (skuDetails == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // Type and package checks only run with more than one SKU, and every SKU must share
            // the first one's type.
            if (skuDetailsList.size() > 1) {
                SkuDetails firstDetails = skuDetailsList.get(0);
                String skuType = firstDetails.getType();
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (!skuType.equals(skuDetails.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = firstDetails.getPackageName();
                // An empty or null first package name requires every SKU's package name to be
                // empty or null too; otherwise each must equal it exactly.
                if (TextUtils.isEmpty(packageName)) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (!TextUtils.isEmpty(skuDetails.getPackageName())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                } else {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (!packageName.equals(skuDetails.getPackageName())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            }
            BillingFlowParams billingParams = new BillingFlowParams();
            billingParams.skuType = null;
            billingParams.accountId = this.accountId;
            billingParams.profileId = this.profileId;
            billingParams.oldSku = this.oldSku;
            billingParams.oldPurchaseToken = this.oldPurchaseToken;
            billingParams.replacementMode = this.replacementMode;
            billingParams.skuDetailsList = this.skuDetailsList;
            billingParams.subscriptionsSupported = this.subscriptionsSupported;
            return billingParams;
        }

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /**
         * Replaces any earlier list with a new one-element list, so repeated calls keep only the
         * last SKU.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);
            this.skuDetailsList = skuDetailsList;
            return this;
        }
    }

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getOldSku() {
        return oldSku;
    }

    public String getOldPurchaseToken() {
        return oldPurchaseToken;
    }

    public int getReplacementMode() {
        return replacementMode;
    }

    public boolean isSubscriptionsSupported() {
        return subscriptionsSupported;
    }

    /**
     * Returns a fresh copy, so callers can change it without affecting these params; the
     * SkuDetails objects themselves are shared.
     */
    public final ArrayList<SkuDetails> getSkuDetailsList() {
        ArrayList<SkuDetails> accumulator = new ArrayList<>();
        accumulator.addAll(skuDetailsList);
        return accumulator;
    }

    public final String getAccountId() {
        return accountId;
    }

    /**
     * True when any optional field is set or no SKU has an empty package name. Example: one SKU
     * with a non-empty package name and nothing else set gives true; one with an empty package
     * name and no other fields gives false.
     */
    final boolean hasAnyParams() {
        // Set only when no SKU has an empty package name
        boolean noEmptyPackageName = true;
        Iterator<SkuDetails> it = skuDetailsList.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().getPackageName().isEmpty()) {
                    noEmptyPackageName = false;
                    break;
                }
            } else {
                break;
            }
        }
        return subscriptionsSupported || accountId != null || skuType != null || profileId != null || replacementMode != 0 || noEmptyPackageName;
    }

    public final String getProfileId() {
        return profileId;
    }

    final String getSkuType() {
        return skuType;
    }
}
