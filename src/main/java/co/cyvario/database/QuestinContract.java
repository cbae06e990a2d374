/*
 * Names the tables and columns of the local database "questin.db" and defines the integer codes
 * kept in some of those columns. Each nested class lists one table: its table name plus its column
 * names, and it inherits the standard _ID and _COUNT names from BaseColumns. The top-level ints
 * are the codes for message category, ownership and delivery status. The class holds only
 * compile-time constants, so it has no state and needs no calls in any particular order.
 */
package co.cyvario.database;

import android.provider.BaseColumns;

public final class QuestinContract {

    public static final String DB_NAME = "questin.db";
    /**
     * Schema version for the tables named below; an existing install only learns of changed tables
     * or columns if this number is raised.
     */
    public static final int DB_VERSION = 1;

    //category
    public static final int CATEGORY_DATE = 0;
    /**
     * Message category codes run from 0 through 6 and each value is distinct, so a stored category
     * maps back to exactly one constant; reusing or renumbering a value would make rows already
     * saved read as a different category.
     */
    public static final int CATEGORY_TEXT = 1;
    public static final int CATEGORY_IMAGE = 2;
    public static final int CATEGORY_VIDEO = 3;
    public static final int CATEGORY_DOCUMENT = 4;
    public static final int CATEGORY_LOCATION = 5;
    public static final int CATEGORY_CONTACT = 6;

    //mine(isMine)
    public static final int MINE_NO = 0;
    /**
     * Ownership flag stored as 0 or 1 rather than a boolean, since the constants are plain ints.
     */
    public static final int MINE_YES = 1;

    //status
    public static final int STATUS_PENDING = 0;
    /**
     * Delivery state codes ascend from pending (0) to read (3); rows already saved keep these
     * numbers, so the values must stay fixed.
     */
    public static final int STATUS_SENT = 1;
    public static final int STATUS_DELIVERED = 2;
    public static final int STATUS_READ = 3;

    /**
     * Private so the class cannot be instantiated; every member is a static constant.
     */
    private QuestinContract() {
    }

    /**
     * One-to-one message rows. The _ID column comes from BaseColumns, and the remaining columns
     * describe the sender, body, attachment link, status, category and time.
     */
    public static class Chat implements BaseColumns {
        public static final String TABLE_NAME = "CHAT_TABLE";
        public static final String COL_SENDER_ID = "sender_id";
        public static final String COL_IS_MINE = "is_mine";
        public static final String COL_TEXT = "text";
        public static final String COL_LINK = "link";
        public static final String COL_STATUS = "status";
        public static final String COL_CATEGORY = "category";
        public static final String COL_TIME = "time";
    }

    /**
     * One row per conversation, summarising its latest message and unread count. The column
     * strings match GroupConversationList exactly, so both tables can be read with the same column
     * names.
     */
    public static class Conversation implements BaseColumns {
        public static final String TABLE_NAME = "CONVERSATION_TABLE";
        public static final String COL_SENDER_ID = "sender_id";
        public static final String COL_NAME = "name";
        public static final String COL_DP_URL = "dp_url";
        public static final String COL_LAST_MSG_TEXT = "last_msg_text";
        public static final String COL_LAST_MSG_STATUS = "last_msg_status";
        public static final String COL_LAST_MSG_CATEGORY = "last_msg_category";
        public static final String COL_LAST_MSG_TIME = "last_msg_time";
        public static final String COL_UNREAD_COUNT = "unread_count";
        public static final String COL_IS_MINE = "is_mine";
        public static final String COL_GROUP_ID = "group_id";
    }

    /**
     * Same column strings as Conversation under group-prefixed constant names; only the table name
     * differs.
     */
    public static class GroupConversationList implements BaseColumns {
        public static final String TABLE_NAME = "GROUPCONVERSATION_TABLE";
        public static final String GROUP_SENDER_ID = "sender_id";
        public static final String GROUP_NAME = "name";
        public static final String GROUP_DP_URL = "dp_url";
        public static final String GROUP_LAST_MSG_TEXT = "last_msg_text";
        public static final String GROUP_LAST_MSG_STATUS = "last_msg_status";
        public static final String GROUP_LAST_MSG_CATEGORY = "last_msg_category";
        public static final String GROUP_LAST_MSG_TIME = "last_msg_time";
        public static final String GROUP_UNREAD_COUNT = "unread_count";
        public static final String GROUP_IS_MINE = "is_mine";
        public static final String GROUP_GROUP_ID = "group_id";
    }

    /**
     * Group message rows: the Chat columns plus a sender-name column and a group id column.
     */
    public static class GroupChat implements BaseColumns {
        public static final String TABLE_NAME = "GROUP_CHAT_TABLE";
        public static final String GROUP_SENDER_ID = "sender_id";
        public static final String GROUP_IS_MINE = "is_mine";
        public static final String GROUP_TEXT = "text";
        public static final String GROUP_LINK = "link";
        public static final String GROUP_STATUS = "status";
        public static final String GROUP_CATEGORY = "category";
        public static final String GROUP_TIME = "time";
        /**
         * The constant is named for the sender, but the column string it holds is "group_name";
         * queries must use this constant rather than a hand-written name.
         */
        public static final String GROUP_SENDER_NAME = "group_name";
        public static final String GROUP_GROUP_ID = "group_id";
    }


    /**
     * Attendance records kept on the device, with a uid, an attendance id, class and course ids,
     * the marked value, a date and a type.
     */
    public static class AddAttendanceOffline implements BaseColumns {
        public static final String TABLE_NAME = "OFFLINE_ATTENDANCE_TABLE";
        public static final String ATTENDANCE_UID = "uid";
        public static final String ATTENDANCE_ID = "attendance_id";
        public static final String ATTENDANCE_CLASS_ID = "Classs_Id";
        public static final String ATTENDANCE_COURSE_ID = "Course_id";
        public static final String ATTENDANCE_VALUE = "marked_value";
        public static final String ATTENDANCE_DATE = "date";
        public static final String ATTENDANCE_TYPE = "type";
    }

    /**
     * The four calendar classes below share the same eight column strings and differ only in
     * TABLE_NAME, so one row layout serves events, assignments, exams and the COLLAGE_ table.
     */
    public static class CalenderEvents implements BaseColumns {
        public static final String TABLE_NAME = "CALENDER_EVENT_TABLE";
        public static final String EVENT_ID = "event_id";
        public static final String EVENT_MAINID = "event_mainid";
        public static final String EVENT_TITTLE = "event_tittle";
        public static final String EVENT_DESCRIPTION = "event_description";
        public static final String EVENT_START_DATE = "event_start_date";
        public static final String EVENT_END_DATE = "event_end_date";
        public static final String EVENT_START_TIME = "event_start_time";
        public static final String EVENT_END_TIME = "event_end_time";
    }

    /**
     * Assignment entries, stored with the same columns as CalenderEvents.
     */
    public static class CalenderAssignment implements BaseColumns {
        public static final String TABLE_NAME = "CALENDER_ASSIGNMENT_TABLE";
        public static final String EVENT_ID = "event_id";
        public static final String EVENT_MAINID = "event_mainid";
        public static final String EVENT_TITTLE = "event_tittle";
        public static final String EVENT_DESCRIPTION = "event_description";
        public static final String EVENT_START_DATE = "event_start_date";
        public static final String EVENT_END_DATE = "event_end_date";
        public static final String EVENT_START_TIME = "event_start_time";
        public static final String EVENT_END_TIME = "event_end_time";
    }

    /**
     * Exam entries, stored with the same columns as CalenderEvents.
     */
    public static class CalenderExams implements BaseColumns {
        public static final String TABLE_NAME = "CALENDER_EXAMS_TABLE";
        public static final String EVENT_ID = "event_id";
        public static final String EVENT_MAINID = "event_mainid";
        public static final String EVENT_TITTLE = "event_tittle";
        public static final String EVENT_DESCRIPTION = "event_description";
        public static final String EVENT_START_DATE = "event_start_date";
        public static final String EVENT_END_DATE = "event_end_date";
        public static final String EVENT_START_TIME = "event_start_time";
        public static final String EVENT_END_TIME = "event_end_time";
    }

    /**
     * The table name carries a COLLAGE_ prefix; the columns are the same as the other calendar
     * tables.
     */
    public static class CalenderCollageEvents implements BaseColumns {
        public static final String TABLE_NAME = "COLLAGE_CALENDER_EVENT_TABLE";
        public static final String EVENT_ID = "event_id";
        public static final String EVENT_MAINID = "event_mainid";
        public static final String EVENT_TITTLE = "event_tittle";
        public static final String EVENT_DESCRIPTION = "event_description";
        public static final String EVENT_START_DATE = "event_start_date";
        public static final String EVENT_END_DATE = "event_end_date";
        public static final String EVENT_START_TIME = "event_start_time";
        public static final String EVENT_END_TIME = "event_end_time";
    }
}
