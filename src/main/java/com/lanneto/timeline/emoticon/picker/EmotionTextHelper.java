/*
 * Makes backspace in an EditText remove a whole emoticon code such as [smile], or a mention such
 * as @ann(42), in one step instead of one character. handleBackspace looks only at the text before
 * the cursor and checks whether it ends with a match. If it does, it deletes from the start of the
 * last match to the cursor; otherwise it deletes a single character.
 */
package com.lanneto.timeline.emoticon.picker;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.lanneto.timeline.emoticon.Emoticon;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionTextHelper {

    public static final Pattern  emotionPattern   =  Pattern.compile("\\[[\u4e00-\u9fa5a-z0-9]+\\]");//[adsad]
    public static final Pattern  atUserPattern    =  Pattern.compile("@{1}([^@]+?)\\(\\d+?\\)");

    public EmotionTextHelper(Context context) {
    }

    /**
     * Returns the start of the last match, or 0 when there is none, which looks the same as a
     * match at 0.
     */
    public int lastMatchStart(String text, Pattern pattern) {
        int ret = 0;

        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            ret = matcher.start();
        }

        return ret;
    }

    /**
     * Example: "hi[smile]" with the cursor at 9. The last match ends at 9, so if allEmoticons is
     * null or contains [smile], characters 2 to 9 go. If the map lacks it, the shared
     * EmoticonController.emoticonByKey decides, and if the code is not found there, only the last
     * character goes. Text that does not end in a match loses one character, and an empty prefix
     * does nothing.
     */
    public void handleBackspace(EditText editText, Pattern pattern,HashMap<String,Emoticon> allEmoticons) {
        int i = editText.getSelectionEnd();
        String text = editText.getText().toString().substring(0, i);
        if ("".equals(text) || null == text) {
            return ;
        }

        Editable editable = editText.getEditableText();
        int len = text.length();

        if (len == lastMatchEnd(text, pattern)) {
            if (endsWithAtUser(text)) {
                deleteMatch(text, atUserPattern, editable);
            } else {
                String str=text.substring(lastMatchStart(text, pattern));
                if(allEmoticons==null||(allEmoticons!=null&&allEmoticons.containsKey(str))){
                    deleteMatch(text, pattern, editable);
                }else {
                    if(EmoticonController.emoticonByKey.size()==0
                            ||EmoticonController.emoticonByKey.get(str)==null){
                        editable.delete(len - 1, len);
                    }else {
                        deleteMatch(text, pattern, editable);
                    }
                }

            }
        } else {
            editable.delete(len - 1, len);
        }
    }

    /**
     * Deletes from the start of the last match to the end of text, which is the cursor position;
     * with no match the start is 0, so everything before the cursor goes.
     */
    public void deleteMatch(String text, Pattern pattern, Editable editable) {
        int start = lastMatchStart(text, pattern);

        if (start >= 0) {
            int end = text.length();
            editable.delete(start, end);
        }
    }

    /**
     * True when the last mention ends exactly at the end of text.
     */
    public boolean endsWithAtUser(String text) {
        return lastMatchEnd(text, atUserPattern) == text.length();
    }

    /**
     * Returns the end of the last match, or 0 when there is none.
     */
    public int lastMatchEnd(String text, Pattern pattern) {
        int ret = 0;

        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            ret = matcher.end();
        }

        return ret;
    }
}
