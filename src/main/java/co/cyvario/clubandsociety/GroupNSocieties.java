/*
 * Lists clubs and societies in a RecyclerView. Rows are loaded by a PageLoader given the "clubs"
 * path and the element type. The adapter gets the RecyclerView and this activity as well as its
 * starting empty list.
 */
package co.cyvario.clubandsociety;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.cyvario.R;
import co.cyvario.adapters.GroupNSocityAdapter;
import co.cyvario.models.ClubsNSocityArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.PageLoader;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GroupNSocieties extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the RecyclerView and this activity besides its data; it starts
        // empty.
        GroupNSocityAdapter adapter = new GroupNSocityAdapter(recyclerView, new ArrayList<ClubsNSocityArray>(), this);
        recyclerView.setAdapter(adapter);
        // The TypeToken keeps ArrayList<ClubsNSocityArray> at runtime for Gson. The loader fills
        // the adapter and is not stored here.
        new PageLoader<ClubsNSocityArray>(recyclerView, "clubs", new TypeToken<ArrayList<ClubsNSocityArray>>() {
        }.getType(), adapter);
    }
}
