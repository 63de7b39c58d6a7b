/*
 * Lets the user edit either their nickname or their self-description, picked by the "where_from"
 * argument ("nick_name" or "self_desc"). onCreate reads that argument, fetches the current
 * UserInfo from UserService through ServiceLocator, and builds the reusable notice dialog.
 * onCreateView then runs initTitleBar, which sets the title, the notice and maxLength, before
 * setupInput, which fills the field and wires the counter and confirm button using that maxLength.
 * Confirm validates the text and sends an update. userInfoListener then writes the sent draft into
 * userInfo, passes it to resultCallback if one is set, and calls goBack.
 */
package com.valnetec.coco.fragment.meset;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;

import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.TabListener;
import unnamed.UserInfo;
import unnamed.UserService;

public class NickNameSelfDescFragment extends BaseFragment {
    /**
     * Set by initTitleBar to 12 for a nickname or 35 for a self-description; any other source
     * leaves it at 0.
     */
    private int maxLength = 0;
    /**
     * Only feeds the counter text shown before the first edit; later counts come from the watcher.
     */
    private int currentLength = 0;

    private EditText editText;
    private TextView countText;
    private Button confirmButton;

    /**
     * The drafts keep exactly what was sent, after space collapsing, so onSuccess writes that text
     * rather than whatever the field holds by then.
     */
    private String draftNickName;
    private String draftDesc;

    private String source;
    private UserInfo userInfo;
    private UserService userService;
    private TabListener resultCallback;

    private View popupView;
    private TextView popupMessageText;
    private TextView popupOkText;
    private Dialog popupDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments must not be null here, or this call throws; a missing key gives "", which
        // matches neither branch below.
        source = bundle.getString("where_from", "");
        loadUserInfo();
        createPopupDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.nick_name_self_desc_fragment_at_me_set, container, false);

        // Must run before setupInput, because the counter text built there reads maxLength.
        initTitleBar();
        setupInput();

        return rootView;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        if (source.equals("nick_name")) {
            titleText.setText(R.string.set_nick_name_at_me_set);

            TextView notice = (TextView) rootView.findViewById(R.id.notice_text_view_at_nick_name_and_self_desc);
            notice.setText(R.string.set_nick_name_notice_at_me_set);

            maxLength = 12;
        } else if (source.equals("self_desc")) {
            titleText.setText(R.string.set_self_desc_at_me_set);

            TextView notice = (TextView) rootView.findViewById(R.id.notice_text_view_at_nick_name_and_self_desc);
            notice.setText(R.string.set_self_desc_notice_at_me_set);

            maxLength = 35;
        }

        titleActionView.setVisibility(View.VISIBLE);
    }

    private void setupInput() {
        editText = (EditText) rootView.findViewById(R.id.input_edit_text_at_nick_name_and_self_desc);
        editText.requestFocus();

        if (source.equals("nick_name")) {
            // Length is String.length(), in UTF-16 units; for "Tom" the counter starts at 3/12.
            currentLength = TextUtils.isEmpty(userInfo.getNickName())? 0 : userInfo.getNickName().length();
            editText.setSingleLine(true);
            String nickName = userInfo.getNickName();
            editText.setTextKeepState(nickName);
            if (!TextUtils.isEmpty(nickName))
                editText.setSelection(nickName.length());
        } else if (source.equals("self_desc")) {
            String desc = userInfo.getSelfDesc();
            currentLength = TextUtils.isEmpty(desc)? 0 : desc.length();
            // A null description is shown as an empty field rather than passed on as null.
            editText.setTextKeepState(desc == null ? "" : desc);
            if (!TextUtils.isEmpty(desc))
                editText.setSelection(desc.length());
        }

        countText = (TextView) rootView.findViewById(R.id.word_count_text_view_nick_name_and_self_desc);
        countText.setText(getString(R.string.nick_name_self_desc_input_word_count_hint, currentLength, maxLength));

        // Added only after the initial text is set, so the preloaded value never triggers the
        // over-limit popup.
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Text is not cut: typing a 13th nickname character shows the notice on every such
                // change, and the counter reads 13/12.
                if (length > maxLength) {
                    if (source.equals("nick_name"))
                        showPopup(getString(R.string.set_nick_name_notice_at_me_set));
                    else if (source.equals("self_desc"))
                        showPopup(getString(R.string.set_self_desc_notice_at_me_set));
                }
                countText.setText(getString(R.string.nick_name_self_desc_input_word_count_hint, length, maxLength));
            }
        });
        confirmButton = (Button) rootView.findViewById(R.id.confirm_set_button_at_nick_name_and_self_desc);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (source.equals("nick_name")) {
                    draftNickName = editText.getText().toString();
                    // Checks run in order: too long, then under 2 characters ("A" is rejected,
                    // "Al" passes), both measured before spaces are collapsed.
                    if (draftNickName.length() > maxLength)
                        showPopup(getString(R.string.set_nick_name_notice_at_me_set));
                    else if (draftNickName.length() < 2)
                        showPopup(getString(R.string.set_nick_name_short_notice_at_me_set));
                    else {
                        // Each run of spaces becomes one, so "Tom   Lee" becomes "Tom Lee"; a
                        // single leading or trailing space stays.
                        draftNickName = draftNickName.replaceAll(" +", " ");
                        // The nickname goes in the first text slot with null in the second; the
                        // self-description branch swaps them.
                        userService.updateUserInfo(userInfo, draftNickName, null, false, userInfoListener);
                    }
                } else if (source.equals("self_desc")) {
                    draftDesc = editText.getText().toString();
                    // Self-descriptions have no minimum, so an empty text is sent as is.
                    if (draftDesc.length() > maxLength)
                        showPopup(getString(R.string.set_self_desc_notice_at_me_set));
                    else {
                        draftDesc = draftDesc.replaceAll(" +", " ");
                        userService.updateUserInfo(userInfo, null, draftDesc, false, userInfoListener);
                    }
                }
            }
        });

        // Toggles the soft keyboard together with the focus requested on the input above.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void loadUserInfo() {
        userService = ServiceLocator.get(UserService.class);
        userInfo = userService.getUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // userInfoListener was created with this fragment, and requests for this fragment are
        // cancelled once its view is destroyed.
        ServiceLocator.cancelRequests(this);
    }

    private DataCallback<UserInfo> userInfoListener
            = new DataCallback<UserInfo>(this) {

        @Override
        protected void onSuccess(UserInfo result) {
            // The returned result is not read; the local userInfo is updated from the stored
            // draft.
            if (source.equals("nick_name"))
                userInfo.setNickName(draftNickName);
            else if (source.equals("self_desc"))
                userInfo.setSelfDesc(draftDesc);

            // The new value is reported only if setResultCallback was called before the update
            // finished.
            if (source.equals("nick_name") && resultCallback != null)
                resultCallback.onResult(userInfo.getNickName());
            else if (source.equals("self_desc") && resultCallback != null)
                resultCallback.onResult(userInfo.getSelfDesc());

            goBack();
        }

        // userInfo stays unchanged on failure, so the user can edit and confirm again.
        protected void onFailure(Throwable error) {
            if (source.equals("nick_name"))
                showPopup(getString(R.string.set_nick_name_failure_at_me_set));
            else if (source.equals("self_desc"))
                showPopup(getString(R.string.set_self_desc_failure_at_me_set));
        }
    };

    public void setResultCallback(TabListener callback) {
        resultCallback = callback;
    }

    /**
     * Built once in onCreate; showPopup only swaps the message, so it relies on this having run
     * first.
     */
    private void createPopupDialog() {
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        popupView = inflater.inflate(R.layout.notice_dialog_at_me_set, null);

        popupMessageText = (TextView) popupView.findViewById(R.id.message_text_view_at_notice_dialog);
        popupOkText = (TextView) popupView.findViewById(R.id.ok_text_view_at_notice_dialog);

        popupOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        // No title bar, so the dialog shows only the inflated message view and OK text.
        popupDialog = new Dialog(this.getActivity(), R.style.waitingDialog);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(popupView);
    }

    private void showPopup(String message) {
        popupMessageText.setText(message);
        popupDialog.show();
    }
}
