/*
 * Robolectric tests drive the student dashboard: the splash screen must start ProfileDash and
 * finish, the dashboard's four RecyclerView grids must hold 6, 6, 4 and 1 tiles, the first tile of
 * each grid must start a given activity or show a toast, and the message button must open chat
 * with an "open" extra. The grid helper lays a RecyclerView out on a 1080×1920 area so its view
 * holders exist, and tap builds on it and then reads the next started intent from the activity's
 * shadow.
 */
package co.cyvario.studentprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.activities.SpalashScreen;
import co.cyvario.chat.ChatTabbedActivity;
import co.cyvario.college.Facilities;
import co.cyvario.college.Projects;
import co.cyvario.teacher.TeacherCourseModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileDashTest {

    @Test
    public void splashLandsOnDashboardWithFourGrids() {
        // setup() runs create, start and resume and makes the activity visible before the intent
        // the splash started is read.
        SpalashScreen splash = Robolectric.buildActivity(SpalashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProfileDash.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the splash's own intent passes along whatever extras it carries.
        ProfileDash dash = Robolectric.buildActivity(ProfileDash.class, next).setup().get();
        assertEquals(6, grid(dash, R.id.collegeInfo).getAdapter().getItemCount());
        assertEquals(6, grid(dash, R.id.studentInfo).getAdapter().getItemCount());
        assertEquals(4, grid(dash, R.id.acFinance).getAdapter().getItemCount());
        assertEquals(1, grid(dash, R.id.mResource).getAdapter().getItemCount());
        // Position 1 is the college grid's second tile, and its title must match the expected text
        // character for character.
        TextView word = (TextView) grid(dash, R.id.collegeInfo).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("collage maps", word.getText().toString());
    }

    @Test
    public void eachGridTileOpensWhatAdapterdashboardNames() {
        // Built without an intent, so Robolectric supplies a default one naming ProfileDash.
        ProfileDash dash = Robolectric.buildActivity(ProfileDash.class).setup().get();
        assertEquals(Facilities.class.getName(), tap(dash, R.id.collegeInfo, 0).getComponent().getClassName());
        assertEquals(TeacherCourseModule.class.getName(), tap(dash, R.id.studentInfo, 0).getComponent().getClassName());
        assertEquals(Projects.class.getName(), tap(dash, R.id.acFinance, 0).getComponent().getClassName());
        // The returned intent is ignored here; only the toast text shows what this tile did.
        tap(dash, R.id.mResource, 0);
        assertEquals("Your Upcoming Feature!", ShadowToast.getTextOfLatestToast());

        dash.findViewById(R.id.message_feeds).performClick();
        Intent chat = shadowOf(dash).getNextStartedActivity();
        assertEquals(ChatTabbedActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("AsSelectedSite", chat.getStringExtra("open"));
    }

    @Test
    public void plainScreenShowsItsTitle() {
        Facilities facilities = Robolectric.buildActivity(Facilities.class).setup().get();
        // getSupportActionBar returns null without an AppCompat action bar, and toString would
        // then throw NullPointerException.
        assertEquals("Facilities", facilities.getSupportActionBar().getTitle().toString());
    }

    private RecyclerView grid(ProfileDash dash, int id) {
        RecyclerView grid = (RecyclerView) dash.findViewById(id);
        // Without measure and layout a RecyclerView has bound no children, and
        // findViewHolderForAdapterPosition returns null; each call lays the grid out again.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private Intent tap(ProfileDash dash, int id, int position) {
        // A position with no bound holder gives null here and throws NullPointerException.
        grid(dash, id).findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so successive taps
        // each read their own, or null if nothing started.
        return shadowOf(dash).getNextStartedActivity();
    }
}
