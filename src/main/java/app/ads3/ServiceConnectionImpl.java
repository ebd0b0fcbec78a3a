/*
 * Receives Android service connect and disconnect callbacks, logs them, and hands the real work to
 * tasks posted on the manager's handler. The callbacks therefore return at once, and both kinds of
 * event run on that handler's thread in the order they were posted.
 */
package app.ads3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final RemoteServiceManager manager;

    public ServiceConnectionImpl(RemoteServiceManager manager) {
        this.manager = manager;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.manager.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        // The binder goes to the task, and it is used only when the handler runs the task, not in
        // this callback.
        ServiceConnectedTask task = new ServiceConnectedTask(this, iBinder);
        this.manager.getHandler().post(task);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        this.manager.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        ServiceDisconnectedTask task = new ServiceDisconnectedTask(this);
        this.manager.getHandler().post(task);
    }
}
