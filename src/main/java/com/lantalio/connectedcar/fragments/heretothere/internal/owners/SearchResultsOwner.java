/*
 * Turns search events into the contents of an AnnotationDetailAdapter, and turns a submitted term
 * into the selection of its first result. A finished request replaces the adapter's items. A term
 * shorter than two characters empties the list. A submit posts a SearchResultSelectedEvent for
 * item 0, which the search-result marker owner picks up to place its pin.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.adapters.AnnotationDetailAdapter;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestFinishedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchTermChangedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchTermSubmittedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultsOwner implements Owner
{
    /**
     * Not marked nullable, but it is null before attach and after unbind, so every handler checks
     * it.
     */
    private AnnotationDetailAdapter adapter;
    @Nullable
    private EventBus eventBus;
    
    public void attach(EventBus eventBus, AnnotationDetailAdapter adapter)
    {
        this.eventBus = eventBus;
        this.adapter = adapter;
        if (eventBus != null)
        {
            eventBus.register(this);
        }
    }
    
    @Subscribe
    @Override
    public void handleOnPause(OnPauseEvent event)
    {
    }
    
    @Subscribe
    @Override
    public void handleOnResume(OnResumeEvent event)
    {
    }
    
    @Subscribe
    public void handleSearchRequestFinished(SearchRequestFinishedEvent event)
    {
        if (adapter == null)
        {
            return;
        }
        
        // Clearing first makes each finished request replace the list instead of appending to it;
        // an empty feature list leaves the adapter empty.
        adapter.clear();
        adapter.addAll(event.getFeatures());
    }
    
    @Subscribe
    public void handleSearchTermChanged(SearchTermChangedEvent event)
    {
        if (adapter == null)
        {
            return;
        }
        
        String searchTerm = event.getSearchTerm();
        // A null term or a one-character term such as "a" clears the list. A term such as "ab"
        // leaves the current results in place.
        if (searchTerm == null || searchTerm.length() < 2)
        {
            adapter.clear();
        }
    }
    
    @Subscribe
    public void handleSearchTermSubmitted(SearchTermSubmittedEvent event)
    {
        if (adapter == null || eventBus == null)
        {
            return;
        }
        
        // On submission, the first result is taken.
        if (adapter.getCount() == 0)
        {
            // With no results, a submit is ignored and no selection event is posted.
            return;
        }
        
        eventBus.post(new SearchResultSelectedEvent(adapter.getItem(0)));
    }
    
    /**
     * Unregisters and drops both references, so any event that still arrives finds a null adapter
     * and returns.
     */
    @Subscribe
    @Override
    public void handleUnbind(UnbindEvent event)
    {
        if (eventBus != null)
        {
            eventBus.unregister(this);
        }
        
        eventBus = null;
        adapter = null;
    }
}
