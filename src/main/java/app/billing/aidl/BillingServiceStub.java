package app.billing.aidl;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stub of the in-app billing service; {@link #asInterface} wraps a binder for client use.
 */
public abstract class BillingServiceStub extends BillingBinder implements BillingService {

    /**
     * Returns null for a null binder, so callers must check before use.
     */
    public static BillingService asInterface(IBinder binder) {
        if (binder == null)
            return null;

        // A same-process implementation is used directly, avoiding a Parcel round trip.
        IInterface localInterface = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
        if (localInterface instanceof BillingService) {
            return (BillingService) localInterface;
        }
        return new BillingServiceProxy(binder);
    }
}
