package app.review.play.core.common.binder;

import app.review.binder.AssetModuleCallback;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The store's asset-module service as the app calls it. Every call is one-way: the answer comes
 * back through the AssetModuleCallback passed last. The constants are the contract shared with
 * the store side.
 */
public interface AssetModuleService extends IInterface {
    /** Action of the Intent that binds the service. */
    String BIND_ACTION = "com.google.android.play.core.assetpacks.BIND_ASSET_MODULE_SERVICE";
    /** Package that serves the bind Intent. */
    String BIND_PACKAGE = "com.android.vending";
    /** Interface token written before the arguments of each call. */
    String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleService";

    /**
     * These codes are shared with the store; renumbering one makes the store run a different call.
     */
    int TRANSACTION_SYNC_PACKS = 2;
    int TRANSACTION_CANCEL_DOWNLOADS = 3;
    int TRANSACTION_NOTIFY_CHUNK_TRANSFERRED = 4;
    int TRANSACTION_NOTIFY_MODULE_COMPLETED = 5;
    int TRANSACTION_NOTIFY_SESSION_FAILED = 6;
    int TRANSACTION_KEEP_ALIVE = 7;
    int TRANSACTION_GET_CHUNK_FILE_DESCRIPTOR = 8;

    /** Request keys beside "session_id": the pack (module) name, the slice id and the chunk index. */
    String KEY_MODULE_NAME = "module_name";
    String KEY_SLICE_ID = "slice_id";
    String KEY_CHUNK_NUMBER = "chunk_number";

    /** packVersions maps each installed pack to its version code; the answer is onStatusList. */
    void syncPacks(String packageName, Bundle packVersions, AssetModuleCallback callback) throws RemoteException;

    /**
     * The only call that sends a list; the proxy writes it as a typed list.
     */
    void cancelDownloads(String packageName, List<Bundle> packs, Bundle options, AssetModuleCallback callback) throws RemoteException;

    void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, AssetModuleCallback callback) throws RemoteException;

    void notifyModuleCompleted(String packageName, Bundle module, Bundle options, AssetModuleCallback callback) throws RemoteException;

    void notifySessionFailed(String packageName, Bundle session, Bundle options, AssetModuleCallback callback) throws RemoteException;

    /** keepAlive; the answer is onInfoResult with "keep_alive" in its first Bundle. */
    void keepAlive(String packageName, Bundle options, AssetModuleCallback callback) throws RemoteException;

    /** getChunkFileDescriptor; the answer is onFileResult with "chunk_file_descriptor". */
    void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, AssetModuleCallback callback) throws RemoteException;
}
