/*
 * List adapter for recommended users that also tracks which rows are ticked. Selections are stored
 * as row positions in an ascending TreeSet. setUsers ticks every row; the item click and
 * toggleSelectAll change the set and report its size to the SelectionListener; getView draws each
 * checkbox from the set. getSelectedUserIds turns the set back into user ids for the follow
 * request, so positions are only meaningful against the list last passed to setUsers.
 */
package com.lanneto.login;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.util.Logger;
import com.lanneto.image.ImageLoader;
import com.lanneto.profile.ProfileUser;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class RecommendUserAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
   private Context context;
   /**
    * Positions into users, not user ids; kept ascending by IntegerComparator.
    */
   private Set<Integer> selectedPositions;
   private List<ProfileUser> users;
   /**
    * May be null; every notification is guarded.
    */
   private SelectionListener selectionListener;

   public RecommendUserAdapter( Context context,
      SelectionListener listener )
   {
      this.context = context;
      this.selectedPositions = new TreeSet<Integer>( new IntegerComparator(
         this ) );

      selectionListener = listener;
   }

   public void toggleSelectAll()
   {
      // When every row is ticked this clears them all; if even one row is unticked it ticks all.
      // For example, 3 users with 2 ticked become 3 ticked, and a second call brings the count to
      // 0.
      if( selectedPositions.size() == getCount() )
         selectedPositions.clear();
      else
      {
         int countOfAll = users.size();
         for( int i = 0; i < countOfAll; ++i )
            selectedPositions.add( i );
      }

      if (null != selectionListener)
         selectionListener.onSelectionCountChanged(selectedPositions.size());

      notifyDataSetChanged();
   }

   public void setUsers( List<ProfileUser> users )
   {
      this.users = users;

      // A new list replaces the old positions and starts with every user ticked; the
      // SelectionListener is not told about this count.
      this.selectedPositions.clear();
      int countOfAll = users.size();
      for( int i = 0; i < countOfAll; ++i )
      {
         selectedPositions.add( i );
      }

      notifyDataSetChanged();
   }

   public String getSelectedUserIds()
   {
      StringBuilder attentionUserIds = new StringBuilder();
      if( selectedPositions != null && selectedPositions.size() > 0 )
      {
         for( Iterator<Integer> iter = selectedPositions.iterator(); iter
            .hasNext(); )
         {
            int position = iter.next().intValue();

            ProfileUser selectedUser = users.get( position );
            long userId = selectedUser.getUserId();
            attentionUserIds.append( userId ).append( "&" );
         }
         // Drops the "&" left after the last id, so positions {0, 2} holding ids 11 and 33 give
         // "11&33". With nothing selected the result is the empty string.
         attentionUserIds.deleteCharAt( attentionUserIds.length() - 1 );
      }
      Logger.info( "hzd, getAttentionUserIds, " + attentionUserIds.toString() );
      return attentionUserIds.toString();
   }

   public int getCount()
   {
      return users != null ? users.size() : 0;
   }

   public Object getItem( int position )
   {
      return users != null && position >= 0 && position < users.size() ? users
         .get( position ) : null;
   }

   public long getItemId( int position )
   {
      // The row position doubles as its id.
      return position;
   }

   public View getView( int position, View convertView, ViewGroup parent )
   {
      ViewHolder holder;
      // A row is inflated only when there is no recycled view, and its child views are cached in a
      // ViewHolder stored as the tag; onItemClick reads the same tag.
      if( convertView == null )
      {
         convertView = LayoutInflater.from( context ).inflate(
            R.layout.recommend_user_item, null );

         holder = new ViewHolder( this );
         holder.avatarView = (ImageView)convertView
            .findViewById( R.id.friend_headview );
         holder.nameView = (TextView)convertView.findViewById( R.id.friend_name );
         holder.descriptionView = (TextView)convertView
            .findViewById( R.id.description_textview );
         holder.areaView = (TextView)convertView.findViewById( R.id.game_area_textview );
         holder.checkBox = (CheckBox)convertView
            .findViewById( R.id.recommend_select_checkbox );
         convertView.setTag( holder );
      }
      else
      {
         holder = (ViewHolder)convertView.getTag();
      }

      // The checkbox is set both ways because a recycled row may still show the previous row's
      // state.
      if( selectedPositions.contains( position ) )
         holder.checkBox.setChecked( true );
      else
         holder.checkBox.setChecked( false );

      // 获取用户对象
      ProfileUser info = users.get( position );
      if( info != null )
      {
         // loadAvatar
         ImageLoader.getInstance().displayUserFace( info.getPhotoUrl(),
            holder.avatarView );
         holder.nameView.setText( info.getName() );
         Resources res = context.getResources();
         // Gender 1 shows the male icon; any other value shows the female icon.
         Drawable genderDrawable = info.getGender() == 1 ? res
            .getDrawable( R.drawable.ic_male ) : res
            .getDrawable( R.drawable.ic_female );
         holder.nameView.setCompoundDrawablesWithIntrinsicBounds( null, null,
            genderDrawable, null );
         holder.nameView.setCompoundDrawablePadding( res
            .getDimensionPixelSize( R.dimen.lanneto_gender_padding ) );

         holder.areaView.setText( info.getGameAreaName() );
         holder.descriptionView.setText( info.getDescription() );
         // Removes any click listener the recycled row's avatar and name might carry.
         holder.avatarView.setOnClickListener( null );
         holder.nameView.setOnClickListener( null );
      }
      return convertView;
   }

   @Override
   public void onItemClick( AdapterView<?> parent, View view, int position,
      long id )
   {
      if( selectedPositions != null )
      {
         // Updates the tapped row's checkbox directly instead of redrawing the whole list.
         ViewHolder holder = (ViewHolder)view.getTag();
         if( selectedPositions.contains( position ) )
         {
            selectedPositions.remove( position );
            holder.checkBox.setChecked( false );
         }
         else
         {
            selectedPositions.add( position );
            holder.checkBox.setChecked( true );
         }

         if (null != selectionListener)
            selectionListener.onSelectionCountChanged(selectedPositions.size());
      }
   }
}
