/*
 * Robolectric tests for the calendar. They fill the four calendar tables of QuestinSQLiteHelper
 * (classes, exams, assignments, college events) and check what WeekViewDisplay draws and answers
 * per month, and what CalenderMain lists. They also check that each delete method clears only its
 * own table and that offline attendance rows round-trip.
 */
package co.cyvario.calendersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.database.QuestinSQLiteHelper;
import co.cyvario.models.AddAttendanceOfflineArray;
import co.cyvario.weekviewdisplay.WeekViewEvent;

import com.alamkanak.weekview.WeekView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Built on the test application, so it opens the same database the screens under test read.
     */
    private final QuestinSQLiteHelper helper = new QuestinSQLiteHelper(RuntimeEnvironment.getApplication());

    /**
     * Uses the one date as both start and end date; the end argument is a clock time for most
     * kinds but a length in minutes for exams.
     */
    private static EventModel entry(String date, String start, String end, String name, String id) {
        return new EventModel(0, date, date, start, end, name, "", id);
    }

    /**
     * Three of these fall in March 2019 and the college event falls in April, which the month
     * checks rely on.
     */
    private void storeOneOfEach() {
        helper.insertcalenderevent(entry("15-03-2019", "09:30 AM", "11:00 AM", "Physics", "1"));
        // "90" is minutes: 02:00 PM plus 90 gives the 15:30 end asserted later.
        helper.insertcalenderExams(entry("20-03-2019", "02:00 PM", "90", "Maths exam", "2"));
        // Start and end are equal, yet the assignment is expected to span the whole day, 00:00 to
        // 23:59.
        helper.insertcalenderAssignment(entry("25-03-2019", "10:00 AM", "10:00 AM", "Essay", "3"));
        helper.insertcollagecalenderevent(entry("10-04-2019", "10:00 AM", "12:30 PM", "Fest", "4"));
    }

    @Test
    public void weekViewDrawsTheStoredClassAndAssignmentAndATapReachesEach() {
        // Eight to six so the class covers the row band the taps hit; the assignment, a whole-day
        // entry, sits in the next day's column.
        helper.insertcalenderevent(entry("15-03-2019", "08:00 AM", "06:00 PM", "Physics", "1"));
        helper.insertcalenderAssignment(entry("16-03-2019", "10:00 AM", "10:00 AM", "Essay", "3"));
        WeekViewDisplay display = Robolectric.buildActivity(WeekViewDisplay.class).setup().get();
        WeekView weekView = (WeekView) display.findViewById(R.id.weekView);
        final List<String> tapped = new ArrayList<String>();
        // Replaces the screen's own listener to record the library event names reached by each
        // tap; this WeekViewEvent is the library type, not the app's.
        weekView.setOnEventClickListener(new WeekView.EventClickListener() {
            @Override
            public void onEventClick(com.alamkanak.weekview.WeekViewEvent event, RectF eventRect) {
                tapped.add(event.getName());
            }
        });
        Calendar day = Calendar.getInstance();
        day.set(2019, Calendar.MARCH, 15);
        // Puts 15 March in the first day column and 16 March in the second.
        weekView.goToDate(day);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        weekView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        weekView.layout(0, 0, 1080, 1920);
        // Drawing lays out the event rectangles the later taps are matched against.
        weekView.draw(canvas);

        // by WeekView's default sizes the day columns span x 25..370 and 370..715, and 8 AM..6 PM y 420..920
        for (int x : new int[]{200, 540}) {
            long now = SystemClock.uptimeMillis();
            weekView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 650, 0));
            // The up comes 50 ms after the down at the same point, which counts as a tap, not a
            // scroll.
            weekView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 650, 0));
            // Advancing the main looper a second lets delayed tap handling finish before the next
            // tap starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The order proves the first tap reached the class and the second the assignment.
        assertEquals("[Physics, Essay]", tapped.toString());
    }

    @Test
    public void onMonthChangeReturnsEachStoredKindInItsMonthWithItsTimes() {
        storeOneOfEach();
        WeekViewDisplay display = Robolectric.buildActivity(WeekViewDisplay.class).setup().get();

        Map<String, WeekViewEvent> march = new HashMap<String, WeekViewEvent>();
        // Months are 1-based here, so 3 is March; results are keyed by name for lookup.
        for (WeekViewEvent e : display.onMonthChange(2019, 3)) {
            march.put(e.getName(), e);
        }
        // Only the three March entries come back; the April college event is left out.
        assertEquals(3, march.size());
        assertTimes(march.get("Physics"), "Physics", "2019-03-15 09:30", "2019-03-15 11:00");
        assertTimes(march.get("Maths exam"), "Maths exam", "2019-03-20 14:00", "2019-03-20 15:30");
        // The assignment's 10:00 AM time is ignored and the whole day is used.
        assertTimes(march.get("Essay"), "Essay", "2019-03-25 00:00", "2019-03-25 23:59");

        List<? extends WeekViewEvent> april = display.onMonthChange(2019, 4);
        assertEquals(1, april.size());
        assertTimes(april.get(0), "Fest", "2019-04-10 10:00", "2019-04-10 12:30");

        // A month with nothing stored gives an empty list rather than null.
        assertTrue(display.onMonthChange(2019, 5).isEmpty());

        // Same day and month one year later, so the lookup must also filter by year.
        helper.insertcalenderevent(entry("15-03-2020", "09:30 AM", "11:00 AM", "Chemistry", "5"));
        List<? extends WeekViewEvent> nextYear = display.onMonthChange(2020, 3);
        assertEquals(1, nextYear.size());
        // Only the 2020 entry matches, so the 2019 March entries are excluded.
        assertTimes(nextYear.get(0), "Chemistry", "2020-03-15 09:30", "2020-03-15 11:00");
    }

    private static void assertTimes(WeekViewEvent e, String name, String start, String end) {
        assertEquals(name, e.getName());
        // Renders the Calendar with 24-hour %t fields so start and end compare as plain strings.
        assertEquals(start, String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM", e.getStartTime()));
        assertEquals(end, String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM", e.getEndTime()));
    }

    @Test
    public void eachDeleteEmptiesItsOwnTableOnly() {
        storeOneOfEach();
        helper.deleteRecord();
        // Counts read classes, exams, assignments, college events in that order.
        assertEquals("0 1 1 1", counts());
        helper.deleteRecordExams();
        assertEquals("0 0 1 1", counts());
        helper.deleteRecordAssignment();
        assertEquals("0 0 0 1", counts());
        // Adds one more of each, giving 1 1 1 2 before the college delete.
        storeOneOfEach();
        helper.deleteRecordFromMyCollageEvents();
        // Both stored college events go at once, while the other three tables keep their one row.
        assertEquals("1 1 1 0", counts());
    }

    private String counts() {
        return helper.getAllvalues().size() + " " + helper.getAllvaluesExams().size() + " "
                + helper.getAllvaluesAssignment().size() + " " + helper.getAllCollageEvent().size();
    }

    @Test
    public void offlineAttendanceAddsReadsBackAndDeletes() {
        AddAttendanceOfflineArray mark = new AddAttendanceOfflineArray();
        mark.setUid("42");
        mark.setAttendance("1");
        mark.setCourse_id("7");
        mark.setClasssId("3");
        mark.setDate("15-03-2019");
        mark.setType("lecture");
        helper.AddAttandanceOffline(mark);
        // The same object stored twice gives two rows; nothing merges duplicates.
        helper.AddAttandanceOffline(mark);

        List<AddAttendanceOfflineArray> stored = helper.getAllAttendance();
        assertEquals(2, stored.size());
        AddAttendanceOfflineArray back = stored.get(0);
        // All six fields of the first row come back as they were set.
        assertEquals("42 1 7 3 15-03-2019 lecture", back.getUid() + " " + back.getAttendance() + " " + back.getCourse_id()
                + " " + back.getClasssId() + " " + back.getDate() + " " + back.getType());

        storeOneOfEach();
        helper.deleteAllAttendance();
        assertTrue(helper.getAllAttendance().isEmpty());
        // Clearing attendance leaves all four calendar tables untouched.
        assertEquals("1 1 1 1", counts());
    }

    @Test
    public void calenderMainListsTheStoredEntries() {
        storeOneOfEach();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CalenderMain.class).putExtra("open", "AsQuestinSite");
        CalenderMain main = Robolectric.buildActivity(CalenderMain.class, open).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.calenderPager);
        // Without measure and layout the pager creates no pages and the list has no child rows.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);

        // The int autoboxes to Integer 0, and the first page is found by a tag equal to that.
        ListView list = (ListView) pager.findViewWithTag(0).findViewById(R.id.EventDisplay);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_event_name)).getText().toString());
        }
        // Each row joins name, date and start time with two spaces, and the list holds all four
        // kinds in the order stored; the exam shows its start time.
        assertEquals("[Physics  15-03-2019  09:30 AM, Maths exam  20-03-2019  02:00 PM, Essay  25-03-2019  10:00 AM, Fest  10-04-2019  10:00 AM]", rows.toString());

        main.findViewById(R.id.openWeekView).performClick();
        // The week view button starts WeekViewDisplay.
        assertEquals(WeekViewDisplay.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
