/*
 * Client-side binder proxy that turns each session call into one synchronous transaction on the
 * held IBinder. Every method follows the same sequence. It obtains a request parcel
 * (describeContents) and a reply parcel (readException), writes the interface descriptor token
 * first, then writes the arguments in a fixed order the receiving side must read in the same
 * order. It then transacts with a method-specific code and flag 0, so the call blocks until the
 * reply arrives. Afterwards it rethrows any exception carried in the reply, reads an int result,
 * and recycles both parcels in a finally block.
 */
package service.binder;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import client.ClientInterface;
import app.work.FileUtils;

public final class SessionProxy implements SessionInterface {
    /**
     * Must be assigned before any call; every method dereferences it directly, so a null binder
     * fails with a NullPointerException before anything is sent.
     */
    public IBinder binder;

    public final boolean sendUri(ClientInterface clientInterface, Uri uri) throws RemoteException {
        Parcel describeContents = Parcel.obtain();
        Parcel readException = Parcel.obtain();
        try {
            // The descriptor token goes first so the receiving stub can check that the parcel was
            // meant for this interface before reading any arguments.
            describeContents.writeInterfaceToken(SessionInterface.DESCRIPTOR);
            describeContents.writeStrongInterface(clientInterface);
            FileUtils.writeOptional(describeContents, uri);
            this.binder.transact(7, describeContents, readException, 0);
            // Must run before readInt: if the remote side reported an exception, it is rethrown
            // here and the int result is never read.
            readException.readException();
            // Any nonzero reply int counts as true, so 1 and -1 both give true.
            return readException.readInt() != 0;
        } finally {
            // Both parcels are recycled on every path, including when transact or readException
            // throws; neither may be touched after this point.
            readException.recycle();
            describeContents.recycle();
        }
    }

    public final boolean sendUriWithBundle(ClientInterface clientInterface, Uri uri, Bundle bundle) throws RemoteException {
        Parcel describeContents = Parcel.obtain();
        Parcel readException = Parcel.obtain();
        try {
            describeContents.writeInterfaceToken(SessionInterface.DESCRIPTOR);
            describeContents.writeStrongInterface(clientInterface);
            FileUtils.writeOptional(describeContents, uri);
            // The bundle is written after the uri; swapping these two writes would misalign the
            // remote side's reads.
            FileUtils.writeOptional(describeContents, bundle);
            this.binder.transact(11, describeContents, readException, 0);
            readException.readException();
            return readException.readInt() != 0;
        } finally {
            readException.recycle();
            describeContents.recycle();
        }
    }

    public final boolean disconnect(ClientInterface clientInterface) throws RemoteException {
        Parcel describeContents = Parcel.obtain();
        Parcel readException = Parcel.obtain();
        try {
            describeContents.writeInterfaceToken(SessionInterface.DESCRIPTOR);
            describeContents.writeStrongInterface(clientInterface);
            this.binder.transact(3, describeContents, readException, 0);
            readException.readException();
            return readException.readInt() != 0;
        } finally {
            readException.recycle();
            describeContents.recycle();
        }
    }

    public final boolean checkConnected() throws RemoteException {
        Parcel describeContents = Parcel.obtain();
        Parcel readException = Parcel.obtain();
        try {
            describeContents.writeInterfaceToken(SessionInterface.DESCRIPTOR);
            // This method writes a fixed long after the token instead of a client interface,
            // unlike the other calls.
            describeContents.writeLong(0L);
            this.binder.transact(2, describeContents, readException, 0);
            readException.readException();
            return readException.readInt() != 0;
        } finally {
            readException.recycle();
            describeContents.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final int sendCommand(ClientInterface clientInterface, String str, Bundle bundle) throws RemoteException {
        Parcel describeContents = Parcel.obtain();
        Parcel readException = Parcel.obtain();
        try {
            describeContents.writeInterfaceToken(SessionInterface.DESCRIPTOR);
            describeContents.writeStrongInterface(clientInterface);
            describeContents.writeString(str);
            FileUtils.writeOptional(describeContents, bundle);
            this.binder.transact(8, describeContents, readException, 0);
            readException.readException();
            // Unlike the boolean methods, the raw reply int is returned unchanged.
            return readException.readInt();
        } finally {
            readException.recycle();
            describeContents.recycle();
        }
    }
}
