package app.review.binder;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

public abstract class AssetModuleCallbackStub extends BinderStub implements AssetModuleCallback {

    public AssetModuleCallbackStub() {
        super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel) {
        // Each case reads every argument in the order they were written, even unused ones, to keep
        // the parcel position right.
        switch (i) {
            case 2:
                int code = parcel.readInt();
                // The status code is read before the Bundle.
                Bundle ErrorInfo = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onStatus(code, ErrorInfo);
                return true;
            case 3:
                int code2 = parcel.readInt();
                Bundle DownloadInfo = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                // Only the code is passed on; the Bundle is read and then dropped.
                onStarted(code2);
                return true;
            case 4:
                int code3 = parcel.readInt();
                Bundle Download = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onCancelled(code3);
                return true;
            case 5:
                // Case 5 is the only one that reads a list of Bundles instead of a single Bundle.
                ArrayList<Bundle> DownloadBundle = parcel.createTypedArrayList(Bundle.CREATOR);

                onStatusList(DownloadBundle);
                return true;
            case 6:
                Bundle bundle2 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                // Only the first of the two Bundles reaches onPackUpdate.
                Bundle CancelDownload = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onPackUpdate(bundle2);
                return true;
            case 7:
                Bundle DeleteDownload = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onPackRemoved(DeleteDownload);
                return true;
            case 8:
                Bundle DeleteDownload2 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                Bundle DeleteBundle = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onChunkUpdate(DeleteDownload2);
                return true;
            // Code 9 has no case, so it falls to default and returns false.
            case 10:
                Bundle DownloadBundle2 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                Bundle DownloadInfo2 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onPackFinished(DownloadBundle2);
                return true;
            case 11:
                Bundle Download2 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                Bundle DownloadBundle3 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onFailure(Download2, DownloadBundle3);
                return true;
            case 12:
                Bundle bundle5 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                Bundle bundle6 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onFileResult(bundle5, bundle6);
                return true;
            case 13:
                Bundle DownloadBundle4 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                Bundle DownloadInfo3 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onInfoResult(DownloadBundle4, DownloadInfo3);
                return true;
            case 14:
                Bundle Download3 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                Bundle DownloadInfo4 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                // Both Bundles are read, but onPing takes no arguments.
                onPing();
                return true;
            case 15:
                Bundle Download4 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onReset();
                return true;
            default:
                // Unknown codes return false so the base class can handle them.
                return false;
        }
    }
}
