package co.cyvario.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;

// Pages a server collection into a list: page 0 first, the next page when the end of the list shows,
// until an empty page (or a failed fetch) ends the paging
public abstract class PageLoader<T> extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;
    private final String collection;
    private final Type type;
    private int page = 0;
    private boolean isLoading, isLastPage;

    public PageLoader(RecyclerView recyclerView, String collection, Type type) {
        this.recyclerView = recyclerView;
        this.collection = collection;
        this.type = type;
        recyclerView.addOnScrollListener(this);
        loadPage();
    }

    protected abstract void setInitialData(ArrayList<T> data);

    protected abstract void addData(ArrayList<T> data);

    protected abstract void addProgress();

    protected abstract void removeProgress();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (!isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
            addProgress();
            loadPage();
        }
    }

    private void loadPage() {
        isLoading = true;
        ServerRequest.get(recyclerView.getContext(), collection + "?page=" + page, type, new ServerRequest.ResponseListener<ArrayList<T>>() {
            @Override
            public void onResponse(ArrayList<T> response) {
                if (page > 0) {
                    removeProgress();
                }
                isLastPage = response == null || response.isEmpty();
                if (isLastPage) {
                    return;
                }
                if (page == 0) {
                    setInitialData(response);
                } else {
                    addData(response);
                }
                page++;
                isLoading = false;
            }
        });
    }
}
