/*
 * Robolectric tests run the course and member screens against a local ContentServer on port 8642,
 * started before each test and stopped after, which serves JSON files written into a temporary
 * folder. The first test waits for the course list and picture grid to get adapters, checks names
 * in file order and that tapping the second picture starts GroupMemberList with that course's gid.
 * The second checks member names and how the contextual bar's "N Selected" title follows long
 * presses, taps and back. Helpers lay views out at a fixed size, sleep and drain the main looper,
 * and reach ListView's non-public long-press method.
 */
package co.cyvario.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.activities.GroupMemberList;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class TeacherCourseModuleTest {

    /**
     * A fresh folder for each test, deleted afterwards, so each server sees only the files written
     * in startServer.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Two courses in file order: Physics with gid 11, then Maths with gid 12.
        write("courses.json", "[{\"gid\":\"11\",\"name\":\"Physics\",\"picture\":\"\"},{\"gid\":\"12\",\"name\":\"Maths\",\"picture\":\"\"}]");
        // Member entries are not in course order, so course 11's three members are found only by
        // matching gid, which is what a GET on /course_members/11 does.
        write("course_members.json", "[{\"gid\":\"12\",\"members\":[]},{\"gid\":\"11\",\"members\":["
                + "{\"field_firstname\":\"Asha\",\"field_lastname\":\"Rao\",\"picture\":\"\"},"
                + "{\"field_firstname\":\"Ben\",\"field_lastname\":\"Ode\",\"picture\":\"\"},"
                + "{\"field_firstname\":\"Chen\",\"field_lastname\":\"Li\",\"picture\":\"\"}]}]");
        // A fixed port: if it is already bound, creating the server throws and the test fails
        // before running.
        server = new ContentServer(data.getRoot(), 8642);
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping releases the port so the next test's server can bind it again.
        server.stop();
    }

    @Test
    public void coursesShowAndAPictureOpensItsMembers() throws Exception {
        TeacherCourseModule courses = Robolectric.buildActivity(TeacherCourseModule.class).setup().get();
        ListView names = (ListView) courses.findViewById(R.id.courseList);
        RecyclerView pictures = (RecyclerView) courses.findViewById(R.id.courseMembers);
        // Up to 300 rounds of idle, each sleeping 10 ms, so about 3 s or more; if adapters are
        // still null afterwards the assertions below throw NullPointerException.
        for (int i = 0; i < 300 && (names.getAdapter() == null || pictures.getAdapter() == null); i++) {
            idle();
        }
        layout(names);
        assertEquals("Physics", ((TextView) names.getChildAt(0).findViewById(R.id.os_texts)).getText().toString());
        assertEquals("Maths", ((TextView) names.getChildAt(1).findViewById(R.id.os_texts)).getText().toString());

        layout(pictures);
        // Two items, one per course in courses.json.
        assertEquals(2, pictures.getAdapter().getItemCount());
        // The click goes to the circleView inside the item, not the row; position 1 is Maths,
        // hence the expected "12".
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.circleView).performClick();
        Intent next = shadowOf(courses).getNextStartedActivity();
        assertEquals(GroupMemberList.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("COURSE_ID"));
    }

    @Test
    public void membersShowAndTapsSelectThem() throws Exception {
        // Course 11 is the one with three members.
        GroupMemberList members = Robolectric.buildActivity(GroupMemberList.class,
                new Intent().putExtra("COURSE_ID", "11")).setup().get();
        ListView list = (ListView) members.findViewById(R.id.memberList);
        for (int i = 0; i < 300 && list.getAdapter() == null; i++) {
            idle();
        }
        layout(list);
        assertEquals("Asha Rao", name(list, 0));
        assertEquals("Ben Ode", name(list, 1));
        assertEquals("Chen Li", name(list, 2));

        // The long press on row 0 starts selection with one item; the clicks that follow toggle
        // rows: row 1 raises the count to 2, row 0 lowers it to 1.
        longPress(list, 0);
        assertEquals("1 Selected", title(members));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("2 Selected", title(members));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("1 Selected", title(members));

        // leaving selection clears it: a new selection starts from one
        members.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        members.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // Row 1 was still selected before back, so a count of 2 here would mean the selection
        // survived.
        longPress(list, 2);
        assertEquals("1 Selected", title(members));
    }

    private String name(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.friend_name)).getText().toString();
    }

    private void longPress(ListView list, int position) {
        // performLongPress is not public on AbsListView, so it is called by reflection; the View,
        // int and long parameter types must match its signature or the lookup fails.
        ReflectionHelpers.callInstanceMethod(list, "performLongPress",
                ClassParameter.from(View.class, list.getChildAt(position)),
                ClassParameter.from(int.class, position), ClassParameter.from(long.class, (long) position));
    }

    private String title(GroupMemberList members) {
        return ((ActionBarContextView) members.findViewById(R.id.action_context_bar)).getTitle().toString();
    }

    private void layout(View view) {
        // Width exactly 1080, height at most 1920: ListView creates child rows only on layout, so
        // getChildAt returns null before this, and only rows fitting in that height become
        // children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
    }

    private void idle() throws InterruptedException {
        // The sleep gives other threads time to post their results before idle runs everything
        // queued on the main looper.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String name, String json) throws Exception {
        // Written as UTF-8, the charset ContentServer reads collections with.
        Files.write(new File(data.getRoot(), name).toPath(), json.getBytes("UTF-8"));
    }
}
