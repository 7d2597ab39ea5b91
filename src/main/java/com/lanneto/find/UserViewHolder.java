/*
 * Caches one hot-user row's avatar and nickname views, which HotUserAdapter.getView fills in.
 */
package com.lanneto.find;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {
    ImageView avatar;
    TextView nickname;
    final HotUserAdapter adapter;

    UserViewHolder(HotUserAdapter hotUserAdapter) {
        this.adapter = hotUserAdapter;
    }
}
