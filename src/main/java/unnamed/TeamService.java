package unnamed;

/** Teams and topics, and the old voice room. */
public class TeamService {
}
