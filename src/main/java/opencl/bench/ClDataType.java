package opencl.bench;

/** The element types of the benchmark's OpenCL buffers, with their size in bytes. */
public enum ClDataType {
    CL_INT(4), CL_FLOAT(4), CL_UCHAR(1);

    public final int size;

    ClDataType(int size) {
        this.size = size;
    }
}
