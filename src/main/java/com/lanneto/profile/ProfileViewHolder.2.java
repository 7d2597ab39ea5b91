package com.lanneto.profile;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the avatar view and the three text views of one profile row.
 */
class ProfileViewHolder {
	ImageView avatarView;
	TextView nameText, valueText, subtitleText;
}
