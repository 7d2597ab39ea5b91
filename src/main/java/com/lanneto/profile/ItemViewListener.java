package com.lanneto.profile;

/**
 * Row callbacks for relation updates. onItemChanged gets a count, an offset and the row index, in
 * that order.
 */
public abstract interface ItemViewListener
{
  public abstract void onItemVisible(int paramInt);

  public abstract void onItemChanged(int paramInt1, int paramInt2, int paramInt3);
}
