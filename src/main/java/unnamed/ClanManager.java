package unnamed;

/** Clans. */
public class ClanManager {
}
