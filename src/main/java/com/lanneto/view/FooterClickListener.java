package com.lanneto.view;

import android.view.View;

/**
 * Click on DragListView's load-more footer. Loading more is started by scrolling, so a click only
 * keeps the footer from acting as a list item; it records that the footer was touched.
 */
class FooterClickListener implements View.OnClickListener {
    final DragListView listView;

    FooterClickListener(DragListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.footerFlag = true;
    }
}
