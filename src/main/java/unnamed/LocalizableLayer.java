package unnamed;

/** An element that is a layer whose texts can be localized. */
public interface LocalizableLayer extends Element3 {
}
