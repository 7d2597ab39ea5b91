/*
 * Binds LannetoItemHolder rows into ViewHolder views and later patches single on-screen rows in
 * place. getView either builds a ViewHolder or reads the tagged one, then runs the bind helpers in
 * a fixed order. After them it calls the item's own bindView. updateRelationAt and
 * updateItemForAction turn an adapter index into a child of the DragListView and touch only that
 * child, and only while it is visible. RelationClickListener reaches actionHandler through this
 * adapter to add or remove attention for a row's author.
 */
package com.lanneto.find;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.R;
import com.lanneto.adapter.ViewHolder;
import com.lanneto.base.ListAdapter;
import com.lanneto.util.AppConfig;
import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoComment;
import com.lanneto.profile.AttentionManager;
import com.lanneto.util2.DateFormatter;
import com.lanneto.util2.LinkifyHelper;
import com.lanneto.image.ImageLoader;
import com.lanneto.view.DragListView;

/**
 * Adapter for the lanneto rows of the find feed and of the search results. Rows are recycled, so
 * each bind step first resets any view it may hide; otherwise a row would keep the previous item's
 * state.
 */
public class HotLannetoAdapter extends ListAdapter<LannetoItemHolder> {
    /**
     * Used for resources, for the LinkifyHelper call, for new ViewHolder instances and for each
     * item's bindView; the constructor passes the same context to the superclass.
     */
    private Context context;
    /**
     * Package-visible so RelationClickListener can call addAttention and removeAttention on it.
     */
    AttentionManager actionHandler;

    public HotLannetoAdapter(Context context, AttentionManager handler) {
        super(context);
        this.context = context;
        this.actionHandler = handler;
    }

    /**
     * Forces the avatar visible before loading, since no other method in this adapter sets the
     * avatar's visibility.
     */
    private void bindAvatar(ViewHolder holder, LannetoItemHolder item) {
        holder.faceImage.setVisibility(View.VISIBLE);
        String url = item.getInfo().getAuthorAvatarUrl();
        ImageLoader.getInstance().displayUserFace(url, holder.faceImage);
    }

    private void bindGender(ViewHolder holder, LannetoItemHolder item) {
        // Hidden first, so a row with an empty author name does not show the name left from the
        // previous row.
        holder.usernameText.setVisibility(View.GONE);
        String userName = item.getInfo().getAuthorName();
        if (!TextUtils.isEmpty(userName)) {
            holder.usernameText.setVisibility(View.VISIBLE);
            holder.usernameText.setText(userName);
            Resources res = context.getResources();
            Drawable genderDrawable = null;
            // Only gender value 1 picks the male icon; 0 and any other value pick the female icon.
            if (item.getInfo().getAuthorGender() == 1) {
                genderDrawable = res.getDrawable(R.drawable.ic_male);
            } else {
                genderDrawable = res.getDrawable(R.drawable.ic_female);
            }
            // The gender icon goes in the right slot of the name; the left, top and bottom slots
            // are cleared.
            holder.usernameText.setCompoundDrawablesWithIntrinsicBounds(null, null, genderDrawable, null);
            holder.usernameText.setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.lanneto_gender_padding));
        }
    }

    private void bindTime(ViewHolder holder, LannetoItemHolder item) {
        // Hidden first and shown only when the formatter returns non-empty text for the creation
        // time.
        holder.timeText.setVisibility(View.GONE);
        String time = DateFormatter.formatRelativeTime(item.getInfo().getCreateTime());
        if (!TextUtils.isEmpty(time)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(time);
        }
    }

    private void bindSubtitle(ViewHolder holder, LannetoItemHolder item) {
        holder.gameAreaText.setVisibility(View.VISIBLE);
        String subtitle = item.getInfo().getGameAreaName();
        if (!TextUtils.isEmpty(subtitle)) {
            // A non-empty area name gets a bar prefix, so "North" is shown as "| North".
            holder.gameAreaText.setText("| " + subtitle);
        }
    }

    private void bindContent(ViewHolder holder, LannetoItemHolder item) {
        holder.descriptionText.setVisibility(View.GONE);
        String txt = item.getInfo().getDescription();
        // The emptiness check below runs on the linked result, not on the raw description, so
        // visibility follows what LinkifyHelper returns.
        SpannableStringBuilder linkedText = LinkifyHelper.getInstance().toLinkedText(context, txt);
        if (!TextUtils.isEmpty(linkedText)) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(linkedText);
        }
    }

    private void bindImage(ViewHolder holder, LannetoItemHolder item) {
        String url = item.getInfo().getPreviewImageUrl();
        // An empty URL makes no request and shows the default thumbnail, so a recycled row does not
        // keep the previous item's image.
        ImageLoader.getInstance().displayThumb(url, holder.previewImage);
    }

    private void bindLikeCount(ViewHolder holder, LannetoItemHolder item) {
        int count = item.getInfo().getLikeCount();
        // The icon is set in both branches, so a recycled row always shows the icon that matches
        // this item's liked flag.
        if (item.getInfo().isLiked()) {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lanneto_liked, 0,
                    0, 0);
        } else {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lanneto_like, 0,
                    0, 0);
        }
        // Zero or a negative count shows the label instead of a number. For example, 0 shows
        // lanneto_like and 12 shows "12".
        if (count > 0) {
            holder.likeText.setText("" + count);
        } else {
            holder.likeText.setText(R.string.lanneto_like);
        }
    }

    private void bindCommentCount(ViewHolder holder, LannetoItemHolder item) {
        // Same rule as the like count: a positive count shows the number, and zero or a negative
        // count shows the comment label.
        int count = item.getInfo().getCommentCount();
        if (count > 0) {
            holder.commentText.setText("" + count);
        } else {
            holder.commentText.setText(R.string.lanneto_comment);
        }
    }

    private void bindFavoriteCount(ViewHolder holder, LannetoItemHolder item) {
        // The share count fills favoriteText, with the favorite label shown when the count is not
        // positive.
        int count = item.getInfo().getShareCount();
        if (count > 0) {
            holder.favoriteText.setText("" + count);
        } else {
            holder.favoriteText.setText(R.string.lanneto_favorite);
        }
    }

    private void bindRelationButton(ViewHolder holder, final LannetoItemHolder item) {
        final LannetoInfo lanneto = item.getInfo();
        // A row by the current user, meaning an author id equal to AppConfig.userId, hides the
        // button and sets no new click listener; every other row gets a visible button.
        if (lanneto.getAuthorId() == AppConfig.userId) {
            holder.relationButton.setVisibility(View.GONE);
        } else {
            int relation = lanneto.getRelation();
            holder.relationButton.setVisibility(View.VISIBLE);
            // A new listener on each bind captures this row's LannetoInfo and holder, so a
            // recycled button acts on the item it now shows.
            holder.relationButton.setOnClickListener(new RelationClickListener(this, lanneto, item));
            holder.relationButton.setRelation(relation);
        }
    }

    /**
     * Shows up to three honor icons. All three are hidden first, and slot i is shown only if
     * honors[i] is non-null. For example, [a, null, b, c] shows honorImage1 and honorImage3, and c
     * is dropped because entries past index 2 are ignored.
     */
    private void bindPictures(ViewHolder holder, LannetoItemHolder item) {
        holder.honorImage1.setVisibility(View.GONE);
        holder.honorImage2.setVisibility(View.GONE);
        holder.honorImage3.setVisibility(View.GONE);
        LannetoComment[] comments = item.getInfo().getHonors();
        if (comments != null) {
            int count = comments.length;
            for (int i = 0; i < count; i++) {
                LannetoComment comment = comments[i];
                if (comment != null) {
                    switch (i) {
                    case 0:
                        holder.honorImage1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayRounded(comment.getIconUrl(),
                                holder.honorImage1);
                        break;
                    case 1:
                        holder.honorImage2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayRounded(comment.getIconUrl(),
                                holder.honorImage2);
                        break;
                    case 2:
                        holder.honorImage3.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayRounded(comment.getIconUrl(),
                                holder.honorImage3);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    /**
     * 更新关注文本
     */
    public void updateRelationAt(DragListView lv, int headerViewCount, int index, boolean loading) {
        // 首先获取当前可视
        int visiblePos = lv.getFirstVisiblePosition();
        // Maps an adapter index to a child index: the first visible position shifts it back and
        // the header rows shift it forward. For example, index 5, first visible 3 and 1 header
        // give child 3.
        int offset = index - visiblePos + headerViewCount;
        Logger.info("index=" + index + "visiblePos=" + visiblePos + "offset=" + offset);
        // The child index must lie between 0 and the number of visible rows minus one; rows off
        // screen are only logged.
        if (offset >= 0 && offset <= (lv.getLastVisiblePosition() - visiblePos)) {
            View convertView = lv.getChildAt(offset);
            // The child's tag is the ViewHolder that getView stored on the row's root view.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            LannetoItemHolder item = (LannetoItemHolder) getItem(index);
            updateRelation(holder, item.getLikeCount(), loading);
        } else {
            Logger.warn("updateView Invisible not set");
        }
    }

    /**
     * While loading, the progress view replaces the relation button; otherwise the progress view
     * is hidden and the button is redrawn with the given relation.
     */
    private void updateRelation(ViewHolder holder, int relation, boolean loading) {
        if (loading) {
            holder.relationButton.setVisibility(View.GONE);
            holder.relationLoading.setVisibility(View.VISIBLE);
        } else {
            holder.relationLoading.setVisibility(View.GONE);
            holder.relationButton.setVisibility(View.VISIBLE);
            holder.relationButton.setRelation(relation);
        }
    }

    /**
     * 更新事件数据
     */
    public void updateItemForAction(DragListView lv, String action, int headerViewCount, int index) {
        int visiblePos = lv.getFirstVisiblePosition();
        // Uses the same index-to-child mapping and visibility check as updateRelationAt.
        int offset = index - visiblePos + headerViewCount;
        Logger.info("index=" + index + "visiblePos=" + visiblePos + "offset=" + offset);
        if (offset >= 0 && offset <= (lv.getLastVisiblePosition() - visiblePos)) {
            View convertView = lv.getChildAt(offset);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            LannetoItemHolder item = (LannetoItemHolder) getItem(index);
            // Only the count view that matches the action is rebound, so every other view in the
            // row keeps its state. The action strings are the ones UpdateLannetoReceiver matches.
            if (item != null) {
                if ("com.lanneto.action.ACTION_UPDATE_LANNETO_COMMENT".equals(action)) {
                    bindCommentCount(holder, item);
                } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE".equals(action)) {
                    bindLikeCount(holder, item);
                } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_FORWARD".equals(action)) {
                }
            }
        } else {
            Logger.warn("HotLannetoAdapter", "updateView Invisible not set");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView gets a new ViewHolder tagged on its rootView; a recycled view hands
        // back the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder(context);
            holder.rootView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 hides its divider; every later row shows one.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The relation button is made visible here, and bindRelationButton may hide it again;
        // location and browse count are hidden before item.bindView runs.
        holder.relationButton.setVisibility(View.VISIBLE);
        holder.locationText.setVisibility(View.GONE);
        holder.browseCountText.setVisibility(View.GONE);
        LannetoItemHolder item = items.get(position);
        bindAvatar(holder, item);
        bindGender(holder, item);
        bindTime(holder, item);
        bindSubtitle(holder, item);
        bindContent(holder, item);
        bindImage(holder, item);
        bindLikeCount(holder, item);
        bindCommentCount(holder, item);
        bindFavoriteCount(holder, item);
        bindRelationButton(holder, item);
        bindPictures(holder, item);
        // The item's own bindView runs last, so whatever it sets overrides the helpers above.
        item.bindView(context, holder);
        return holder.rootView;
    }
}
