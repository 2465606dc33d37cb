package norlavan.imdb;

/**
 * Keys of one title search result. MovieSearch reads the results of both sources under these
 * keys.
 */
public enum InfoField {
    TITLE("titel"),
    ORIGINAL_TITLE("otitel"),
    YEAR("jahr"),
    PICTURE_URL("bild"),
    IMDB_ID("id");

    private final String key;

    InfoField(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }
}
