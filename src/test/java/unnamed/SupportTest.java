/*
 * Tests the program's support and utility paths against the real classes: a mail report and a
 * feedback upload that are expected to fail before anything is sent, plug-in loading from the
 * class path and from a scanned directory, a timed logger's output captured from standard out,
 * console command acceptance and execution into a message card, and descriptor and member-name
 * lookups. Several tests change process-wide state, namely a settings property, a static field
 * reached by reflection, System.out and System.in, and put it back in finally blocks so that later
 * tests in the same JVM see the earlier values. Swing objects are built and clicked through
 * GuiActionRunner so that this work runs on the event thread.
 */
package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.assertj.swing.timing.Timeout;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** The support paths (mail, feedback upload), plug-ins, the timed logger, the console command and the name resolver. */
class SupportTest {

	/** A plug-in on the program's class path: active, valid, one menu entry. */
	public static class TestPlugin implements Plugin {
		PluginLoader loader;

		@Override
		public String getKey() {
			// The key is the fully qualified class name, which is the same string the test passes
			// to tryLoad.
			return TestPlugin.class.getName();
		}

		@Override
		public boolean isActive() {
			return true;
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public void setClassLoader(ClassLoader classLoader) {
		}

		@Override
		public void initialize(AppContext2 host, PluginLoader loader) {
			this.loader = loader;
		}

		@Override
		public void collect(Object sender, List<MenuEntry> entries) {
			// Adds one entry per call, and the test's hasSize(1) assertions count on this being
			// the only entry collected.
			entries.add(new MenuEntry() {
			});
		}
	}

	@TempDir
	Path dir;

	@Test
	void supportMailStopsAtTheHiddenCharsetAndChecksTheDocument() throws Exception {
		// the charset of the mail's parts is hidden (empty), so encoding them is refused before the URI is made
		assertThatThrownBy(() -> ReportMailer.openMailTo("support@example.org", "subject", "body"))
				.hasCauseInstanceOf(java.io.UnsupportedEncodingException.class);
		// The refused call leaves the mailer's status at UNDEFINED.
		assertThat(ReportMailer.getStatus()).isEqualTo(ReportStatus.UNDEFINED);
		// the report's address is the settings' value under the support tag (a hidden, empty key)
		AppSettings.getInstance().getProperties().setProperty(ReportMailer.SUPPORT_TAG, "help@example.org");
		// The property is removed in finally so that the shared settings instance does not carry
		// this address into other tests.
		try {
			assertThat(new Language(dir, "en").getSupportAddress()).isEqualTo("help@example.org");
		} finally {
			AppSettings.getInstance().getProperties().remove(ReportMailer.SUPPORT_TAG);
		}

		assertThat(ReportMailer.isValid(null)).isFalse();
		// A document over the temp directory, which exists, is valid, while one over a child path
		// that was never created is not.
		assertThat(ReportMailer.isValid(new Document3(dir, "en"))).isTrue();
		assertThat(ReportMailer.isValid(new Document3(dir.resolve("missing"), "en"))).isFalse();
	}

	@Test
	void feedbackUploadStopsAtTheHiddenAddressAndMethod() throws Exception {
		// the server address of the code is hidden (empty): no connection can be made
		assertThatThrownBy(FeedbackUploader::new).isInstanceOf(IOException.class);

		// Port 0 lets the system choose a free port, which is read back when the URL is built
		// below. The handler counts requests and replies 200 with no body (a length of -1).
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AtomicInteger requests = new AtomicInteger();
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// The field is static, so get and set take null as the instance. The old value is kept so
		// that finally can restore it.
		Field baseUrl = FeedbackUploader.class.getDeclaredField("baseUrl");
		baseUrl.setAccessible(true);
		Object hidden = baseUrl.get(null);
		JFrame frame = shownFrame();
		try {
			// Pointing the uploader at the local server lets the connection succeed, so a failure
			// now comes from the request method.
			baseUrl.set(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			// the request method is hidden too: the connection refuses it before anything is sent
			assertThatThrownBy(FeedbackUploader::new).isInstanceOf(java.net.ProtocolException.class);
			// the same when the feedback is sent from the action button of the workspace's holder card
			GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
			MessagePanel2 card = Parts.of(frame, MessagePanel2.class).get(0);
			GuiActionRunner.execute(() -> card.getActionButton().doClick());
			// No request reached the server, so the button's path fails before sending, just like
			// the direct constructor call.
			assertThat(requests.get()).isZero();
		} finally {
			baseUrl.set(null, hidden);
			server.stop(0);
			GuiActionRunner.execute(() -> frame.dispose());
		}
	}

	@Test
	void pluginIsLoadedWithItsMenuEntryAndAJarWithoutPluginIsSkipped() throws Exception {
		PluginLoader loader = new PluginLoader(null, new File[0], new File[0]);
		assertThat(loader.tryLoad(TestPlugin.class.getName())).isTrue();
		// Loading the same class a second time still reports success.
		assertThat(loader.tryLoad(TestPlugin.class.getName())).isTrue();
		// An unknown class name gives false instead of an exception.
		assertThat(loader.tryLoad("unnamed.NoSuchPlugin")).isFalse();
		assertThat(loader.collectFrom(this)).hasSize(1);

		// the plug-in file filter takes names with the hidden (empty) extension
		File jar = dir.resolve("noplugin").toFile();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		// The jar holds only a manifest and a text entry and no plug-in class, so loadPlugin
		// returns null. Scanning the directory adds nothing, and the menu count stays at 1.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
			out.putNextEntry(new JarEntry("readme.txt"));
			out.write("text".getBytes());
		}
		assertThat(loader.loadPlugin(jar)).isNull();
		loader.scanFiles(dir.toFile());
		assertThat(loader.collectFrom(this)).hasSize(1);
	}

	@Test
	void timedLoggerSumsUpItsDetailsOnlyWhileItKeepsThem() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes each print reach the buffer at once. The original stream is restored in
		// finally.
		System.setOut(new PrintStream(buffer, true));
		try {
			TimedLogger logger = new TimedLogger(true, "lead");
			logger.recordPair("a", "1");
			logger.recordPair("b", "2");
			logger.printSummary();
			// The recorded pairs are printed in insertion order, with no line break after them.
			assertThat(buffer.toString()).isEqualTo("{a=1, b=2}");
			assertThat(logger.getElapsedTime()).isGreaterThanOrEqualTo(0);

			buffer.reset();
			// After clearDelegate, printSummary writes nothing, and neither does a logger made
			// with the no-argument constructor.
			logger.clearDelegate();
			logger.printSummary();
			new TimedLogger().printSummary();
			assertThat(buffer.toString()).isEmpty();
		} finally {
			System.setOut(out);
		}
	}

	@Test
	void consoleCommandIsAcceptedAndExecutedIntoTheSession() {
		ConsoleCommand command = new ConsoleCommand();
		assertThat(command.accepts("status")).isTrue();
		// Rejected cases are no argument, two arguments where the second is blank, and an Integer.
		assertThat(command.accepts()).isFalse();
		assertThat(command.accepts("status", " ")).isFalse();
		assertThat(command.accepts(1)).isFalse();

		Holder session = new Holder(null, "", null);
		// With no card over the session, execute returns null.
		assertThat(command.execute(session, "status")).isNull();
		MessagePanel2 card = GuiActionRunner.execute(() -> new MessagePanel2(session));
		GuiActionRunner.execute(() -> card.getIconButton().doClick());
		// Once a card exists over the session, execute returns that card. The card's items then
		// end with both commands, including the one executed before the card was built.
		assertThat(command.execute(session, "next")).isSameAs(card);
		assertThat(card.getItems()).endsWith("status", "next");
	}

	static JFrame shownFrame() {
		return GuiActionRunner.execute(() -> {
			JFrame f = new JFrame();
			f.setSize(900, 600);
			f.setVisible(true);
			return f;
		});
	}

	@Test
	void aReplyToTheSessionCommandIsShownInTheWorkspacesCard() throws Exception {
		JFrame frame = shownFrame();
		InputStream in = System.in;
		PipedOutputStream typed = new PipedOutputStream();
		// System.in is replaced before the console is created, so its input comes from the pipe
		// that the test writes to.
		System.setIn(new PipedInputStream(typed));
		ConsoleInterface console = GuiActionRunner.execute(() -> new ConsoleInterface());
		try {
			// the main window's workspace: its message panel holds a card of its own and the card of the program's holder
			GuiActionRunner.execute(() -> new OptionContext(console));
			// The list panel holds two components: the workspace's own card and the card of the
			// holder.
			assertThat(Parts.of(frame, ComboPanel.class).get(0).getListPanel().getComponentCount()).isEqualTo(2);
			JTextArea text = Parts.of(Parts.of(frame, MessagePanel2.class).get(0), JTextArea.class).get(0);
			// The ready state is signalled before any input is written.
			console.onStateChanged(ActionType2.APP_READY, null);
			typed.write("hello\n".getBytes());
			typed.flush();
			// the console's reply is its hidden prefix and the word
			Pause.pause(new Condition("the reply in the card") {
				@Override
				public boolean test() {
					return "hello".equals(text.getText());
				}
			}, Timeout.timeout(10000));
		} finally {
			// The console is shut down before its input pipe is closed, and then the original
			// System.in is restored.
			console.shutdown();
			typed.close();
			System.setIn(in);
			GuiActionRunner.execute(() -> frame.dispose());
		}
	}

	@Test
	void memberNamesAreLookedUpAsGivenWhileNoDigestIsSet() {
		// Array descriptors, method names, field names and class names all come back unchanged.
		assertThat(MemberNameResolver.mapDescriptor("[[I")).isEqualTo("[[I");
		assertThat(MemberNameResolver.mapDescriptor("[Ljava/lang/String;")).isEqualTo("[Ljava/lang/String;");
		assertThat(MemberNameResolver.lookupMethodName("run", Runnable.class, new Class<?>[] { int.class })).isEqualTo("run");
		assertThat(MemberNameResolver.lookupFieldName(String.class, "value")).isEqualTo("value");
		assertThat(ClassNameMapper.mapClassName("unnamed.App")).isEqualTo("unnamed.App");
	}
}
