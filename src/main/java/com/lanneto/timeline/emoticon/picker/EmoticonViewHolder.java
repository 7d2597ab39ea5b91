/*
 * Per-cell holder, whose data field onEmoticonClick reads as the cell's Emoticon.
 */
package com.lanneto.timeline.emoticon.picker;

import android.widget.ImageView;

class EmoticonViewHolder {
	ImageView deleteImage;
	ImageView emoticonImage;
	Object data;
}
