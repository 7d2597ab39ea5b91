/*
 * Caches the six views of one message row so MessageAdapter skips repeated lookups.
 */
package com.lanneto.message;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView previewImage;
    ImageView avatarImage;
    TextView usernameText;
    TextView gameAreaText;
    TextView timeText;
    TextView commentText;
}
