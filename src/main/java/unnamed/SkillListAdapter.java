/*
 * Lists the panel's skills, each as a button that shows the name and a price in the chosen
 * currency. Tapping a button launches that skill at the member through UserInfoService. On success
 * the panel closes; on failure it stays open with the error shown.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import com.valnetec.core.manager.model.VoiceRoomMember;
import com.valnetec.core.manager.model.battle.SkillPost;
import java.util.ArrayList;
import java.util.List;
import com.valnetec.coco.skill.SkillLaunchPanelFragment;

/** The panel's skills with their price in the chosen currency; a tap launches one at the member. */
public class SkillListAdapter extends BaseAdapter {
    private SkillLaunchPanelFragment panel;
    private VoiceRoomMember member;
    /**
     * Never null, because setSkills swaps null for an empty list, so getCount is always safe.
     */
    private List<Skill> skills = new ArrayList<Skill>();
    private int payType;

    public SkillListAdapter(SkillLaunchPanelFragment panel, VoiceRoomMember member) {
        this.panel = panel;
        this.member = member;
    }

    public void setSkills(List<Skill> skills) {
        // A non-null list is kept as given, not copied.
        this.skills = skills == null ? new ArrayList<Skill>() : skills;
        notifyDataSetChanged();
    }

    /** 0 diamond, 1 coin, 2 prop. */
    public void setPayType(int payType) {
        // Also read at tap time, so a change applies to rows already on screen.
        this.payType = payType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Skill getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Skill skill = getItem(position);
        // A new Button is made for each call, so nothing from an earlier row carries over.
        Button row = new Button(parent.getContext());
        // For example, a skill with a diamond price of 10 shows "10钻石" for type 0. With a coin
        // price of 50 it shows "50金币" for type 1. Any other type shows "道具".
        String price = payType == 0 ? skill.getDiamondPrice() + "钻石" : payType == 1 ? skill.getCoinPrice() + "金币" : "道具";
        row.setText(skill.getName() + "  " + price);
        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ServiceLocator.get(UserInfoService.class).launchSkill(member.getUid(), skill.getId(), payType,
                        new DataCallback<SkillPost>(panel) {
                            protected void onSuccess(SkillPost post) {
                                ToastUtil.show("技能已释放");
                                // Closing with state loss allowed also works after the host has
                                // saved its state.
                                panel.dismissAllowingStateLoss();
                            }

                            protected void onFailure(Throwable error) {
                                // The panel stays open, so the user can try again.
                                ToastUtil.show(error.getMessage());
                            }
                        });
            }
        });
        return row;
    }
}
