package opencl.bench;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLPlatform;

import unnamed.AppLog;

/** The OpenCL devices of this machine, looked up in the background once started. */
public class DeviceManager {

    private static DeviceManager instance;

    private final List<CLDevice> devices = new ArrayList<>();

    private CLDevice currentDevice;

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
                final List<CLDevice> found = new ArrayList<>();
                for (CLPlatform platform : CLPlatform.listCLPlatforms()) {
                    found.addAll(Arrays.asList(platform.listCLDevices()));
                }
                synchronized (devices) {
                    if (devices.isEmpty()) {
                        devices.addAll(found);
                    }
                }
            } catch (Throwable exception) {
                AppLog.logger.warn(AppLog.stackTrace(exception));
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** True when OpenCL is there: its library loads and lists a platform. */
    public boolean isAvailable() {
        try {
            return CLPlatform.isAvailable() && CLPlatform.listCLPlatforms().length > 0;
        } catch (Throwable exception) {
            AppLog.logger.warn(AppLog.stackTrace(exception));
            return false;
        }
    }

    /** The devices of every OpenCL platform, looked up on first use. */
    public List<CLDevice> getDevices() {
        synchronized (devices) {
            if (devices.isEmpty()) {
                for (CLPlatform platform : CLPlatform.listCLPlatforms()) {
                    devices.addAll(Arrays.asList(platform.listCLDevices()));
                }
            }
            return new ArrayList<>(devices);
        }
    }

    /** The device the program computes on: the one chosen, else the first one found. */
    public CLDevice getCurrentDevice() {
        if (currentDevice == null) {
            synchronized (devices) {
                if (!devices.isEmpty()) {
                    currentDevice = devices.get(0);
                }
            }
        }
        return currentDevice;
    }

    /** Chooses the device; true when it can take a context and is now the current one. */
    public boolean setCurrentDevice(CLDevice device) {
        if (device == null) {
            return false;
        }
        try {
            CLContext.create(device).release();
        } catch (Throwable exception) {
            AppLog.logger.warn(AppLog.stackTrace(exception));
            return false;
        }
        currentDevice = device;
        return true;
    }
}
