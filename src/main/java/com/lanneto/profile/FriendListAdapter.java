/*
 * Binds ProfileUser rows for friend lists and swaps a row's relation button for a spinner while a
 * relation request runs. getView fills in the avatar, the name with a gender icon, the area and
 * the description, and wires up the profile-opening taps and the relation button. refreshItemView,
 * called from FriendsScrollListener, redraws only the one on-screen row for a data index, through
 * setRelationState. Row views are cached in a FriendViewHolder kept in each view's tag, so
 * refreshItemView depends on getView having set that tag.
 */
package com.lanneto.profile;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.ListAdapter;
import com.lanneto.util.AppConfig;
import com.lanneto.util.Logger;
import com.lanneto.image.ImageLoader;
import com.lanneto.view.DragListView;
import com.lanneto.view.RelationButton;

public class FriendListAdapter extends ListAdapter<ProfileUser> {

    AttentionManager attentionManager;
    Context context;

    public FriendListAdapter(Context context, AttentionManager attentionManager) {
        super(context);
        this.context = context;
        this.attentionManager = attentionManager;
    }

    /**
     * When loading is true it hides the button and shows the spinner; when false it restores the
     * button and sets it to state.
     */
    private void setRelationState(FriendViewHolder holder, int state, boolean loading) {
        if (loading) {
            holder.relationButton.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.VISIBLE);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.relationButton.setVisibility(View.VISIBLE);
            holder.relationButton.setRelation(state);
        }
    }
    
    /**
     * offset is the header count, so a data index maps to child index minus first visible position
     * plus offset; for example, index 5 with one header and first visible position 3 gives child
     * 3. Rows outside the visible range are skipped, because getView sets their state when they
     * scroll into view.
     */
    public void refreshItemView(DragListView listView, int offset, int index, boolean start) {
        int visibleStartPos = listView.getFirstVisiblePosition();
        int i = index - visibleStartPos + offset;
        Logger.info("index=" + index + "visiblePos=" + visibleStartPos + "offset=" + i);
        if (i >= 0 && i <= listView.getLastVisiblePosition() - visibleStartPos) {
            View v = listView.getChildAt(i);
            FriendViewHolder holder = (FriendViewHolder) v.getTag();
            ProfileUser user = (ProfileUser) getItem(index);
            // The relation is read from the user object, so it must be stored there before this is
            // called with start false.
            int relation = user.getRelation();
            setRelationState(holder, relation, start);
            
        } else {
            Logger.warn("updateView Invisible not set");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder = null;
        // A new row is inflated and its child views are cached once; recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.friend_item, null);
            holder = new FriendViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.friend_headview);
            holder.nameView = (TextView) convertView.findViewById(R.id.friend_name);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description_textview);
            holder.areaView = (TextView) convertView.findViewById(R.id.game_area_textview);
            holder.relationButton = (RelationButton) convertView.findViewById(R.id.action_btn);
            holder.loadingBar = (ProgressBar) convertView
                    .findViewById(R.id.relation_action_loading);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        ProfileUser user = items.get(position);
        if (user != null) {
            ImageLoader.getInstance().displayUserFace(user.getPhotoUrl(), holder.avatar);
            holder.nameView.setText(user.getName());
            Resources resources = context.getResources();
            Drawable genderDrawable = null;
            // Gender 1 gets the male icon; every other value, including 0, gets the female icon.
            if (user.getGender() == 1) {
                genderDrawable = resources.getDrawable(R.drawable.ic_male);
            } else {
                genderDrawable = resources.getDrawable(R.drawable.ic_female);
            }
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, genderDrawable,
                    null);
            holder.nameView.setCompoundDrawablePadding(resources
                    .getDimensionPixelSize(R.dimen.lanneto_gender_padding));
            holder.areaView.setText(user.getGameAreaName());
            holder.descriptionView.setText(user.getDescription());
            
            long userId = user.getUserId();
            // A new listener on each bind keeps a recycled row from opening the previous user's
            // profile.
            FriendClickListener fl = new FriendClickListener(this, userId, user);
            
            holder.avatar.setOnClickListener(fl);
            holder.nameView.setOnClickListener(fl);
            
            // A recycled row may still show the spinner of the user it showed before.
            holder.loadingBar.setVisibility(View.GONE);
            // The relation button is hidden when this row's id equals AppConfig.userId.
            if (userId == AppConfig.userId) {
                holder.relationButton.setVisibility(View.GONE);
            } else {
                holder.relationButton.setVisibility(View.VISIBLE);
                // The relation listener is rebound on each bind for the same reason, along with
                // the current relation.
                holder.relationButton.setOnClickListener(new FriendRelationClickListener(this, user));
                holder.relationButton.setRelation(user.getRelation());
            }
        }
        return convertView;
    }
}
