/*
 * Declares a binder interface that has no methods of its own beyond the standard binder plumbing.
 * Stub is the local side: its constructor registers it under DESCRIPTOR, and onTransact only
 * answers the interface-descriptor query. asInterface hands back the local object when the binder
 * lives in the same process and otherwise wraps the remote binder in Proxy. Proxy only keeps that
 * binder and reports the descriptor, so no calls travel across processes.
 */
package com.alverex.alverex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MediaAidlInterface extends IInterface {
  static public abstract class Stub extends Binder implements MediaAidlInterface {
    private static final String DESCRIPTOR = "com.alverex.alverex.MediaAidlInterface";
    /**
     * Returns null for a null binder and a same-process implementation unchanged, so a proxy is
     * built only for a genuinely remote binder.
     */
    static public MediaAidlInterface asInterface(IBinder obj) {
      if (obj == null)
        return null;
      IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof MediaAidlInterface) {
        return (MediaAidlInterface)iInterface;
      } else {
        return new Proxy(obj);
      }
    }
    public Stub() { attachInterface(this, DESCRIPTOR); }
    @Override
    public IBinder asBinder() { return this; }
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        default:
          return super.onTransact(code, data, reply, flags);
        // Replying with the descriptor lets callers check which interface the binder implements.
        // Every other code goes to Binder's default handling.
        case INTERFACE_TRANSACTION:
          break;
      }
      reply.writeString(DESCRIPTOR);
      return true;
    }
    static private class Proxy implements MediaAidlInterface {
      private IBinder mRemote;
      Proxy(IBinder remote) { this.mRemote = remote; }
      @Override
      public IBinder asBinder() { return this.mRemote; }
      public String getInterfaceDescriptor() { return DESCRIPTOR; }
    }
  }
}
