/*
 * Robolectric tests for chat. Messages enter as FCM pushes through
 * MessagingService.onMessageReceived, or straight through QuestinSQLiteHelper. The tests check
 * stored rows and unread counts, the conversation tabs of ChatTabbedActivity, live updates of an
 * open ChatActivity or GroupChatActivity, the rendering of each message category, image downloads
 * from a local HTTP server, and the bottom bar routing by role. Helpers at the end build push
 * JSON, drive the main looper and lay out lists so their rows exist.
 */
package co.cyvario.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.activities.SpalashScreen;
import co.cyvario.alumni.AluminiProfile;
import co.cyvario.calendersection.CalenderMain;
import co.cyvario.campusfeedsection.AllCampusFeeds;
import co.cyvario.database.QuestinSQLiteHelper;
import co.cyvario.fcm.MessagingService;
import co.cyvario.models.chat.ChatModel;
import co.cyvario.models.chat.GroupChatModel;
import co.cyvario.questinsitecontent.QuestinFeeds;
import co.cyvario.questinsitecontent.QuestinProfile;
import co.cyvario.studentprofile.ProfileDash;
import co.cyvario.teacher.TeacherProfile;
import co.cyvario.utils.Utils;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Recreated before each test on the test application, the same database the screens read.
     */
    private QuestinSQLiteHelper helper;

    @Before
    public void signIn() throws Exception {
        // LocalBroadcastManager keeps the receivers of earlier tests
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Role 13 routes the profile button to ProfileDash, as the routing test checks.
        role("13");
        helper = new QuestinSQLiteHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pushesWithNoChatOpenAreStoredAndListedWithUnreadCounts() {
        // A one-to-one text push from sender 7, stored with time 1000.
        push(chat("7", 1, "hi", "", "1000"));
        // A group push for g1 from sender 9_Ravi.
        push(group("g1", "9_Ravi", 1, "hello all", "", "1000"));
        // Both are stored before any chat screen exists.
        assertEquals("hi", helper.getChatList("7").get(0).getText());
        assertEquals("hello all", helper.getGroupChatList("g1").get(0).getText());

        SpalashScreen splash = Robolectric.buildActivity(SpalashScreen.class).setup().get();
        // With role 13 set, the splash screen's next started screen is the dashboard, built from
        // that very intent.
        ProfileDash dash = Robolectric.buildActivity(ProfileDash.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        dash.findViewById(R.id.message_feeds).performClick();
        ActivityController<ChatTabbedActivity> tabbed = Robolectric.buildActivity(ChatTabbedActivity.class,
                shadowOf(dash).getNextStartedActivity()).setup();
        // Tab 0 lists one-to-one chats and tab 1 lists groups; each row shows name, last text and
        // an unread count of 1.
        assertRow(tab(tabbed.get(), 0), "Asha", "hi", "1");
        assertRow(tab(tabbed.get(), 1), "Physics", "hello all", "1");

        push(chat("7", 1, "again", "", "2000"));
        push(group("g1", "9_Ravi", 1, "again all", "", "2000"));
        // The rows only change after the pause and resume, so the assertions below rely on resume
        // reloading the lists.
        tabbed.pause().resume();
        // sendBroadcastSync delivers at once, with no looper idle needed; the text lands as the
        // single entry of list_messages.
        LocalBroadcastManager.getInstance(tabbed.get()).sendBroadcastSync(new Intent("ACTION_MESSAGE_RECEIVED").putExtra("EXTRA_MESSAGE", "welcome"));
        assertEquals(1, ((ListView) tabbed.get().findViewById(R.id.list_messages)).getAdapter().getCount());
        // The second push raised the count to 2 and replaced the last message.
        assertRow(tab(tabbed.get(), 0), "Asha", "again", "2");
        assertRow(tab(tabbed.get(), 1), "Physics", "again all", "2");

        // Tapping the first chat row starts ChatActivity with an intent whose title extra becomes
        // the screen title.
        Intent chat = tap(tabbed.get(), 0);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        assertEquals("Asha", open.get().getTitle().toString());
        assertEquals(2, list(open.get()).getAdapter().getItemCount());
        // Pausing unregisters its receiver before the group chat is opened.
        open.pause();
        Intent groupChat = tap(tabbed.get(), 1);
        assertEquals(GroupChatActivity.class.getName(), groupChat.getComponent().getClassName());
        ActivityController<GroupChatActivity> openGroup = Robolectric.buildActivity(GroupChatActivity.class, groupChat).setup();
        assertEquals("Physics", openGroup.get().getTitle().toString());
        assertEquals(2, list(openGroup.get()).getAdapter().getItemCount());
        openGroup.pause();

        tabbed.pause().resume();
        // Opening each chat cleared its unread count, so after the reload both badges are hidden.
        assertEquals(View.GONE, row(tab(tabbed.get(), 0), 0).findViewById(R.id.conversation_unread).getVisibility());
        assertEquals(View.GONE, row(tab(tabbed.get(), 1), 0).findViewById(R.id.conversation_unread).getVisibility());

        View screen = tabbed.get().getWindow().getDecorView();
        // The whole window is laid out so the bottom bar items get real sizes.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        for (int id : new int[]{R.id.dashboard_child, R.id.calendar, R.id.campus_feeds, R.id.message_feeds, R.id.profile}) {
            View item = tabbed.get().findViewById(id);
            // A zero width or height would mean the item is not laid out on screen.
            assertTrue(item.getWidth() > 0 && item.getHeight() > 0);
        }
        Intent calendar = click(tabbed.get(), R.id.calendar);
        assertEquals(CalenderMain.class.getName(), calendar.getComponent().getClassName());
        // The calendar screen opened from here shows its "Week view" button label.
        assertEquals("Week view", text(Robolectric.buildActivity(CalenderMain.class, calendar).setup().get().findViewById(android.R.id.content), R.id.openWeekView));
    }

    @Test
    public void pushForTheOpenChatShowsAtOnceOthersAreStored() {
        push(chat("7", 1, "before", "", "1000"));
        push(group("g1", "9_Ravi", 1, "before", "", "1000"));
        // Both screens are resumed at once, so both receivers listen to the same pushes.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("SENDER_ID", "7").putExtra("NAME", "Asha")).setup();
        ActivityController<GroupChatActivity> group = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent().putExtra("GROUP_ID", "g1").putExtra("GROUP_NAME", "Physics")).setup();
        // Opening a conversation cleared the unread count from the earlier push.
        assertEquals(0, helper.getConversationUnreadCount("7"));
        assertEquals(0, helper.getGroupConversationUnreadCount("g1"));

        // Two pushes go to the open chats and two to chats that are not open.
        push(chat("7", 1, "live", "", "2000"));
        push(chat("8", 1, "other", "", "2000"));
        push(group("g1", "9_Ravi", 1, "live all", "", "2000"));
        push(group("g2", "9_Ravi", 1, "other group", "", "2000"));

        // The live push is row 1 because the earlier message is row 0.
        assertEquals("live", text(row(list(chat.get()), 1), R.id.text_message));
        assertEquals(2, list(chat.get()).getAdapter().getItemCount());
        assertEquals("live all", text(row(list(group.get()), 1), R.id.text_message));
        // The group row shows a sender name, which the open chat row lacks.
        assertEquals("Ravi", text(row(list(group.get()), 1), R.id.text_usr_name));
        assertEquals(2, list(group.get()).getAdapter().getItemCount());

        assertEquals(2, helper.getChatList("7").size());
        assertEquals(0, helper.getConversationUnreadCount("7"));
        assertEquals("other", helper.getChatList("8").get(0).getText());
        // Only the conversation not on screen gains an unread message.
        assertEquals(1, helper.getConversationUnreadCount("8"));
        assertEquals(2, helper.getGroupChatList("g1").size());
        assertEquals(0, helper.getGroupConversationUnreadCount("g1"));
        assertEquals(1, helper.getGroupChatList("g2").size());
        assertEquals(1, helper.getGroupConversationUnreadCount("g2"));

        chat.pause();
        group.pause();
        push(chat("7", 1, "closed", "", "3000"));
        assertEquals(1, helper.getConversationUnreadCount("7"));
        // After the pause the push is stored and counted as unread, but the paused screen's list
        // stays at two rows.
        assertEquals(2, list(chat.get()).getAdapter().getItemCount());
    }

    @Test
    public void deletingOneChatKeepsTheOthers() {
        push(chat("7", 1, "hi", "", "1000"));
        push(chat("8", 1, "hey", "", "1000"));
        push(group("g1", "9_Ravi", 1, "hello all", "", "1000"));
        push(group("g2", "9_Ravi", 1, "hello too", "", "1000"));
        // The table name argument selects one-to-one chats; only sender 7's messages go.
        helper.deleteChildTableMessage(RuntimeEnvironment.getApplication(), "7", "CHAT_TABLE");
        helper.deleteSingleGroupChatList("g1");
        assertTrue(helper.getChatList("7").isEmpty());
        assertEquals("hey", helper.getChatList("8").get(0).getText());
        // Deleting g1 removes that group from the conversation list, leaving g2.
        assertEquals(1, helper.getGroupConversationsList().size());
        assertEquals("g2", helper.getGroupConversationsList().get(0).getGroupId());
        // Two contacts remain after the deletes.
        assertEquals(2, helper.getAllCotacts().size());
    }

    @Test
    public void eachMessageCategoryRendersItsRow() {
        // Index i % 5 pairs each category with the text view id and layouts in the arrays below;
        // category 3 is not covered.
        int[] categories = {1, 2, 4, 5, 6};
        int[] ids = {R.id.text_message, R.id.text_message, R.id.text_Filename, R.id.latlong, R.id.text_name};
        // Left layouts render others' messages, and right layouts render mine.
        int[] left = {R.layout.chat_text_left, R.layout.chat_image_left, R.layout.chat_pdf_left, R.layout.chat_location_left, R.layout.chat_contact_left};
        int[] right = {R.layout.chat_text_right, R.layout.chat_image_right, R.layout.chat_pdf_right, R.layout.chat_location_right, R.layout.chat_contact_right};
        ArrayList<ChatModel> chats = new ArrayList<>();
        ArrayList<GroupChatModel> groupChats = new ArrayList<>();
        // i / 5 makes rows 0 to 4 not mine and rows 5 to 9 mine; for example, row 7 is category 4
        // on the right.
        for (int i = 0; i < 10; i++) {
            // Location rows, index 3, carry latitude, longitude and label joined by underscores.
            String text = i % 5 == 3 ? "28.6_77.2_Gate " + i : "msg " + i;
            chats.add(new ChatModel().setIsMine(i / 5).setCategory(categories[i % 5]).setText(text).setLink("http://127.0.0.1:9/files/f.png").setTime(String.valueOf(1000 + i)));
            groupChats.add(new GroupChatModel().setIsMine(i / 5).setCategory(categories[i % 5]).setText(text).setLink("http://127.0.0.1:9/files/f.png").setTime(String.valueOf(1000 + i)).setSenderId("9_Ravi"));
        }
        helper.addChatData(chats, "7");
        helper.addGroupChatData(groupChats, "g1");
        // Paused at once so its receiver is unregistered; row() still lays the list out for the
        // checks.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("SENDER_ID", "7")).setup().pause().get();
        GroupChatActivity group = Robolectric.buildActivity(GroupChatActivity.class, new Intent().putExtra("GROUP_ID", "g1")).setup().pause().get();
        for (RecyclerView list : Arrays.asList(list(chat), list(group))) {
            for (int i = 0; i < 10; i++) {
                // The view type is the layout resource id itself, left for rows below 5 and right
                // from 5 on.
                assertEquals((i < 5 ? left : right)[i % 5], list.getAdapter().getItemViewType(i));
                // The chat texts serve for both lists because the group rows were built with the
                // same texts.
                assertEquals(chats.get(i).getText(), text(row(list, i), ids[i % 5]));
            }
            // Row 1 is an image from the other side, with its link still remote, so the download
            // button shows.
            assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.image_download).getVisibility());
        }
        // This row has only the sender id 9_Ravi and no name, yet the part after the underscore is
        // shown.
        assertEquals("Ravi", text(row(list(group), 0), R.id.text_usr_name));

        row(list(chat), 3).findViewById(R.id.linearLayoutLocation).performClick();
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", map.getPackage());
        // "28.6_77.2_Gate 3" becomes q=28.6,77.2(Gate 3) and the intent is aimed at the Maps
        // package.
        assertEquals(Uri.parse("http://maps.google.com/maps?q=28.6,77.2(Gate 3)&iwloc=A&hl=es"), map.getData());
        row(list(group), 2).findViewById(R.id.rr_pdf_opn).performClick();
        // A pdf from the other side opens its remote link directly.
        assertEquals(Uri.parse("http://127.0.0.1:9/files/f.png"), shadowOf(group).getNextStartedActivity().getData());
        for (RecyclerView list : Arrays.asList(list(chat), list(group))) {
            row(list, 7).findViewById(R.id.rr_pdf_opn).performClick();
            // The row's context tells which activity recorded the started intent.
            Intent open = shadowOf(list.getContext() == chat ? chat : group).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            // Row 7, a pdf of mine, opens with read permission granted to the viewer.
            assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void imageDownloadUpdatesTheRowAndTheStore() throws Exception {
        BufferedImage picture = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        // A 4 by 3 PNG, whose ratio is checked in the preview.
        final byte[] image = png.toByteArray();
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                boolean found = exchange.getRequestURI().getPath().endsWith("/pic.png");
                // Only paths ending in /pic.png are served; anything else gets 404, and -1 means
                // no body.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
                if (found) exchange.getResponseBody().write(image);
                exchange.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
            // Chat 7 gets one image that downloads and one that answers 404.
            helper.addChatData(new ArrayList<>(Arrays.asList(
                    new ChatModel().setCategory(2).setText("pic").setLink(base + "pic.png").setTime("1000"),
                    new ChatModel().setCategory(2).setText("gone").setLink(base + "gone.png").setTime("2000"))), "7");
            // The same row stored under sender 8 checks that a download updates only the open
            // sender's row.
            helper.addChatData(new ArrayList<>(Collections.singletonList(helper.getChatList("7").get(0))), "8");
            ArrayList<GroupChatModel> groupChats = new ArrayList<>(Collections.singletonList(
                    new GroupChatModel().setCategory(2).setText("pic").setLink(base + "pic.png").setTime("1000").setSenderId("9_Ravi")));
            helper.addGroupChatData(groupChats, "g1");
            // The same group row under g1 and g2 serves the same check for groups.
            helper.addGroupChatData(groupChats, "g2");
            ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("SENDER_ID", "7")).setup();
            ActivityController<GroupChatActivity> group = Robolectric.buildActivity(GroupChatActivity.class, new Intent().putExtra("GROUP_ID", "g1")).setup();

            row(list(chat.get()), 0).findViewById(R.id.image_download).performClick();
            row(list(group.get()), 0).findViewById(R.id.image_download).performClick();
            // Each round sleeps 10 ms and runs queued main-thread tasks, giving up after 500
            // rounds; it stops once both stored links are file: uris.
            for (int i = 0; i < 500 && (local(helper.getChatList("7").get(0).getLink()) == null || local(helper.getGroupChatList("g1").get(0).getLink()) == null); i++) {
                idle();
            }
            for (String link : Arrays.asList(helper.getChatList("7").get(0).getLink(), helper.getGroupChatList("g1").get(0).getLink())) {
                // The saved files hold exactly the bytes the server sent.
                assertTrue(Arrays.equals(image, Files.readAllBytes(local(link).toPath())));
            }
            // The copies under the other sender and group keep the remote link.
            assertEquals(base + "pic.png", helper.getChatList("8").get(0).getLink());
            assertEquals(base + "pic.png", helper.getGroupChatList("g2").get(0).getLink());
            // One more idle lets the adapter's redraw after the download run.
            idle();
            assertEquals(View.GONE, row(list(chat.get()), 0).findViewById(R.id.image_download).getVisibility());
            assertEquals(View.GONE, row(list(group.get()), 0).findViewById(R.id.image_download).getVisibility());
            for (RecyclerView list : Arrays.asList(list(chat.get()), list(group.get()))) {
                // Glide has loaded the local file into both image rows.
                assertTrue(glideImage(row(list, 0).findViewById(R.id.image_msg)) != null);
            }
            row(list(chat.get()), 0).findViewById(R.id.img_open).performClick();
            Bitmap preview = glideImage(ShadowDialog.getLatestDialog().findViewById(R.id.showimage));
            // 4 × height equals 3 × width, so the preview keeps the 4 by 3 ratio.
            assertEquals(4 * preview.getHeight(), 3 * preview.getWidth());

            row(list(chat.get()), 1).findViewById(R.id.image_download).performClick();
            // The button hides as soon as the download starts.
            assertEquals(View.GONE, row(list(chat.get()), 1).findViewById(R.id.image_download).getVisibility());
            for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
                idle();
            }
            assertEquals("Image download failed", ShadowToast.getTextOfLatestToast());
            // A failed download leaves the stored remote link unchanged.
            assertEquals(base + "gone.png", helper.getChatList("7").get(1).getLink());
            // The server decodes photos%2Fpic.png to a path ending in /pic.png and serves it, and
            // the saved file lands directly in the pictures folder.
            File named = local(ChatActivity.saveImage(chat.get(), base + "photos%2Fpic.png"));
            assertEquals(chat.get().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), named.getParentFile());
            // After the failure the download button shows again.
            assertEquals(View.VISIBLE, row(list(chat.get()), 1).findViewById(R.id.image_download).getVisibility());
            chat.pause();
            group.pause();
        } finally {
            // Stopped in finally so a failing assertion does not leave the server running.
            server.stop(0);
        }
    }

    @Test
    public void tabsOverlayTokenAndBottomBarRoutes() {
        ChatTabbedActivity tabbed = Robolectric.buildActivity(ChatTabbedActivity.class, new Intent().putExtra("open", "AsQuestinSite")).setup().get();
        TabLayout tabs = (TabLayout) tabbed.findViewById(R.id.tabs);
        // Two tabs, with the chat tab selected first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Chat", tabs.getTabAt(0).getText().toString());
        assertEquals("Group", tabs.getTabAt(1).getText().toString());
        assertEquals(0, ((ViewPager) tabbed.findViewById(R.id.viewpager)).getCurrentItem());
        // With the first-run preference unset, no overlay dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        // The screen shows the current Firebase registration token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), text(tabbed.findViewById(android.R.id.content), R.id.text_reg_token));
        // The calendar intent carries the "open" extra through unchanged.
        assertEquals("AsQuestinSite", click(tabbed, R.id.calendar).getStringExtra("open"));
        // With "AsQuestinSite", feeds and profile route to the Questin screens.
        assertEquals(QuestinFeeds.class.getName(), click(tabbed, R.id.campus_feeds).getComponent().getClassName());
        assertEquals(QuestinProfile.class.getName(), click(tabbed, R.id.profile).getComponent().getClassName());

        // commit writes synchronously, so the next screen sees the flag set to 1.
        Utils.getSharedPreference(tabbed).edit().putInt("RUNNIN_FIRST_CHAT", 1).commit();
        tabbed = Robolectric.buildActivity(ChatTabbedActivity.class,
                new Intent().putExtra("open", "AsSelectedSite").putExtra("isGroup", true)).setup().get();
        // The isGroup extra opens the pager on the group tab.
        assertEquals(1, ((ViewPager) tabbed.findViewById(R.id.viewpager)).getCurrentItem());
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        overlay.findViewById(R.id.DisplayOnbondingImage).performClick();
        assertFalse(overlay.isShowing());
        // Tapping the overlay image closes it and writes 0, so it will not show again.
        assertEquals(0, Utils.getSharedPreference(tabbed).getInt("RUNNIN_FIRST_CHAT", -1));

        Intent calendar = click(tabbed, R.id.calendar);
        assertEquals(CalenderMain.class.getName(), calendar.getComponent().getClassName());
        assertEquals("AsSelectedSite", calendar.getStringExtra("open"));
        // With "AsSelectedSite", feeds route to AllCampusFeeds instead.
        assertEquals(AllCampusFeeds.class.getName(), click(tabbed, R.id.campus_feeds).getComponent().getClassName());
        List<Class<?>> dashboards = Arrays.<Class<?>>asList(ProfileDash.class, TeacherProfile.class, AluminiProfile.class, TeacherProfile.class);
        List<String> roles = Arrays.asList("13", "14", "15", "3");
        // The role is changed after the screen exists, so it is read at click time; 13, 14, 15 and
        // 3 map to the listed dashboards, with 14 and 3 both leading to TeacherProfile.
        for (int i = 0; i < roles.size(); i++) {
            role(roles.get(i));
            assertEquals(dashboards.get(i).getName(), click(tabbed, R.id.profile).getComponent().getClassName());
        }
        // The chat screen finishes after routing to a dashboard.
        assertTrue(tabbed.isFinishing());
    }

    private static void role(String role) {
        // The role is stored as a JSON string under USER_CLG_ROLE, for example {"role":"13"}.
        Utils.getSharedPreference(RuntimeEnvironment.getApplication()).edit().putString("USER_CLG_ROLE", "{\"role\":\"" + role + "\"}").commit();
    }

    private static String chat(String sender, int category, String text, String link, String time) {
        // Type 1 is a one-to-one push with a fixed sender name; the text is inserted unescaped, so
        // it must not contain quotes or backslashes.
        return String.format("{\"type\":1,\"sender_id\":\"%s\",\"name\":\"Asha\",\"category\":%d,\"text\":\"%s\",\"link\":\"%s\",\"time\":\"%s\"}",
                sender, category, text, link, time);
    }

    private static String group(String groupId, String sender, int category, String text, String link, String time) {
        // Type 2 is a group push with a fixed group and sender name.
        return String.format("{\"type\":2,\"group_id\":\"%s\",\"group_name\":\"Physics\",\"sender_id\":\"%s\",\"name\":\"Ravi\",\"category\":%d,\"text\":\"%s\",\"link\":\"%s\",\"time\":\"%s\"}",
                groupId, sender, category, text, link, time);
    }

    private static void push(String message) {
        // The JSON travels under the "message" data key, the same as a real FCM push.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(Collections.singletonMap("message", message)));
        // The service's local broadcast is delivered through the main looper, so idling here lets
        // open screens react before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    private static void idle() throws InterruptedException {
        // The short sleep gives background threads time to progress before queued main-thread work
        // runs.
        Thread.sleep(10);
        shadowOf(getMainLooper()).idle();
    }

    private static Bitmap glideImage(View view) throws InterruptedException {
        // Waits up to 500 rounds for Glide to set its drawable; if it never does, the cast below
        // fails the test.
        for (int i = 0; i < 500 && !(((ImageView) view).getDrawable() instanceof GlideBitmapDrawable); i++) {
            idle();
        }
        return ((GlideBitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private static File local(String link) {
        // Null for remote links, which the polling loops take to mean not yet downloaded.
        return link.startsWith("file:") ? new File(Uri.parse(link).getPath()) : null;
    }

    private static RecyclerView list(android.app.Activity activity) {
        // Both chat screens use the same recycler id.
        return (RecyclerView) activity.findViewById(R.id.chat_recycler);
    }

    private static RecyclerView tab(ChatTabbedActivity tabbed, int position) {
        ViewPager pager = (ViewPager) tabbed.findViewById(R.id.viewpager);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.chat_recycler);
    }

    private static View row(RecyclerView list, int position) {
        // A 5000-pixel height binds all ten rows at once, since findViewHolderForAdapterPosition
        // returns null for rows not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertRow(RecyclerView list, String name, String lastMsg, String unread) {
        // Exactly one conversation is expected in the tab.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals(Arrays.asList(name, lastMsg, unread), Arrays.asList(text(row, R.id.conversation_name),
                text(row, R.id.conversation_last_msg), text(row, R.id.conversation_unread)));
    }

    private static Intent tap(ChatTabbedActivity tabbed, int tab) {
        row(tab(tabbed, tab), 0).performClick();
        // The started intent is consumed, so each call sees only the start its own tap caused.
        return shadowOf(tabbed).getNextStartedActivity();
    }

    private static Intent click(ChatTabbedActivity tabbed, int id) {
        tabbed.findViewById(id).performClick();
        return shadowOf(tabbed).getNextStartedActivity();
    }
}
