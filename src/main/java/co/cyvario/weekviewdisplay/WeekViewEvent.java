/*
 * Extends the week-view library's event with constructors that also take a type string, and with
 * an all-day option that stretches the event to the end of its start day.
 */
package co.cyvario.weekviewdisplay;

import java.util.Calendar;

public class WeekViewEvent extends com.alamkanak.weekview.WeekViewEvent {

    public WeekViewEvent(long id, String name, int startYear, int startMonth, int startDay, int startHour, int startMinute,
                         int endYear, int endMonth, int endDay, int endHour, int endMinute, String type) {
        super(id, name, startYear, startMonth, startDay, startHour, startMinute, endYear, endMonth, endDay, endHour, endMinute);
    }

    public WeekViewEvent(long id, String name, String location, Calendar startTime, Calendar endTime, boolean allDay, String type) {
        super(id, name, location, startTime, endTime);
        if (allDay) {
            // android-week-view 1.2.6 has no all-day events: one covers its start's whole day
            Calendar dayEnd = (Calendar) startTime.clone();
            // Because dayEnd is a clone, setting its hour and minute leaves the caller's start
            // unchanged; seconds and milliseconds keep the start's values, so a 09:30:15 start
            // ends at 23:59:15 on the same day.
            dayEnd.set(Calendar.HOUR_OF_DAY, 23);
            dayEnd.set(Calendar.MINUTE, 59);
            setEndTime(dayEnd);
        }
    }
}
