// A small replacement for the unserved SectionedRecyclerViewAdapter 1.1: a section with a header
// and items, given by their layouts.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {
    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }
}
