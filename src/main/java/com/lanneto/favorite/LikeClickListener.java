/*
 * Handles a tap on a row's like control by updating the model and the row at once, then sending
 * the like request for the item's id.
 */
package com.lanneto.favorite;

import android.view.View;

import com.lanneto.R;
import com.lanneto.adapter.ViewHolder;

class LikeClickListener implements View.OnClickListener {
    final LannetoItemHolder holder;
    final ViewHolder binding;

    LikeClickListener(LannetoItemHolder holder, ViewHolder binding) {
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        int count = holder.info.getLikeCount();
        // A row already marked liked ignores the tap: no count change and no request.
        if (!holder.info.isLiked()) {
            // Pre-increment, so a count of 7 is stored and shown as 8.
            holder.info.setLikeCount(++count);
            binding.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lanneto_liked, 0, 0, 0);
            binding.likeText.setText("" + holder.info.getLikeCount());

            holder.info.setLiked(true);

            holder.network.likeLanneto(new LikeCallback(this), holder.getId());
        }
    }
}
