/*
 * Builds one HTTP request body over several calls and sends it, plus helpers that capture the
 * application frame and zip recent logs for attaching. The constructor opens the connection and
 * its output stream at once. addFieldValue, uploadFile, uploadBytes and addFileFromJS then append
 * parts, each starting with a delimiter built from sessionId, then header lines, a blank line and
 * the body. postRequest writes the closing delimiter, closes the writer and reads the reply, so it
 * must come last and only once per instance. Text comes from a table filled once at class load.
 */
package unnamed;

import annotation.JsExposed;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFrame;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import org.apache.commons.io.IOUtils;

public class FeedbackUploader {

	/**
	 * One random UUID per instance, used in the request header at 58 and in every part delimiter,
	 * so all parts of one request share it.
	 */
	private final String sessionId;
	private HttpURLConnection connection;
	private PrintWriter writer;
	/**
	 * The writer at 62 wraps this stream: header text goes through the writer, raw file bytes
	 * straight into this stream, so headers must be flushed before bytes are written.
	 */
	private OutputStream outputStream;
	/**
	 * Set by getScreenshot and read by autoloadScreen; reset to null when a capture fails.
	 */
	private File screenshotFile = null;

	public FeedbackUploader() throws IOException {

		sessionId = UUID.randomUUID().toString();

		// The credential text is authToken plus a suffix, Base64-encoded and sent in the
		// authorization-style header at 59.
		String basicAuth = Base64.getEncoder().encodeToString((authToken + strings[49]).getBytes());

		connection = (HttpURLConnection) new URL(baseUrl + strings[47]).openConnection();

		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		// Method and headers have to be set before getOutputStream at 61, which starts the request
		// body.
		connection.setRequestMethod(strings[14]);
		connection.setRequestProperty(strings[24], strings[35] + sessionId);
		connection.setRequestProperty(strings[33], strings[26] + basicAuth);

		outputStream = new BufferedOutputStream(connection.getOutputStream());
		// Autoflushing writer using the charset named by a table entry.
		writer = new PrintWriter(new OutputStreamWriter(outputStream, strings[11]), true);
	}

	public static String downloadText() throws IOException {

		HttpURLConnection con = (HttpURLConnection) new URL(baseUrl + strings[44]).openConnection();
		con.setRequestMethod(strings[15]);

		String basicAuth = Base64.getEncoder().encodeToString((authToken + strings[29]).getBytes());
		con.setRequestProperty(strings[21], strings[1] + basicAuth);

		String result = "";

		// Any status below 400 counts as success; otherwise the body is not read and an
		// IOException is thrown.
		if (con.getResponseCode() < 400) {
			try (BufferedInputStream in = new BufferedInputStream(con.getInputStream(), 1024)) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				IOUtils.copy(in, buf);
				result = buf.toString(charsetName);
			} catch (IOException e) {
				throw new IOException(strings[38] + e.getMessage());
			}
		} else {
			throw new IOException(strings[2]);
		}

		return result;
	}

	@JsExposed
	public void addFieldValue(String key, String val) {
		AppLog.logger.info(strings[7], key, val);

		// Part layout: delimiter line, header line carrying the key, a second header line, an
		// empty line, then the value.
		writer.append(strings[65] + sessionId).append(lineSeparator);
		writer.append(strings[41] + key + "").append(lineSeparator);
		writer.append(strings[50]).append(lineSeparator);
		writer.append(lineSeparator);
		writer.append(val).append(lineSeparator);
		writer.flush();
	}

	@JsExposed
	public void saveUserData(String key, String value) {

		// Only one specific key is accepted; other keys and blank values are ignored without any
		// log.
		if (!strings[57].equals(key)) {
			return;
		}

		if (Checks.isBlank(value)) {
			return;
		}

		AppLog.logger.debug(strings[34] + key + strings[12] + value);
		UserDataStore.getInstance().setUserData(value);
	}

	@JsExposed
	public void quit() {
		ApplicationShutdown.shutdown();
		AppLog.logger.info(strings[54]);
	}

	@JsExposed
	public void openLink(String url) {
		AppLog.logger.info(strings[53] + url + "");
		Measure2.open(Measure2.toUri(url, true));
	}

	/**
	 * Same layout as addFieldValue but naming a file and a content type guessed from its
	 * extension; for an unknown extension the guess is null and is appended as the text "null".
	 */
	private void writeFileHeader(String fileName) {

		writer.append(strings[43] + sessionId).append(lineSeparator);
		writer.append(strings[37] + fileName + "").append(lineSeparator);
		writer.append(strings[36] + URLConnection.guessContentTypeFromName(fileName))
				.append(lineSeparator);
		writer.append(strings[18]).append(lineSeparator);
		writer.append(lineSeparator);

		// Flushing here keeps the header ahead of the raw bytes written to outputStream.
		writer.flush();
	}

	public boolean uploadFile(File file) {

		// Rejected files return false before any header is written, leaving the body unchanged.
		if (Checks.isInvalid(file)) {
			return false;
		}

		Boolean success = false;

		String fileName = file.getName();
		long fileSize = file.length();

		AppLog.logger.info(strings[39], fileName, fileSize);
		// From here on a failure still leaves the header, and any bytes already copied, in the
		// body.
		writeFileHeader(fileName);

		try (InputStream in = new BufferedInputStream(new FileInputStream(file), 4096)) {

			int i = 0;
			// Copies exactly the length measured at 150, one byte per read.
			while (i < fileSize) {
				outputStream.write(in.read());
				i++;
			}

			outputStream.flush();
			writer.append(strings[31]);
			writer.flush();

			success = true;

		} catch (IOException e) {
			AppLog.logger.error(strings[55], e.getMessage());
		}

		AppLog.logger.info(strings[56], success);
		return success;
	}

	public Boolean uploadBytes(String fileName, byte[] data) {

		Boolean success = false;

		// A null data array throws here, before any header is written.
		AppLog.logger.info(strings[8], fileName, data.length);

		writeFileHeader(fileName);

		try {
			outputStream.write(data);
			outputStream.flush();
			writer.append(lineSeparator);
			writer.flush();

			success = true;

		} catch (IOException e) {
			AppLog.logger.error(strings[20], e.getMessage());
		}

		return success;
	}

	@JsExposed
	public Boolean addFileFromJS(String fileName, JSObject blob) {

		Boolean success = false;

		AppLog.logger.info(strings[66], fileName);

		writeFileHeader(fileName);

		try {
			// The buffer capacity comes from one blob member and the loop bound from another,
			// re-read on each pass; write(int) keeps only the low 8 bits, so a slot value of 300
			// becomes 44.
			ByteArrayOutputStream buf = new ByteArrayOutputStream(((Integer) blob.getMember(strings[45])));

			for (int i = 0; i < ((Integer) blob.getMember(strings[32])); i++) {
				buf.write(((Integer) blob.getSlot(i)));
			}

			outputStream.write(buf.toByteArray());
			outputStream.flush();
			writer.append(lineSeparator);
			writer.flush();

			success = true;

		} catch (IOException | JSException e) {
			AppLog.logger.error(strings[20], e.getMessage());
		}

		return success;
	}

	/**
	 * Sends the request; returns an empty string on success, otherwise the
	 * response text, or the error when no response could be read.
	 */
	@JsExposed
	public String postRequest() {

		AppLog.logger.info(strings[19]);
		String feedback = "";

		// finalize
		writer.flush();
		// The closing delimiter; closing the writer also closes outputStream, so no part can be
		// added after this.
		writer.append(strings[65] + sessionId + strings[65]).append(lineSeparator);
		writer.close();

		Boolean success = false;

		try {
			// Reading the status code is what sends the request.
			success = connection.getResponseCode() < 400;

			InputStream respStream;

			if (Boolean.TRUE.equals(success)) {
				AppLog.logger.info(strings[0]);
				respStream = new BufferedInputStream(connection.getInputStream(), 1024);
			} else {
				AppLog.logger.info(strings[42]);
				respStream = new BufferedInputStream(connection.getErrorStream(), 1024);
			}

			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			IOUtils.copy(respStream, buf);

			feedback = buf.toString(charsetName);

			Holder holder = AppContext.current().getHolder();

			if (Boolean.TRUE.equals(success)) {
				// On success the reply key is taken from the text that follows the first match of
				// a table pattern.
				String replyKey = feedback.split(strings[59], 2)[1].split("", 2)[0];
				AppLog.logger.info(strings[61], replyKey);
				holder.appendText(strings[9] + replyKey);
			} else {
				holder.appendText(strings[17] + feedback);
			}

		} catch (IOException e) {
			AppLog.logger.error(e.getMessage());
			feedback = e.toString();
		}

		connection.disconnect();

		// The response headers are only logged, and the return value does not depend on them.
		Map<String, List<String>> respHeaders = connection.getHeaderFields();

		AppLog.logger.info(strings[16]);
		respHeaders.entrySet().forEach(o -> {
			AppLog.logger.info(strings[48], o.getKey(), o.getValue());
		});
		AppLog.logger.info(strings[4]);
		AppLog.logger.info(feedback);
		AppLog.logger.info(strings[58]);

		return (Boolean.TRUE.equals(success)) ? "" : feedback;
	}

	/**
	 * Captures the main frame into a temporary JPG file and returns its path.
	 */
	@JsExposed
	public String getScreenshot() throws Exception {

		AppLog.logger.info(strings[5]);

		Boolean success = false;

		try {
			JFrame frame = AppContext.current().getFrame();
			// Restoring and raising the frame first makes the capture show the frame itself, not
			// whatever covered it; its bounds are used as the screen rectangle.
			frame.setExtendedState(JFrame.NORMAL);
			frame.toFront();

			Rectangle screenRect = frame.getBounds();
			BufferedImage bimage = new Robot().createScreenCapture(screenRect);
			screenshotFile = File.createTempFile(strings[3], strings[64]);

			AppLog.logger.info(strings[13], screenshotFile.getAbsolutePath());

			// Success depends on the image writer's own result as well as on no exception.
			success = ImageDecoder.write(bimage, screenshotFile, ImageFormat.JPG);

			frame.toBack();

		} catch (IOException | AWTException e) {
			AppLog.logger.error(strings[40], e.getMessage());
		}

		if (Boolean.TRUE.equals(success)) {
			AppLog.logger.info(strings[22]);
			return screenshotFile.getAbsolutePath();
		} else {
			AppLog.logger.error(strings[46]);
			// On failure the temporary file is deleted and the field cleared, so a later
			// autoloadScreen uploads nothing.
			if (screenshotFile != null) {
				screenshotFile.delete();
			}
			screenshotFile = null;
			throw new Exception(strings[6]);
		}
	}

	/**
	 * Uploads the last captured screenshot, if there is one.
	 */
	@JsExposed
	public void autoloadScreen() {

		AppLog.logger.info(strings[62]);

		// Guards against no capture ever having succeeded and against the file having been removed
		// since.
		if (Checks.isInvalid(screenshotFile)) {
			return;
		}

		if (!screenshotFile.exists()) {
			return;
		}

		uploadFile(screenshotFile);
	}

	/**
	 * Zips the recent log files into a temporary file and uploads it.
	 */
	@JsExposed
	public void autoloadLog() throws Exception {

		AppLog.logger.info(strings[30]);

		File[] files = AppLog.getLogFiles(2);
		File file = null;

		// file is assigned inside the resource declaration so it is still set for the checks after
		// the try.
		try (FileOutputStream out = new FileOutputStream(file = File.createTempFile(strings[23], strings[51]));
				ZipOutputStream zout = new ZipOutputStream(out)) {
			AppLog.logger.info(strings[63], file.getAbsolutePath());
			for (File f : files) {
				ZipEntry zipEntry = new ZipEntry(f.getName());
				// putNextEntry closes the previous entry itself, so the single closeEntry at 380
				// only ends the last one.
				zout.putNextEntry(zipEntry);
				InputStream in = new BufferedInputStream(new FileInputStream(f), 4096);
				for (int i = 0; i < f.length(); i++) {
					zout.write(in.read());
				}
				zout.flush();
				in.close();
			}
			zout.closeEntry();
			AppLog.logger.info(strings[52]);
		} catch (Exception e) {
			AppLog.logger.error(strings[27], e.getMessage());
			// The original message is only logged; callers get a fixed message instead.
			throw new Exception(strings[67]);
		}
		if (Checks.isInvalid(file)) {
			return;
		}
		if (!file.exists()) {
			return;
		}
		// The zip is marked for deletion at exit only when the upload reports success; otherwise
		// it stays on disk.
		if (uploadFile(file)) {
			file.deleteOnExit();
		}
	}

	static {
		String[] decoded = new String[68];

		int count = 0;
		String data = "";
		int dataLength = "".length();
		// The first chunk's length is this preset value; each later chunk is preceded by one
		// character holding its length. With length 17 the first chunk spans positions 0–16, the
		// length is read at 17, and the next chunk starts at 18.
		char chunkLength = '\u0011';
		int pos = -1;
		// the first block is decoded with salt 80, the second with salt 1
		int salt = 80;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
			pos++;
			String chunk = data.substring(pos, pos + chunkLength);
			decoded[count++] = decode(chunk, salt);
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			// When the first block is used up, decoding restarts on the second block with its own
			// first length and salt 1.
			if (salt == 80) {
				data = "";
				dataLength = "".length();
				chunkLength = '\u0016';
				pos = -1;
				salt = 1;
				continue;
			}
			break;
		}

		// The named fields are fixed slots of the table, so changing the order of its entries
		// changes them too.
		strings = decoded;
		lineSeparator = decoded[28];
		charsetName = decoded[60];
		baseUrl = decoded[10];
		authToken = decoded[25];
	}

	private static final String[] strings;
	private static final String lineSeparator;
	private static final String charsetName;
	private static String baseUrl;
	private static String authToken;

	/**
	 * XORs each character with salt^key, where key cycles through seven constants by index modulo
	 * 7. For example, index 8 uses key 118, and with salt 80 the mask is 38. Because XOR undoes
	 * itself, the same function both encodes and decodes. Results are interned.
	 */
	private static String decode(String chunk, int salt) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 55;
				break;
			case 1:
				key = 118;
				break;
			case 2:
				key = 58;
				break;
			case 3:
				key = 56;
				break;
			case 4:
				key = 49;
				break;
			case 5:
				key = 78;
				break;
			default:
				key = 74;
				break;
			}
			chars[index] = (char) (chars[index] ^ (salt ^ key));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

}
