package config;

/** The home-screen variant ("list" or "categories"), read once from the remote settings by MainActivity. */
public final class AppConfig {
    public static String homeVariant;

    private AppConfig() {
    }
}
