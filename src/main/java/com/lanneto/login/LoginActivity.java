/*
 * Form for logging in with an account and password. onCreate builds a title bar whose right-hand
 * action opens registration. It then wires the login button to LoginClickListener, which checks
 * both fields and sends the login through the NetworkManager taken from ParserRegistry.
 */
package com.lanneto.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

public class LoginActivity extends BaseActivity {
    /**
     * Built while the activity is constructed, before onCreate; it only keeps this reference for
     * later clicks.
     */
    private View.OnClickListener registerListener = new RegisterOpenListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_login);
        
        // The back button shows only when this extra is true, as SwitchAccountListener sets it.
        // When the extra is missing the button is hidden.
        boolean fromHistory = getIntent().getBooleanExtra("com.lanneto.ACTION_LOGIN_FROM_HISTORY", false);
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
        titleView.setMode(new TitleModeBuilder().setBackVisible(fromHistory).setBackListener(backClickListener)
                .setTitle(getString(R.string.login)).setRightVisible(true)
                .setRightText(getString(R.string.register), 0).setRightListener(registerListener)
                .build());

        NetworkManager api = (NetworkManager) ParserRegistry.getInstance().getPayload();

        EditText accountEdit = (EditText) findViewById(R.id.account_edit_text);
        EditText passwordEdit = (EditText) findViewById(R.id.password_edit_text);

        findViewById(R.id.login_btn).setOnClickListener(new LoginClickListener(this, accountEdit, passwordEdit, api));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
