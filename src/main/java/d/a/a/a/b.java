package d.a.a.a;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

/**
 * Sends callbacks across processes as a binder. The sender writes a lazily created b_2 stub, and
 * the receiver wraps the binder it reads back into f.
 */
@SuppressLint(value = {"BanParcelableUsage"})
public class b implements Parcelable {

    public static final Parcelable.Creator<b> CREATOR = new Parcelable.Creator<b>() {
        @Override // android.os.Parcelable.Creator
        public b createFromParcel(Parcel parcel) {
            return new b(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public b[] newArray(int i) {
            return new b[i];
        }
    };
    final Handler e = null;
    IResultReceiver f;

    class b_2 extends IResultReceiver.Stub {
        @Override
        public void send(int i, Bundle bundle) {
            b callbackReceiver = b.this;
            Handler handler = callbackReceiver.e;
            // e is final and always null, so this branch never posts and a(i, bundle) runs
            // directly on the thread that called send.
            if (handler != null) {
                handler.post(callbackReceiver.new c(i, bundle));
            } else {
                callbackReceiver.a(i, bundle);
            }
        }
    }

    class c implements Runnable {
        final int e;
        final Bundle f;

        c(int i, Bundle bundle) {
            this.e = i;
            this.f = bundle;
        }

        @Override
        public void run() {
            b.this.a(this.e, this.f);
        }
    }

    b(Parcel parcel) {
        // Reads the one strong binder that writeToParcel writes.
        this.f = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Does nothing here; subclasses override it to receive results.
    protected void a(int i, Bundle bundle) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The lock ensures concurrent writes create at most one b_2, so every parcel carries the
        // same binder.
        synchronized (this) {
            if (this.f == null) {
                this.f = new b_2();
            }
            parcel.writeStrongBinder(this.f.asBinder());
        }
    }
}
