package com.lanneto.download;

import java.util.Comparator;

class DescendingIdComparator implements Comparator {

    final FinishAdapter adapter;

    
    DescendingIdComparator(FinishAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    /**
     * Compare IDs with descending order.
     * 
     * @param lhs
     * @param rhs
     * @return positive, 0 or negative value based on descending order
     */
    public int compareIds(Integer lhs, Integer rhs) {
        // Arguments are reversed: compareIds(1, 2) is positive, so 2 sorts before 1.
        return rhs.compareTo(lhs);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Any non-Integer argument throws ClassCastException.
        return compareIds((Integer) lhs, (Integer) rhs);
    }
}
