package unnamed;

/** Payload of the diamond-count event. */
public class DiamondInfo {
    private final int count;

    public DiamondInfo(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
