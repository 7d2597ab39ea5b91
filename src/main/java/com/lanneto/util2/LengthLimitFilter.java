/*
 * An input filter that caps text by AppUtils.gbkLength units rather than by characters. Each edit
 * is checked against the current text with the replaced range removed. The insertion is rejected
 * only when even the text without it is already over the limit.
 */
package com.lanneto.util2;

import android.text.InputFilter;
import android.text.Spanned;

import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;

public class LengthLimitFilter implements InputFilter {

  private int maxLength;

  public LengthLimitFilter(int maxLength) {
    this.maxLength = maxLength;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
      int dend) {
    Logger.warn("dev, source=" + source + ", start=" + start + ", end=" + end + ", dest=" + dest
        + ", dstart=" + dstart + ", dend=" + dend);
    // Measured in gbkLength units, while end - start below counts characters.
    int slength = AppUtils.gbkLength(source);
    int dlength = AppUtils.gbkLength(dest) - AppUtils.gbkLength(dest.subSequence(dstart, dend));
    // Room left after adding the whole source to the current text less the part it replaces: max
    // 20, text 15 and source 4 leave 1.
    int len = maxLength - dlength - slength;
    Logger.warn("dev, kepp=" + len + ", slength=" + slength + ", dlength=" + dlength);
    // Negative room rejects the whole insertion by replacing it with nothing.
    if (len < 0) {
      return "";
    }
    // Returning null keeps the source as typed; the else branch returns the same start to end
    // range, so any insertion that passes the check above is kept in full.
    if (len >= end - start)
      return null;
    else {
      return source.subSequence(start, end);
    }
  }

}
