/*
 * Handles taps on tab views in TagsFragment, using each view's tag as the key into the fragment
 * map. Tapping the current tab notifies its fragment again; tapping any other tab switches to it.
 */
package com.lanneto.base;

import android.text.TextUtils;
import android.view.View;

class TagClickListener implements View.OnClickListener {
    
    final TagsFragment fragment;
    
    TagClickListener(TagsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        
        // Views with no tag, or an empty one, are ignored.
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals(fragment.currentTag)) {
                BaseTabFragment f = fragment.fragments.get(fragment.currentTag);
                if (f != null) {
                    f.onTabReselected(v);
                }
            } else {
                fragment.selectTag(tag);
            }
        }
    }

}
