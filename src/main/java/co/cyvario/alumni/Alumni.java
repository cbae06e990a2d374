/*
 * Shows the alumni list in a RecyclerView. The adapter starts with an empty list, and rows come
 * from a PageLoader given the "alumni" path, the element type and the adapter. The same layout and
 * setup are used by the other college list screens.
 */
package co.cyvario.alumni;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.cyvario.R;
import co.cyvario.adapters.CollageAluminiAdapter;
import co.cyvario.models.AluminiArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.PageLoader;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Alumni extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the PageLoader below is what supplies the items.
        CollageAluminiAdapter adapter = new CollageAluminiAdapter(this, new ArrayList<AluminiArray>());
        recyclerView.setAdapter(adapter);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<AluminiArray> at
        // runtime, which Gson needs to build typed lists. The loader is not stored; it stays alive
        // through what it attaches to.
        new PageLoader<AluminiArray>(recyclerView, "alumni", new TypeToken<ArrayList<AluminiArray>>() {
        }.getType(), adapter);
    }
}
