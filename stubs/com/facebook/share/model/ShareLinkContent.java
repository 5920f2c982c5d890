package com.facebook.share.model;

/** Stand-in for the Facebook SDK's link content; setQuote sets the quote shared with the link. */
public final class ShareLinkContent extends ShareContent {
    private final String quote;

    private ShareLinkContent(Builder builder) {
        super(builder);
        quote = builder.quote;
    }

    public String getQuote() {
        return quote;
    }

    public static final class Builder extends ShareContent.Builder {
        private String quote;

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        @Override
        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
