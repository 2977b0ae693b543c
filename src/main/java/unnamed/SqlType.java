package unnamed;

import java.sql.Types;

/** The SQL types of the values the program binds to statements. */
public enum SqlType {
	INT(Types.INTEGER);

	/** The {@link Types} code. */
	public final int code;

	SqlType(int code) {
		this.code = code;
	}
}
