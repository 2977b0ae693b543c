package unnamed;

public class Propagation
extends Action2 {
    
    private static volatile int[] statusMap;
    private static final String[] labels;
    private int count;
    private double strength;
    private static volatile int[] stageMap;
    
    public void setStrength(final double strength) {
        this.strength = strength;
    }
    
    @Override
    public int getLevel() {
        return 1;
    }
    
    public void setCount(final int count) {
        this.count = count;
    }
    
    @Override
    public String describe() {
        String[] flags = Flags.current();
        String prefix = String.valueOf(new Messages(labels[11]).toString()) + "";
        switch (Propagation.stageOrdinals()[this.stage.ordinal()]) {
            case 1: {
                prefix = String.valueOf(prefix) + new Messages(labels[14]).toString();
                if (flags != null) {
                    break;
                }
                // without flags the following stages' labels are appended as well
            }
            case 2: {
                prefix = String.valueOf(prefix) + new Messages(labels[16]).toString();
                if (flags != null) {
                    break;
                }
            }
            case 3: {
                prefix = String.valueOf(prefix) + new Messages(labels[15]).toString();
                break;
            }
            default: {
                break;
            }
        }
        String result = null;
        switch (Propagation.statusOrdinals()[this.status.ordinal()]) {
            case 1: {
                result = String.valueOf(prefix) + new Messages(labels[1]).toString();
                if (this.strength != 0.0 && this.count != 0) {
                    result = String.valueOf(result) + labels[18];
                    result = String.valueOf(result) + labels[5] + String.format(labels[8], this.strength) + labels[13] + this.count + labels[10];
                }
                if (this.progress > 0.0) {
                    result = String.valueOf(result) + labels[17] + (int)this.progress + labels[9];
                }
                break;
            }
            case 2: {
                result = String.valueOf(prefix) + new Messages(labels[0]).toString() + labels[4];
                result = String.valueOf(result) + labels[6] + String.format(labels[7], this.strength) + labels[3] + this.count + labels[12];
                break;
            }
            case 3: {
                result = String.valueOf(prefix) + new Messages(labels[2]).toString() + "";
                break;
            }
            default: {
                break;
            }
        }
        return result;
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
    
    static {
        // decodes the length-prefixed, XOR-encoded parts of two data strings into labels
        final String[] decoded = new String[19];
        int next = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\u0018';
        int pos = -1;
        outer:
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, next, decoded.length, ""); labels = decoded; break outer; }
            int key = 76;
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
                            mask = 99;
                            break;
                        }
                        case 1: {
                            mask = 59;
                            break;
                        }
                        case 2: {
                            mask = 105;
                            break;
                        }
                        case 3: {
                            mask = 48;
                            break;
                        }
                        case 4: {
                            mask = 102;
                            break;
                        }
                        case 5: {
                            mask = 43;
                            break;
                        }
                        default: {
                            mask = 78;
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
                        partLength = '\u0003';
                        pos = -1;
                        break;
                    }
                }
                key = 74;
                pos++;
                part = data.substring(pos, pos + partLength);
                mode = 0;
            }
        }
    }
}
