/*
 * Declares the binder interface the two keep-alive services hand each other. Stub is itself the
 * Binder: it registers under the descriptor string and returns itself from asBinder, so a service
 * can return an instance straight from onBind.
 */
package com.echowall.fancylovestory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The keep-alive services' binder interface (AIDL style): RemoteService and LocalService bind each other through it. */
public interface IKeepAliveService extends IInterface {

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    abstract class Stub extends Binder implements IKeepAliveService {
        private static final String DESCRIPTOR = "com.echowall.fancylovestory.IKeepAliveService";

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface with that same string
            // return this object inside one process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
