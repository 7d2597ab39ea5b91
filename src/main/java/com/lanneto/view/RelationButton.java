/*
 * A button that shows a relation code as one of three backgrounds and always clears its text.
 */
package com.lanneto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanneto.R;

public class RelationButton extends Button{
  public RelationButton(Context context) {
    super(context);
  }

  public RelationButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RelationButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setRelation(int relation){
    // Codes 0 and 1 both choose btn_to_attention, 2 chooses btn_attentioned and 3 chooses
    // btn_attention_mutual. Any other value falls through and leaves the background and text
    // unchanged.
    switch (relation){
      case 0:
      case 1:
        setBackgroundResource(R.drawable.btn_to_attention);
        setText("");
        break;
      case 2:
        setBackgroundResource(R.drawable.btn_attentioned);
        setText("");
        break;
      case 3:
        setBackgroundResource(R.drawable.btn_attention_mutual);
        setText("");
        break;
    }

  }

}
