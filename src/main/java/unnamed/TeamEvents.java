/*
 * String keys for team screen events: one for a chosen game, and two for destroying the first and
 * the second step of team creation.
 */
package unnamed;

/** Event names of the team screens. */
public class TeamEvents {
    public static final String TYPE_TEAM_GAME_CHOSEN = "com.valnetec.core.manager.event.TYPE_TEAM_GAME_CHOSEN";
    public static final String TYPE_DESTROY_TEAM_CREATE_STEP1 = "com.valnetec.core.manager.event.TYPE_DESTROY_TEAM_CREATE_STEP1";
    public static final String TYPE_DESTROY_TEAM_CREATE_STEP2 = "com.valnetec.core.manager.event.TYPE_DESTROY_TEAM_CREATE_STEP2";
}
