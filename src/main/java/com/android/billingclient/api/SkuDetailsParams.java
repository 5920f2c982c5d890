/*
 * Describes an SKU details query: a required SKU type and SKU list, built only through Builder,
 * with oldSku always null from build.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private String skuType;
    private String oldSku;
    private List<String> skuList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSkuType() {
        return skuType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getSkusList() {
        return skuList;
    }

    public final String getOldSku() {
        return oldSku;
    }

    public static class Builder {
        private String skuType;
        private List<String> skuList;

        private Builder() {
        }

        public SkuDetailsParams build() {
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            // An empty list passes; only a list that was never set is rejected.
            if (skuList == null) {
                throw new IllegalArgumentException("SKUs list must be set");
            }
            SkuDetailsParams params = new SkuDetailsParams();
            params.skuType = skuType;
            params.skuList = skuList;
            params.oldSku = null;
            return params;
        }

        public Builder setSkusList(List<String> skusList) {
            // Copies the caller's list, so later changes to it do not reach the params; a null
            // argument fails here, not in build.
            this.skuList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setSkuType(String skuType) {
            this.skuType = skuType;
            return this;
        }
    }
}
