package unnamed;

public class Detection
extends Action2 {
    
    private double amount;
    private static volatile int[] stageMap;
    private static volatile int[] statusMap;
    private static final String[] labels;
    
    public void setAmount(double amount) {
        this.amount = amount;
    }
    
    @Override
    public String describe() {
        String[] flags = Flags.current();
        String prefix = String.valueOf(new Messages(labels[7]).toString()) + "";
        switch (Detection.stageOrdinals()[this.stage.ordinal()]) {
            case 1: {
                prefix = String.valueOf(prefix) + new Messages(labels[4]).toString();
                if (flags != null) {
                    break;
                }
                // without flags the next stage's label is appended as well
            }
            case 3: {
                prefix = String.valueOf(prefix) + new Messages(labels[8]).toString();
                break;
            }
            default: {
                break;
            }
        }
        String result = null;
        switch (Detection.statusOrdinals()[this.status.ordinal()]) {
            case 1: {
                result = String.valueOf(prefix) + new Messages(labels[9]).toString();
                if (this.amount != 0.0) {
                    result = String.valueOf(result) + labels[1];
                    result = String.valueOf(result) + labels[10] + String.format(labels[14], this.amount) + labels[12];
                }
                if (this.progress > 0.0) {
                    result = String.valueOf(result) + labels[11] + (int)this.progress + labels[2];
                }
                break;
            }
            case 2: {
                result = String.valueOf(prefix) + new Messages(labels[5]).toString() + labels[13];
                result = String.valueOf(result) + labels[3] + String.format(labels[0], this.amount) + labels[6];
                break;
            }
            case 3: {
                result = String.valueOf(prefix) + new Messages(labels[15]).toString() + "";
                break;
            }
            default: {
                break;
            }
        }
        return result;
    }
    
    @Override
    public int getLevel() {
        return 3;
    }
    
    public static void submitFailure() {
        Detection detection = new Detection();
        detection.setStage(Stage.DETECT);
        detection.setStatus(Status.DONE_FAIL);
        Scheduler.enqueue(new Job(detection));
    }
    
    static int[] statusOrdinals() {
        try {
            final int[] cached = statusMap;
            if (cached != null) {
                return cached;
            }
        }
        catch (NoSuchFieldError error) {
            throw wrapError(error);
        }
        int[] ordinals = new int[Status.values().length];
        try {
            ordinals[Status.ABORT.ordinal()] = 5;
        }
        catch (NoSuchFieldError error) {
        }
        try {
            ordinals[Status.DONE_FAIL.ordinal()] = 3;
        }
        catch (NoSuchFieldError error) {
        }
        try {
            ordinals[Status.DONE_SUCCESS.ordinal()] = 2;
        }
        catch (NoSuchFieldError error) {
        }
        try {
            ordinals[Status.ONGOING.ordinal()] = 1;
        }
        catch (NoSuchFieldError error) {
        }
        try {
            ordinals[Status.PENDING.ordinal()] = 4;
        }
        catch (NoSuchFieldError error) {
        }
        statusMap = ordinals;
        return ordinals;
    }
    
    static int[] stageOrdinals() {
        try {
            final int[] cached = stageMap;
            if (cached != null) {
                return cached;
            }
        }
        catch (NoSuchFieldError error) {
            throw wrapError(error);
        }
        int[] ordinals = new int[Stage.values().length];
        try {
            ordinals[Stage.DETECT.ordinal()] = 1;
        }
        catch (NoSuchFieldError error) {
        }
        try {
            ordinals[Stage.PROPAG.ordinal()] = 2;
        }
        catch (NoSuchFieldError error) {
        }
        try {
            ordinals[Stage.TEXTURING.ordinal()] = 3;
        }
        catch (NoSuchFieldError error) {
        }
        stageMap = ordinals;
        return ordinals;
    }
    
    private static NoSuchFieldError wrapError(NoSuchFieldError error) {
        return error;
    }
    
    public static void submitSuccess(final double amount) {
        final Detection detection = new Detection();
        detection.setStage(Stage.DETECT);
        detection.setStatus(Status.DONE_SUCCESS);
        detection.setAmount(amount);
        Scheduler.enqueue(new Job(detection));
    }
    
    static {
        // decodes the length-prefixed, XOR-encoded parts of two data strings into labels
        final String[] decoded = new String[16];
        int next = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\u0004';
        int pos = -1;
        outer:
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, next, decoded.length, ""); labels = decoded; break outer; }
            int key = 125;
            pos++;
            String part = data.substring(pos, pos + partLength);
            int mode = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0: {
                            mask = 8;
                            break;
                        }
                        case 1: {
                            mask = 12;
                            break;
                        }
                        case 2: {
                            mask = 10;
                            break;
                        }
                        case 3: {
                            mask = 33;
                            break;
                        }
                        case 4: {
                            mask = 100;
                            break;
                        }
                        case 5: {
                            mask = 58;
                            break;
                        }
                        default: {
                            mask = 73;
                            break;
                        }
                    }
                    chars[index] = (char)(chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                switch (mode) {
                    case 0: {
                        decoded[next++] = value;
                        if ((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            break;
                        }
                        labels = decoded;
                        break outer;
                    }
                    default: {
                        decoded[next++] = value;
                        if ((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        partLength = '\u0004';
                        pos = -1;
                        break;
                    }
                }
                key = 75;
                pos++;
                part = data.substring(pos, pos + partLength);
                mode = 0;
            }
        }
    }

    public void setValue(float value) {
        setAmount(value);
    }
}
