/*
 * Checks the register screen's nickname field: replacing a selection in a full field is measured
 * after the selected text is removed, and an append that would go over the limit is dropped whole.
 */
package com.lanneto.util2;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lanneto.R;
import com.lanneto.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The length limit on a field, through the register screen's nickname (40 GBK bytes). */
@RunWith(RobolectricTestRunner.class)
public class LengthLimitFilterTest {

    @Test
    public void typingOverASelectionOfAFullFieldCountsWhatItReplaces() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText nick = (EditText) register.findViewById(R.id.nickname_edit_text);
        // Twenty CJK characters at 2 GBK bytes each fill the 40-byte limit exactly.
        nick.setText("一二三四五六七八九十一二三四五六七八九十");
        nick.setSelection(0, 2);
        // Replacing through the Editable runs the field's input filters, as typing does: this
        // removes 4 bytes and adds 2, leaving 38.
        nick.getText().replace(nick.getSelectionStart(), nick.getSelectionEnd(), "ab");
        assertEquals("ab三四五六七八九十一二三四五六七八九十", nick.getText().toString());

        // 38 + 4 = 42 goes over 40, and the text stays unchanged, so even the first character,
        // which would fit at 40, is not kept.
        nick.getText().append("一二");
        assertEquals("ab三四五六七八九十一二三四五六七八九十", nick.getText().toString());
    }
}
