package utils;

/**
 * Cleans free text typed by the user before it goes into a URL path segment.
 */
public final class TextCleaner {

    private TextCleaner() {
    }

    /**
     * Each run of characters that are neither letters nor digits becomes one replacement, and the
     * result is trimmed: clean("rock/pop  radio!", " ") gives "rock pop radio".
     */
    public static String clean(String text, String replacement) {
        return text.replaceAll("[^\\p{L}\\p{N}]+", replacement).trim();
    }
}
