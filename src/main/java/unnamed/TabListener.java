package unnamed;

/** Result of an editing screen: the value it saved. */
public interface TabListener {
    void onResult(String result);
}
