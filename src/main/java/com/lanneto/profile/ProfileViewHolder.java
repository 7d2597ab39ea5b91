package com.lanneto.profile;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for LannetoListAdapter, kept in the row's tag.
 */
class ProfileViewHolder {
    ImageView avatarView;
    TextView nameText;
    TextView valueText;
    TextView subtitleText;
}
