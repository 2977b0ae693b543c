/*
 * Re-declares LineSink's logInfo so its message parameter is marked as nullable.
 */
package unnamed;

import annotations.Nullable;

public interface TextLogSink extends LineSink {
	@Override
	public void logInfo(@Nullable String message);
}
