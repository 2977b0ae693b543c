package unnamed;

/** The name of a value of a shape: its key in a layer and overlay, with the flags of the form it is wanted in. */
public final class ResourceName {

    private final String text;

    private ResourceName(String text) {
        this.text = text;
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
}
