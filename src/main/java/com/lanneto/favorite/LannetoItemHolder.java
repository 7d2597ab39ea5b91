/*
 * getId and getUserId return 0 when info is null and setRelation drops the value, while openDetail
 * and the click listeners read info directly. bindView gives each clickable view of a row its own
 * listener bound to this holder, so every tap acts on the same wrapped item.
 */
package com.lanneto.favorite;

import android.content.Context;
import android.view.View;

import com.lanneto.adapter.ViewHolder;
import com.lanneto.network.NetworkManager;
import com.lanneto.profile.ProfileListHost;
import com.lanneto.timeline.detail.LannetoDetailActivity;

/**
 * Wraps one LannetoInfo for a list row and connects that row's click handlers to it.
 */
public class LannetoItemHolder implements ProfileListHost {
    /**
     * Package-private; LikeClickListener sends its request through network, and the listeners read
     * info, directly through these fields.
     */
    NetworkManager network;
    LannetoInfo info;

    public LannetoItemHolder(LannetoInfo lannetoInfo, NetworkManager networkManager) {
        info = lannetoInfo;
        network = networkManager;
    }

    public long getId() {
        return info == null ? 0 : info.getId();
    }

    public void bindView(Context context, ViewHolder binding) {
        // A null binding leaves the row without any click handlers.
        if (binding != null) {
            binding.descriptionText.setClickable(false);

            // The avatar and the username share one listener instance, so both open the same
            // author profile.
            View.OnClickListener onclick = new ProfileClickListener(this, context);
            binding.faceImage.setOnClickListener(onclick);
            binding.usernameText.setOnClickListener(onclick);

            binding.previewLayout.setOnClickListener(new PlayClickListener(this, context));
            binding.likeText.setOnClickListener(new LikeClickListener(this, binding));
            binding.commentText.setOnClickListener(new DetailClickListener(this, context));
        }
    }

    public void openDetail(Context context, boolean showKeyboard) {
        // Requires a non-null info, since the id is read from it directly.
        LannetoDetailActivity.startShowingComment(context, info.getId(), showKeyboard);
    }

    public LannetoInfo getInfo() {
        return info;
    }

    public int getLikeCount() {
        return info == null ? 0 : info.getStatusCode();
    }

    @Override
    public long getUserId() {
        return info == null ? 0 : info.getAuthorId();
    }

    @Override
    public void setRelation(int relation) {
        // The relation is dropped when no info is held.
        if (info != null) {
            info.setRelation(relation);
        }
    }

}
