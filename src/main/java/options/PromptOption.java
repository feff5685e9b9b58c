package options;

/**
 * A "don't ask again" choice of a prompt dialog: the preference it sets.
 */
public final class PromptOption {
    public final String prefKey;

    public PromptOption(String prefKey) {
        this.prefKey = prefKey;
    }
}
