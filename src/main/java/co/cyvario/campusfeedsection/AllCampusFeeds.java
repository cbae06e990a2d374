/*
 * Shows the message of each campus notification held by SessionManager, with the app icon beside
 * every row. The message list and an image array of the same length are passed together to
 * CampusFeedsFilterAdapters.
 */
package co.cyvario.campusfeedsection;

import android.os.Bundle;
import android.widget.ListView;

import co.cyvario.R;
import co.cyvario.adapters.CampusFeedsFilterAdapters;
import co.cyvario.models.CampusNotificationArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.SessionManager;

import java.util.ArrayList;

public class AllCampusFeeds extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_campus_feeds);
        ArrayList<String> feeds = new ArrayList<>();
        for (CampusNotificationArray notification : SessionManager.getInstance(this).getCampusNotification(this)) {
            feeds.add(notification.getMessage());
        }
        // Sized from feeds so that index i of images always pairs with index i of feeds.
        Integer[] images = new Integer[feeds.size()];
        for (int i = 0; i < images.length; i++) {
            // Every row gets the same app icon; for example, three feeds give three copies of
            // R.mipmap.appicon.
            images[i] = R.mipmap.appicon;
        }
        ListView campusfeedList = (ListView) findViewById(R.id.campusfeed_list);
        campusfeedList.setAdapter(new CampusFeedsFilterAdapters(this, feeds, images));
    }
}
