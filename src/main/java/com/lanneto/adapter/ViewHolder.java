/*
 * Inflates one lanneto_item row and looks up each child view by id once, so rebinding a recycled
 * row needs no further lookups. LannetoAdapter creates a holder only when it is given no recycled
 * view, and reads it back from the root view's tag.
 */
package com.lanneto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.view.RelationButton;

/**
 * Views of one lanneto_item row, looked up once. The adapter stores the holder in the root view's
 * tag and passes it to the item's bindView.
 */
public class ViewHolder {
    /**
     * Root of the inflated row. getView returns it and keeps this holder in its tag.
     */
    public View rootView;
    public ImageView faceImage;
    public TextView usernameText;
    public TextView timeText;
    public TextView gameAreaText; // 游戏区
    public TextView browseCountText;// 显示player 浏览量
    public TextView locationText;
    public TextView descriptionText;
    /**
     * previewLayout, playButton, relationButton, relationLoading and divider are looked up here
     * but not read by LannetoAdapter's bind methods.
     */
    public View previewLayout;
    public ImageView previewImage; // preview_thumb
    public TextView likeText;
    public TextView commentText;
    public TextView favoriteText;
    public ImageView honorImage1, honorImage2, honorImage3;
    public View playButton;
    public RelationButton relationButton;
    public ProgressBar relationLoading;
    public View divider;

    public ViewHolder(Context context) {
        // With a null parent, inflate returns the layout root itself without attaching it, and the
        // list attaches it later.
        rootView = LayoutInflater.from(context).inflate(R.layout.lanneto_item, null);
        // findViewById returns null for an id that is not in the layout, which would surface later
        // as a NullPointerException in a bind method.
        faceImage = (ImageView) rootView.findViewById(R.id.user_face_img);
        usernameText = (TextView) rootView.findViewById(R.id.username_textview);
        timeText = (TextView) rootView.findViewById(R.id.time_textview);
        gameAreaText = (TextView) rootView.findViewById(R.id.game_area_textview);
        browseCountText = (TextView) rootView.findViewById(R.id.browse_count_textview);
        locationText = (TextView) rootView.findViewById(R.id.location_textview);
        descriptionText = (TextView) rootView.findViewById(R.id.lanneto_desp_textview);
        previewLayout = rootView.findViewById(R.id.lanneto_preview_layout);
        previewImage = (ImageView) rootView.findViewById(R.id.lanneto_preview_img);
        likeText = (TextView) rootView.findViewById(R.id.like_textview);
        commentText = (TextView) rootView.findViewById(R.id.comment_textview);
        favoriteText = (TextView) rootView.findViewById(R.id.favorite_textview);
        honorImage1 = (ImageView) rootView.findViewById(R.id.honor_img1);
        honorImage2 = (ImageView) rootView.findViewById(R.id.honor_img2);
        honorImage3 = (ImageView) rootView.findViewById(R.id.honor_img3);
        playButton = rootView.findViewById(R.id.play_btn);
        // Each cast requires the view with that id in lanneto_item to have the matching type.
        // Otherwise this throws ClassCastException.
        relationButton = (RelationButton) rootView.findViewById(R.id.relation_btn);
        relationLoading = (ProgressBar) rootView.findViewById(R.id.relation_action_loading);
        divider = rootView.findViewById(R.id.item_divider);
    }
}
