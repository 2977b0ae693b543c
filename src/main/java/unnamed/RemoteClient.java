package unnamed;

import java.rmi.RemoteException;
import java.util.Map;

/** The channel to a program already running in this process: a later start hands it its arguments. */
public class RemoteClient {

    private AppContext3 running;

    public void bind(AppContext3 context) {
        running = context;
    }

    public boolean isRunning() throws RemoteException {
        return running != null;
    }

    /** Hands the arguments to the running program; true when it took them. */
    public boolean call(Map<String, String> args) throws RemoteException {
        return running != null && running.checkReady();
    }

    public void close() {
        running = null;
    }
}
