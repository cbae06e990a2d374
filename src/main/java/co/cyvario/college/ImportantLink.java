package co.cyvario.college;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.cyvario.R;
import co.cyvario.adapters.ImportantLinkAdapters;
import co.cyvario.models.ListImportanLink;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.ServerRequest;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ImportantLink extends BaseAppCompactActivity {

    ImportantLinkAdapters adapter;
    LinearLayoutManager layoutManager;
    int page = 0;
    boolean isLoading, isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImportantLinkAdapters(this, new ArrayList<ListImportanLink>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    adapter.addProgress();
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        isLoading = true;
        ServerRequest.get(this, "important_links?page=" + page, new TypeToken<ArrayList<ListImportanLink>>() {
        }.getType(), new ServerRequest.ResponseListener<ArrayList<ListImportanLink>>() {
            @Override
            public void onResponse(ArrayList<ListImportanLink> response) {
                if (page > 0) {
                    adapter.removeProgress();
                }
                isLastPage = response == null || response.isEmpty();
                if (isLastPage) {
                    return;
                }
                if (page == 0) {
                    adapter.setInitialData(response);
                } else {
                    adapter.addData(response);
                }
                page++;
                isLoading = false;
            }
        });
    }
}
