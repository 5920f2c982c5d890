package app.review.binder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads the binder values of the in-app calls: a Parcelable goes as an int flag (0 for
 * null, 1 otherwise) followed by its contents.
 */
public final class ParcelHelper {

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags of 0 mean the value is not written as a return value.
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        // A null interface becomes a null binder, which reads back as null.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static <T extends Parcelable> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        // Reads the flag, then the contents, in the same order writeTypedObject wrote them.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
