/*
 * Extends Skill with effect addresses, texts and a mute time, and keeps the id, name and prices.
 * Every field stays null or 0 until its setter is called.
 */
package unnamed;

/** A skill with its effects and texts ("%s" in a text is the other user's name). */
public class SkillConfig extends Skill {
    /**
     * Three effect addresses: one for the room, one for a performance and a default one. Each is
     * kept exactly as it was set.
     */
    private String roomEffectUrl;
    private String performanceEffectUrl;
    private String defaultEffectUrl;
    /**
     * The launcher and the target each get a performance text and a default text, so there are
     * four texts in all.
     */
    private String launcherPerformanceText;
    private String launcherDefaultText;
    private String targetPerformanceText;
    private String targetDefaultText;
    /**
     * Kept and returned unchanged; nothing in this class reads it.
     */
    private int actionMode;
    /** How long the skill mutes its target, in seconds (0: it does not mute). */
    private int muteSeconds;

    public String getRoomEffectUrl() {
        return roomEffectUrl;
    }

    public void setRoomEffectUrl(String roomEffectUrl) {
        this.roomEffectUrl = roomEffectUrl;
    }

    public String getPerformanceEffectUrl() {
        return performanceEffectUrl;
    }

    public void setPerformanceEffectUrl(String performanceEffectUrl) {
        this.performanceEffectUrl = performanceEffectUrl;
    }

    public String getDefaultEffectUrl() {
        return defaultEffectUrl;
    }

    public void setDefaultEffectUrl(String defaultEffectUrl) {
        this.defaultEffectUrl = defaultEffectUrl;
    }

    public String getLauncherPerformanceText() {
        return launcherPerformanceText;
    }

    public void setLauncherPerformanceText(String text) {
        this.launcherPerformanceText = text;
    }

    /**
     * Returns CharSequence even though the value is stored as a String, so callers that need a
     * String must call toString.
     */
    public CharSequence getLauncherDefaultText() {
        return launcherDefaultText;
    }

    public void setLauncherDefaultText(String text) {
        this.launcherDefaultText = text;
    }

    public String getTargetPerformanceText() {
        return targetPerformanceText;
    }

    public void setTargetPerformanceText(String text) {
        this.targetPerformanceText = text;
    }

    public String getTargetDefaultText() {
        return targetDefaultText;
    }

    public void setTargetDefaultText(String text) {
        this.targetDefaultText = text;
    }

    public int getActionMode() {
        return actionMode;
    }

    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
    }

    /**
     * 0 is also the value when it was never set.
     */
    public int getMuteSeconds() {
        return muteSeconds;
    }

    public void setMuteSeconds(int muteSeconds) {
        this.muteSeconds = muteSeconds;
    }
}
