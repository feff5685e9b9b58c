package app.logo;

public abstract class LogoPatterns {
    /**
     * Each pattern captures the double-quoted value of its attribute, which may be empty.
     */
    public static final K6.e_2 SONG_SPOT_PATTERN = new K6.e_2("\\bsong_spot=\"([^\"]*)\"");
    public static final K6.e_2 TEXT_PATTERN = new K6.e_2("\\btext=\"([^\"]*)\"");
    public static final K6.e_2 WHITESPACE_PATTERN = new K6.e_2("\\s+");
}
