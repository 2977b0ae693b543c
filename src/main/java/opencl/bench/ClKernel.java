package opencl.bench;

import com.jogamp.opencl.CLKernel;

/** A kernel of the benchmark's program; arguments are set in order or by index, then it is enqueued. */
public class ClKernel {

    final CLKernel kernel;

    private int next;

    ClKernel(CLKernel kernel) {
        this.kernel = kernel;
    }

    /** Starts the arguments again from the first. */
    public void reset() {
        kernel.rewind();
        next = 0;
    }

    public ClKernel setIntArg(int value) {
        kernel.setArg(next++, value);
        return this;
    }

    public ClKernel setArg(ClBuffer buffer) {
        kernel.setArg(next++, buffer.buffer);
        return this;
    }

    public void setArg(int index, int value) {
        kernel.setArg(index, value);
    }

    public void setArg(int index, ClBuffer buffer) {
        kernel.setArg(index, buffer.buffer);
    }

    /** Local memory of that many ints for the next argument. */
    public ClKernel setLocalArg(int count) {
        kernel.setNullArg(next++, count * ClDataType.CL_INT.size);
        return this;
    }

    /** Runs the kernel over the global range; a local size of 0 leaves the work groups to OpenCL. */
    public void enqueue(int offset, int globalSize, int localSize) {
        ClRuntime.getInstance().getQueue().put1DRangeKernel(kernel, offset, globalSize, localSize);
    }
}
