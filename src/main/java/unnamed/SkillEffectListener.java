package unnamed;

/** Told when a skill effect dialog has ended. */
public interface SkillEffectListener {
    void onEffectEnd();
}
