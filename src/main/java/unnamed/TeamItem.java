/*
 * Holds one team's listing data as plain mutable fields, covering the team itself, its cover,
 * leader and recruiting state, its game and sub-game, and a type code. There is no logic. Each
 * field is read and written only through its own getter and setter, and the class is Serializable,
 * so a whole item can go through Java serialization.
 */
package unnamed;

import java.io.Serializable;

public class TeamItem implements Serializable {

    /**
     * The team id is kept as a string, while the leader, game and sub-game ids are ints.
     */
    private String teamId;
    private String name;
    /**
     * A numeric code whose values come from callers; nothing here interprets it.
     */
    private int coverType;
    private String coverUrl;
    private int recruitState;
    private int leaderUid;
    private String description;
    private String region;
    private int capacity;
    /**
     * All tags are held in one string; nothing here splits or parses it.
     */
    private String tags;
    private int gameId;
    private String gameName;
    private String gameIcon;
    private int subGameId;
    private String subGameName;
    private String subGameIcon;
    private int type;

    /**
     * Sets nothing, so ints start at 0, strings at null and publicTeam at false until a setter
     * runs.
     */
    public TeamItem() {
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getRecruitState() {
        return recruitState;
    }

    public void setRecruitState(int recruitState) {
        this.recruitState = recruitState;
    }

    public int getLeaderUid() {
        return leaderUid;
    }

    public void setLeaderUid(int leaderUid) {
        this.leaderUid = leaderUid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public int getSubGameId() {
        return subGameId;
    }

    public void setSubGameId(int subGameId) {
        this.subGameId = subGameId;
    }

    public String getSubGameName() {
        return subGameName;
    }

    public void setSubGameName(String subGameName) {
        this.subGameName = subGameName;
    }

    public String getSubGameIcon() {
        return subGameIcon;
    }

    public void setSubGameIcon(String subGameIcon) {
        this.subGameIcon = subGameIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared after the other accessors, but it is a plain field like the rest and is serialized
     * with them.
     */
    private boolean publicTeam;

    public boolean isPublicTeam() {
        return publicTeam;
    }

    public void setPublicTeam(boolean publicTeam) {
        this.publicTeam = publicTeam;
    }
}
