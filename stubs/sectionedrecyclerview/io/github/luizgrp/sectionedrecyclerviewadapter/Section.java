// A small replacement for the unserved SectionedRecyclerViewAdapter 1.1, on androidx RecyclerView:
// a section of the list, an optional header followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    final Integer headerResourceId;
    final int itemResourceId;

    /**
     * headerResourceId null means the section has no header.
     */
    Section(Integer headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * position counts from the section's first item.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * Header and items.
     */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (headerResourceId != null ? 1 : 0);
    }
}
