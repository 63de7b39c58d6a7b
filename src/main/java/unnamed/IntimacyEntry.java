package unnamed;

/** One row of the intimacy rank: two users and the value of the gifts between them. */
public class IntimacyEntry {
    private UserInfo first;
    private UserInfo second;
    private int score;
    private int rank;

    public UserInfo getFirst() {
        return first;
    }

    public void setFirst(UserInfo first) {
        this.first = first;
    }

    public UserInfo getSecond() {
        return second;
    }

    public void setSecond(UserInfo second) {
        this.second = second;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
