package com.lanneto.profile;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for LannetoListAdapter, kept in the row's tag.
 */
class ProfileViewHolder {
    ImageView previewImage;
    TextView descriptionText;
    TextView valueText;
    TextView subtitleText;
}
