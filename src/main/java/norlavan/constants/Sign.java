package norlavan.constants;

/**
 * Placeholder characters used while rewriting text. Each value is used both as a regular
 * expression and as a replacement, so none of them may be a regex metacharacter, "\" or "$".
 */
public enum Sign {
    SIGN_SECTION("\u00a7");

    private final String value;

    Sign(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
