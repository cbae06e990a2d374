/*
 * Lists important links in a RecyclerView. The adapter starts empty and is filled by a PageLoader
 * given the "important_links" path and the element type.
 */
package co.cyvario.college;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.cyvario.R;
import co.cyvario.adapters.ImportantLinkAdapters;
import co.cyvario.models.ListImportanLink;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.PageLoader;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ImportantLink extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Takes a context and the starting empty list.
        ImportantLinkAdapters adapter = new ImportantLinkAdapters(this, new ArrayList<ListImportanLink>());
        recyclerView.setAdapter(adapter);
        // The path, the type captured by the TypeToken and the adapter must agree on
        // ListImportanLink, or the loaded items will not match what the adapter expects.
        new PageLoader<ListImportanLink>(recyclerView, "important_links", new TypeToken<ArrayList<ListImportanLink>>() {
        }.getType(), adapter);
    }
}
