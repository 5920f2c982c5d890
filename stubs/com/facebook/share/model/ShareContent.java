/*
 * Holds only the content URL; the SDK's class also carries people, place, ref and hashtag.
 */
package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK's shared content: a link. */
public abstract class ShareContent {
    private final Uri contentUrl;

    ShareContent(Builder builder) {
        contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public abstract static class Builder {
        private Uri contentUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public abstract ShareContent build();
    }
}
