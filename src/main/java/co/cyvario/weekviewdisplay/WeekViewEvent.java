package co.cyvario.weekviewdisplay;

import java.util.Calendar;

public class WeekViewEvent extends com.alamkanak.weekview.WeekViewEvent {
    private String type;
    private boolean allDay;

    public WeekViewEvent(long id, String name, int startYear, int startMonth, int startDay, int startHour, int startMinute,
                         int endYear, int endMonth, int endDay, int endHour, int endMinute, String type) {
        super(id, name, startYear, startMonth, startDay, startHour, startMinute, endYear, endMonth, endDay, endHour, endMinute);
        this.type = type;
    }

    public WeekViewEvent(long id, String name, String location, Calendar startTime, Calendar endTime, boolean allDay, String type) {
        super(id, name, location, startTime, endTime);
        this.allDay = allDay;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isAllDay() {
        return allDay;
    }
}
