/*
 * Stand-in for the store app's in-app review service, which this machine lacks. An in-process
 * binder: every review request is answered on its callback with a Bundle whose
 * "confirmation_intent" opens ReviewScreenStandIn. Register it for ReviewServiceClient.bindIntent()
 * (README).
 */
package store.review;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.review.binder.ParcelHelper;
import app.review.store.client.support.binder.CallbackStub;

public final class ReviewServiceStandIn extends Binder {
    private static final String DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    private static final int TRANSACTION_REQUEST_REVIEW = 2;

    private final Context context;

    public ReviewServiceStandIn(Context context) {
        this.context = context;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_REQUEST_REVIEW) {
            return super.onTransact(code, data, reply, flags);
        }
        // The request: caller package, options Bundle, callback.
        data.enforceInterface(DESCRIPTOR);
        data.readString();
        ParcelHelper.readTypedObject(data, Bundle.CREATOR);
        IBinder callback = data.readStrongBinder();

        Bundle result = new Bundle();
        result.putParcelable("confirmation_intent", PendingIntent.getActivity(context, 0,
                new Intent(context, ReviewScreenStandIn.class), PendingIntent.FLAG_IMMUTABLE));
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(CallbackStub.DESCRIPTOR);
            ParcelHelper.writeTypedObject(answer, result);
            callback.transact(CallbackStub.TRANSACTION_ON_RESULT, answer, null, FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        return true;
    }
}
