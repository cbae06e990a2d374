/*
 * Registers itself as the RecyclerView's scroll listener and loads page 0 from the constructor,
 * then loads collection?page=N through ServerRequest whenever the last item shows, handing each
 * page to Pages. page counts the pages received, while isLoading and isLastPage keep loads to one
 * at a time.
 */
package co.cyvario.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;

// Pages a server collection into a list: page 0 first, the next page when the end of the list shows,
// until an empty page (or a failed fetch) ends the paging
public class PageLoader<T> extends RecyclerView.OnScrollListener {

    // What the paged lists' adapters do with the pages
    public interface Pages<T> {
        void setInitialData(ArrayList<T> data);

        void addData(ArrayList<T> data);

        void addProgress();

        void removeProgress();
    }

    private final RecyclerView recyclerView;
    private final String collection;
    /**
     * Must describe ArrayList<T>, e.g. new TypeToken<ArrayList<X>>(){}.getType(), because the
     * reply is handed on as ArrayList<T>.
     */
    private final Type type;
    private final Pages<T> pages;
    private int page = 0;
    private boolean isLoading, isLastPage;

    public PageLoader(RecyclerView recyclerView, String collection, Type type, Pages<T> pages) {
        this.recyclerView = recyclerView;
        this.collection = collection;
        this.type = type;
        this.pages = pages;
        recyclerView.addOnScrollListener(this);
        loadPage();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 20 items loaded, reaching position 19 starts the next load; isLoading then blocks
        // repeats until that page arrives.
        if (!isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
            pages.addProgress();
            loadPage();
        }
    }

    private void loadPage() {
        isLoading = true;
        ServerRequest.get(recyclerView.getContext(), collection + "?page=" + page, type, new ServerRequest.ResponseListener<ArrayList<T>>() {
            @Override
            public void onResponse(ArrayList<T> response) {
                // Only later pages had a progress item added in onScrolled, so page 0 removes
                // none.
                if (page > 0) {
                    pages.removeProgress();
                }
                // A null reply from a failed fetch ends paging just like an empty page, and
                // isLoading stays true. If page 0 is empty, setInitialData is never called.
                isLastPage = response == null || response.isEmpty();
                if (isLastPage) {
                    return;
                }
                if (page == 0) {
                    pages.setInitialData(response);
                } else {
                    pages.addData(response);
                }
                page++;
                isLoading = false;
            }
        });
    }
}
