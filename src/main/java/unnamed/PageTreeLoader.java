package unnamed;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.IntPredicate;

import geometry.Matrix2;
import geometry.Point3;

import org.jogamp.vecmath.TexCoord2f;

/** Loads the tree of cells of an imported model from the stream ModelTreeWriter wrote: a cell per group and per entry. */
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

    private byte[] data;

    /**
     * Reads the tree that ModelTreeWriter wrote to the parser's stream: the header and start mark, then the model's
     * group. A group is its mark, its state (name, colour, created, changed, opened), its children and its end mark; an
     * entry is its mark, its item's state (name, group, colour, created, changed), its mesh and its end mark. Each group
     * and entry gives a cell; the model's group is the root entry, kept in the result by its name. The marks are the
     * writer's; where they cannot tell a child from the end of its group, the reading that takes the whole stream counts.
     */
    public void load(InputParser parser) {
        try {
            data = parser.getInput().readAllBytes();
            final DataInputStream in = at(0);
            for (int i = 0; i < 9; i++) {
                if (i == 2) in.readInt(); else in.readUTF();
            }
            final List<CellValue> made = new ArrayList<>();
            if (!group(data.length - in.available(), made, end -> end == data.length)) {
                throw new IOException("no model tree");
            }
            loaded.addAll(made);
            roots.add(made.get(0));
            result.put(made.get(0).getName(), made.get(0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DataInputStream at(int pos) {
        return new DataInputStream(new ByteArrayInputStream(data, pos, data.length - pos));
    }

    /** A group at pos, then the rest of the stream through {@code rest}; its cell and those under it go to made. */
    private boolean group(int pos, List<CellValue> made, IntPredicate rest) {
        final CellValue cell = new CellValue((ExportItem) null);
        final DataInputStream in = at(pos);
        try {
            in.readUTF();
            cell.setName(in.readUTF(), false);
            final boolean colored = flag(in);
            final int rgb = in.readInt();
            if (colored) cell.setColor(new Color(rgb, true));
            cell.setCreated(date(in.readLong()));
            cell.setModified(date(in.readLong()), false);
            cell.setAccessed(date(in.readLong()));
        } catch (IOException e) {
            return false;
        }
        final int size = made.size();
        made.add(cell);
        if (children(data.length - available(in), made, rest)) {
            return true;
        }
        made.subList(size, made.size()).clear();
        return false;
    }

    /** The children of a group and its end mark at pos, then the rest through {@code rest}. */
    private boolean children(int pos, List<CellValue> made, IntPredicate rest) {
        final int size = made.size();
        final int after = entry(pos, made);
        if (after >= 0 && children(after, made, rest)) {
            return true;
        }
        made.subList(size, made.size()).clear();
        if (group(pos, made, end -> children(end, made, rest))) {
            return true;
        }
        final DataInputStream in = at(pos);
        try {
            in.readUTF();
        } catch (IOException e) {
            return false;
        }
        return rest.test(data.length - available(in));
    }

    /** An entry at pos: its cell goes to made; the position after it, or -1 when there is none. */
    private int entry(int pos, List<CellValue> made) {
        final DataInputStream in = at(pos);
        try {
            in.readUTF();
            final String name = in.readUTF();
            final String group = in.readUTF();
            final boolean colored = flag(in);
            final int rgb = in.readInt();
            final Date created = date(in.readLong());
            final Date modified = date(in.readLong());
            final MeshBuilder mesh = new MeshBuilder(name);
            final boolean doubleSided = flag(in);
            mesh.vertices = new Point3[count(in, 12)];
            for (int i = 0; i < mesh.vertices.length; i++) {
                mesh.vertices[i] = new Point3(in.readFloat(), in.readFloat(), in.readFloat());
            }
            mesh.normals = new Matrix2[count(in, 12)];
            for (int i = 0; i < mesh.normals.length; i++) {
                mesh.normals[i] = new Matrix2(in.readFloat(), in.readFloat(), in.readFloat());
            }
            mesh.texCoords = new TexCoord2f[count(in, 8)];
            for (int i = 0; i < mesh.texCoords.length; i++) {
                mesh.texCoords[i] = new TexCoord2f(in.readFloat(), in.readFloat());
            }
            mesh.groups = new ArrayList<>();
            for (int g = count(in, 6); g > 0; g--) {
                final FaceGroup faces = new FaceGroup(in.readUTF());
                for (int t = count(in, 36); t > 0; t--) {
                    final Triangle triangle = new Triangle();
                    for (int i = 0; i < 3; i++) triangle.setVertexIndex(index(in, mesh.vertices.length));
                    for (int i = 0; i < 3; i++) triangle.setNormalIndex(index(in, mesh.normals.length));
                    for (int i = 0; i < 3; i++) triangle.setUvIndex(index(in, mesh.texCoords.length));
                    faces.addTriangle(triangle);
                }
                mesh.groups.add(faces);
            }
            in.readUTF();
            final ExportItem item = mesh.build(null, model, false, doubleSided);
            item.setName(name, false);
            item.setGroup(group, false);
            if (colored) item.setColor(new Color(rgb, true), false, false);
            item.setDateCreated(created);
            item.setDateModified(modified, false);
            final CellValue cell = new CellValue(item);
            cell.setName(name, false);
            made.add(cell);
            return data.length - in.available();
        } catch (IOException e) {
            return -1;
        }
    }

    private static boolean flag(DataInputStream in) throws IOException {
        final int b = in.readUnsignedByte();
        if (b > 1) throw new IOException("no flag");
        return b == 1;
    }

    /** A count of things of that many bytes each, that the rest of the stream can hold. */
    private static int count(DataInputStream in, int bytes) throws IOException {
        final int n = in.readInt();
        if (n < 0 || (long) n * bytes > in.available()) throw new IOException("no count");
        return n;
    }

    /** An index below that size, or -1 for none. */
    private static int index(DataInputStream in, int size) throws IOException {
        final int i = in.readInt();
        if (i < -1 || i >= size) throw new IOException("no index");
        return i;
    }

    private static Date date(long time) {
        return time < 0 ? null : new Date(time);
    }

    private static int available(DataInputStream in) {
        try {
            return in.available();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
