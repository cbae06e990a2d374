/*
 * Robolectric tests for seven list screens, served one shared set of twelve JSON items by a
 * ContentServer that starts once for the whole class. Every item carries the fields any of the
 * screens reads, so one body fits every endpoint. lastRow opens a screen and records the adapter's
 * insert and remove notifications as a string. It scrolls through the pages and checks that exact
 * sequence, then returns row 11. Each test reads that row's text, taps a view with tap(), which
 * returns the next intent the activity started, and checks the target class and extras.
 */
package co.cyvario.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.activities.UserDisplayProfile;
import co.cyvario.alumni.Alumni;
import co.cyvario.clubandsociety.GroupNSocieties;
import co.cyvario.clubandsociety.GroupNSocityDetails;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

// Each list against the content server stand-in: 12 items, so page 0 holds 10, page 1 two, page 2 none.
@RunWith(RobolectricTestRunner.class)
public class CollegeListsTest {

    private static final String FILES = "http://localhost:8642/files/";
    private static ContentServer server;
    /**
     * Set by lastRow and read by tap(), so tap() must follow lastRow in each test.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server and its folder are static and shared by every test in the class. The tests
        // only read from it.
        File data = Files.createTempDirectory("content").toFile();
        StringBuilder items = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            // Ids, titles and names end in the index i, from 0 to 11, so the last row is expected
            // to show values ending in 11.
            items.append(i == 0 ? "" : ",").append("{\"tnid\":\"").append(i).append("\",\"uid\":\"").append(i)
                    .append("\",\"title\":\"Title ").append(i).append("\",\"description\":\"About ").append(i)
                    .append("\",\"first_name\":\"First").append(i).append("\",\"last_name\":\"Last\",\"department\":\"Physics\"")
                    .append(",\"branch\":\"CSE\",\"batchYear\":\"2015\",\"period\":\"2019-03-05 14:30:00\",\"picture\":\"")
                    .append(FILES).append("p.png\",\"logo\":\"").append(FILES).append("l.png\",\"image\":\"").append(FILES)
                    .append("c.png\",\"path\":\"http://localhost/link/").append(i).append("\"}");
        }
        items.append(']');
        // The same twelve-item body is written under each endpoint name, so every screen pages
        // through identical data.
        for (String name : new String[]{"campus_services", "faculty", "alumni", "college_events", "clubs", "important_links", "media"}) {
            Files.write(new File(data, name + ".json").toPath(), items.toString().getBytes("UTF-8"));
        }
        server = new ContentServer(data, 8642);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void campusServicesPageAndOpenTheService() throws Exception {
        View row = lastRow(CampusServices.class);
        assertEquals("Title 11", text(row, R.id.tv_title));
        assertEquals("About 11", text(row, R.id.tv_discription));
        assertOpens(tap(row, R.id.link), ServicesDetailedPage.class, "SERVICE_ID", "11", "SERVICE_TITLE", "Title 11");
    }

    @Test
    public void facultiesPageOpenTheProfileAndThePicture() throws Exception {
        View row = lastRow(Faculties.class);
        assertEquals("First11 Last", text(row, R.id.facultyname));
        assertEquals("Department: Physics", text(row, R.id.Department));
        assertOpens(tap(row, R.id.link), UserDisplayProfile.class, "USERPROFILE_ID", "11");
        assertPictureDialogs(row);
    }

    @Test
    public void alumniPageOpenTheProfileAndThePicture() throws Exception {
        View row = lastRow(Alumni.class);
        assertEquals("Branch: CSE Batch: 2015", text(row, R.id.Department));
        assertOpens(tap(row, R.id.link), UserDisplayProfile.class, "USERPROFILE_ID", "11");
        assertPictureDialogs(row);
    }

    @Test
    public void eventsPageShowTheDateAndOpenTheEvent() throws Exception {
        View row = lastRow(CollageEvent.class);
        assertEquals("Title 11", text(row, R.id.tv_title));
        assertEquals("05-03-2019 02:30 PM", text(row, R.id.tv_date));
        assertOpens(tap(row, R.id.link), CollageEventDetails.class,
                "EVENT_ID", "11", "EVENT_TITLE", "Title 11", "EVENT_LOGO", FILES + "l.png");
    }

    @Test
    public void clubsPageAndOpenTheClub() throws Exception {
        View row = lastRow(GroupNSocieties.class);
        assertEquals("Title 11", text(row, R.id.tv_title));
        assertOpens(tap(row, R.id.link), GroupNSocityDetails.class,
                "GROUP_ID", "11", "TITTLE", "Title 11", "IMAGE", FILES + "c.png");
    }

    @Test
    public void importantLinksPageAndViewTheLink() throws Exception {
        View row = lastRow(ImportantLink.class);
        assertEquals("Title 11", text(row, R.id.tv_title));
        assertEquals("http://localhost/link/11", text(row, R.id.tv_site));
        Intent view = tap(row, R.id.link);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://localhost/link/11"), view.getData());
    }

    @Test
    public void mediaPageAndOpenTheAlbum() throws Exception {
        View row = lastRow(Media.class);
        assertEquals("Title 11", text(row, R.id.tv_title));
        assertOpens(tap(row, R.id.link), CollageMediaDetails.class, "MEDIA_ID", "11");
    }

    // Page 0 comes in whole; the end of the list adds the loading row, page 1's two rows replace it,
    // and the empty page 2 ends the paging. Returns the last row.
    private View lastRow(Class<? extends Activity> screen) throws Exception {
        // Only create() runs at first. That builds the adapter, so the observer can be attached
        // before start and resume begin loading.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create();
        activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        final StringBuilder changes = new StringBuilder();
        // Only ranged inserts and removals are recorded, as " +start,count" and " -start,count";
        // other adapter notifications leave the string unchanged.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.append(" +").append(positionStart).append(',').append(itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.append(" -").append(positionStart).append(',').append(itemCount);
            }
        });
        controller.start().postCreate(null).resume().visible();
        // Waits for page 0's ten rows, up to 500 rounds.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 10; i++) {
            idle();
        }
        // Reaching row 9, the end of page 0, is what asks for page 1. The loop below waits through
        // the loading row (count 11) and its removal (count 10) until both new rows make the count
        // 12.
        list.scrollToPosition(9);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 12; i++) {
            idle();
        }
        // Reaching row 11 asks for page 2. Its loading row goes in at 12 and is taken out again
        // when the page comes back empty.
        list.scrollToPosition(11);
        for (int i = 0; i < 500 && !changes.toString().endsWith("-12,1"); i++) {
            idle();
        }
        // Twenty extra rounds let any further load or change happen, so it would show up in the
        // string checked below.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        // Trace: the loading row goes in and out at 10, the two page-1 rows go in at 10, and the
        // page-2 loading row goes in and out at 12. No third page is requested.
        assertEquals(" +10,1 -10,1 +10,2 +12,1 -12,1", changes.toString());
        assertEquals(12, list.getAdapter().getItemCount());
        // The row at adapter position 11 holds item id 11, which the callers' expected values are
        // built on.
        return list.findViewHolderForAdapterPosition(11).itemView;
    }

    private void idle() throws Exception {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent tap(View row, int id) {
        row.findViewById(id).performClick();
        // Robolectric hands back, and removes, the next started intent. The result is null if the
        // click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(Intent intent, Class<?> screen, String... extras) {
        // Only the component's class name is compared, not the package.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    // The picture opens the small profile dialog; its picture opens the full-screen preview.
    private void assertPictureDialogs(View row) {
        row.findViewById(R.id.circleView).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        assertEquals("First11", ((TextView) profile.findViewById(R.id.senderName)).getText().toString());
        profile.findViewById(R.id.profilepic).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertNotSame(profile, preview);
        // Opening the preview is expected to dismiss the small profile dialog, so that only one of
        // the two is showing.
        assertFalse(profile.isShowing());
        assertEquals("First11", ((TextView) preview.findViewById(R.id.senderName)).getText().toString());
        assertTrue(preview.isShowing());
    }
}
