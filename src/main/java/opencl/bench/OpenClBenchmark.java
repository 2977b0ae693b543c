package opencl.bench;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.function.Function;

import unnamed.AppLog;
import unnamed.ImageDecoder;
import unnamed.ImageFormat;

/**
 * Entry for the GPU benchmarks. Measures different kernel workloads and prints averaged timings.
 */
public class OpenClBenchmark {

    private static ClRuntime runtime;
    private static final String[] STRINGS;

    static {
        String[] strings = new String[79];
        int count = decodeStrings(strings, 0, "", '\u0003', 70);
        decodeStrings(strings, count, "", '\u001d', 35);
        STRINGS = strings;
    }

    // splits the packed data into length-prefixed segments and xor-decodes each one into the table
    private static int decodeStrings(String[] target, int index, String data, int firstLength, int key) {
        int position = 0;
        int length = firstLength;
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(target, index, target.length, ""); return index; }
            char[] chars = data.substring(position, position + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 29;
                        break;
                    case 3:
                        mask = 82;
                        break;
                    case 4:
                        mask = 41;
                        break;
                    case 5:
                        mask = 1;
                        break;
                    default:
                        mask = 115;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= data.length()) {
                return index;
            }
            length = data.charAt(position);
            position++;
        }
    }

    public static void main(String[] args) {
        boolean flag = ClRuntime.readFlagOne();
        AppLog.info(STRINGS[55]);
        runtime = ClRuntime.getInstance();
        if (!runtime.isReady()) {
            AppLog.logger.error(STRINGS[38]);
            return;
        }

        // type of benchmark defines how the application operates
        String type = STRINGS[61];
        String[] headers = {};
        String[] testNames = {};
        Function<String, Long> testFunction = OpenClBenchmark::unsupported;
        int testCount = 1;
        if (type.equals(STRINGS[71])) {
            headers = new String[]{STRINGS[39], STRINGS[48], STRINGS[29]};
            testNames = new String[]{STRINGS[62], STRINGS[56], STRINGS[33]};
            testFunction = OpenClBenchmark::runLoopKernel;
            testCount = 10;
        } else if (type.equals(STRINGS[17])) {
            headers = new String[]{STRINGS[37], STRINGS[5]};
            testNames = new String[]{STRINGS[58], STRINGS[76]};
            testFunction = OpenClBenchmark::runReduction;
        } else if (type.equals(STRINGS[61])) {
            headers = new String[]{STRINGS[12], STRINGS[41]};
            testNames = new String[]{STRINGS[65], STRINGS[45]};
            testFunction = OpenClBenchmark::renderImage;
        } else if (type.equals(STRINGS[49])) {
            headers = new String[]{STRINGS[2]};
            testNames = new String[]{STRINGS[30]};
            testFunction = OpenClBenchmark::runSumKernel;
            testCount = 5;
        }

        long[][] timings = new long[testNames.length][testCount];

        // runs the tests and stores the timings, last test first; a failed run stops the repetitions of that test
        for (int i = testNames.length - 1; i >= 0; i--) {
            for (int j = 0; j < testCount; j++) {
                timings[i][j] = testFunction.apply(testNames[i]);
                if (timings[i][j] <= 0 && !flag) {
                    break;
                }
            }
        }

        // prints the results
        float[] averageTimings = new float[testNames.length];
        System.out.println("");
        for (int i = 0; i < testNames.length; i++) {
            System.out.print(headers[i]);
        }
        System.out.println("");
        for (int j = 0; j < testCount; j++) {
            for (int i = 0; i < testNames.length; i++) {
                System.out.printf(STRINGS[6], timings[i][j]);
            }
            System.out.println("");
        }
        for (int i = 0; i < testNames.length; i++) {
            System.out.print(STRINGS[42]);
        }
        System.out.println("");
        for (int i = 0; i < testNames.length; i++) {
            averageTimings[i] = average(timings[i]);
            System.out.printf(STRINGS[9], averageTimings[i]);
        }
        System.out.println("");
        for (int i = 0; i < testNames.length; i++) {
            System.out.printf(STRINGS[44], 100f * averageTimings[i] / averageTimings[0]);
        }
        System.out.println("");

        // cleanup OpenCL
        runtime.release();
        System.out.println(STRINGS[57]);
    }

    public static float average(long[] values) {
        boolean flag = ClRuntime.readFlagTwo();
        float sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
        }
        return sum / values.length;
    }

    /**
     * Test entered but not supported.
     *
     * @param name
     * @return always 0
     */
    public static long unsupported(String name) {
        AppLog.logger.error(STRINGS[59]);
        return 0;
    }

    /**
     * Kernel is run in a loop in Java code.
     *
     * @param name
     * @return time in ms, -1 if upload to the GPU or a kernel run failed, -2 if the program failed, -3 if the
     * kernel failed, -4 if the global size does not fit the work group size
     */
    public static long runLoopKernel(String name) {
        boolean flag = ClRuntime.readFlagTwo();
        final int ARRAY_SIZE = (int) (7000);
        final int LOOP_SIZE = 2_000;
        final int iterations = 20;
        CLProgram program = runtime.getProgram();
        int globalSize = runtime.roundUp(32, ARRAY_SIZE * LOOP_SIZE);
        int[] values;
        ClBuffer inputBuffer = null;
        ClBuffer outputBuffer = null;
        ClKernel kernel;

        // OpenCL kernel and buffer generation
        if (program == null) {
            runtime.addSource(STRINGS[67]);
            runtime.define(STRINGS[68], "");
            program = runtime.buildProgram(STRINGS[63]);
            if (program == null) {
                runtime.release();
                return -2;
            }
        }
        // check OpenCL kernel
        kernel = runtime.createKernel(name);
        if (kernel == null) {
            runtime.release();
            return -3;
        }

        // generate input and output buffers
        values = new int[globalSize];
        // fill the input with ones
        for (int k = 0; k < LOOP_SIZE; k++) {
            for (int i = 0; i < ARRAY_SIZE; i++) {
                values[i + k * ARRAY_SIZE] = 1;
            }
        }

        try {
            inputBuffer = runtime.createBuffer(globalSize, ClDataType.CL_INT, 1, CLMemory.Mem.READ_WRITE);
            outputBuffer = runtime.createBuffer(globalSize, ClDataType.CL_INT, 1, CLMemory.Mem.WRITE_ONLY);
            inputBuffer.write(values);

            // prepare kernel
            kernel.reset();
            kernel.setIntArg(ARRAY_SIZE).setIntArg(LOOP_SIZE).setArg(inputBuffer).setArg(outputBuffer);
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[69] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            runtime.free(inputBuffer);
            runtime.free(outputBuffer);
            return -1;
        }

        runtime.setBlocking(inputBuffer, true);

        if ((globalSize % runtime.maxWorkGroupSize()) != 0) {
            AppLog.logger.error(STRINGS[14]);
            runtime.release();
            return -4;
        }

        // measure
        long start = System.currentTimeMillis();
        try {
            for (int it = 0; it < iterations; it++) {
                kernel.enqueue(0, globalSize, 0);
            }
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[16] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            return -1;
        }
        runtime.finish();

        long endTime = System.currentTimeMillis() - start;

        // read results
        runtime.read(outputBuffer, true);

        System.out.println(STRINGS[77] + endTime + STRINGS[3]);

        int[] gpuTest = new int[ARRAY_SIZE * LOOP_SIZE];
        // cleanup OpenCL
        runtime.cleanup();
        return endTime;
    }

    /**
     * Render image using OpenCL
     *
     * @param name
     * @return time in ms, -1 if parameters, arguments or the kernel run failed, -2 if the program failed, -3 if
     * the kernel failed, -4 if the buffers could not be created
     */
    public static long renderImage(String name) {
        boolean flag = ClRuntime.readFlagTwo();
        CLProgram program = runtime.getProgram();
        if (program == null) {
            runtime.define(STRINGS[31], "");
            runtime.addSource(STRINGS[24]);
            runtime.addSource(STRINGS[4]);
            runtime.addSource(STRINGS[51]);
            runtime.addSource(STRINGS[19]);
            runtime.addSource(STRINGS[46]);
            program = runtime.buildProgram(STRINGS[75]);
            if (program == null) {
                runtime.release();
                return -2;
            }
        }
        // check OpenCL kernel
        ClKernel kernel = runtime.createKernel(name);
        if (kernel == null) {
            runtime.release();
            return -3;
        }
        // load the input image
        BufferedImage img = ImageDecoder.toBufferedImage(ImageDecoder.decode(STRINGS[78]));
        int width = img.getWidth(), height = img.getHeight();
        int globalSize = runtime.paddedSize(kernel, width * height);
        int paramCount = 2;
        int newGlobalSize = 1 + paramCount * 6;
        // identity matrix
        float[] matrix = new float[16];
        matrix[0] = matrix[5] = matrix[10] = matrix[15] = 1f;
        int elementSize = 28;
        ClBuffer outBuf, imgBuf, params, mats, kaleid;
        try {
            outBuf = runtime.createFloatBuffer(globalSize, ClDataType.CL_FLOAT, 1, CLMemory.Mem.WRITE_ONLY);
            imgBuf = runtime.createBuffer(globalSize, ClDataType.CL_UCHAR, 4, CLMemory.Mem.READ_ONLY);
            // space for the kernel parameters
            params = runtime.createByteBuffer(newGlobalSize, ClDataType.CL_UCHAR, 4, CLMemory.Mem.READ_ONLY);
            mats = runtime.createFloatBuffer(matrix.length, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_ONLY);
            kaleid = runtime.createStructBuffer(globalSize, elementSize, CLMemory.Mem.READ_WRITE);
            int[] imgData = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
            imgBuf.write((int[]) imgData);
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[72] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            // cleanup OpenCL
            runtime.cleanup();
            return -4;
        }
        // parameter block: entry count, then per entry two ints and four floats
        try {
            ByteBuffer paramBuffer = (ByteBuffer) params.getBuffer();
            paramBuffer.rewind();
            paramBuffer.putInt(paramCount);
            paramBuffer.putInt(3408);
            paramBuffer.putInt(4);
            paramBuffer.putFloat(2);
            paramBuffer.putFloat(0f);
            paramBuffer.putFloat(0f);
            paramBuffer.putFloat((float) 1.5);
            paramBuffer.putInt(3408);
            paramBuffer.putInt(4);
            paramBuffer.putFloat(0f);
            paramBuffer.putFloat(0f);
            paramBuffer.putFloat(0.5f);
            paramBuffer.putFloat((float) 0.4999);
            paramBuffer.rewind();
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[35] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            return -1;
        }
        try {
            mats.write(matrix);

            kernel.reset();
            kernel.setArg(outBuf).setArg(imgBuf).setArg(params).setArg(kaleid).setArg(mats).setIntArg(width).setIntArg(height);
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[26] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            return -1;
        }
        long endTime, start;
        // measure
        runtime.setBlocking(imgBuf, false);
        runtime.setBlocking(mats, false);
        runtime.setBlocking(params, false);
        // execute kernel and measure
        int imgNum = name.equals(STRINGS[13]) ? 2 : 1;
        start = System.currentTimeMillis();
        try {
            kernel.enqueue(0, globalSize, 0);
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[22] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            return -1;
        }
        runtime.finish();
        endTime = System.currentTimeMillis() - start;
        System.out.println(STRINGS[52] + endTime + STRINGS[0]);
        // read output
        runtime.read(outBuf, true);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        FloatBuffer dataOut = (FloatBuffer) outBuf.getBuffer();
        // color each pixel by the class of its output value
        for (int index = 0; index < width * height; index++) {
            float depth = dataOut.get(index);
            int row = index / width, col = index % width;
            if (depth == 0) {
                image.setRGB(col, row, Color.BLACK.getRGB());
            } else if (depth == Float.POSITIVE_INFINITY) {
                image.setRGB(col, row, Color.CYAN.getRGB());
            } else if (depth == Float.NEGATIVE_INFINITY) {
                image.setRGB(col, row, Color.RED.getRGB());
            } else if (depth > 0) {
                image.setRGB(col, row, Color.GREEN.getRGB());
            } else if (depth < 0) {
                image.setRGB(col, row, Color.YELLOW.getRGB());
            } else if (Float.isNaN(depth)) {
                image.setRGB(col, row, Color.GRAY.getRGB());
            } else {
                image.setRGB(col, row, Color.WHITE.getRGB());
            }
        }
        // cleanup values
        runtime.free(outBuf);
        runtime.free(imgBuf);
        runtime.free(params);
        runtime.free(mats);
        runtime.free(kaleid);
        // save image
        String imageLocation = STRINGS[47];
        ImageDecoder.save(image, imageLocation + STRINGS[32] + imgNum + ImageFormat.PNG.getExtension(), ImageFormat.PNG);
        return endTime;
    }

    /**
     * Runs the init and sum kernels over a large buffer several times and measures the total time.
     *
     * @param name
     * @return time in ms, -1 if the program failed, -3 if a kernel failed, -4 if the buffers could not be created
     * or the global size does not fit the work group size
     */
    public static long runSumKernel(String name) {
        boolean flag = ClRuntime.readFlagOne();
        final int MAX_SIZE = 16777216;
        CLProgram program;
        program = runtime.getProgram();
        if (program == null) {
            runtime.reset();
            runtime.addInclude(STRINGS[20]);
            runtime.addSource(STRINGS[40]);
            runtime.define(STRINGS[53], "");
            program = runtime.buildProgram(STRINGS[23]);
            if (program == null) {
                AppLog.logger.error(STRINGS[15]);
                return -1;
            }
        }
        ClKernel init = runtime.createKernel(STRINGS[60]);
        ClKernel sum1 = runtime.createKernel(STRINGS[73]);
        runtime.createKernel(STRINGS[28]);
        int globalSize = runtime.paddedSize(init, MAX_SIZE);
        long start = System.currentTimeMillis();
        ClBuffer mask, src;
        try {
            src = runtime.createBuffer(globalSize, ClDataType.CL_INT, 1, CLMemory.Mem.READ_WRITE);
            mask = runtime.createBuffer(globalSize, ClDataType.CL_INT, 1, CLMemory.Mem.READ_WRITE);
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[21] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            runtime.cleanup();
            return -4;
        }
        int iterations = 4;
        IntBuffer src_wrap;
        for (int it = 0; it < iterations; it++) {
            System.out.printf(STRINGS[43], it);
            // zeros in source
            src_wrap = (IntBuffer) src.getBuffer();
            src_wrap.rewind();
            for (int count = 0; count < globalSize; count++) {
                src_wrap.put(count, 0);
            }
            try {
                init.reset();
                init.setArg(0, 1);
                init.setArg(1, src);
                sum1.reset();
                sum1.setArg(0, 2);
                sum1.setArg(1, src);
            } catch (Exception e) {
                AppLog.logger.error(STRINGS[70] + e.getMessage() + "\n" + AppLog.stackTrace(e));
                return -3;
            }
            runtime.setBlocking(src, false);
            if ((globalSize % runtime.maxWorkGroupSize()) != 0) {
                AppLog.logger.error(STRINGS[10]);
                runtime.release();
                return -4;
            }
            try {
                init.enqueue(0, globalSize, 0);
                sum1.enqueue(0, globalSize, 0);
                init.reset();
                init.setArg(0, 1);
                // use mask buffer instead
                init.setArg(1, mask);
                init.enqueue(0, globalSize, 0);
                // read back the source buffer
                runtime.read(src, true);
            } catch (Exception e) {
                AppLog.logger.error(STRINGS[1] + e.getMessage() + "\n" + AppLog.stackTrace(e));
                return -3;
            }
        }
        // free results
        runtime.free(mask);
        runtime.free(src);
        // cleanup OpenCL
        runtime.cleanup();
        return System.currentTimeMillis() - start;
    }

    /**
     * Fills a buffer with the prepare kernel, reduces it with the sum kernel and accumulates the partial sums.
     *
     * @param name
     * @return time in ms, -2 if the program failed, -3 if the kernel arguments failed, -4 if the buffers could not
     * be created or a kernel run failed
     */
    public static long runReduction(String name) {
        final int ARRAY_SIZE = 2048;
        boolean USE_CHANNEL = ClRuntime.readFlagOne();
        CLCommandQueue queue = runtime.getQueue();
        CLProgram program = runtime.getProgram();
        if (program == null) {
            runtime.reset();
            runtime.addInclude(STRINGS[7]);
            runtime.addSource(STRINGS[8]);
            runtime.define(STRINGS[18], "");
            program = runtime.buildProgram(STRINGS[34]);
            if (program == null) {
                AppLog.logger.error(STRINGS[25]);
                return -2;
            }
        }
        ClKernel prepare = runtime.createKernel(STRINGS[54]);
        ClKernel sum = runtime.createKernel(STRINGS[36]);
        int globalSize = runtime.paddedSize(prepare, ARRAY_SIZE);
        int workGroupSize = runtime.maxWorkGroupSize() / 4;
        int resultSize = globalSize / workGroupSize;
        ClBuffer src, dst;
        try {
            src = runtime.createBuffer(globalSize, ClDataType.CL_INT, 1, CLMemory.Mem.READ_WRITE);
            dst = runtime.createBuffer(resultSize, ClDataType.CL_INT, 1, CLMemory.Mem.WRITE_ONLY);
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[74] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            runtime.cleanup();
            return -4;
        }
        try {
            prepare.reset();
            prepare.setIntArg(1).setArg(src);
            sum.reset();
            sum.setArg(src).setArg(dst).setLocalArg(workGroupSize);
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[11] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            return -3;
        }
        long start = System.currentTimeMillis();
        try {
            runtime.setBlocking(src, true);
            prepare.enqueue(0, globalSize, workGroupSize);
            sum.enqueue(0, globalSize, workGroupSize);
        } catch (Exception e) {
            AppLog.logger.error(STRINGS[27] + e.getMessage() + "\n" + AppLog.stackTrace(e));
            return -4;
        }
        queue.finish();
        long endTime = System.currentTimeMillis() - start;
        runtime.read(dst, true);
        int sumLocal = 0;
        IntBuffer resultBuffer = (IntBuffer) dst.getBuffer();
        resultBuffer.rewind();
        for (int i = 0; i < resultSize; i++) {
            int value = resultBuffer.get(i);
            System.out.printf(STRINGS[50], value);
            sumLocal += value;
        }
        System.out.printf(STRINGS[64], sumLocal);
        // free results
        runtime.cleanup();
        System.out.println(STRINGS[66] + endTime + STRINGS[0]);
        return endTime;
    }

    /**
     * Returns the big-endian byte representation of the float's IEEE 754 bits in an array of size 4.
     *
     * @param value The float to be converted.
     * @return The corresponding big-endian byte array.
     */
    public static byte[] floatToBytes(float value) {
        int input = Float.floatToIntBits(value);
        byte[] floatBytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            floatBytes[i] = (byte) (input >> (8 * (floatBytes.length - i - 1)));
        }
        return floatBytes;
    }
}
