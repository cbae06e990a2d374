/*
 * Lists faculty in a RecyclerView, with a PageLoader given the "faculty" path and element type
 * filling an adapter that starts empty.
 */
package co.cyvario.college;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.cyvario.R;
import co.cyvario.adapters.CollageFacultyAdapter;
import co.cyvario.models.FacultyArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.PageLoader;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Faculties extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Unlike the clubs adapter, this one takes only a context and its list.
        CollageFacultyAdapter adapter = new CollageFacultyAdapter(this, new ArrayList<FacultyArray>());
        recyclerView.setAdapter(adapter);
        // The anonymous TypeToken keeps ArrayList<FacultyArray> at runtime so Gson can build typed
        // items.
        new PageLoader<FacultyArray>(recyclerView, "faculty", new TypeToken<ArrayList<FacultyArray>>() {
        }.getType(), adapter);
    }
}
