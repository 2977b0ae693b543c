package app.resource;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The text sources the environment gives for a value holder: text kept in RAM, or read from a file stream. */
class TextSourcesTest {

	@TempDir
	Path folder;

	private final Environment environment = new Environment();

	@Test
	void holderWithTextGivesRamSource() {
		final AbstractSource source = environment.textSource(new ValueHolder("abc"));
		assertThat(source).isInstanceOf(RamTextSource.class);
		assertThat(source.getText()).isEqualTo("abc");
		assertThat(source.getLength()).isEqualTo(3);
		assertThat(source.getStorageType()).isEqualTo(StorageType.RAM);
		assertThat(source.toValue().value).isEqualTo("abc");
	}

	@Test
	void holderPointingAtFileReadsItsLines() throws Exception {
		final Path file = Files.writeString(folder.resolve("t.txt"), "one\ntwo\n");
		final AbstractSource source = environment.textSource(ValueHolder.of(file));
		assertThat(source).isInstanceOf(StreamTextSource.class);
		// lines joined by the platform separator, the last line end dropped
		final String text = "one" + System.lineSeparator() + "two";
		assertThat(source.getText()).isEqualTo(text);
		assertThat(source.getLength()).isEqualTo(text.length());
		assertThat(source.getSize(true)).isEqualTo(8);
		assertThat(source.getStorageType()).isEqualTo(StorageType.FILE);
		// its value points at the same file again
		assertThat(environment.textSource(source.toValue()).getText()).isEqualTo(text);
	}

	@Test
	void refusedHolders() {
		// a holder with a value is not a stream's place
		assertThatThrownBy(() -> new StreamTextSource(new ValueHolder("abc"), environment))
				.isInstanceOf(IllegalArgumentException.class);
		// RAM keeps only text
		assertThatThrownBy(() -> environment.textSource(new ValueHolder(5)))
				.isInstanceOf(IllegalArgumentException.class);
		// no stream where no file is
		assertThatThrownBy(() -> environment.textSource(ValueHolder.of(folder.resolve("none.txt"))))
				.isInstanceOf(NullPointerException.class);
	}
}
