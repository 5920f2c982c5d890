/*
 * Lets a callback travel inside a Parcel and brings calls made on it back to an overridable hook.
 * Writing the receiver to a parcel creates a ServiceCallback stub on first use, under the instance
 * lock, and writes that stub's binder. Reading the receiver on the other side wraps the binder
 * through CallbackStub.Stub.asInterface. When the far side calls dispatchCallback, the stub either
 * posts a CallbackTask to the handler or calls onCallback directly on the calling thread.
 */
package app.customtabs.os.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class CallbackReceiver implements Parcelable {
    public static final Parcelable.Creator<CallbackReceiver> CREATOR = new Parcelable.Creator<CallbackReceiver>() {
        @Override
        public CallbackReceiver createFromParcel(Parcel parcel) {
            return new CallbackReceiver(parcel);
        }

        @Override
        public CallbackReceiver[] newArray(int size) {
            return new CallbackReceiver[size];
        }
    };
    final Handler handler = null;
    CallbackStub serviceCallback;

    // Empty hook that subclasses override to receive each code and extras bundle that reaches the
    // stub.
    protected void onCallback(int code, Bundle extras) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    CallbackReceiver(Parcel parcel) {
        this.serviceCallback = CallbackStub.Stub.asInterface(parcel.readStrongBinder());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The lock makes concurrent writes share a single ServiceCallback, so every parcel written
        // from this instance carries the same binder.
        synchronized (this) {
            if (this.serviceCallback == null) {
                this.serviceCallback = new ServiceCallback();
            }
            parcel.writeStrongBinder(this.serviceCallback.asBinder());
        }
    }

    class ServiceCallback extends CallbackStub.Stub {
        ServiceCallback() {
        }

        @Override
        public void dispatchCallback(int code, Bundle extras) {
            Handler handler = CallbackReceiver.this.handler;
            if (handler != null) {
                // The task carries code and extras so that onCallback runs on the handler's thread
                // and not on the thread that delivered the call.
                handler.post(new CallbackTask(code, extras));
            } else {
                CallbackReceiver.this.onCallback(code, extras);
            }
        }
    }

    class CallbackTask implements Runnable {
        final int code;
        final Bundle extras;

        CallbackTask(int code, Bundle extras) {
            this.code = code;
            this.extras = extras;
        }

        @Override
        public void run() {
            CallbackReceiver.this.onCallback(this.code, this.extras);
        }
    }
}
