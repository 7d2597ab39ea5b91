package com.lanneto.download;

import java.util.Comparator;

/**
 * Orders Integers highest first. Any argument that is not an Integer throws ClassCastException.
 */
class ReverseIntegerComparator implements Comparator<Object> {
    final DownloadListAdapter adapter;

    ReverseIntegerComparator(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareDescending(Integer int1, Integer int2) {
        return int2.compareTo(int1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDescending((Integer) o1, (Integer) o2);
    }
}
