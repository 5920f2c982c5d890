package app.review.binder;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The store's callback for the app's extraction binder.
 */
public interface ExtractionCallback extends IInterface {
    /**
     * The token written before each call's arguments; the store side must use the same one.
     */
    String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback";
    /** Transaction code of onResult; the call is one-way. */
    int TRANSACTION_ON_RESULT = 2;

    void onResult(Bundle result);
}
