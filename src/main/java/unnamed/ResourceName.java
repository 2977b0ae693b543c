package unnamed;

/** The name of a value of a shape: its key in a layer and overlay, with the flags of the form it is wanted in. */
public final class ResourceName {

    public final String text;

    /** The key of the name, and whether it names a state (no form flags), is usable (has a key) and is wanted plain (not formatted). */
    public final String key;

    public final boolean special;

    public final boolean valid;

    public final boolean compact;

    /** The name of that text (key/layer/overlay[/flags], as {@link #build} and {@link #buildStateKey} write it). */
    public ResourceName(String text) {
        this.text = text;
        final String[] parts = text.split("/", -1);
        this.key = parts[0];
        this.valid = !key.isEmpty();
        this.special = parts.length == 3;
        this.compact = parts.length > 3 && parts[3].endsWith("0");
    }

    /** The name of the value of the key in the layer and overlay, in the form the flags choose. */
    public static ResourceName build(String key, int layer, int overlay, boolean owner, boolean second, boolean third,
            boolean fourth, boolean formatted) {
        StringBuilder name = new StringBuilder().append(key).append('/').append(layer).append('/').append(overlay).append('/');
        for (boolean flag : new boolean[] { owner, second, third, fourth, formatted }) {
            name.append(flag ? '1' : '0');
        }
        return new ResourceName(name.toString());
    }

    /** The name of the state of the value of the key in the layer and overlay. */
    public static ResourceName buildStateKey(String key, int layer, int overlay) {
        return new ResourceName(key + '/' + layer + '/' + overlay);
    }

    @Override
    public String toString() {
        return text;
    }

    public static ResourceName keyFor(String key, int layer, int overlay, boolean owner, boolean second, boolean third,
            boolean fourth, boolean formatted) {
        return build(key, layer, overlay, owner, second, third, fourth, formatted);
    }

    /** The name of the state of the value of the key, in no layer or overlay; shapes are ranked by it. */
    public static ResourceName rankKey(String key) {
        return buildStateKey(key, -1, -1);
    }

    public static ResourceName format(String key, int layer, int overlay, boolean owner, boolean second, boolean third,
            boolean fourth, boolean formatted) {
        return build(key, layer, overlay, owner, second, third, fourth, formatted);
    }

    /** The text of the rank key of the key. */
    public static String normalize(String key) {
        return rankKey(key).toString();
    }
}
