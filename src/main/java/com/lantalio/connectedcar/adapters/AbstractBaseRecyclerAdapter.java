/*
 * Base for sectioned RecyclerView adapters that holds an optional click listener typed to the
 * adapter's item type; the getter may return null.
 */
package com.lantalio.connectedcar.adapters;

import androidx.annotation.Nullable;

public abstract class AbstractBaseRecyclerAdapter<T> extends io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter {
    @Nullable
    private OnItemClickListener<T> itemClickListener;


    @Nullable
    public OnItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(final T item );
    }
}
