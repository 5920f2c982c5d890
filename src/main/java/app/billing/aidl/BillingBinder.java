package app.billing.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder base class for the in-app billing service stub.
 */
public class BillingBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
