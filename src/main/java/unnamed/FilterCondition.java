/*
 * Mutable filter record holding kind, game and server ids along with display names and extra
 * strings; equality and hashing rest on the three ids alone.
 */
package unnamed;

/** A saved team list filter: kind, game and server; equal when all three match. */
public class FilterCondition {
    private int kindType;
    private int gameId;
    private String gameName;
    private String gameExtra;
    private int serverId;
    private String serverName;
    private String serverExtra;

    public int getKindType() {
        return kindType;
    }

    public void setKindType(int kindType) {
        this.kindType = kindType;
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

    public void setGameExtra(String gameExtra) {
        this.gameExtra = gameExtra;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerExtra(String serverExtra) {
        this.serverExtra = serverExtra;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FilterCondition)) {
            return false;
        }
        FilterCondition f = (FilterCondition) o;
        // Names and extras are ignored, so two filters with the same ids but different names count
        // as duplicates.
        return f.kindType == kindType && f.gameId == gameId && f.serverId == serverId;
    }

    @Override
    public int hashCode() {
        // Hashes the same three ids that equals compares, so equal filters hash alike; for example
        // kind 1, game 2, server 3 gives 961 + 62 + 3 = 1026.
        return kindType * 31 * 31 + gameId * 31 + serverId;
    }

    @Override
    public String toString() {
        // Joins the kind with the names rather than the ids, and an unset name prints as null.
        return kindType + "/" + gameName + "/" + serverName;
    }
}
