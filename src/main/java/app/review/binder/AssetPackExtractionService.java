package app.review.binder;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The app's extraction binder, called by the store; AssetPackExtractionStub decodes codes 2 and 3
 * into these calls.
 */
public interface AssetPackExtractionService extends IInterface {
    /**
     * callback is the store-side object that receives the result.
     */
    void handleRequest(Bundle request, ExtractionCallback callback);

    void handleCallback(ExtractionCallback callback);
}
