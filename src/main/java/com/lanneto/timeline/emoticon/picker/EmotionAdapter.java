/*
 * Turns a list of emoticons into item views and reuses each view through a holder kept in its tag.
 * The item at the last position is always drawn as the delete button. Every other item shows its
 * decoded image, or an empty cell when it has no image data.
 */
package com.lanneto.timeline.emoticon.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanneto.R;
import com.lanneto.timeline.emoticon.Emoticon;
import com.lanneto.util.AppUtils;

import java.util.List;

public class EmotionAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<Emoticon> items;
    public EmotionAdapter(Context context,List<Emoticon> items){
        this.items=items;
        inflater=LayoutInflater.from(context);
    }


    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * Inflates and tags a new view only when none is recycled. For 21 items, positions 0 to 19
     * show emoticons and position 20 shows the delete icon, whatever that item holds.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        EmoticonViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new EmoticonViewHolder();
            itemView = inflater.inflate(R.layout.emotion_item, null);

            holder.deleteImage = (ImageView) itemView.findViewById(R.id.imageView_gone);
            holder.emoticonImage = (ImageView) itemView.findViewById(R.id.emtoinImageView);
            itemView.setTag(holder);
        }else {
            itemView = convertView;
            holder = (EmoticonViewHolder) convertView.getTag();
        }

        // The last cell is the delete button
        if(items.size()-1==position){
              holder.deleteImage.setImageResource(R.drawable.emontion_delete);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.emoticonImage.setVisibility(View.GONE);
        }else {
            itemView= bindItem(items.get(position), (LinearLayout) itemView,holder);
        }


        return itemView;
    }

    /**
     * Decodes the image bytes on every bind. Without image data the delete view becomes INVISIBLE,
     * so the cell keeps its space, and holder.data keeps whatever a recycled holder had.
     */
    public View bindItem(Emoticon item, LinearLayout view, EmoticonViewHolder holder) {

        byte[] image = item.getImage();
        if (image != null) {
            holder.emoticonImage.setImageBitmap(AppUtils.decodeBitmap(image));
            holder.emoticonImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.data = item;

        } else {
            holder.deleteImage.setVisibility(View.INVISIBLE);
            holder.emoticonImage.setVisibility(View.GONE);
        }

        return view;
    }

}
