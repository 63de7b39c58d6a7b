/*
 * Last creation screen: it takes a description of up to 100 characters. It then creates the team
 * from the name, description and image path held as drafts in TeamService. The description is
 * loaded from the draft on resume and written back on pause, so it survives leaving the screen and
 * coming back. updateCounter keeps the remaining-character counter current and cuts text that is
 * too long.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;

import unnamed.CounterTextWatcher;
import unnamed.CreateTeamCallback;
import unnamed.ShowStep3KeyboardRunnable;
import unnamed.ToastUtil;
import unnamed.TeamService;
import unnamed.ServiceLocator;

public class TeamCreateStep3Activity extends BaseFinishActivity implements View.OnClickListener
{
    
    private CommonTitleBar titleBar;

    private EditText descriptionInput;

    private Button nextButton;

    private TextView counterView;

    private String groupName;

    private String description;

    private String imagePath;

    private int inputLength;
    
    /**
     * Cap on the description length; it is used both to cut the text and to compute the counter.
     */
    private static int maxLength = 100;

    private TextWatcher textWatcher = new CounterTextWatcher(this);

    // Accessors used by the text watcher and callback classes
    public static int setInputLength(TeamCreateStep3Activity activity, int inputLength)
    {
        activity.inputLength = inputLength;
        return inputLength;
    }

    public static TextWatcher getTextWatcher(TeamCreateStep3Activity activity)
    {
        return activity.textWatcher;
    }

    public static void updateCounterFor(TeamCreateStep3Activity activity, String input)
    {
        activity.updateCounter(input);
    }

    public static EditText getDescriptionInput(TeamCreateStep3Activity activity)
    {
        return activity.descriptionInput;
    }

    public static CommonTitleBar getTitleBar(TeamCreateStep3Activity activity)
    {
        return activity.titleBar;
    }

    public static int getInputLength(TeamCreateStep3Activity activity)
    {
        return activity.inputLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.team_create_step3_activity);
        super.onCreate(savedInstanceState);
        initViews();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        description = ServiceLocator.get(TeamService.class).getDraftDescription();
        // setText notifies the registered TextWatchers, textWatcher among them.
        descriptionInput.setText(description);
        // The counter is refreshed directly with the draft value, which may be null.
        updateCounter(description);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Saves whatever is in the field, even when it is empty, so the draft matches the last
        // visible text.
        String description = descriptionInput.getText().toString();
        ServiceLocator.get(TeamService.class).setDraftDescription(description);
    }

    private void initViews()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        titleBar.setMiddleTitle("创建圈子3/3");
        titleBar.setLeftImageClickListener(this);
        
        descriptionInput = (EditText) findViewById(R.id.group_description);
        descriptionInput.addTextChangedListener(textWatcher);
        showKeyboard(descriptionInput);
        counterView = (TextView) findViewById(R.id.maxlen_counter);

        nextButton = (Button) findViewById(R.id.commit_button);
        // Both title-bar and commit clicks come back to onClick, which tells them apart by view
        // id.
        nextButton.setOnClickListener(TeamCreateStep3Activity.this);
    }

    private void updateCounter(String input)
    {
        if (input == null)
        {
            // Null counts as empty, which gives a counter of 100.
            input = "";
        }
        int l = Math.round(input.length());
        int shownLength;
        // Example: 120 characters give shownLength 100, so the field is cut to its first 100 and
        // the counter shows 0. With 30 characters the text is left as is and the counter shows 70.
        if (l > maxLength)
        {
            shownLength = maxLength;
        }
        else
        {
            shownLength = l;
        }
        CharSequence newInput = input.subSequence(0, shownLength);
        // The text is rewritten only when it is over the limit, so text within the limit keeps its
        // cursor position.
        if (l > maxLength)
        {
            descriptionInput.setText(newInput);
            // Puts the cursor at the end of the shortened text.
            descriptionInput.setSelection(shownLength);
        }
        counterView.setText(String.format("%d", maxLength - shownLength));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.commit_button:
                description = descriptionInput.getText().toString();
                // An empty field leaves the draft unchanged, but the empty description is still
                // passed to createTeam.
                if (!TextUtils.isEmpty(description))
                {
                    ServiceLocator.get(TeamService.class).setDraftDescription(description);
                }
                groupName = ServiceLocator.get(TeamService.class).getDraftName();
                // imagePath holds the draft image path. The team is only created when both the
                // name and the path are present.
                imagePath = ServiceLocator.get(TeamService.class).getDraftImagePath();
                // If the name or the path is missing, the click does nothing and no toast is
                // shown.
                if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(imagePath))
                {
                    // The progress indicator is shown before the create request, whose result goes
                    // to CreateTeamCallback.
                    ToastUtil.showProgress("",this);
                    ServiceLocator.get(TeamService.class).createTeam(groupName, description, imagePath,
                      new CreateTeamCallback(this, this));
                }
                break;
            case R.id.left_back_button:
                finish();
                break;
        }

    }
    
    private void showKeyboard(final EditText editText)
    {
        final InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posts the keyboard request to run 100 ms later on the field's handler instead of making
        // it right away.
        editText.postDelayed(new ShowStep3KeyboardRunnable(this, editText, imeManager), 100);
    }

    public static void start(FragmentActivity activity)
    {
        Intent intent = new Intent(activity, TeamCreateStep3Activity.class);
        activity.startActivity(intent);
    }
}
