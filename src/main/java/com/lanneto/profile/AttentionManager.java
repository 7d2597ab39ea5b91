/*
 * Sends follow and unfollow requests for users in a shared list and reports their progress to one
 * ItemViewListener. Before each request the listener gets onItemVisible with the user's list
 * position. The callback is given the same position and later reports the outcome through
 * onItemChanged. setItems must run before either request, because the position is looked up in
 * that list.
 */
package com.lanneto.profile;

import com.lanneto.util.Logger;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;

import java.util.List;

public class AttentionManager {
    /**
     * Package-private so that AddAttentionCallback can parse the follow response with it.
     */
    ResponseParser api = (ResponseParser) ParserRegistry.getInstance().getRequest();
    private NetworkManager requestApi = (NetworkManager) ParserRegistry.getInstance().getPayload();
    private List<ProfileListHost> items;
    ItemViewListener listener;

    /**
     * Matches by equals. A user missing from the list gives -1, and that value is still passed on
     * to the listener and the callback.
     */
    private int indexOfUser(ProfileListHost user) {
        return items.indexOf(user);
    }

    public void setListener(ItemViewListener listener) {
        this.listener = listener;
    }

    public void addAttention(ProfileListHost user) {
        int position = indexOfUser(user);
        if (listener != null) {
            listener.onItemVisible(position);
        }
        requestApi.addAttention(new AddAttentionCallback(this, user, position), String.valueOf(user.getUserId()));
    }

    public void setItems(List<ProfileListHost> items) {
        this.items = items;
    }

    public void removeAttention(ProfileListHost user) {
        Logger.info("dev, @delAttention, uid=" + user.getUserId());
        final int position = indexOfUser(user);
        if (listener != null) {
            listener.onItemVisible(position);
        }
        requestApi.cancelAttention(new TagRefreshCallback(this, user, position), String.valueOf(user.getUserId()));
    }
}
