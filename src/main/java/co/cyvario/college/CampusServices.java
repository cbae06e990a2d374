/*
 * Lists campus services in a RecyclerView. It uses the shared college list layout, and a
 * PageLoader fed the "campus_services" path, the element type and the adapter.
 */
package co.cyvario.college;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.cyvario.R;
import co.cyvario.adapters.CampusServicesAdapter;
import co.cyvario.models.CampusServiceArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.PageLoader;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CampusServices extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Like the clubs adapter, it takes the RecyclerView and activity and starts with no items.
        CampusServicesAdapter adapter = new CampusServicesAdapter(recyclerView, new ArrayList<CampusServiceArray>(), this);
        recyclerView.setAdapter(adapter);
        // Loaded items go into this adapter; the anonymous TypeToken keeps the element type for
        // Gson.
        new PageLoader<CampusServiceArray>(recyclerView, "campus_services", new TypeToken<ArrayList<CampusServiceArray>>() {
        }.getType(), adapter);
    }
}
