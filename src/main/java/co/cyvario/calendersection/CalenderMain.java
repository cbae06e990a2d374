/*
 * Gathers every stored calendar entry from the local SQLite helper into one-line text labels and
 * pages through them in a ViewPager. A button opens the week view. The labels are built once in
 * onCreate, so changes made elsewhere appear only when the screen is recreated.
 */
package co.cyvario.calendersection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import co.cyvario.R;
import co.cyvario.adapters.CalenderPagerDetailsAdapter;
import co.cyvario.database.QuestinSQLiteHelper;
import co.cyvario.utils.BaseAppCompactActivity;

import java.util.ArrayList;
import java.util.List;

public class CalenderMain extends BaseAppCompactActivity {
    ViewPager calenderPager;
    /**
     * Filled in onCreate and handed to the pager adapter.
     */
    List<String> eventList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender_main);

        QuestinSQLiteHelper questinSQLiteHelper = new QuestinSQLiteHelper(this);
        List<EventModel> entries = new ArrayList<EventModel>();
        // The four sources are appended in a fixed order: plain entries, then exams, assignments
        // and college events. The pages follow that order, not date order.
        entries.addAll(questinSQLiteHelper.getAllvalues());
        entries.addAll(questinSQLiteHelper.getAllvaluesExams());
        entries.addAll(questinSQLiteHelper.getAllvaluesAssignment());
        entries.addAll(questinSQLiteHelper.getAllCollageEvent());
        for (EventModel cn : entries) {
            // Each label is name, date and start time, separated by two spaces; a null field shows
            // as the text "null".
            eventList.add(cn.getStrName() + "  " + cn.getStrDate() + "  " + cn.getStrStartTime());
        }

        calenderPager = (ViewPager) findViewById(R.id.calenderPager);
        calenderPager.setAdapter(new CalenderPagerDetailsAdapter(this, eventList));

        findViewById(R.id.openWeekView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the week view as a separate screen; this one stays on the back stack.
                startActivity(new Intent(CalenderMain.this, WeekViewDisplay.class));
            }
        });
    }
}
