/*
 * Tests MessagingService.onMessageReceived with RemoteMessage data maps built in the test. Each
 * posted notification is found through the shadow NotificationManager by its text, and its
 * PendingIntent is unwrapped to read the intent a tap would start. The checks cover which screen
 * each message type opens, what SessionManager saves, the service's static counters and the badge
 * broadcast. They also cover that a signed-in role the service does not serve, or no role at all,
 * gets nothing. Because the counters are static, setUp zeroes them and stores a role before each
 * test's service is created.
 */
package co.cyvario.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.activities.NewsAnonocment;
import co.cyvario.activities.SpalashScreen;
import co.cyvario.campusfeedsection.AllCampusFeeds;
import co.cyvario.teacher.TeacherCourseModule;
import co.cyvario.utils.SessionManager;
import co.cyvario.utils.Utils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private Application app;
    private MessagingService service;

    @Before
    public void setUp() {
        // These counters are static fields, so they are zeroed here to give each test its own
        // counts.
        MessagingService.counter = MessagingService.All_App_Notification = MessagingService.college_news = 0;
        MessagingService.college_class = MessagingService.college_exam = MessagingService.college_assignment = 0;
        MessagingService.college_feeds = MessagingService.college_classroom = MessagingService.college_Allfeeds = 0;
        app = RuntimeEnvironment.getApplication();
        // The role is stored before the service is set up, and the tests below expect role 13 to
        // receive pushes.
        signIn("13");
        service = Robolectric.setupService(MessagingService.class);
    }

    @Test
    public void eachTypePostsNotificationOpeningItsScreenAndSavesIt() {
        // This message has no text. The test expects it to raise only counter: six entries are
        // saved, college_news ends at 1 and counter at 7.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "college_news")));
        assertEquals(NewsAnonocment.class.getName(), push("news", "college_news"));
        assertEquals(TeacherCourseModule.class.getName(), push("class", "classes"));
        assertEquals(TeacherCourseModule.class.getName(), push("exam", "exam"));
        assertEquals(TeacherCourseModule.class.getName(), push("assignment", "assignment"));
        assertEquals(AllCampusFeeds.class.getName(), push("feed", "campus_feed"));
        assertEquals(TeacherCourseModule.class.getName(), push("course", "courses"));
        // A message with no type is expected to open the splash screen.
        assertEquals(SpalashScreen.class.getName(), push("hello", null));

        SessionManager session = SessionManager.getInstance(app);
        // Saved entries keep their arrival order, so index 0 is the first message with text and
        // index 5 is the last.
        assertEquals(6, session.getAllAppNotification(app).size());
        assertEquals("news", session.getAllAppNotification(app).get(0).getMessage());
        assertEquals("hello", session.getAllAppNotification(app).get(5).getMessage());
        // Of all the types, only campus_feed is expected to be saved to the campus list as well.
        assertEquals(1, session.getCampusNotification(app).size());
        assertEquals("feed", session.getCampusNotification(app).get(0).getMessage());

        assertEquals(1, MessagingService.college_news);
        assertEquals(1, MessagingService.college_class);
        assertEquals(1, MessagingService.college_exam);
        assertEquals(1, MessagingService.college_assignment);
        assertEquals(1, MessagingService.college_feeds);
        assertEquals(6, MessagingService.All_App_Notification);
        // 7 counts all seven messages, including the text-less first one. The last broadcast is
        // expected to carry that same total as the badge count.
        assertEquals(7, MessagingService.counter);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(7, badge.getIntExtra("badge_count", 0));
        assertEquals(SpalashScreen.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void roleWithoutPushesGetsNothing() {
        // Role 27 and then a missing role are both expected to leave no notification, no saved
        // entry, a zero counter and no broadcast.
        signIn("27");
        service.onMessageReceived(message("news", "college_news"));
        Utils.getSharedPreference(app).edit().remove("USER_CLG_ROLE").commit();
        service.onMessageReceived(message("news", "college_news"));
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
        assertTrue(SessionManager.getInstance(app).getAllAppNotification(app).isEmpty());
        assertEquals(0, MessagingService.counter);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void notificationTapShowsWhatWasSaved() {
        push("first", "college_news");
        push("second", "college_news");
        Activity news = Robolectric.buildActivity(NewsAnonocment.class, tapIntent("second")).setup().get();
        // The tapped intent opens a list of both saved news messages, with "second" at position 1
        // in arrival order.
        assertEquals("second", row(news, R.id.notification_list, 1, android.R.id.text1));
        assertEquals(2, ((ListView) news.findViewById(R.id.notification_list)).getCount());

        push("sports day", "campus_feed");
        Activity feeds = Robolectric.buildActivity(AllCampusFeeds.class, tapIntent("sports day")).setup().get();
        assertEquals("sports day", row(feeds, R.id.campusfeed_list, 0, R.id.category_name));
        assertEquals(1, ((ListView) feeds.findViewById(R.id.campusfeed_list)).getCount());
    }

    private void signIn(String role) {
        Utils.getSharedPreference(app).edit().putString("USER_CLG_ROLE", "{\"role\":\"" + role + "\"}").commit();
    }

    private RemoteMessage message(String text, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("message", text);
        // The id and category are the same for every message; type is left out entirely when it is
        // null.
        data.put("id", "7");
        data.put("category", "events");
        if (type != null) {
            data.put("type", type);
        }
        return new RemoteMessage(data);
    }

    // Pushes a message and returns the class the posted notification opens
    private String push(String text, String type) {
        service.onMessageReceived(message(text, type));
        // If no posted notification shows the text, tapIntent returns null and this line throws
        // NullPointerException.
        return tapIntent(text).getComponent().getClassName();
    }

    // The intent the posted notification showing this text opens when tapped
    private Intent tapIntent(String text) {
        // Returns the first posted notification whose text matches, so two posts with the same
        // text would resolve to the earlier one.
        for (Notification posted : shadowOf(notificationManager()).getAllNotifications()) {
            if (text.equals(posted.extras.getString(Notification.EXTRA_TEXT))) {
                return shadowOf(posted.contentIntent).getSavedIntent();
            }
        }
        return null;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String row(Activity activity, int listId, int position, int textId) {
        ListView list = (ListView) activity.findViewById(listId);
        // A ListView creates no child rows until it is laid out, so a fixed 1080x1920 pass is done
        // first. Without it getChildAt returns null. With no scrolling, the child index equals the
        // adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }
}
