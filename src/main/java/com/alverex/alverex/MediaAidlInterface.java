package com.alverex.alverex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MediaAidlInterface extends android.os.IInterface {
  static public abstract class Stub extends Binder implements MediaAidlInterface {
    private static final String DESCRIPTOR = "com.alverex.alverex.MediaAidlInterface";
    /**
     * Returns null for a null binder, the local object when the binder lives in this process, and
     * otherwise a Proxy that wraps it.
     */
    static public MediaAidlInterface asInterface(IBinder obj) { MediaAidlInterface local;
      if (obj == null)
        return null; 
      IInterface iInterface = obj.queryLocalInterface("com.alverex.alverex.MediaAidlInterface");
      if (iInterface != null && iInterface instanceof MediaAidlInterface) {
        local = (MediaAidlInterface)iInterface;
      } else {
        local = new Proxy(obj);
      } 
      return local; }
    /**
     * Registering the descriptor lets queryLocalInterface in asInterface find this object in the
     * same process.
     */
    public Stub() { attachInterface(this, "com.alverex.alverex.MediaAidlInterface"); }
    @Override
    public IBinder asBinder() { return this; }
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException { boolean bool;
      switch (code) {
        default:
          bool = super.onTransact(code, data, reply, flags);
          return bool;
        // This is IBinder.INTERFACE_TRANSACTION. Replying with the descriptor lets callers check
        // which interface the binder implements. Every other code falls through to Binder's
        // default handling.
        case 1598968902:
          break;
      } 
      reply.writeString("com.alverex.alverex.MediaAidlInterface");
      return true; }
    static private class Proxy implements MediaAidlInterface {
      private IBinder mRemote;
      Proxy(IBinder remote) { this.mRemote = remote; }
      @Override
      public IBinder asBinder() { return this.mRemote; }
      public String getInterfaceDescriptor() { return "com.alverex.alverex.MediaAidlInterface"; }
    }
  }
}
