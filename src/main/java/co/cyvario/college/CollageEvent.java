/*
 * Lists college events in a RecyclerView. A PageLoader given the "college_events" path and the
 * element type fills an adapter that starts empty.
 */
package co.cyvario.college;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.cyvario.R;
import co.cyvario.adapters.CollageEventAdapters;
import co.cyvario.models.CollageEventArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.PageLoader;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CollageEvent extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the RecyclerView and activity besides its list; the list starts empty.
        CollageEventAdapters adapter = new CollageEventAdapters(recyclerView, new ArrayList<CollageEventArray>(), this);
        recyclerView.setAdapter(adapter);
        // The TypeToken subclass keeps ArrayList<CollageEventArray> at runtime for Gson. The
        // loader object is not kept here.
        new PageLoader<CollageEventArray>(recyclerView, "college_events", new TypeToken<ArrayList<CollageEventArray>>() {
        }.getType(), adapter);
    }
}
