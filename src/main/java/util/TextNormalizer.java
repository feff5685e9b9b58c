package util;

import java.text.Normalizer;

/**
 * Strips accents for comparisons: NFD splits letters from their marks and non-ASCII is dropped,
 * so "Świat" becomes "Swiat".
 */
public final class TextNormalizer {
    private TextNormalizer() {
    }

    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }
}
