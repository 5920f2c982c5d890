package app.review.binder;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

/**
 * The app's callback for the store's asset-module service; AssetModuleCallbackStub decodes each
 * transaction code into one of these calls.
 */
public interface AssetModuleCallback extends IInterface {
    /**
     * The interface token for calls on this callback; both sides must use the same string.
     */
    String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback";
    /** Transaction code of onFailure, for the store side. */
    int TRANSACTION_ON_FAILURE = 11;

    void onStatus(int code, Bundle bundle);

    void onStarted(int code);

    void onCancelled(int code);

    /**
     * Carries one Bundle per pack; this is the answer to syncPacks.
     */
    void onStatusList(ArrayList<Bundle> bundles);

    void onPackUpdate(Bundle bundle);

    void onPackRemoved(Bundle bundle);

    void onChunkUpdate(Bundle bundle);

    void onPackFinished(Bundle bundle);

    /**
     * The only call here whose transaction code is declared, as TRANSACTION_ON_FAILURE.
     */
    void onFailure(Bundle error, Bundle extra);

    void onFileResult(Bundle result, Bundle extra);

    void onInfoResult(Bundle info, Bundle extra);

    void onPing();

    void onReset();
}
