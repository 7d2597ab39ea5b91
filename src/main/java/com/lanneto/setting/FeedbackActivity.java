/*
 * Feedback form with a content field that has a live length counter and a contact field prefilled
 * from the last contact sent. The title bar's send action runs FeedbackSendClickListener, which
 * calls validateInput, saves the contact, shows the progress dialog and calls sendFeedback;
 * FeedbackSendCallback then closes the dialog and the activity. The helper classes read and write
 * the package-visible fields here directly, so onCreate must set those fields before any helper
 * fires.
 */
package com.lanneto.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppUtils;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

public class FeedbackActivity extends BaseActivity {
	/**
	 * Shown as the counter's denominator; FeedbackTextWatcher uses it to turn the counter red once
	 * the text is past 200 characters.
	 */
	final int maxLength = 200;
	EditText contentEdit;
	EditText contactEdit;
	TextView counterTextView;
	/**
	 * Created by the send listener and set back to null by FeedbackSendCallback on success, so it
	 * is null before the first send and after a successful one.
	 */
	ProgressDialog progressDialog;
	private View.OnClickListener sendClickListener;
	private TextWatcher textWatcher;

	/**
	 * The listeners are built in the constructor so they already exist when onCreate hands them to
	 * the title bar and the content field.
	 */
	public FeedbackActivity() {
		this.sendClickListener = new FeedbackSendClickListener(this);
		this.textWatcher = new FeedbackTextWatcher(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.title_layout);
		commonTitleView.setMode(new TitleModeBuilder()
				.setTitle(getResources().getString(R.string.feedback))
				.setLeftClickListener(backClickListener).setRightVisible(true)
				.setRightText(getString(R.string.send), 0)
				.setRightClickListener(sendClickListener).build());

		contentEdit = (EditText) findViewById(R.id.feedback_content_edit);
		contentEdit.requestFocus();
		contactEdit = (EditText) findViewById(R.id.contact_edit);
		counterTextView = (TextView) findViewById(R.id.edit_counter);
		counterTextView.setText("0/" + maxLength);

		contentEdit.addTextChangedListener(textWatcher);

		String lastContact = AppUtils.getStringPref("last_feedback_contact", "");
		if (!TextUtils.isEmpty(lastContact)) {
			contactEdit.setText(lastContact);
			// Placing the cursor after the restored text lets the user edit it without first
			// tapping to the end.
			contactEdit.setSelection(lastContact.length());
		}
	}

	void sendFeedback(String contact, String content) {
		NetworkManager networkManager = (NetworkManager) ParserRegistry.getInstance().getPayload();
		// Note the argument order: content comes before contact, the reverse of this method's own
		// parameters.
		networkManager.sendFeedback(new FeedbackSendCallback(this), content, contact);
	}

	/**
	 * @param contact
	 *            联系方式，QQ号或者邮箱
	 * @param content
	 *            反馈内容，不能为空
	 * @return 如果合格，返回true；否则，返回false
	 */
	final boolean validateInput(String contact, String content) {
		// Empty content scrolls the form back to the content field and focuses it, with no toast.
		if (TextUtils.isEmpty(content)) {
			ScrollView scrollView = (ScrollView) findViewById(R.id.feedback_scroll_view);
			scrollView.smoothScrollTo(contentEdit.getLeft(), contentEdit.getTop());
			contentEdit.requestFocus();
			return false;
		}

		String lang = getResources().getConfiguration().locale.getLanguage();
		String country = getResources().getConfiguration().locale.getCountry();
		// 中文并且是中国的情况下，纯数字的联系方式按QQ号检查
		if (lang != null && lang.contains("zh") && country != null && country.contains("CN")
				&& TextUtils.isDigitsOnly(contact)) {
			// QQ号长度须为5-11位
			int length = contact.length();
			// For example, "1234" (4 digits) fails and "12345678" passes. An empty contact also
			// counts as digits-only, so in zh-CN it fails here with length 0.
			if (length < 5 || length > 11) {
				AppUtils.showToast(R.string.qq_number_wrong, 1000);
				contactEdit.requestFocus();
				return false;
			}
		} else if (!AppUtils.isValidEmail(contact)) {
			// Outside zh-CN, or for any contact that contains a non-digit, the contact must pass
			// AppUtils.isValidEmail instead.
			contactEdit.requestFocus();
			AppUtils.showToast(R.string.email_format_wrong, 1000);
			return false;
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides any soft keyboard the focused field opened, once the screen leaves the foreground.
		AppUtils.hideKeyboard(getCurrentFocus());
	}

}
