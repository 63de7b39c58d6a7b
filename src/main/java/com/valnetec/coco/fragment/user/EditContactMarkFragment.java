/*
 * Edits the remark name of one contact. The contact is looked up by the "CONTACT_ID" argument, and
 * its shown name is prefilled next to a trimmed-length counter. Save sends the trimmed text to
 * ContactService.setRemark; on success it shows a toast and goes back. initViews relies on
 * rootView, which onCreateView assigns just before calling it. It also uses the inherited
 * inputMethodManager to show the keyboard on open and hide it after a save.
 */
package com.valnetec.coco.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.core.manager.model.ContactInfo;

import unnamed.ContactService;
import unnamed.DataCallback;
import unnamed.ServiceLocator;

/**
 * 设置朋友的备注
 */
public class EditContactMarkFragment extends BaseFragment {

    /**
     * May be null; the save button then does nothing.
     */
    private ContactInfo contactInfo;
    private EditText markEditText;
    private TextView countView;
    private Button saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // rootView must be assigned before initViews runs, because every findViewById there goes
        // through it.
        rootView = inflater.inflate(R.layout.fragment_edit_contact_mark, container, false);
        Bundle args = getArguments();
        // If the key is absent, getInt returns 0, and that id is then looked up like any other.
        int contactId = args.getInt("CONTACT_ID");
        ContactService friendManager = ServiceLocator.get(ContactService.class);
        // Null when there is no such friend: the screen then shows an empty remark and saves nothing.
        contactInfo = friendManager.getContact(contactId);
        initViews();
        return rootView;
    }

    private void initViews() {

        CommonTitleBar commonTitleBar = (CommonTitleBar) rootView.findViewById(R.id.common_title_id);
        commonTitleBar.setMiddleTitle(R.string.remarks_name);
        commonTitleBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        markEditText = (EditText) rootView.findViewById(R.id.mark_name_id);
        // The prefill is the contact's shown name, not a stored remark field.
        markEditText.setText(contactInfo == null ? null : contactInfo.getShowName());

        countView = (TextView) rootView.findViewById(R.id.fragment_edit_contact_name_count_view_id);
        // A null or empty name counts as 0; like the updates below, the trimmed length is shown,
        // for example "5/12". The 12 is only displayed; this code does not limit input length.
        int markLength = TextUtils.isEmpty(markEditText.getText()) ? 0 : markEditText.getText().toString().trim().length();
        countView.setText(String.format("%d/%d", markLength, 12));

        markEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts trimmed characters, so "  Tom " shows "3/12".
                String content = markEditText.getText().toString();
                String trimContent = content.trim();
                int trimLength = trimContent.length();
                countView.setText(String.format("%d/%d", trimLength, 12));
            }
        });

        saveButton = (Button) rootView.findViewById(R.id.save_contact_mark);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no contact, a click on save is ignored, with no message.
                if (contactInfo != null) {

                    String content = markEditText.getText().toString();
                    String trimContent = content.trim();
                    final String markName = trimContent;
                    // Text that is empty or only spaces never reaches the service; a toast is
                    // shown instead.
                    if (TextUtils.isEmpty(markName)) {
                        Toast.makeText(getActivity(), "备注不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        ContactService friendManager = ServiceLocator.get(ContactService.class);
                        // The callback is tied to this fragment, and onDestroy cancels this
                        // fragment's requests through ServiceLocator.cancelRequests.
                        DataCallback<Object> handler = new DataCallback<Object>(EditContactMarkFragment.this) {
                            @Override
                            protected void onSuccess(Object o) {
                                Toast.makeText(getActivity(), "备注成功", Toast.LENGTH_SHORT).show();
                                goBack();
                            }

                            @Override
                            protected void onFailed(int errCode, String message) {
                                // When the server sends a non-empty message, it is appended after
                                // a colon; otherwise only the failure text is shown.
                                Toast.makeText(getActivity(), "备注失败" + (TextUtils.isEmpty(message) ? "" : (": " + message)), Toast.LENGTH_SHORT).show();
                                // After the toast, the base class's own failure handling still
                                // runs.
                                super.onFailed(errCode, message);
                            }
                        };
                        friendManager.setRemark(contactInfo, markName, handler);
                        // The keyboard is toggled right after the request is sent, without waiting
                        // for the result.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        // Focus goes to the input before the forced keyboard show, so the keyboard opens for that
        // field.
        markEditText.requestFocus();
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onDestroy() {
        // Drops this fragment's pending results before the base class tears down.
        ServiceLocator.cancelRequests(this);
        super.onDestroy();
    }

}
