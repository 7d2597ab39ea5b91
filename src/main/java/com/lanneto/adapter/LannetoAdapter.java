/*
 * Fills each feed row from a LannetoItemHolder. getView reuses the ViewHolder kept in a recycled
 * row's tag or inflates a new one, runs the bind methods in a fixed order, then lets the item bind
 * itself. Most bind methods first hide their view and show it again only when the item has data,
 * so a recycled row does not keep an earlier item's text. updateVisibleItem reuses the count
 * binders to refresh one on-screen row in place, finding that row's child view from the list's
 * first visible position.
 */
package com.lanneto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.R;
import com.lanneto.base.ListAdapter;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoComment;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.util2.DateFormatter;
import com.lanneto.util2.LinkifyHelper;
import com.lanneto.image.ImageLoader;
import com.lanneto.view.DragListView;

/**
 * Adapter for lanneto feed rows. Each field has its own bind method, so updateVisibleItem can
 * rebind one count on a visible row without notifying the whole list.
 */
public class LannetoAdapter extends ListAdapter<LannetoItemHolder> {
    /**
     * Used for resources, formatting and linkifying during binding, and passed to new ViewHolders
     * and to each item's bindView.
     */
    private Context context;

    public LannetoAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private void bindAvatar(ViewHolder holder, LannetoItemHolder item) {
        holder.faceImage.setVisibility(View.VISIBLE);
        String userImageUrl = item.getInfo().getAuthorAvatarUrl(); // user_image
        ImageLoader.getInstance().displayUserFace(userImageUrl, holder.faceImage);
    }

    /**
     * Hidden when the name is empty. A gender of 1 picks ic_male and any other value picks
     * ic_female, drawn to the right of the name with the lanneto_gender_padding gap, so gender 2
     * shows ic_female.
     */
    private void bindUserName(ViewHolder holder, LannetoItemHolder item) {
        holder.usernameText.setVisibility(View.GONE);
        String name = item.getInfo().getAuthorName();
        if (!TextUtils.isEmpty(name)) {
            holder.usernameText.setVisibility(View.VISIBLE);
            holder.usernameText.setText(name);

            Resources resources = context.getResources();
            Drawable drawable = item.getInfo().getAuthorGender() == 1 ? resources.getDrawable(R.drawable.ic_male) : resources
                    .getDrawable(R.drawable.ic_female);
            holder.usernameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.usernameText.setCompoundDrawablePadding(resources
                    .getDimensionPixelSize(R.dimen.lanneto_gender_padding));
        }
    }

    /**
     * The text is whatever DateFormatter.formatRelativeTime returns for the create time, and an
     * empty result hides the view.
     */
    private void bindTime(ViewHolder holder, LannetoItemHolder item) {
        holder.timeText.setVisibility(View.GONE);
        String time = DateFormatter.formatRelativeTime(item.getInfo().getCreateTime());
        if (!TextUtils.isEmpty(time)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(time);
        }
    }

    /**
     * Shown only for a positive view count, so 0 or a negative count hides the view.
     * updateVisibleItem also calls this for browse changes.
     */
    private void bindBrowseCount(ViewHolder holder, LannetoItemHolder item) {
        holder.browseCountText.setVisibility(View.GONE);
        int browserCount = item.getInfo().getViewCount();
        if (browserCount > 0) {
            holder.browseCountText.setVisibility(View.VISIBLE);
            holder.browseCountText.setText(AppUtils.buildTimelineText(context, browserCount));
        }
    }

    /**
     * The distance is formatted by AppUtils.formatDistance, and an empty result hides the view.
     */
    private void bindLocation(ViewHolder holder, LannetoItemHolder item) {
        holder.locationText.setVisibility(View.GONE);
        String location = AppUtils.formatDistance(item.getInfo().getDistance());
        if (!TextUtils.isEmpty(location)) {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.locationText.setText(location);
        }
    }

    /**
     * A non-empty area name is shown with a leading separator, so "East" becomes "| East". An
     * empty or null name hides the view.
     */
    private void bindGameArea(ViewHolder holder, LannetoItemHolder item) {
        holder.gameAreaText.setVisibility(View.GONE);
        String gameArea = item.getInfo().getGameAreaName();
        if (!TextUtils.isEmpty(gameArea)) {
            holder.gameAreaText.setVisibility(View.VISIBLE);
            gameArea = "| " + gameArea;
            holder.gameAreaText.setText(gameArea);
        }
    }

    /**
     * The description is turned into a linked span before the emptiness check, so the view is
     * hidden when that span is empty.
     */
    private void bindDescription(ViewHolder holder, LannetoItemHolder item) {
        holder.descriptionText.setVisibility(View.GONE);
        String description = item.getInfo().getDescription();
        SpannableStringBuilder descriptionSpan = LinkifyHelper.getInstance().toLinkedText(context, description);
        if (!TextUtils.isEmpty(descriptionSpan)) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(descriptionSpan);
        }
    }

    /**
     * Loads a thumbnail only for a non-empty URL. This method changes no visibility.
     */
    private void bindPreviewImage(ViewHolder holder, LannetoItemHolder item) {
        String imgUrl = item.getInfo().getPreviewImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayThumb(imgUrl, holder.previewImage);
        }
    }

    /**
     * The icon always follows isLiked. A count of 0 or below shows the lanneto_like label instead
     * of a number.
     */
    private void bindLikeCount(ViewHolder holder, LannetoItemHolder item) {
        int like = item.getInfo().getLikeCount();
        if (item.getInfo().isLiked()) {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lanneto_liked, 0, 0, 0);
        } else {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lanneto_like, 0, 0, 0);
        }
        if (like > 0) {
            holder.likeText.setText(like + "");
        } else {
            holder.likeText.setText(R.string.lanneto_like);
        }
    }

    /**
     * A positive count shows the number, and 0 or below shows the lanneto_comment label, as with
     * likes. updateVisibleItem calls this for comment changes.
     */
    private void bindCommentCount(ViewHolder holder, LannetoItemHolder item) {
        int comment = item.getInfo().getCommentCount();
        if (comment > 0) {
            holder.commentText.setText(comment + "");
        } else {
            holder.commentText.setText(R.string.lanneto_comment);
        }
    }

    /**
     * A positive count shows the number, and 0 or below shows the lanneto_favorite label.
     */
    private void bindFavoriteCount(ViewHolder holder, LannetoItemHolder item) {
        int favorite = item.getInfo().getFavoriteCount();
        if (favorite > 0) {
            holder.favoriteText.setText(favorite + "");
        } else {
            holder.favoriteText.setText(R.string.lanneto_favorite);
        }
    }

    /**
     * Honor slots map to array indexes 0 to 2. A null entry leaves only its own slot hidden, and
     * entries past the third are ignored. getIconUrl() is used as the image URL.
     */
    private void bindHonors(ViewHolder holder, LannetoItemHolder item) {
        // All three slots are hidden first, so a recycled row shows no honors from an earlier
        // item, even when honors is null.
        holder.honorImage1.setVisibility(View.GONE);
        holder.honorImage2.setVisibility(View.GONE);
        holder.honorImage3.setVisibility(View.GONE);
        LannetoComment[] honors = item.getInfo().getHonors();
        if (honors != null) {
            // For example, {a, null, c, d} shows honorImage1 and honorImage3, and d falls to the
            // default case.
            for (int j = 0, size = honors.length; j < size; j++) {
                LannetoComment comment = honors[j];
                if (comment == null) {
                    continue;
                }
                switch (j) {
                    case 0:
                        holder.honorImage1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayRounded(comment.getIconUrl(), holder.honorImage1);
                        break;
                    case 1:
                        holder.honorImage2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayRounded(comment.getIconUrl(), holder.honorImage2);
                        break;
                    case 2:
                        holder.honorImage3.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayRounded(comment.getIconUrl(), holder.honorImage3);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Any position outside the list, or a null list, gives null instead of throwing.
     */
    public LannetoItemHolder getItemAt(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * @param position
     *            index of the item in the adapter
     */
    public void updateVisibleItem(DragListView listView, String changeType, int headerCount, int position) {
        int visiblePos = listView.getFirstVisiblePosition();
        // Converts an adapter position to a child index of the list. With first visible 10,
        // position 12 and headerCount 1, the offset is 3.
        int offset = position - visiblePos + headerCount;
        Logger.info("index=" + position + "visiblePos=" + visiblePos + "offset=" + offset);
        // The row is rebound only if its child index lies between 0 and last visible minus first
        // visible. With first 10 and last 17, indexes 0 to 7 pass, and any other position returns
        // without touching the list.
        if ((offset < 0) || (offset > (listView.getLastVisiblePosition() - visiblePos))) {
            Logger.warn("LittdeosAdapter", "updateView Invisible not set");
            return;
        }
        View view = listView.getChildAt(offset);
        // The tag is the ViewHolder that getView stored on the row's root view.
        ViewHolder holder = (ViewHolder) view.getTag();
        LannetoItemHolder item = getItemAt(position);
        if (item == null) {
            return;
        }
        // Only the comment, like and browse actions rebind anything, each rebinding just its own
        // count.
        if ("com.lanneto.action.ACTION_UPDATE_LANNETO_COMMENT".equals(changeType)) {
            bindCommentCount(holder, item);
        } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE".equals(changeType)) {
            bindLikeCount(holder, item);
        } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER".equals(changeType)) {
            bindBrowseCount(holder, item);
        } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_FORWARD".equals(changeType)) {
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new holder inflates lanneto_item and is stored in its root's tag, and a recycled view
        // hands that same holder back.
        if (convertView == null) {
            holder = new ViewHolder(context);
            holder.rootView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unchecked get, so position must be below getCount(), which is the range the list asks
        // for.
        LannetoItemHolder item = items.get(position);
        bindAvatar(holder, item);
        bindUserName(holder, item);
        bindTime(holder, item);
        bindGameArea(holder, item);
        bindLocation(holder, item);
        bindBrowseCount(holder, item); // 显示player 浏览量
        bindDescription(holder, item);
        bindPreviewImage(holder, item);
        bindLikeCount(holder, item);
        bindCommentCount(holder, item);
        bindFavoriteCount(holder, item);
        bindHonors(holder, item);
        // Runs after the shared binders, so what the item sets on the holder's views is not
        // overwritten by them.
        item.bindView(context, holder);
        return holder.rootView;
    }
}
