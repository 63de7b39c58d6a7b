package unnamed;

/** Result of AddGameForFFragment. */
public interface AddGameListener {
    void addAll();

    void addDivGameInfo(String gameName);
}
