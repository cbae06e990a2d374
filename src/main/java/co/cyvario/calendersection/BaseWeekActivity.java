/*
 * Base screen for the week calendar. It inflates a layout holding a WeekView and registers itself
 * as the view's month-change listener, so subclasses only supply events.
 */
package co.cyvario.calendersection;

import android.os.Bundle;

import co.cyvario.R;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.weekviewdisplay.WeekViewEvent;

import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;

import java.util.List;

public abstract class BaseWeekActivity extends BaseAppCompactActivity implements MonthLoader.MonthChangeListener {
    protected WeekView mWeekView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_week);
        mWeekView = (WeekView) findViewById(R.id.weekView);
        // Must follow findViewById; without a listener the WeekView asks no one for events.
        mWeekView.setMonthChangeListener(this);
    }

    /**
     * The WeekView calls this for each month it needs; subclasses return that month's events, or
     * an empty list if there are none.
     */
    @Override
    public abstract List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
}
