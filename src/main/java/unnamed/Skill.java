/*
 * A plain bean for a skill and its two prices. Being Serializable, it can travel in an Intent or a
 * Bundle.
 */
package unnamed;

import java.io.Serializable;

/** A skill offered in the launch panel, with its prices. */
public class Skill implements Serializable {
    /**
     * The id that SkillListAdapter sends to launchSkill.
     */
    private int id;
    private String name;
    /**
     * SkillListAdapter shows this price for pay type 0 and coinPrice for pay type 1.
     */
    private int diamondPrice;
    private int coinPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDiamondPrice() {
        return diamondPrice;
    }

    public void setDiamondPrice(int diamondPrice) {
        this.diamondPrice = diamondPrice;
    }

    public int getCoinPrice() {
        return coinPrice;
    }

    public void setCoinPrice(int coinPrice) {
        this.coinPrice = coinPrice;
    }
}
