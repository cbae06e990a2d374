/*
 * Shows the message text of each app notification held by SessionManager as a plain one-line list.
 * The list is read once in onCreate, so later notifications appear only when the screen is opened
 * again.
 */
package co.cyvario.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.cyvario.R;
import co.cyvario.models.AllNotificationArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.SessionManager;

import java.util.ArrayList;

public class NewsAnonocment extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_anonocment);
        ArrayList<String> messages = new ArrayList<>();
        // Only the message string of each notification is kept; the adapter gets just this list of
        // strings.
        for (AllNotificationArray notification : SessionManager.getInstance(this).getAllAppNotification(this)) {
            messages.add(notification.getMessage());
        }
        ListView notificationList = (ListView) findViewById(R.id.notification_list);
        // simple_list_item_1 is the platform's single TextView row.
        notificationList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
    }
}
