package unnamed;

/** One of the user's own skills: its level and the props held for it. */
public class SkillItem extends Skill {
    private int level;
    private int count;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
