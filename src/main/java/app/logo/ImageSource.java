/*
 * Immutable holder for one image URL, set once by the constructor.
 */
package app.logo;

public final class ImageSource {
    public final String url;

    public ImageSource(String id, String url, boolean liveLogo) {
        this.url = url;
    }
}
