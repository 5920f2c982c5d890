/*
 * Reads the "local_testing_dir" entry from the application's metadata through the package manager,
 * and also holds a context for callers that need one.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Helper to get data used for local testing. */
final class LocalTestingHelper {

    private final Context context;

    public LocalTestingHelper(Context context) {
        this.context = context;
    }

    /** Returns the local testing directory. */
    static String getLocalTestingDir(Context context) {
        Bundle data;

        try {
            PackageManager  manager     = context.getPackageManager();
            String          packageName = context.getPackageName();
            ApplicationInfo info        = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            data = info.metaData;
        }

        catch (PackageManager.NameNotFoundException exc) {
            // If the app's own package cannot be found there is no metadata to read, so null is
            // returned.
            return null;
        }

        // metaData is null when the app declares no meta-data entries, so null is returned instead
        // of dereferencing it.
        if (data == null) {
            return null;
        }

        return data.getString("local_testing_dir");
    }

    final Context getContext() {
        return this.context;
    }
}
