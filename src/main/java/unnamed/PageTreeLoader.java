package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Loads a tree of cells from a parsed XML document: a cell per element, named by its tag. */
public class PageTreeLoader {

    private final ConfigSource config;

    private final ItemModel model;

    private PropertyMap options = new PropertyMap();

    private final PropertyMap result = new PropertyMap();

    private final List<CellValue> loaded = new ArrayList<>();

    private final List<CellValue> roots = new ArrayList<>();

    public PageTreeLoader(ConfigSource config, ItemModel model) {
        this.config = config;
        this.model = model;
    }

    public void setOptions(PropertyMap options) {
        this.options = options;
    }

    /** Makes the cells of the document's elements; the root's children are the root entries, each kept in the result by its tag. */
    public void load(InputParser parser) {
        final Element root = parser.getDocument().getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                final CellValue cell = load((Element) n);
                roots.add(cell);
                result.put(n.getNodeName(), cell);
            }
        }
    }

    private CellValue load(Element element) {
        final CellValue cell = new CellValue((ExportItem) null);
        cell.setName(element.getTagName(), false);
        loaded.add(cell);
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                load((Element) n);
            }
        }
        return cell;
    }

    public PropertyMap getResultHandler() {
        return result;
    }

    public List<CellValue> getLoadedEntries() {
        return loaded;
    }

    public List<CellValue> getRootEntries() {
        return roots;
    }
}
