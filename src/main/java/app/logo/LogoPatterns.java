/*
 * Compiled regexes that capture the quoted values of song_spot= and text= attributes, plus one
 * that matches runs of whitespace.
 */
package app.logo;

public abstract class LogoPatterns {
    public static final kotlin.text.Regex SONG_SPOT_PATTERN = new kotlin.text.Regex("\\bsong_spot=\"([^\"]*)\"");
    public static final kotlin.text.Regex TEXT_PATTERN = new kotlin.text.Regex("\\btext=\"([^\"]*)\"");
    public static final kotlin.text.Regex WHITESPACE_PATTERN = new kotlin.text.Regex("\\s+");
}
