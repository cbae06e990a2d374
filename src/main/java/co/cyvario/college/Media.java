/*
 * Lists college media items in a RecyclerView. A PageLoader given the "media" path and element
 * type fills an adapter that starts empty.
 */
package co.cyvario.college;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.cyvario.R;
import co.cyvario.adapters.MediaAdapter;
import co.cyvario.models.MediaArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.PageLoader;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Media extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Takes a context and an empty list of MediaArray items.
        MediaAdapter adapter = new MediaAdapter(this, new ArrayList<MediaArray>());
        recyclerView.setAdapter(adapter);
        // The TypeToken subclass keeps the full generic list type, which Gson needs to build typed
        // MediaArray items.
        new PageLoader<MediaArray>(recyclerView, "media", new TypeToken<ArrayList<MediaArray>>() {
        }.getType(), adapter);
    }
}
