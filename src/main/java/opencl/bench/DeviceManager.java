package opencl.bench;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLPlatform;

import unnamed.AppLog;

/** The OpenCL devices of this machine, looked up in the background once started. */
public class DeviceManager {

    private static DeviceManager instance;

    private final List<CLDevice> devices = new ArrayList<>();

    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /** Looks up the devices of every OpenCL platform in a background thread. */
    public void start() {
        final Thread thread = new Thread(() -> {
            try {
                for (CLPlatform platform : CLPlatform.listCLPlatforms()) {
                    synchronized (devices) {
                        devices.addAll(Arrays.asList(platform.listCLDevices()));
                    }
                }
            } catch (Throwable exception) {
                AppLog.logger.warn(AppLog.stackTrace(exception));
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
