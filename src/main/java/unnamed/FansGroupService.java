package unnamed;

/** Fans groups: how many of a kind the user can see. */
public class FansGroupService {
    /** Kind 2 (a host's fans groups in a room): the room's count; other kinds have none. */
    public long getCount(int kind, int groupCount) {
        return kind == 2 ? groupCount : 0;
    }
}
