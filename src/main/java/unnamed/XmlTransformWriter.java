/*
 * Rewrites the rotation and translation stored in one XML file. The file is read and parsed
 * through FileStore2. Every matching transform element is updated, or one is created under two
 * nested parent elements when none exists. The rotation is written as quaternion components and
 * the translation as three components. The document is then serialized back to the same file, and
 * the resulting byte count and file length are stored through FileStore2. All tag names, attribute
 * names, output properties and log messages are taken from the static strings table.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.output.CountingOutputStream;
import org.jogamp.vecmath.Quat4f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import Geometry2.Matrix3;
import Geometry2.Transform;
import Geometry2.Vector3;

public class XmlTransformWriter {

  /**
   * Fixed at construction; every call re-reads and rewrites this same file.
   */
  private Path file;

  public XmlTransformWriter(Path file) {
    this.file = file;
  }

  /**
   * Splits the transform into a rotation matrix and a translation vector and delegates, so it
   * returns true only when the file was written and saved.
   */
  public boolean updateFromTransform(Transform transform) {
    Matrix3 rotation = new Matrix3();
    transform.get(rotation);

    Vector3 translation = new Vector3();
    transform.get(translation);

    return writeTransform(rotation, translation);
  }
  // Write transformation to file specified in constructor.

  public boolean writeTransform(Matrix3 rotation, Vector3 translation) {
    try {
      File filePath = file.toFile();
      // This FileEntry supplies the encoding and append mode for the writer, receives the byte
      // count and length, and is handed back to save.
      FileEntry fileSegments = FileStore2.open(filePath);
      String xml = FileStore2.readStream(filePath, fileSegments);
      Document doc = FileStore2.parseDocument(xml);
      // An unparsable document yields false and leaves the file untouched.
      if (doc == null) {
        return false;
      }
      Element docReference = doc.getDocumentElement();
      docReference.normalize();
      List<Element> transforms = XmlHelper.toList(docReference.getElementsByTagName(strings[15]));
      // With no existing transform element, one is created two levels down. A missing parent
      // throws an IOException that the catch below logs, so the method returns false.
      if (CollectionUtil.isEmpty(transforms)) {
        transforms = new ArrayList<>(1);
        Element component = (Element) (docReference.getElementsByTagName(strings[21]).item(0));
        if (component == null)
          throw new IOException(strings[19]);
        Element assembly = (Element) (component.getElementsByTagName(strings[23]).item(0));
        if (assembly == null)
          throw new IOException(strings[22]);
        transforms.add(XmlHelper.getOrCreateChild(assembly, strings[9], ""));
      }

      Quat4f rotationQuat = new Quat4f();
      // The quaternion is computed once, before the loop, because every element gets the same
      // rotation.
      rotationQuat.set(rotation);
      for (final Element transform : transforms) {
        transform.setAttribute(strings[11], strings[0]);
        Element rotElement;
        Node node = transform.getElementsByTagName(strings[5]).item(0);
        if (node instanceof Element) {
          rotElement = (Element) node;
        } else {
          rotElement = XmlHelper.getOrCreateChild(transform, strings[14], "");
        }
        // Clearing the text content removes all existing children, so the four new components
        // replace the old ones instead of piling up beside them.
        rotElement.setTextContent("");
        rotElement.setAttribute(strings[4], strings[16]);
        // Components are appended in x, y, z, w order, and readers of the file depend on that
        // position.
        XmlHelper.getOrCreateChild(rotElement, "", String.valueOf(rotationQuat.x)).setAttribute(strings[4], strings[1]);
        XmlHelper.getOrCreateChild(rotElement, "", String.valueOf(rotationQuat.y)).setAttribute(strings[4], strings[18]);
        XmlHelper.getOrCreateChild(rotElement, "", String.valueOf(rotationQuat.z)).setAttribute(strings[4], strings[18]);
        XmlHelper.getOrCreateChild(rotElement, "", String.valueOf(rotationQuat.w)).setAttribute(strings[4], strings[18]);

        Element transElement;
        node = transform.getElementsByTagName(strings[24]).item(0);
        if (node instanceof Element) {
          transElement = (Element) node;
        } else {
          transElement = XmlHelper.getOrCreateChild(transform, strings[8], "");
        }
        transElement.setAttribute(strings[4], strings[16]);
        // The same clearing is applied here, so the translation always ends up with exactly three
        // components in x, y, z order.
        transElement.setTextContent("");
        XmlHelper.getOrCreateChild(transElement, "", String.valueOf(translation.x)).setAttribute(strings[4], strings[18]);
        XmlHelper.getOrCreateChild(transElement, "", String.valueOf(translation.y)).setAttribute(strings[4], strings[18]);
        XmlHelper.getOrCreateChild(transElement, "", String.valueOf(translation.z)).setAttribute(strings[4], strings[18]);
      }

      // Normalizing again merges the adjacent text nodes left by the edits before serialization.
      docReference.normalize();
      try (SafeFileWriter fileOutputWriter = new SafeFileWriter(filePath, fileSegments.encoding, fileSegments.append)) {
        try (CountingOutputStream countingOutput = new CountingOutputStream(fileOutputWriter)) {
          Transformer transformer = TransformerFactory.newInstance().newTransformer();
          transformer.setOutputProperty(strings[25], strings[6]);
          transformer.setOutputProperty(strings[26], strings[13]);
          transformer.setOutputProperty(strings[7], strings[3]);
          transformer.setOutputProperty(strings[2], strings[20]);
          transformer.setOutputProperty(strings[12], "");
          transformer.transform(new DOMSource(docReference), new StreamResult(countingOutput));
          // The count is read inside the inner block, while the counting stream is still open.
          fileSegments.byteCount = countingOutput.getByteCount();
        }
      }
      // The length is read only after both resources are closed, so it reflects the flushed file.
      fileSegments.fileLength = filePath.length();
      FileStore2.save(filePath, fileSegments);
      return true;
    } catch (TransformerException te) {
      // Each failure is logged as a message plus the exception's description, and then control
      // falls through to return false.
      Log.logger.error(strings[17]);
      Log.logger.error(Log.describe(te));
    } catch (IOException ioe) {
      Log.logger.error(strings[10]);
      Log.logger.error(Log.describe(ioe));
    }
    return false;
  }

  /**
   * The table holds 27 entries and is filled once by the static block below.
   */
  private static final String[] strings;
  static {
    String encoded = "";
    int len = encoded.length();
    String[] decoded = new String[27];
    int index = 0;
    // Each part's length comes from the character that precedes it. The first length here is fixed
    // and the rest are read from the encoded text.
    int partLength = 9;
    int idx = -1;
    outer:
    while (true) {
      // With no encoded text left, the unused slots are filled and the table is published as it
      // stands.
      if (encoded.isEmpty()) { java.util.Arrays.fill(decoded, index, decoded.length, ""); strings = decoded; break outer; }
      int key = 81;
      idx++;
      String part = encoded.substring(idx, idx + partLength);
      int stage = -1;
      while (true) {
        char[] chars = part.toCharArray();
        int i = 0;
        // Parts of a single character are decoded once before the bounds check
        boolean checkBounds = chars.length > 1;
        while (!checkBounds || i < chars.length) {
          int mask;
          switch (i % 7) {
            case 0:
              mask = 21;
              break;
            case 1:
              mask = 51;
              break;
            case 2:
              mask = 62;
              break;
            case 3:
              mask = 75;
              break;
            case 4:
              mask = 8;
              break;
            case 5:
              mask = 103;
              break;
            default:
              mask = 32;
              break;
          }
          // Each character is XORed with the current key combined with one of seven masks, and the
          // mask is chosen by position modulo 7.
          chars[i] = (char) (chars[i] ^ (key ^ mask));
          i++;
          checkBounds = true;
        }
        String value = new String(chars).intern();
        // In the first pass (stage -1), reading reaches the end of one source and then switches to
        // a second source with key 47 and a part length of 6. Stage 0 keeps reading that source
        // until it ends and then publishes the table.
        switch (stage) {
          case 0:
            decoded[index++] = value;
            if ((idx += partLength) < len) {
              partLength = encoded.charAt(idx);
              break;
            }
            strings = decoded;
            break outer;
          default:
            decoded[index++] = value;
            if ((idx += partLength) < len) {
              partLength = encoded.charAt(idx);
              continue outer;
            }
            encoded = "";
            len = encoded.length();
            partLength = 6;
            idx = -1;
            break;
        }
        key = 47;
        idx++;
        part = encoded.substring(idx, idx + partLength);
        stage = 0;
      }
    }
  }
}
