package unnamed;

/** App state: the current user, background and float ball. */
public class AppStateService {
}
