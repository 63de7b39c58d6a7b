/*
 * Lists the current user's skills in a pull-to-refresh list with both refresh and load-more turned
 * off. onCreate first fills the adapter from UserInfoService's getSelfSkills, then registers two
 * event listeners and asks the service to request the skills again. reloadSkills exposes the same
 * load to other classes, and onDestroy unregisters both listeners under the same event keys.
 */
package com.valnetec.coco.skill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.TitleBackClickListener;
import unnamed.SkillListUpdateListener;
import unnamed.SkillLevelUpListener;
import unnamed.MySkillAdapter;
import unnamed.UserInfoService;
import unnamed.ServiceLocator;
import unnamed.SkillItem;

/**
 * 我的技能
 */
public class MySkillActivity extends BaseFinishActivity {

    private CommonTitleBar titleBar;
    private PullToRefreshListView listView;

    private MySkillAdapter adapter;
    private List<SkillItem> skills;

    public static void start(Context context) {
        Intent i = new Intent(context, MySkillActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill);
        initTitleBar();
        initListView();
        // Loading before the request puts whatever the service already holds on screen at once.
        loadSkills();

        // Registration comes after the adapter exists, so a reload caused by an event has an
        // adapter to fill; the key strings must match those in onDestroy exactly.
        EventCenter.getInstance().register("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_SKILL_SELF_LIST_UPDATE", skillListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_SKILL_LEVEL_UP", levelUpListener);

        // Both arguments are passed as null.
        ServiceLocator.get(UserInfoService.class).requestSelfSkills(null, null);
    }

    @Override
    protected void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setMiddleTitle("我的技能");
        titleBar.setLeftImageClickListener(new TitleBackClickListener(this));
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setCanLoadMore(false);
        listView.setCanRefresh(false);

        adapter = new MySkillAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadSkills() {
        skills = ServiceLocator.get(UserInfoService.class).getSelfSkills();
        adapter.setData(skills);
    }

    /**
     * A static entry point to the private load.
     */
    public static void reloadSkills(MySkillActivity activity) {
        activity.loadSkills();
    }

    /**
     * Field initializers run before the onCreate body, so both listeners exist by the time they
     * are registered.
     */
    private EventListener skillListener = new SkillListUpdateListener(this);
    private EventListener levelUpListener = new SkillLevelUpListener(this);

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy uses the same keys and listener objects that were
        // registered.
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_SKILL_SELF_LIST_UPDATE", skillListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_SKILL_LEVEL_UP", levelUpListener);
        super.onDestroy();
    }
}
