/*
 * Holds one caller entry in three final fields set only by the constructor, so it never changes
 * afterwards.
 */
package callers;

/**
 * One entry of res/xml/allowed_media_browser_callers.xml.
 */
public final class AllowedCaller {
    public final String name;
    public final String packageName;
    public final boolean release;

    public AllowedCaller(String name, String packageName, boolean release) {
        this.name = name;
        this.packageName = packageName;
        this.release = release;
    }
}
