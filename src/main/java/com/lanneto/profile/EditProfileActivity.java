/*
 * Edits one profile value chosen by the intent's type: 1 nickname, 2 description, 3 password.
 * onCreate builds the title bar with a save action and calls setupFields, which shows the matching
 * section and, for text edits, a remaining-count label and a length filter. submit branches on the
 * same type: text edits return the new value to the caller as a result and finish, while a
 * password change is validated locally and sent to the network manager behind a progress dialog.
 */
package com.lanneto.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Base64Encoder;
import com.lanneto.util.Md5Util;
import com.lanneto.contact.ProgressDialogs;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.util2.LengthLimitFilter;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

public class EditProfileActivity extends BaseActivity {

    EditText nicknameEdit;
    EditText descriptionEdit;
    TextView nameCountView;
    TextView descriptionCountView;

    EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText repeatPasswordEdit;

    TextView tipView;

    /**
     * Copy of the intent type, set in onCreate before setupFields; submit branches on it, and any
     * value other than 1 to 3 makes it do nothing.
     */
    private int editType;

    private View.OnClickListener saveClickListener = new EditProfileClickListener(this);

    private Handler handler = new ErrorMessageHandler(this);

    private View nicknameLayout;
    private View descriptionLayout;
    private View passwordLayout;

    /**
     * Looks up every view in the layout regardless of type, so the password fields exist even when
     * hidden, then reveals the section for the type. Types other than 1 to 3 change no visibility.
     */
    private void setupFields(int type, String value) {
        nicknameLayout = findViewById(R.id.nickname_edit_layout);
        nicknameEdit = (EditText) findViewById(R.id.nickname_edit_text);
        nameCountView = (TextView) findViewById(R.id.name_count_textview);

        descriptionLayout = findViewById(R.id.description_edit_layout);
        descriptionCountView = (TextView) findViewById(R.id.desp_count_textview);
        descriptionEdit = (EditText) findViewById(R.id.description_edit_text);

        passwordLayout = findViewById(R.id.modify_pwd_layout);
        oldPasswordEdit = (EditText) findViewById(R.id.edit_old_text);
        newPasswordEdit = (EditText) findViewById(R.id.edit_new_text);
        repeatPasswordEdit = (EditText) findViewById(R.id.edit_new_text_again);

        tipView = (TextView) findViewById(R.id.tip);

        switch (type) {
        case 1:
            nicknameLayout.setVisibility(View.VISIBLE);
            descriptionLayout.setVisibility(View.GONE);

            nicknameEdit.requestFocus();
            nicknameEdit.setText(value);
            nicknameEdit.setSelection(nicknameEdit.getText().length());

            // The label shows half of what remains of 40 length units: with gbkLength 6 it reads
            // (40 - 6) / 2 = 17, and integer division drops an odd leftover.
            int total = AppUtils.gbkLength(value);
            nameCountView.setText(String.valueOf((40 - total) / 2));

            // Keep this 40 in step with the one used for the counter above.
            limitLength(nicknameEdit, 40);
            nicknameEdit.addTextChangedListener(new NicknameCounterWatcher(this));
            break;
        case 2:
            nicknameLayout.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.VISIBLE);

            descriptionEdit.requestFocus();
            descriptionEdit.setText(value);
            descriptionEdit.setSelection(descriptionEdit.getText().length());

            // Same arithmetic with a 50-unit budget: gbkLength 10 shows (50 - 10) / 2 = 20.
            total = AppUtils.gbkLength(value);
            descriptionCountView.setText(String.valueOf((50 - total) / 2));

            limitLength(descriptionEdit, 50);
            descriptionEdit.addTextChangedListener(new DescriptionCounterWatcher(this));
            break;
        case 3:
            nicknameLayout.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Replaces every filter already on the field with a single length filter.
     */
    private void limitLength(EditText editText, int length) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new LengthLimitFilter(length);
        editText.setFilters(filters);
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing its message in the tip view
     * and focusing the field at fault; only when all pass is the tip hidden and true returned.
     * Both new entries must be 6 to 20 characters, so "abc12" fails at the length step before the
     * match is compared.
     */
    private boolean validatePasswords(String old, String pwd, String repeat) {
        if (TextUtils.isEmpty(old)) {
            oldPasswordEdit.requestFocus();
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.error_old_pwd_empty);
        } else if (TextUtils.isEmpty(pwd)) {
            newPasswordEdit.requestFocus();
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.error_new_pwd_empty);
        } else if (pwd.length() > 20
                || pwd.length() < 6) {
            newPasswordEdit.requestFocus();
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.error_pwd_max_len);
        } else if (TextUtils.isEmpty(repeat)) {
            repeatPasswordEdit.requestFocus();
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.error_repeat_pwd_empty);
        } else if (repeat.length() > 20
                || repeat.length() < 6) {
            repeatPasswordEdit.requestFocus();
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.error_pwd_max_len);
        } else if (!pwd.equals(repeat)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.error_pwd_not_consistent);
        } else {
            tipView.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    final void submit() {
        switch (editType) {
        case 1:
            // A nickname that is blank after trimming leaves the screen open with no message.
            String nickname = nicknameEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(nickname)) {
                Intent data = new Intent();
                data.putExtra("new_value", nickname);
                setResult(RESULT_OK, data);
                finishWithAnimation();
            }
            break;
        case 2:
            // The description is not rejected when empty, so clearing it is a valid save.
            String desp = descriptionEdit.getText().toString();
            desp = AppUtils.trimNewlines(desp);
            Intent data = new Intent();
            data.putExtra("new_value", desp);
            setResult(RESULT_OK, data);
            finishWithAnimation();
            break;
        case 3:
            // Without a network the user gets a short toast and nothing is validated or sent.
            if (!AppUtils.isNetworkAvailable(this)) {
                AppUtils.showToast(R.string.prompt_net, 1000);
                return;
            }

            String oldPwd = oldPasswordEdit.getText().toString().trim();
            String pwd = newPasswordEdit.getText().toString().trim();
            String repeat = repeatPasswordEdit.getText().toString().trim();

            // Fields are trimmed before validation, so surrounding spaces never count toward the 6
            // to 20 limit.
            if (validatePasswords(oldPwd, pwd, repeat)) {
                submitPasswordChange();
            }
            break;
        }
    }

    /**
     * Reads the fields again, trimmed as in submit, and sends the old and new passwords two ways:
     * uppercase MD5 digests and Base64 strings of their bytes. The progress dialog is handed to
     * the callback; nothing here dismisses it.
     */
    private void submitPasswordChange() {
        ProgressDialog progressDialog = ProgressDialogs.createProgressDialog(this);
        progressDialog.show();

        String plainOldPwd = oldPasswordEdit.getText().toString().trim();
        String plainPwd = newPasswordEdit.getText().toString().trim();

        // getBytes uses the platform default charset, which on Android is UTF-8.
        String oldPwdKey = Base64Encoder.encodeToString(Base64Encoder.encode(plainOldPwd.getBytes()));
        String pwdKey = Base64Encoder.encodeToString(Base64Encoder.encode(plainPwd.getBytes()));

        NetworkManager networkManager = (NetworkManager) ParserRegistry.getInstance()
                .getPayload();
        networkManager.updatePassword(new PasswordChangeCallback(this, progressDialog), Md5Util
                .md5(plainOldPwd).toUpperCase(), Md5Util.md5(plainPwd).toUpperCase(), oldPwdKey,
                pwdKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_profile_layout);

        Intent intent = getIntent();
        // A missing type reads as 0, which matches no case in setupFields or submit.
        int type = intent.getIntExtra("type", 0);
        String title = intent.getStringExtra("title");
        String value = intent.getStringExtra("old_value");

        editType = type;

        //setup the title bar
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
        TitleBar style = new TitleModeBuilder().setBackVisible(true)
                .setBackClickListener(backClickListener).setTitle(title).setRightVisible(true)
                .setRightText(getString(R.string.save), 0).setRightClickListener(saveClickListener).build();
        titleView.setMode(style);

        // Must run after setContentView, since setupFields looks up its views in this layout.
        setupFields(type, value);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the soft keyboard for whichever view holds focus as the screen is paused.
        AppUtils.hideKeyboard(getCurrentFocus());
    }
}
