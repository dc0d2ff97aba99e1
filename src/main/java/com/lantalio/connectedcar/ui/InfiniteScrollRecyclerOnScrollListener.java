package com.lantalio.connectedcar.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll brings the last rows of a linear list into view.
 * Only one page is asked for at a time: the next request waits until the handler reports the
 * load finished. A page shorter than the page size was the last one, and nothing more is asked.
 */
public abstract class InfiniteScrollRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * loaded is the number of items the page brought, pageSize the number asked for.
     */
    public interface InfiniteScrollPageLoadHandler {
        void loadFinished(int loaded, int pageSize);
    }

    /**
     * The next page is asked for once the last visible row is this close to the end.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private boolean loading;
    private boolean lastPageLoaded;

    private final InfiniteScrollPageLoadHandler pageLoadHandler = (loaded, pageSize) -> {
        loading = false;
        lastPageLoaded = loaded < pageSize;
    };

    protected abstract void loadNextPage(InfiniteScrollPageLoadHandler handler);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || loading || lastPageLoaded) {
            return;
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= layoutManager.getItemCount()) {
            loading = true;
            loadNextPage(pageLoadHandler);
        }
    }
}
