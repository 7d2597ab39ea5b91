/*
 * Orders Integer values ascending by their natural order; RecommendUserAdapter uses it for its
 * TreeSet of selected positions, so selections iterate from the lowest position up.
 */
package com.lanneto.login;

import java.util.Comparator;

class IntegerComparator implements Comparator<Integer>
{
   final RecommendUserAdapter adapter;

   IntegerComparator( RecommendUserAdapter adapter )
   {
      this.adapter = adapter;
   }

   public int compareItems( Integer first, Integer second )
   {
      return first.compareTo( second );
   }

   @Override
   public int compare( Integer object1, Integer object2 )
   {
      return compareItems( object1, object2 );
   }
}
