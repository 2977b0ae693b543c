package opencl.bench;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.jogamp.opencl.CLBuffer;
import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import unnamed.AppLog;

/** The benchmark's OpenCL state on the current device: its program (sources, includes, defines), kernels and buffers. */
public class ClRuntime {

    private static ClRuntime instance;

    private static boolean flagOne;

    private static boolean flagTwo;

    private CLContext context;
    private CLDevice device;
    private CLCommandQueue queue;
    private CLProgram program;
    private final StringBuilder sources = new StringBuilder();
    private final StringBuilder options = new StringBuilder();
    private final List<ClKernel> kernels = new ArrayList<>();
    private final List<ClBuffer> buffers = new ArrayList<>();

    public static boolean readFlagOne() {
        return flagOne;
    }

    public static boolean readFlagTwo() {
        return flagTwo;
    }

    /** The runtime, with a context and queue on DeviceManager's current device once OpenCL is there. */
    public static ClRuntime getInstance() {
        if (instance == null) {
            instance = new ClRuntime();
            try {
                DeviceManager manager = DeviceManager.getInstance();
                manager.getDevices();
                instance.device = manager.getCurrentDevice();
                instance.context = CLContext.create(instance.device);
                instance.queue = instance.device.createCommandQueue();
            } catch (Throwable e) {
                AppLog.logger.error(AppLog.stackTrace(e));
            }
        }
        return instance;
    }

    public boolean isReady() {
        return queue != null;
    }

    public CLProgram getProgram() {
        return program;
    }

    public CLCommandQueue getQueue() {
        return queue;
    }

    /** Adds the kernel source of the file (or else of the class path resource) of that name. */
    public void addSource(String name) {
        try {
            Path path = Paths.get(name);
            if (Files.isRegularFile(path)) {
                sources.append(Files.readString(path)).append('\n');
            } else if (ClRuntime.class.getResource("/" + name) != null && !name.isEmpty()) {
                try (var in = ClRuntime.class.getResourceAsStream("/" + name)) {
                    sources.append(new String(in.readAllBytes())).append('\n');
                }
            } else {
                AppLog.logger.error(name);
            }
        } catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
    }

    /** Adds a folder in which the sources' includes are looked up. */
    public void addInclude(String folder) {
        options.append(" -I ").append(folder);
    }

    /** Defines the macro for the build; an empty value defines it without one. */
    public void define(String name, String value) {
        if (!name.isEmpty()) {
            options.append(" -D ").append(name).append(value.isEmpty() ? "" : "=" + value);
        }
    }

    /** Builds the added sources into the program; null (logged) when there is none or the build fails. */
    public CLProgram buildProgram(String name) {
        if (context == null || sources.length() == 0) {
            AppLog.logger.error(name);
            return null;
        }
        try {
            program = context.createProgram(sources.toString()).build(options.toString().trim());
        } catch (Exception e) {
            AppLog.logger.error(name + "\n" + AppLog.stackTrace(e));
            program = null;
        }
        return program;
    }

    /** The kernel of that name in the program; null when there is no program or no such kernel. */
    public ClKernel createKernel(String name) {
        if (program == null) {
            return null;
        }
        try {
            ClKernel kernel = new ClKernel(program.createCLKernel(name));
            kernels.add(kernel);
            return kernel;
        } catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            return null;
        }
    }

    /** A buffer of size elements of that type with that many channels each. */
    public ClBuffer createBuffer(int size, ClDataType type, int channels, CLMemory.Mem mem) {
        int count = size * channels;
        CLBuffer<?> buffer = type == ClDataType.CL_INT ? context.createIntBuffer(count, mem)
                : type == ClDataType.CL_FLOAT ? context.createFloatBuffer(count, mem) : context.createByteBuffer(count, mem);
        ClBuffer result = new ClBuffer(buffer);
        buffers.add(result);
        return result;
    }

    public ClBuffer createFloatBuffer(int size, ClDataType type, int channels, CLMemory.Mem mem) {
        return createBuffer(size, type, channels, mem);
    }

    public ClBuffer createByteBuffer(int size, ClDataType type, int channels, CLMemory.Mem mem) {
        return createBuffer(size, type, channels, mem);
    }

    /** A byte buffer of size structures of elementSize bytes. */
    public ClBuffer createStructBuffer(int size, int elementSize, CLMemory.Mem mem) {
        return createBuffer(size * elementSize, ClDataType.CL_UCHAR, 1, mem);
    }

    /** Uploads the buffer's host memory to the device, waiting for it when blocking. */
    public void setBlocking(ClBuffer buffer, boolean blocking) {
        queue.putWriteBuffer(buffer.buffer, blocking);
    }

    /** Reads the buffer back into its host memory. */
    public void read(ClBuffer buffer, boolean blocking) {
        queue.putReadBuffer(buffer.buffer, blocking);
    }

    public void finish() {
        queue.finish();
    }

    public int maxWorkGroupSize() {
        return device.getMaxWorkGroupSize();
    }

    /** n rounded up to a multiple of groupSize. */
    public int roundUp(int groupSize, int n) {
        return (n + groupSize - 1) / groupSize * groupSize;
    }

    /** n rounded up to a multiple of the kernel's work group size (the device's without a kernel). */
    public int paddedSize(ClKernel kernel, int n) {
        return roundUp(kernel == null ? maxWorkGroupSize() : (int) kernel.kernel.getWorkGroupSize(device), n);
    }

    /** Frees the buffer. */
    public void free(ClBuffer buffer) {
        if (buffer != null && buffers.remove(buffer)) {
            buffer.buffer.release();
        }
    }

    /** Frees the buffers and kernels of a run; the program stays. */
    public void cleanup() {
        for (ClBuffer buffer : new ArrayList<>(buffers)) {
            free(buffer);
        }
        for (ClKernel kernel : kernels) {
            kernel.kernel.release();
        }
        kernels.clear();
    }

    /** Drops the program and its sources, includes and defines, for a new build. */
    public void reset() {
        if (program != null) {
            program.release();
            program = null;
        }
        sources.setLength(0);
        options.setLength(0);
    }

    /** Frees the buffers, kernels and program; the context stays for later runs. */
    public void release() {
        cleanup();
        reset();
    }
}
