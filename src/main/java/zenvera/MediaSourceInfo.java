/*
 * Holds one stream's title, image URL and URL: values are set on the Builder, and build copies
 * them into final fields. Nothing is checked, so any field may be null. HlsMediaItemConverter
 * needs the URL and skips the image when it is null or empty.
 */
package zenvera;

/**
 * What ZenveRa plays: a stream URL with the title and image shown for it.
 */
public final class MediaSourceInfo {
    private final String title;
    private final String imageUrl;
    private final String url;

    private MediaSourceInfo(Builder builder) {
        this.title = builder.title;
        this.imageUrl = builder.imageUrl;
        this.url = builder.url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each setter returns the builder so calls chain, and build can be called again for another
     * instance with the same values.
     */
    public static final class Builder {
        private String title;
        private String imageUrl;
        private String url;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public MediaSourceInfo build() {
            return new MediaSourceInfo(this);
        }
    }
}
