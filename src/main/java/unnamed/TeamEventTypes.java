package unnamed;

/** Event names of team changes. */
public class TeamEventTypes {
    public static final String TEAM_EVENT = "com.valnetec.core.manager.event.TYPE_TEAM_EVENT";
}
