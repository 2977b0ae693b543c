/*
 * Runs the data set reader, the archive exporter, the XML transform writer, the record tables and
 * the table helpers against files and a database built inside a JUnit temporary folder. Each test
 * makes its own inputs, so the folder field is the only shared state, and no test depends on
 * another's order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data set reader, the archive export, the XML transform writer and the record tables, run on files made here. */
class DataSetTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so every path resolved
     * from it starts out absent.
     */
    @TempDir
    Path dir;

    /** A data file: the length of the XML header, the header, then the samples (doubles, little-endian). */
    private Path dataFile(String xml, double... values) throws Exception {
        // The length prefix counts UTF-8 bytes, not characters, so it still matches the header if
        // the header holds non-ASCII text.
        final byte[] header = xml.getBytes(StandardCharsets.UTF_8);
        // Size is 4 for the int prefix plus the header plus 8 per double: the 34-byte header with
        // four values below gives 4 + 34 + 32 = 70 bytes. Little-endian order applies to the
        // prefix and to the samples alike.
        final ByteBuffer buffer = ByteBuffer.allocate(4 + header.length + 8 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(header.length).put(header);
        for (double v : values) {
            buffer.putDouble(v);
        }
        // Files.write creates or truncates points.dat, so a second call in one test replaces the
        // first file.
        return Files.write(dir.resolve("points.dat"), buffer.array());
    }

    @Test
    void exportPacksTheItemIntoTheArchiveBesideItsFile() throws Exception {
        final ExportItem item = new ExportItem();
        item.getPropertyMap().put("first", 1);
        item.getPropertyMap().put("second", "two");
        final File archive = dir.resolve("scene.zip").toFile();
        // The client and tag strings passed here are checked later as lines of the payload file.
        final ArchiveExporter exporter = new ArchiveExporter(item, null, archive, dir.resolve("out").toFile(), null, null,
                false, null, "client", "tag", "title", null, "device", false, null);

        assertTrue(exporter.execute());

        // The zip entry is named by the item's id, and its body is Properties text, so the integer
        // 1 reads back as the string "1".
        assertFalse(dir.resolve("out").resolve("scene").toFile().exists(), "the export folder is removed");
        try (ZipFile zip = new ZipFile(archive)) {
            final ZipEntry entry = zip.getEntry(String.valueOf(item.getId()));
            assertNotNull(entry);
            final Properties written = new Properties();
            written.load(zip.getInputStream(entry));
            assertEquals("1", written.getProperty("first"));
            assertEquals("two", written.getProperty("second"));
        }
        // The hidden separator joins the payload's name to the folder's: it lands beside the folder.
        final List<String> payload = Files.readAllLines(dir.resolve("out").resolve("scenescene.zip"));
        // Lines are zero-based: index 6 holds the client string and index 7 the tag.
        assertEquals("client", payload.get(6));
        assertEquals("tag", payload.get(7));
    }

    @Test
    void exportFailsWhenTheArchiveIsNotOfTheKindItWrites() {
        // The archive name ends in .dat, which is not the kind the exporter writes.
        final ArchiveExporter exporter = new ArchiveExporter(new ExportItem(), null, dir.resolve("scene.dat").toFile(), null,
                null, null, false, null, "client", "tag", "title", null, "device", false, null);

        assertFalse(exporter.execute());
        // A refused export leaves no file behind.
        assertFalse(dir.resolve("scene.dat").toFile().exists());
    }

    @Test
    void openingAWellFormedFileStopsAtTheHiddenElementNames() throws Exception {
        final Path file = dataFile("<data><page><x/><y/></page></data>", 1, 2, 3, 4);

        // Every element name of the header is hidden text, so the main element is never found.
        assertThrows(NullPointerException.class, () -> DataSet.open(file, false));
    }

    @Test
    void aFileShorterThanItsHeaderIsNotOpenedAndAMissingOneIsRefused() throws Exception {
        // Bytes 100, 0, 0, 0 read little-endian declare a 100-byte header, but only one byte
        // follows. open reports this by returning null rather than by throwing.
        final Path bad = Files.write(dir.resolve("bad.dat"), new byte[] { 100, 0, 0, 0, 1 });

        assertNull(DataSet.open(bad, false));
        // A file that does not exist, or a null path, is rejected with IllegalArgumentException
        // instead of null.
        assertThrows(IllegalArgumentException.class, () -> DataSet.open(dir.resolve("none.dat"), false));
        assertThrows(IllegalArgumentException.class, () -> DataSet.openFile(null, false));
    }

    @Test
    void numbersAreFormattedWithTheirDecimalsAndBadTextParsesAsZero() {
        // formatDouble pads or rounds to exactly the given decimals: -2.5 with 3 gives "-2.500",
        // and 3.14159 with 2 gives "3.14".
        assertEquals("1.05", DataSet.formatDouble(1.05, 2));
        assertEquals("-2.500", DataSet.formatDouble(-2.5, 3));
        assertEquals("3.14", DataSet.formatDouble(3.14159, 2));
        assertEquals(12, DataSet.parseInt("12", "n", true));
        // Text that cannot be parsed, and a null input, both yield zero rather than an exception.
        assertEquals(0, DataSet.parseInt("twelve", "n", true));
        assertEquals(0L, DataSet.parseLong(null, null, false));
        assertEquals(2.5, DataSet.parseDouble("2.5", "", true));
    }

    @Test
    void theTransformIsNotWrittenWhileItsElementNamesAreHidden() throws Exception {
        final String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><model><part/></model>";
        final Path file = Files.writeString(dir.resolve("model.xml"), xml);
        final Geometry2.Transform transform = new Geometry2.Transform();
        // The matrix is the identity apart from 5 in m03.
        transform.m00 = transform.m11 = transform.m22 = transform.m33 = 1;
        transform.m03 = 5;

        assertFalse(new XmlTransformWriter(file).updateFromTransform(transform));
        // A failed update leaves the file unchanged byte for byte.
        assertEquals(xml, Files.readString(file));
        assertFalse(new XmlTransformWriter(dir.resolve("none.xml")).updateFromTransform(transform));
    }

    @Test
    void recordTablesFailOnTheHiddenTableAndColumnNames() throws Exception {
        // The connection is closed by try-with-resources even when an assertion fails.
        try (DbConnection db = new DbConnection(dir.resolve("records"))) {
            assertFalse(RecordDao.verifyTable(db, "user"));
            assertNull(RecordDao.findAll(db, "user", true));
            assertFalse(RecordDao.insertItem(db, "user", new Item(1, "one")));
            assertFalse(ColumnMapper.applyDefaults(db, "user"));
            assertEquals(0, ColumnMapper.updateById(db, "user", 1, new Item(1, "one")));
        }
    }

    /**
     * The statement runs any SQL text given to it, so a plain table is enough to check it.
     */
    @Test
    void theRecordStatementsRunTheSqlTextHandedToThem() throws Exception {
        // as RecordDao.findById and ColumnMapper.updateByIds do: a statement for the user, then the query built apart
        try (DbConnection db = new DbConnection(dir.resolve("records"));
                java.sql.Statement stmt = db.createStatement("user", "")) {
            stmt.executeUpdate("CREATE TABLE T (ID INT)");
            // executeUpdate returns the row count, 2 here, and the SUM query then yields 1 + 2 =
            // 3.
            assertEquals(2, stmt.executeUpdate("INSERT INTO T VALUES (1), (2)"));
            try (java.sql.ResultSet rs = stmt.executeQuery("SELECT SUM(ID) FROM T")) {
                assertTrue(rs.next());
                assertEquals(3, rs.getInt(1));
            }
            // An unknown column surfaces as SQLException from executeQuery.
            assertThrows(java.sql.SQLException.class, () -> stmt.executeQuery("SELECT NONE FROM T"));
        }
    }

    @Test
    void aTableImportsTheWorkbookRowsUnderItsColumnNames() throws Exception {
        // Entries alternate a column name and its SQL type: ID INT, then NAME VARCHAR(20).
        final String[] columns = { "ID", "INT", "NAME", "VARCHAR(20)" };
        try (DbConnection db = new DbConnection(dir.resolve("records"));
                org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook()) {
            final org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet();
            // The header row lists the columns in a different order and adds OTHER, so the import
            // must match cells by name: "one" is stored with ID 1.
            final String[][] rows = { { "NAME", "ID", "OTHER" }, { "one", "1", "x" }, { "two", "2", "y" } };
            for (int r = 0; r < rows.length; r++) {
                final org.apache.poi.ss.usermodel.Row row = sheet.createRow(r);
                for (int c = 0; c < 3; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            // ID is passed as the key column.
            assertTrue(DbUtil.createTable(db, "user", "S", "T", columns, new String[] { "ID" }));
            assertTrue(DbUtil.importWorkbook(db, "user", "S", "T", columns, book));
            // Importing the same rows again fails because ids 1 and 2 are already stored.
            assertFalse(DbUtil.importWorkbook(db, "user", "S", "T", columns, book), "the ids are taken");

            final List<String> names = new ArrayList<>();
            try (java.sql.ResultSet rs = DbUtil.queryAll(db, "user", "S", "T", columns, false, "ID")) {
                while (rs.next()) {
                    names.add(DbUtil.readRecord(rs, columns).get("NAME") + "");
                }
            }
            // The expected list also fixes the order in which queryAll returns the rows.
            assertEquals(List.of("one", "two"), names);
            // Sets NAME to "uno" in the row whose ID is "1"; the select below reads that row back.
            assertTrue(DbUtil.update(db, "user", "S", "T", columns, new String[] { "NAME" }, new String[] { "uno" }, "ID",
                    new String[] { "1" }));
            try (java.sql.ResultSet rs = DbUtil.select(db, "user", "S", "T", columns, "ID", 1, SqlType.INT, true, "")) {
                assertTrue(rs.next());
                assertEquals("uno", rs.getString("NAME"));
            }
        }
    }
}
