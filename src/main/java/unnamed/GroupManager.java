package unnamed;

/** Chat groups. */
public class GroupManager {
}
