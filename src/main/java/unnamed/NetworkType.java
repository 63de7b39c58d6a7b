package unnamed;

/** Kind of the active network connection. */
public enum NetworkType {
    UNAVAILABLE, WIFI, MOBILE
}
