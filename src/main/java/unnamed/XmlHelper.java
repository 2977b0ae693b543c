package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** DOM helpers. */
public final class XmlHelper {

  private XmlHelper() {
  }

  /** The elements of the node list, in order. */
  public static List<Element> toList(NodeList nodes) {
    final List<Element> elements = new ArrayList<>(nodes.getLength());
    for (int i = 0; i < nodes.getLength(); i++) {
      final Node node = nodes.item(i);
      if (node instanceof Element) {
        elements.add((Element) node);
      }
    }
    return elements;
  }

  /** The parent's first child element of that name, made and appended when there is none; its text becomes {@code text}. */
  public static Element getOrCreateChild(Element parent, String name, String text) {
    Element child = null;
    for (Node node = parent.getFirstChild(); node != null && child == null; node = node.getNextSibling()) {
      if (node instanceof Element && node.getNodeName().equals(name)) {
        child = (Element) node;
      }
    }
    if (child == null) {
      child = parent.getOwnerDocument().createElement(name);
      parent.appendChild(child);
    }
    child.setTextContent(text);
    return child;
  }
}
