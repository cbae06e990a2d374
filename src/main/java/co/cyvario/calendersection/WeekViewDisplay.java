/*
 * Builds the events for one month of a week calendar view from four kinds of records read through
 * a SQLite helper: classes, exams, assignments and college events. onMonthChange empties the
 * shared events list and refills it from every record. Each record's hyphen-separated date (day,
 * month, year) and its 12-hour time strings become numeric fields that feed a WeekViewEvent,
 * tagged with a type string. eventMatches then keeps only events whose start or end falls in the
 * requested year and month. Exams get their end by adding a stored number of minutes to the start,
 * and assignments start and end at midnight.
 */
package co.cyvario.calendersection;

import android.graphics.Color;
import android.util.Log;

import co.cyvario.database.QuestinSQLiteHelper;
import co.cyvario.weekviewdisplay.WeekViewEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class WeekViewDisplay extends BaseWeekActivity {

    // Database Helper
    private QuestinSQLiteHelper questinSQLiteHelper;
    /**
     * Scratch fields shared by all records of one loop, each holding the latest parsed day, month,
     * hour or minute. A field a record fails to reassign, for example after a ParseException,
     * still holds the previous record's value, or 0 before the first record.
     */
    int CalenderID,CalenderEventStartDate,CalenderEventTimeStart1,CalenderEventTimeStart2,CalenderEventEndDate,CalenderEventtimeEnd1,CalenderEventtimeEnd2,Months;
    int ExamCalenderID,ExamStartDate,ExamEndDate,ExamTimeStart1,ExamTimeStart2,ExamtimeEnd1,ExamtimeEnd2,ExamMonths;
    int AssignmentCalenderID,AssignmentStartDate,AssignmentEndDate,AssignmentTimeStart1,AssignmentTimeStart2,AssignmenttimeEnd1,AssignmenttimeEnd2,AssignmentMonths;
    int CollageEventID,CollageEventStartDate,CollageEventEndDate,CollageEventTimeStart1,CollageEventTimeStart2,CollageEventtimeEnd1,CollageEventtimeEnd2,CollageEventMonths;
    int newMonthget,newYearget;
    /**
     * Holds every record of all four kinds, not only the requested month; it is cleared and
     * rebuilt on each onMonthChange call.
     */
    List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
    List<EventModel> classes;
    List<EventModel> exams;
    List<EventModel> assignment;


    /**
     * Alpha is fixed at 255, so colors are opaque, and nextInt(256) gives each channel 0 to 255
     * inclusive. A new Random is made on each call, so an event's color changes every time the
     * list is rebuilt.
     */
    public int getRandomColor() {
        Random rand = new Random();
        return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        questinSQLiteHelper = new QuestinSQLiteHelper(this);

        // Each loop appends every stored record, so without this clear each month change would add
        // duplicates.
        events.clear();

        Log.d("Reading: ", "Reading all data..");


        for (EventModel cn : questinSQLiteHelper.getAllvalues()) {
            Log.d("value: ", cn.getStrDate() + cn.getStrDateEnd() + cn.getStrStartTime() + cn.getStrEndTime() + cn.getStrName());

            // The display id must be a plain integer; Integer.parseInt throws
            // NumberFormatException, which nothing here catches, so one bad row aborts the whole
            // call.
            CalenderID = Integer.parseInt(cn.getDisplayid());

            String CalenderDateStart = cn.getStrDate();
            // The date is split on hyphens with day at index 0, month at index 1 and year at index
            // 2, for instance parts "14", "3" and a four-digit year. A string with fewer parts
            // throws ArrayIndexOutOfBoundsException.
            String[] EventSplitDate = CalenderDateStart.split("-");
            String output = EventSplitDate[0];
            String outputMonth = EventSplitDate[1];
            CalenderEventStartDate = Integer.parseInt(output);
            Months = Integer.parseInt(outputMonth);
            System.out.println("first: " + CalenderEventStartDate);

            String CalenderDateEnd = cn.getStrDateEnd();
            CalenderDateEnd = CalenderDateEnd.replaceAll("\\s+","");

            String[] EventSplitEndDate = CalenderDateEnd.split("-");
            String outputEnd = EventSplitEndDate[0];
            CalenderEventEndDate = Integer.parseInt(outputEnd);
            System.out.println("output: " + CalenderDateEnd);
            System.out.println("two: " + CalenderEventEndDate);

            // The 12-hour text is parsed with its AM/PM marker in the default locale, then
            // reformatted as 24-hour "HH:mm" and split. For example "02:15 PM" becomes "14:15",
            // giving hour 14 and minute 15.
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa");
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
            try {

                String startTime24 = parseFormat.format(displayFormat.parse(cn.getStrStartTime()));
                String CalenderDateStartget[] = startTime24.split(":");

                CalenderEventTimeStart1 = Integer.parseInt(CalenderDateStartget[0]);
                CalenderEventTimeStart2 = Integer.parseInt(CalenderDateStartget[1]);


                System.out.println("time in 24 hour format : " +CalenderEventTimeStart1+"@"+CalenderEventTimeStart2);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat displayFormatEnd = new SimpleDateFormat("hh:mm aa");
            SimpleDateFormat parseFormatEnd = new SimpleDateFormat("HH:mm");
            try {

                String endTime24 = parseFormatEnd.format(displayFormatEnd.parse(cn.getStrEndTime()));
                String CalenderDateEndget[] = endTime24.split(":");

                CalenderEventtimeEnd1 = Integer.parseInt(CalenderDateEndget[0]);
                CalenderEventtimeEnd2 = Integer.parseInt(CalenderDateEndget[1]);
                System.out.println("time in 24 hour format : " +CalenderEventtimeEnd1+"@"+CalenderEventtimeEnd2);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            Log.d("TAG", " Showclasses: "+"$"+cn.getId()+"$"+cn.getStrName()+"$"+CalenderEventStartDate+"$"+CalenderEventTimeStart1
                    +"$"+CalenderEventTimeStart2+"$"+CalenderEventEndDate+"$"+CalenderEventtimeEnd2);


            Log.d("TAG", " DatesOnly: "+"..."+CalenderEventTimeStart1+"..."+CalenderEventTimeStart2+"..."+CalenderEventtimeEnd1+"..."+CalenderEventtimeEnd2);
            // Arguments run start year, month, day, hour, minute, then the same for the end, then
            // the type tag. The month is passed as written in the string, not reduced by one as
            // the assignment loop does.
            WeekViewEvent event1 = new WeekViewEvent(CalenderID, cn.getStrName(),Integer.parseInt(EventSplitDate[2]),Months,CalenderEventStartDate,CalenderEventTimeStart1,CalenderEventTimeStart2,Integer.parseInt(EventSplitDate[2]),Months,CalenderEventStartDate,CalenderEventtimeEnd1,CalenderEventtimeEnd2,"class");
            event1.setColor(getRandomColor());
            events.add(event1);
        }


        for (EventModel cn : questinSQLiteHelper.getAllvaluesExams()) {
            Log.d("value: ", cn.getStrDate() + cn.getStrDateEnd() + cn.getStrStartTime() + cn.getStrEndTime() + cn.getStrName());

            ExamCalenderID = Integer.parseInt(cn.getDisplayid());

            String ExamDateStart = cn.getStrDate();

            String[] EventSplitDate = ExamDateStart.split("-");
            String output = EventSplitDate[0];
            String outputMonth = EventSplitDate[1];
            ExamStartDate = Integer.parseInt(output);
            ExamMonths = Integer.parseInt(outputMonth);

            // the exam's end time is stored as a duration in minutes
            ExamtimeEnd1 = Integer.parseInt(cn.getStrEndTime());

            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa");
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
            try {

                String startTime24 = parseFormat.format(displayFormat.parse(cn.getStrStartTime()));
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm"); //24 hour format so use upper case H (HH) and lower case m (mm)
                Date time1 = sdf.parse(startTime24);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time1);
                calendar.add(Calendar.MINUTE, ExamtimeEnd1);
                // Only hour and minute are kept. Start "09:30 AM" with 90 minutes gives "11:00",
                // but 23:00 plus 90 gives "00:30", an end hour smaller than the start on the same
                // day.
                String time2 = sdf.format(calendar.getTime());
                String CalenderDateStartget[] = startTime24.split(":");

                ExamTimeStart1 = Integer.parseInt(CalenderDateStartget[0]);
                ExamTimeStart2 = Integer.parseInt(CalenderDateStartget[1]);

                String CalenderDateEndget[] = time2.split(":");

                // ExamtimeEnd1 held the duration until here; from now on it holds the end hour.
                ExamtimeEnd1 = Integer.parseInt(CalenderDateEndget[0]);
                ExamtimeEnd2 = Integer.parseInt(CalenderDateEndget[1]);

                System.out.println("time in 24 hour format exam : " +ExamTimeStart1+"@"+ExamTimeStart2+time2);
                System.out.println("Exam time"+cn.getStrStartTime()+"...."+ExamtimeEnd1+"...."+time2);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            Log.d("TAG", " Showexams: "+"$"+cn.getId()
                    +"$"+cn.getStrName()+"$"+ExamStartDate+"$"+ExamEndDate
                    +"$"+ExamTimeStart1
                    +"$"+ExamTimeStart2
                    +"$"+ExamtimeEnd1
                    +"$"+ExamtimeEnd2);
            // Same layout as the class event, with the computed end hour and minute and the type
            // tag "exams".
            WeekViewEvent event1 = new WeekViewEvent(ExamCalenderID, cn.getStrName(),Integer.parseInt(EventSplitDate[2]),ExamMonths,ExamStartDate,ExamTimeStart1,ExamTimeStart2,Integer.parseInt(EventSplitDate[2]),ExamMonths,ExamStartDate,ExamtimeEnd1,ExamtimeEnd2,"exams");
            event1.setColor(getRandomColor());
            events.add(event1);
        }

        // Assignments read only the date; no time strings are parsed, and each becomes a
        // zero-length event at midnight.
        for (EventModel cn : questinSQLiteHelper.getAllvaluesAssignment()) {
            Log.d("value: ", cn.getStrDate() + cn.getStrDateEnd() + cn.getStrStartTime() + cn.getStrEndTime() + cn.getStrName());

            AssignmentCalenderID = Integer.parseInt(cn.getDisplayid());

            String AssignmentDateStart = cn.getStrDate();
            String[] EventSplitDate = AssignmentDateStart.split("-");
            String output = EventSplitDate[0];
            String outputMonth = EventSplitDate[1];
            AssignmentStartDate = Integer.parseInt(output);
            AssignmentMonths = Integer.parseInt(outputMonth);
            System.out.println("first: " + AssignmentStartDate);

            Log.d("TAG", " AssignmentShow: "+"$"+cn.getId()+"$"+cn.getStrName()+"$"+AssignmentStartDate+"$"+AssignmentEndDate
                    +"$"+AssignmentTimeStart1
                    +"$"+AssignmentTimeStart2
                    +"$"+AssignmenttimeEnd1
                    +"$"+AssignmenttimeEnd2);
            // getInstance starts from the current moment, and only date, hour, minute, month and
            // year are set. Seconds and milliseconds therefore carry over from the moment of the
            // call.
            Calendar startTime = Calendar.getInstance();
            startTime.set(Calendar.DATE,AssignmentStartDate);
            startTime.set(Calendar.HOUR_OF_DAY,0);
            startTime.set(Calendar.MINUTE, 0);

            // Calendar months are zero-based, so a stored month 3 becomes 2 (March).
            startTime.set(Calendar.MONTH, AssignmentMonths-1);
            startTime.set(Calendar.YEAR, Integer.parseInt(EventSplitDate[2]));
            // Cloning gives the end its own Calendar, so later changes to one do not touch the
            // other. Setting the same day leaves the end equal to the start.
            Calendar endTime = (Calendar) startTime.clone();
            endTime.set(Calendar.DATE,AssignmentStartDate);
            // This constructor takes Calendar objects directly plus a boolean flag, unlike the
            // numeric constructor used by the other three loops.
            WeekViewEvent event = new WeekViewEvent(AssignmentCalenderID, cn.getStrName(), null, startTime, endTime,true,"assign");
            event.setColor(getRandomColor());
            events.add(event);
        }

        // College events are parsed exactly like classes, with separate scratch fields, and tagged
        // "collageEvent".
        for (EventModel cn : questinSQLiteHelper.getAllCollageEvent()) {
            Log.d("value: ", cn.getStrDate() + cn.getStrDateEnd() + cn.getStrStartTime() + cn.getStrEndTime() + cn.getStrName());

            CollageEventID = Integer.parseInt(cn.getDisplayid());

            String CollageEventDateStart = cn.getStrDate();
            String[] EventSplitDate = CollageEventDateStart.split("-");
            String output = EventSplitDate[0];
            String outputMonth = EventSplitDate[1];
            CollageEventStartDate = Integer.parseInt(output);
            CollageEventMonths = Integer.parseInt(outputMonth);
            System.out.println("first: " + CollageEventStartDate);

            String CollageEventDateEnd = cn.getStrDateEnd();
            CollageEventDateEnd = CollageEventDateEnd.replaceAll("\\s+","");

            String[] EventSplitEndDate = CollageEventDateEnd.split("-");
            String outputEnd = EventSplitEndDate[0];
            CollageEventEndDate = Integer.parseInt(outputEnd);
            System.out.println("output: " + CollageEventDateEnd);
            System.out.println("two: " + CollageEventEndDate);

            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa");
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
            try {

                String startTime24 = parseFormat.format(displayFormat.parse(cn.getStrStartTime()));
                String CalenderDateStartget[] = startTime24.split(":");

                CollageEventTimeStart1 = Integer.parseInt(CalenderDateStartget[0]);
                CollageEventTimeStart2 = Integer.parseInt(CalenderDateStartget[1]);


                System.out.println("time in 24 hour format : " +CollageEventTimeStart1+"@"+CollageEventTimeStart2);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat displayFormatEnd = new SimpleDateFormat("hh:mm aa");
            SimpleDateFormat parseFormatEnd = new SimpleDateFormat("HH:mm");
            try {

                String endTime24 = parseFormatEnd.format(displayFormatEnd.parse(cn.getStrEndTime()));
                String CalenderDateEndget[] = endTime24.split(":");

                CollageEventtimeEnd1 = Integer.parseInt(CalenderDateEndget[0]);
                CollageEventtimeEnd2 = Integer.parseInt(CalenderDateEndget[1]);
                System.out.println("time in 24 hour format : " +CollageEventtimeEnd1+"@"+CollageEventtimeEnd2);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            Log.d("TAG", " Showclasses: "+"$"+cn.getId()+"$"+cn.getStrName()+"$"+CollageEventStartDate+"$"+CollageEventTimeStart1
                    +"$"+CollageEventTimeStart2+"$"+CollageEventtimeEnd1+"$"+CollageEventtimeEnd2);


            Log.d("TAG", " DatesOnlycoll: "+"..."+CollageEventTimeStart1+"..."+CollageEventTimeStart2+"..."+CollageEventtimeEnd1+"..."+CollageEventtimeEnd2);
            WeekViewEvent event1 = new WeekViewEvent(CollageEventID, cn.getStrName(),Integer.parseInt(EventSplitDate[2]),CollageEventMonths,CollageEventStartDate,CollageEventTimeStart1,CollageEventTimeStart2,Integer.parseInt(EventSplitDate[2]),CollageEventMonths,CollageEventStartDate,CollageEventtimeEnd1,CollageEventtimeEnd2,"collageEvent");
            event1.setColor(getRandomColor());
            events.add(event1);
        }

        // Filtering builds a new list, so the full events list stays intact for the next rebuild.
        List<WeekViewEvent> matchedEvents = new ArrayList<WeekViewEvent>();
        for (WeekViewEvent event : events) {
            if (eventMatches(event, newYear, newMonth)) {
                matchedEvents.add(event);
            }
        }

        return matchedEvents;
    }

    /**
     * Is this event is in the specified year and month?
     */
    private boolean eventMatches(WeekViewEvent event, int year, int month) {
        // The month argument is 1-based and Calendar.MONTH is 0-based, so month 3 is compared with
        // 2. An event matches if its start or its end lies in that month. Every event built here
        // starts and ends on the same day, so in practice this checks the start.
        return (event.getStartTime().get(Calendar.YEAR) == year && event.getStartTime().get(Calendar.MONTH) == month - 1) || (event.getEndTime().get(Calendar.YEAR) == year && event.getEndTime().get(Calendar.MONTH) == month - 1);
    }
}
