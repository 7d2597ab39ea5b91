/*
 * Shows a list of UserInfo entries, each row an avatar and a nickname inflated from hot_user_item.
 * setUsers replaces the list and notifies observers; until it is called, getCount reports zero.
 * getView creates a UserViewHolder once for each inflated row and reads it back from the view tag
 * on reuse.
 */
package com.lanneto.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.timeline.detail.UserInfo;
import com.lanneto.image.ImageLoader;

import java.util.List;

public class HotUserAdapter extends BaseAdapter {
    private Context context;
    private List<UserInfo> users;

    public HotUserAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn before setUsers.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id points to a different user once setUsers changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (null == convertView) {
            // Inflated with a null parent, so the parent's layout parameters are not applied to
            // the row root.
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_user_item, null);
            holder = new UserViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_face_img);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname_textview);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder)convertView.getTag();
        }
        
        UserInfo user = users.get(position);
        //set avatar
        ImageLoader.getInstance().displayUserFace(user.getAvatarUrl(), holder.avatar);
        holder.nickname.setText(user.getName());
        return convertView;
    }
}
