/*
 * First of three team-creation screens: it collects a team name, checks it locally and then passes
 * it to TeamService.checkTeamName. The name field is refilled from the service's draft on every
 * resume. The screen listens for a destroy event from onCreate until onDestroy. The back key asks
 * for confirmation in a dialog, while the title-bar arrow just finishes.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.CloseStep1Listener;
import unnamed.CheckNameCallback;
import unnamed.AbandonCreateListener;
import unnamed.ShowStep1KeyboardRunnable;
import unnamed.ToastUtil;
import unnamed.TeamService;
import unnamed.ServiceLocator;

public class TeamCreateStep1Activity extends BaseFinishActivity implements View.OnClickListener
{
    private static final String logTag = TeamCreateStep1Activity.class.getSimpleName();

    private EditText nameInput;

    private Button nextButton;

    private String teamName;

    /**
     * Registered in onCreate and removed in onDestroy under the same event string.
     */
    private EventListener eventListener = new CloseStep1Listener(this);

    /**
     * Matches characters from U+4E00 to U+9FA5; the star also matches the empty string, but
     * callers pass exactly one character.
     */
    private static String chineseNamePattern = "[\u4e00-\u9fa5]*";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_create_step1_activity);

        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_DESTROY_TEAM_CREATE_STEP1", eventListener);
        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reading the draft in onResume rather than onCreate refreshes the field each time the
        // screen returns to the front.
        teamName = ServiceLocator.get(TeamService.class).getDraftName();
        fillTeamName();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_DESTROY_TEAM_CREATE_STEP1", eventListener);
    }

    private void initViews()
    {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        titleBar.setMiddleTitle("创建圈子1/3");
        titleBar.setLeftImageClickListener(this);

        nameInput = (EditText) findViewById(R.id.teamname_editview);
        showKeyboard(nameInput);

        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
    }

    private void fillTeamName()
    {
        if (!TextUtils.isEmpty(teamName))
        {
            // Cuts the draft to 15 characters, the same limit checkName enforces; a 20-character
            // draft keeps its first 15.
            if (teamName.length() > 15)
            {
                teamName = teamName.substring(0,15);
            }
            nameInput.setText(teamName);
            // Places the cursor after the last character.
            nameInput.setSelection(nameInput.length());
        }
    }

    private boolean checkName(String teamName)
    {
        if (teamName == null || TextUtils.isEmpty(teamName))
        {
            ToastUtil.showToast("请输入圈子名称");
            return false;
        }
        if (teamName.length() > 15)
        {
            ToastUtil.showToast("圈子名称太长了");
            return false;
        }
        // Checks one character at a time: each must be in the CJK range, an ASCII letter, a digit
        // or an underscore. Example: "ab_1" passes, and "a b" fails at the space.
        for(int i = 0; i < teamName.length(); i++)
        {
            String inputText = teamName.substring(i , i + 1);
            if (!matchesChinese(inputText) && !inputText.matches("[A-Za-z]{1}|\\d{1}|_"))
            {
                ToastUtil.showToast("圈子名称只能是汉字 或 字母、数字或下划线");
                return false;
            }
        }
        return true;
    }

    private static boolean matchesChinese(CharSequence chineses)
    {
        Pattern ptn = Pattern.compile(chineseNamePattern);
        Matcher mat = ptn.matcher(chineses);
        return mat.matches();
    }

    private void submitName()
    {
        final String teamName = nameInput.getText().toString();
        if (checkName(teamName))
        {
            // The progress indicator is shown before the request, and the callback gets the name
            // that was checked.
            ToastUtil.showProgress("检查圈子名字...",TeamCreateStep1Activity.this);
            ServiceLocator.get(TeamService.class)
                    .checkTeamName(teamName, new CheckNameCallback(this,TeamCreateStep1Activity.this,teamName));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.next_button:
                submitName();
                break;
            case R.id.left_back_button:
                finish();
                break;
        }

    }

    @Override
    public void onBackPressed()
    {
        // The back key always asks for confirmation, unlike the title-bar arrow, which finishes at
        // once.
        ToastUtil.showConfirmDialog(this, "放弃创建", "确认要放弃创建吗？", new AbandonCreateListener(this));
    }

    public static String getLogTag()
    {
        return logTag;
    }

    private void showKeyboard(final EditText editText)
    {
        final InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posts the keyboard request to run 100 ms later on the field's handler instead of making
        // it right away.
        editText.postDelayed(new ShowStep1KeyboardRunnable(this, editText, imeManager), 100);
    }
}
