package app.stacktrace;

public interface StackTraceFilter {
	/**
	 * Filters a stack trace.
	 * @param stackTrace stack trace
	 * @return resulting stack trace
	 */
	StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
