/*
 * A comment input bar built from an inflated layout. onFinishInflate looks up the edit text, the
 * send button, the emoticon button and the emoticon area, and creates the Handler; only then are
 * the input listeners and the emoticon panel wired, so every view field stays null until inflation
 * ends. show makes the bar visible with the caller's hint or the default hint, empties the text
 * and toggles the keyboard. hide reverses this and resets the emoticon area. The listener classes
 * are handed this view, and setCommentPublishListener stores the submit listener on it.
 */
package com.lanneto.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanneto.LannetoApplication;
import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.timeline.emoticon.picker.EmoticonPanel;

public class MiniInputView extends RelativeLayout {

  private Context context;
  /**
   * These fields are package-private, so listener classes in this package that receive this view
   * can read and change them.
   */
  EditText inputEditText;
  ImageView emotionButton;
  RelativeLayout emotionsLayout;
  EmoticonPanel emotionPanel;

  /**
   * resetEmotionPanel clears this flag in the same step that restores the icon and hides the area.
   */
  boolean emotionShown;

  String hint;
  Handler handler;

  CommentSubmitListener commentPublishListener;

  public MiniInputView(Context context) {
    this(context, null);
  }

  public MiniInputView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MiniInputView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  private void initViews() {
    setupInputListeners();
    setupEmotionPanel();
  }

  private void setupInputListeners() {
    // Focus is requested at setup, so the field already has focus before show is first called.
    inputEditText.requestFocus();
    inputEditText.addTextChangedListener(new InputTextWatcher(this));
    inputEditText.setOnTouchListener(new MiniInputTouchListener(this));
  }

  private void setupEmotionPanel() {
    // The null check builds the panel and binds the emoticon button listener only once, even if
    // this runs again.
    if (emotionPanel == null) {
      emotionPanel = new EmoticonPanel(context, inputEditText);
      emotionPanel.init(this);
      emotionButton.setOnClickListener(new EmotionToggleListener(this));
    }
  }

  /**
   * Restores the closed state: flag off, normal icon, panel gone, and a pending delayed show
   * dropped.
   */
  final void resetEmotionPanel() {
    handler.removeCallbacksAndMessages(null);
    emotionShown = false;
    emotionButton.setImageResource(R.drawable.icon_emotion_normal);
    emotionsLayout.setVisibility(GONE);
  }

  public void hide() {
    setVisibility(GONE);
    inputEditText.clearFocus();
    AppUtils.hideKeyboard(inputEditText);
    resetEmotionPanel();
  }

  public void show(String hint) {
    setVisibility(VISIBLE);
    inputEditText.requestFocus();
    // An empty hint also clears an earlier reply hint, so a plain comment is sent without it.
    this.hint = hint;
    if (TextUtils.isEmpty(hint)) {
      inputEditText.setHint(LannetoApplication.getContext()
          .getString(R.string.lanneto_comment_hint_default));
    } else {
      inputEditText.setHint(hint);
    }
    // Clearing the text on each show drops any draft left from an earlier opening.
    inputEditText.setText("");
    AppUtils.toggleKeyboard(inputEditText);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The Handler is created before initViews because resetEmotionPanel clears its queue. A
    // no-argument Handler binds to the looper of the thread running this method.
    handler = new Handler();
    inputEditText = (EditText) findViewById(R.id.input_edit_text);
    findViewById(R.id.send_btn).setOnClickListener(new MiniInputSendListener(this));
    emotionButton = (ImageView) findViewById(R.id.emotion_img);
    emotionsLayout = (RelativeLayout) findViewById(R.id.custom_emontions_layout);
    initViews();
  }


  public void setCommentPublishListener(CommentSubmitListener commentPublishListener) {
    this.commentPublishListener = commentPublishListener;
  }
}
