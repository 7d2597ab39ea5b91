/*
 * Caches one recommend row's child views; RecommendUserAdapter stores it as the row's tag and
 * reads it back when drawing or tapping the row.
 */
package com.lanneto.login;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
final RecommendUserAdapter owner;
ImageView avatarView;
TextView nameView;
   TextView areaView;
TextView descriptionView;
   CheckBox checkBox;

ViewHolder( RecommendUserAdapter owner )
{
   this.owner = owner;
}
}
