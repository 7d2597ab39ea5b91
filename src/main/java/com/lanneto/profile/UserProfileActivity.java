/*
 * Edit screen for the signed-in account. It loads the cached account into the pending fields and
 * views, and each row opens an editor or picker for a result. onActivityResult copies a changed
 * value back and sets modified. saveProfile sends all pending values at once with updateUser, and
 * finishEdit closes the screen, going on to RecommendUsersActivity first after registration.
 */
package com.lanneto.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.contact.ProgressDialogs;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;
import com.lanneto.image.ImageLoader;
import com.lanneto.imagecrop.PhotoPicker;
import com.lanneto.login.Account;
import com.lanneto.login.GameAreaActivity;
import com.lanneto.login.RecommendUsersActivity;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

    private ImageView photoView;
    private TextView accountView;
    private TextView nameView;
    private TextView genderView;
    private TextView gameAreaView;
    private TextView despView;

    /**
     * Pending values. saveProfile sends them together, so an unchanged field is sent again with
     * its cached value.
     */
    String photoUrl;
    int gameAreaId;
    String gameAreaName;
    String nickName;
    String desp;
    /**
     * Set only when a returned value differs from the pending one. It is never reset in this
     * class.
     */
    boolean modified;
    ProgressDialog progressDialog;
    
    /**
     * Wired to the title bar's back arrow in initViews.
     */
    protected android.view.View.OnClickListener confirmBackClickListener = new SaveClickListener(this);
    /**
     * Wired to the title bar's "save" text in initViews.
     */
    private View.OnClickListener saveClickListener = new EditButtonListener(this);
    private boolean fromRegister;

    /**
     * type chooses the editor mode and requestCode chooses the branch in onActivityResult. The
     * pairs are 1→100 for the name, 2→101 for the description and 3→102 for the password. No
     * branch handles 102, so a password result changes nothing here.
     */
    private void startEditProfile(int type, String title, String oldValue, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("old_value", oldValue);
        intent.setClass(this, EditProfileActivity.class);
        startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void initViews() {
        CommonTitleView titleLayout = (CommonTitleView) findViewById(R.id.title_layout);
        // After registration the back arrow is hidden, so the screen is left through save.
        titleLayout.setMode(new TitleModeBuilder().setBackVisible(!fromRegister).setBackListener(confirmBackClickListener)
                .setTitle(getString(R.string.edit_profile)).setRightVisible(true)
                .setRightText(getString(R.string.save), 0).setRightListener(saveClickListener).build());

        photoView = (ImageView) findViewById(R.id.usr_photo_view);
        accountView = (TextView) findViewById(R.id.account_textview);
        nameView = (TextView) findViewById(R.id.name_textview);
        genderView = (TextView) findViewById(R.id.gender_textview);
        gameAreaView = (TextView) findViewById(R.id.gamearea_textview);
        despView = (TextView) findViewById(R.id.desp_textview);

        UserManager um = (UserManager) ParserRegistry.getInstance().getSession();
        Account account = um.getCachedUser(this);
        // With no cached account the pending fields keep their defaults, null or 0, and the views
        // stay empty.
        if (account != null) {
            photoUrl = account.getAvatarUrl();
            ImageLoader.getInstance().displayUserFace(photoUrl, photoView);
            accountView.setText(account.getLoginName());
            nickName = account.getName();
            nameView.setText(nickName);
            genderView.setText(account.getGender() == 1 ? R.string.register_gender_male : R.string.register_gender_female);

            gameAreaId = account.getGameAreaId();
            gameAreaName = account.getGameAreaName();
            gameAreaView.setText(gameAreaName);
            desp = account.getDescription();
            despView.setText(desp);
        }

        findViewById(R.id.user_thumb_layout).setOnClickListener(this);
        findViewById(R.id.user_name_layout).setOnClickListener(this);
        findViewById(R.id.user_gender_layout).setOnClickListener(this);
        findViewById(R.id.user_gamearea_layout).setOnClickListener(this);
        findViewById(R.id.user_desp_layout).setOnClickListener(this);
        findViewById(R.id.user_password_layout).setOnClickListener(this);

        progressDialog = ProgressDialogs.createProgressDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_layout);
        // Decides the back arrow in initViews and, in finishEdit, whether to go on to
        // RecommendUsersActivity.
        fromRegister = getIntent().getBooleanExtra("com.lanneto.EXTRA_FROM_REGISTER", false);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 256: {
                // Compared by id alone. For example, old 3 and new 3 change nothing, while old 3
                // and new 5 take the new name as well. A missing id extra reads as 0.
                int newGameAreaId = data.getIntExtra("game_area_id", 0);
                if (gameAreaId != newGameAreaId) {
                    modified = true;
                    gameAreaId = newGameAreaId;
                    gameAreaName = data.getStringExtra("game_area_name");
                    gameAreaView.setText(gameAreaName);
                }
                break;
            }
            
            case 100: {
                String newNickName = data.getStringExtra("new_value");
                // An empty or unchanged name is rejected, so the old one stays.
                if (!TextUtils.isEmpty(newNickName) && !newNickName.equals(nickName)) {
                    modified = true;
                    nickName = newNickName;
                    nameView.setText(nickName);
                }
                break;
            }
            
            case 101: {
                String despTxt = data.getStringExtra("new_value");
                // Unlike the name, an empty description is accepted as a change.
                if (!despTxt.equals(desp)) {
                    modified = true;
                    desp = despTxt;
                    despView.setText(despTxt);
                }
                break;
            }
            
            case 666: {
                if (data != null) {
                    String path = data.getStringExtra("photo_cut_path");
                    // photoUrl is replaced by the returned path, and saveProfile sends that path
                    // as the photo.
                    if (!TextUtils.isEmpty(path) && !path.equals(photoUrl)) {
                        modified = true;
                        photoUrl = path;
                        ImageLoader.getInstance().displayUserFace(photoUrl, photoView);
                    }
                }
                break;
            }
            
            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_thumb_layout: {
            PhotoPicker.getInstance().showChangePhotoDialog(this);
            break;
        }
        case R.id.user_name_layout: {
            // The old value shown in the editor is AppConfig.nickName.
            startEditProfile(1, getString(R.string.usr_change_name_title), AppConfig.nickName, 100);
            break;
        }
        case R.id.user_gamearea_layout: {
            startActivityForResultWithAnimation(new Intent(this, GameAreaActivity.class), 256);
            break;
        }
        case R.id.user_desp_layout: {
            // The old value is taken from the view, which onActivityResult keeps equal to desp.
            startEditProfile(2, getString(R.string.usr_desp), despView.getText().toString(), 101);
            break;
        }
        case R.id.user_password_layout: {
            // The password editor opens only with a network; otherwise a toast is shown for 1000
            // ms.
            if (AppUtils.isNetworkAvailable(this)) {
                startEditProfile(3, getString(R.string.usr_modify_pwd), "", 102);
            } else {
                AppUtils.showToast(R.string.prompt_net, 1000);
            }
            break;
        }
        default:
            break;
        }
    }

    final void saveProfile() {
        // The dialog is shown before the request so it covers the whole save.
        progressDialog.show();
        NetworkManager api = (NetworkManager) ParserRegistry.getInstance().getPayload();
        api.updateUser(new ProfileLoadCallback(this), nickName, photoUrl, gameAreaId, desp);
    }

    final void finishEdit() {
        // After registration the next screen is started before this one finishes.
        if (fromRegister) {
            startActivityWithAnimation(new Intent(this, RecommendUsersActivity.class));
        }
        finish();
    }
}
