/*
 * Static logging helpers that forward to android.util.Log. Tags get a "uamp_" prefix and are kept
 * within Android's 23-character limit. Verbose calls are dropped.
 */
package app.media;

import android.util.Log;

public abstract class Logger {

    // Length of the "uamp_" tag prefix
    private final static int PREFIX_LENGTH = 5;

    public static void verbose(String tag, Object... messages) {
        // Verbose logging is disabled.
    }

    public static void info(String tag, Object... messages) {
        log(tag, Log.INFO, null, messages);
    }

    public static void warn(String tag, Object... messages) {
        log(tag, Log.WARN, null, messages);
    }

    public static void warnWithThrowable(String tag, Throwable throwable, Object... messages) {
        log(tag, Log.WARN, throwable, messages);
    }

    public static void error(String tag, Throwable throwable, Object... messages) {
        log(tag, Log.ERROR, throwable, messages);
    }

    public static void log(String tag, int priority, Throwable throwable, Object... messages) {
        // The message is built only when Log.isLoggable allows this tag and priority, so
        // suppressed levels cost no string work.
        if (Log.isLoggable(tag, priority)) {

            String mainMessage;
            if (throwable == null && messages != null && messages.length == 1) {
                // Optimization for single String
                mainMessage = messages[0].toString();
            } else {
                // Build string using StringBuilder
                StringBuilder stringBuilder = new StringBuilder();
                if (messages != null) {
                    for (Object message : messages) {
                        // Messages are joined with no separator, and a null element appears as
                        // "null".
                        stringBuilder.append(message);
                    }
                }
                if (throwable != null) {
                    stringBuilder.append("\n").append(Log.getStackTraceString(throwable));
                }
                mainMessage = stringBuilder.toString();
            }
            Log.println(priority, tag, mainMessage);
        }
    }

    /**
     * Returns max 23 chars length tag.
     *
     * @param clazz Class calling the logger.
     * @return Tag string.
     */
    public static String getTag(Class clazz) {
        return truncateTag(clazz.getSimpleName());
    }

    public static String truncateTag(String tag) {
        // Names longer than 18 characters are cut to 17. For example, a 20-character class name
        // becomes "uamp_" plus its first 17 characters, 22 in all, while an 18-character name is
        // kept whole for exactly 23.
        if (tag.length() > 23 - PREFIX_LENGTH) {
            return "uamp_" + tag.substring(0, 22 - PREFIX_LENGTH);
        }
        return "uamp_" + tag;
    }
}
