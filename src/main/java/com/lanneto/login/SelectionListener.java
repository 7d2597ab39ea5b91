/*
 * Told the new count of ticked rows after a tap or a select-all toggle in RecommendUserAdapter.
 */
package com.lanneto.login;

public interface SelectionListener
{
   public void onSelectionCountChanged( int selectionCount );
}
