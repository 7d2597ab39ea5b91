package com.lanneto.contact;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The contact picker's index letters: Chinese names by their pinyin initials, through pinyin4j. */
public class PinyinUtilsTest {

    @Test
    public void indexLettersFollowPinyinInitials() {
        assertEquals("ZSF", PinyinUtils.toIndexLetter("张三丰"));
        assertEquals("LJLX", PinyinUtils.toIndexLetter("蓝精灵x"));
        assertEquals("BOB", PinyinUtils.toIndexLetter("bob"));
        assertEquals("#", PinyinUtils.toIndexLetter("1abc"));
        assertEquals("#", PinyinUtils.toIndexLetter("  "));
        assertEquals("#", PinyinUtils.toIndexLetter(null));
    }
}
