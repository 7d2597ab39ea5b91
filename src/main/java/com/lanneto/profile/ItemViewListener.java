package com.lanneto.profile;

/**
 * Row callbacks for relation updates. onItemChanged gets the user id, the new relation and the row
 * index, in that order.
 */
public interface ItemViewListener
{
  public void onItemVisible(int position);

  public void onItemChanged(int id, int type, int position);
}
