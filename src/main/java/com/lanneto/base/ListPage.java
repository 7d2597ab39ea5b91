/*
 * Hooks a list page supplies: its adapter, its data loading and its title mode.
 */
package com.lanneto.base;

import com.lanneto.view.TitleBar;

public interface ListPage<T> {
    ListAdapter<T> createAdapter();

    void loadData();

    TitleBar createTitleMode();
}
