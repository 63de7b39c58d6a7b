package unnamed;

import org.json.JSONArray;

import java.io.Serializable;

/** A team ("圈子"): name, picture, description, category and owner. */
public class TeamInfo implements Serializable {
    private int teamId;
    private String name;
    private String description;
    private String imagePath;
    // "talk_type" or a game id as a decimal string; null until the category is set.
    private String teamType;
    private int ownerUid;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public int getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(int ownerUid) {
        this.ownerUid = ownerUid;
    }

    /** The category as the server lists it: one entry, or null when none is set. */
    public JSONArray getGameTypes() {
        if (teamType == null) {
            return null;
        }
        JSONArray types = new JSONArray();
        types.put(teamType);
        return types;
    }
}
