package app.text;

/**
 * Capitalises the first letter of a title ("starred" becomes "Starred").
 */
public final class TitleFormatter {
    private TitleFormatter() {
    }

    public static String format(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
