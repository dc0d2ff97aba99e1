// A small replacement for the unserved SectionedRecyclerViewAdapter 1.1, on androidx RecyclerView:
// lays out its sections one after the other, each as its header and then its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    /**
     * Throws IndexOutOfBoundsException for a position past the last section.
     */
    public Section getSectionForPosition(int position) {
        return sections.get(sectionIndexAt(position));
    }

    /**
     * The position among the section's items; -1 for its header.
     */
    public int getPositionInSection(int position) {
        int index = sectionIndexAt(position);
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += sections.get(i).getSectionItemsTotal();
        }
        return position - start - (sections.get(index).headerResourceId != null ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    /**
     * Each section has its own two view types, so its holders are not handed to another section.
     */
    @Override
    public int getItemViewType(int position) {
        int index = sectionIndexAt(position);
        return index * 2 + (getPositionInSection(position) == -1 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == VIEW_TYPE_HEADER) {
            return section.getHeaderViewHolder(inflater.inflate(section.headerResourceId, parent, false));
        }
        return section.getItemViewHolder(inflater.inflate(section.itemResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        int positionInSection = getPositionInSection(position);
        if (positionInSection == -1) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, positionInSection);
        }
    }

    private int sectionIndexAt(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            start += sections.get(i).getSectionItemsTotal();
            if (position < start) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("no section at position " + position);
    }
}
