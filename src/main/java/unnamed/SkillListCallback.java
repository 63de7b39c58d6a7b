/*
 * Abstract DataCallback for a list of SkillItem; each subclass supplies the handling.
 */
package unnamed;

import java.util.List;

/** Result of UserInfoService.requestSelfSkills. */
public abstract class SkillListCallback extends DataCallback<List<SkillItem>> {
    public SkillListCallback(Object owner) {
        super(owner);
    }
}
