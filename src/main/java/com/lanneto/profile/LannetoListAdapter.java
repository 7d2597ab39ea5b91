/*
 * Binds LannetoItem rows: a rounded preview image, the description, the area name looked up from
 * the item's area id, and a relative time. Views are cached in a ProfileViewHolder kept in each
 * row's tag.
 */
package com.lanneto.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.ListAdapter;
import com.lanneto.util2.DateFormatter;
import com.lanneto.util2.GameAreaManager;
import com.lanneto.image.ImageLoader;

class LannetoListAdapter extends ListAdapter<LannetoItem> {
    final MyLannetoActivity activity;
    
    public LannetoListAdapter(MyLannetoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileViewHolder holder = null;
        // Child views are looked up only when a row is first inflated; recycled rows take the
        // holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_lanneto_item, null);
            holder = new ProfileViewHolder();
            holder.previewImage = (ImageView) convertView.findViewById(R.id.lanneto_preview_img);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.desp_textview);
            holder.valueText = (TextView) convertView.findViewById(R.id.game_area_textview);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.time_textview);
            convertView.setTag(holder);
        } else {
            holder = (ProfileViewHolder) convertView.getTag();
        }
        // items comes from ListAdapter, and position indexes it directly.
        LannetoItem item = items.get(position);
        if (item != null) {
            ImageLoader.getInstance().displayRounded(item.getImageUrl(), holder.previewImage);
            holder.descriptionText.setText(item.getDescription());
            int gameAreaId = item.getAreaId();
            final String areaName = GameAreaManager.getInstance().getArea(gameAreaId).getName();
            String timeText = DateFormatter.formatRelativeTime(item.getTime());
            
            // When there is a time, it shows in its own view and the area text gets a "| " prefix,
            // so it reads as "| " plus the name beside the time; with an empty time the time view
            // is hidden and the area name shows alone.
            if (!TextUtils.isEmpty(timeText)) {
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(timeText);
                holder.valueText.setText("| " + areaName);
            } else {
                // Hiding the view here also clears a time view left visible by the row's previous
                // item.
                holder.subtitleText.setVisibility(View.GONE);
                holder.valueText.setText(areaName);
            }
            
        }
        return convertView;
    }

}
