package opencl.bench;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import com.jogamp.opencl.CLBuffer;

/** An OpenCL buffer of the benchmark with its host memory. */
public class ClBuffer {

    final CLBuffer<?> buffer;

    ClBuffer(CLBuffer<?> buffer) {
        this.buffer = buffer;
    }

    /** The host memory of the buffer (an IntBuffer, FloatBuffer or ByteBuffer by its type). */
    public Buffer getBuffer() {
        return buffer.getBuffer();
    }

    /** Copies the values into the host memory, from its start. */
    public void write(int[] values) {
        Buffer host = getBuffer();
        IntBuffer ints = host instanceof ByteBuffer ? ((ByteBuffer) host).asIntBuffer() : (IntBuffer) host;
        ints.rewind();
        ints.put(values);
        host.rewind();
    }

    /** Copies the values into the host memory, from its start. */
    public void write(float[] values) {
        Buffer host = getBuffer();
        FloatBuffer floats = host instanceof ByteBuffer ? ((ByteBuffer) host).asFloatBuffer() : (FloatBuffer) host;
        floats.rewind();
        floats.put(values);
        host.rewind();
    }
}
