package app.logo;

public abstract class LogTags {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // Log tag is built here but its value is never kept
        String simpleName = LogTags.class.getSimpleName();
        // Names over 18 characters are cut to 17; shorter ones get the uamp_ prefix.
        if (simpleName.length() > 18) {
            simpleName.substring(0, 17);
        } else {
            "uamp_".concat(simpleName);
        }
    }
}
