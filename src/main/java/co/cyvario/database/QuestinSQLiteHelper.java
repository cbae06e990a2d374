/*
 * Keeps the app's local SQLite store for one-to-one chat, group chat, four kinds of calendar
 * entries and attendance marks queued while offline. One helper class owns the schema: onCreate
 * builds all nine tables in one transaction, and onUpgrade drops them and rebuilds, so any version
 * raise wipes stored data. The other methods get a database handle from the helper, copy model
 * fields into ContentValues or cursor rows back into models, and most close the handle before
 * returning. Conversation summary tables are tied to their message tables only by matching
 * sender_id or group_id text, with no foreign keys, so callers must keep the two in step.
 */
package co.cyvario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import co.cyvario.calendersection.EventModel;
import co.cyvario.models.AddAttendanceOfflineArray;
import co.cyvario.models.chat.ChatModel;
import co.cyvario.models.chat.ConversationModel;
import co.cyvario.models.chat.GroupChatModel;
import co.cyvario.models.chat.GroupConversationModel;
import co.cyvario.models.fcm.FcmChatModel;
import co.cyvario.models.fcm.FcmGroupChatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Building the helper with a Context opens nothing; the file is created, and onCreate runs, on the
 * first getReadableDatabase or getWritableDatabase call.
 */
public class QuestinSQLiteHelper extends SQLiteOpenHelper {
    private static final String TAG = "QuestinSQLiteHelper";

    private static final String DATABASE_NAME = "questin.db";
    /**
     * The helper stores this number in the database file; raising it makes the next open call
     * onUpgrade, which here drops every table.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * One row per one-to-one message. sender_id holds the conversation partner for every row,
     * including the user's own messages, because addChatData stamps the same id on all rows it
     * writes. autoincrement keeps _id values rising and never reuses an id after deletes. This is
     * the only CREATE statement with IF NOT EXISTS.
     */
    private static final String CREATE_CHAT_TABLE = "CREATE TABLE IF NOT EXISTS CHAT_TABLE( _id INTEGER PRIMARY KEY autoincrement, " + "is_mine INTEGER, " + "sender_id TEXT, " + "category INTEGER, " + "text TEXT, " + "link TEXT, " + "time TEXT, " + "status INTEGER);";

    /**
     * One summary row per partner, but sender_id carries no UNIQUE constraint, so repeated
     * addConversation calls leave several rows for one sender; getAllCotacts removes such repeats
     * when reading.
     */
    private static final String CREATE_CONVERSATION_TABLE = "CREATE TABLE CONVERSATION_TABLE( _id INTEGER PRIMARY KEY, " + "sender_id TEXT, " + "name TEXT, " + "dp_url TEXT, " + "is_mine INTEGER, " + "last_msg_category INTEGER, " + "last_msg_text TEXT, " + "last_msg_time TEXT, " + "last_msg_status INTEGER, " + "unread_count INTEGER, " + "group_id TEXT);";

    /**
     * Same column layout as the conversation table; rows here are matched and updated by group_id
     * rather than sender_id.
     */
    private static final String CREATE_GROUPCONVERSATION_TABLE = "CREATE TABLE GROUPCONVERSATION_TABLE( _id INTEGER PRIMARY KEY, " + "sender_id TEXT, " + "name TEXT, " + "dp_url TEXT, " + "is_mine INTEGER, " + "last_msg_category INTEGER, " + "last_msg_text TEXT, " + "last_msg_time TEXT, " + "last_msg_status INTEGER, " + "unread_count INTEGER, " + "group_id TEXT);";
    /**
     * One row per group message, keyed for lookup by group_id. _id has no autoincrement, so SQLite
     * may hand out a freed largest rowid again after deletes.
     */
    private static final String CREATE_GROUP_CHAT_TABLE = "CREATE TABLE GROUP_CHAT_TABLE( _id INTEGER PRIMARY KEY, " + "group_id TEXT, " + "sender_id TEXT, " + "group_name TEXT, " + "is_mine INTEGER, " + "category INTEGER, " + "text TEXT, " + "link TEXT, " + "time TEXT, " + "status INTEGER);";

    /**
     * The four calendar tables share this column order, and the read-all methods depend on it:
     * SELECT * yields event_id at index 0 through event_mainid at index 7.
     */
    private static final String CREATE_CALENDER_EVENT_TABLE = "CREATE TABLE CALENDER_EVENT_TABLE( event_id INTEGER PRIMARY KEY, " + "event_start_date TEXT, " + "event_end_date TEXT, " + "event_start_time TEXT, " + "event_end_time TEXT, " + "event_tittle TEXT, " + "event_description TEXT, " + "event_mainid TEXT);";
    private static final String CREATE_CALENDER_ASSIGNMENT_TABLE = "CREATE TABLE CALENDER_ASSIGNMENT_TABLE( event_id INTEGER PRIMARY KEY, " + "event_start_date TEXT, " + "event_end_date TEXT, " + "event_start_time TEXT, " + "event_end_time TEXT, " + "event_tittle TEXT, " + "event_description TEXT, " + "event_mainid TEXT);";
    private static final String CREATE_CALENDER_EXAM_TABLE = "CREATE TABLE CALENDER_EXAMS_TABLE( event_id INTEGER PRIMARY KEY, " + "event_start_date TEXT, " + "event_end_date TEXT, " + "event_start_time TEXT, " + "event_end_time TEXT, " + "event_tittle TEXT, " + "event_description TEXT, " + "event_mainid TEXT);";
    /**
     * The table name here starts with COLLAGE_, unlike the constant's name; onUpgrade and the
     * college-event methods must use this exact table name.
     */
    private static final String CREATE_CALENDER_COLLAGE_EVENT_TABLE = "CREATE TABLE COLLAGE_CALENDER_EVENT_TABLE( event_id INTEGER PRIMARY KEY, " + "event_start_date TEXT, " + "event_end_date TEXT, " + "event_start_time TEXT, " + "event_end_time TEXT, " + "event_tittle TEXT, " + "event_description TEXT, " + "event_mainid TEXT);";

    /**
     * Queue of attendance marks; getAllAttendance reads uid through type by positions 1 to 6, so
     * this column order is part of its contract.
     */
    private static final String CREATE_ATTENDANCE_TABLE = "CREATE TABLE OFFLINE_ATTENDANCE_TABLE"
            + "( attendance_id INTEGER PRIMARY KEY autoincrement, "
            + "uid TEXT, " + "marked_value TEXT, " + "Course_id TEXT, "
            + "Classs_Id TEXT, " + "date TEXT, "
            + "type TEXT);";

    public QuestinSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The nine CREATE statements commit together: if any one throws, endTransaction runs
        // without setTransactionSuccessful, every table created so far is rolled back, and the
        // exception leaves onCreate.
        db.beginTransaction();
        try {
            db.execSQL(CREATE_CHAT_TABLE);
            db.execSQL(CREATE_CONVERSATION_TABLE);
            db.execSQL(CREATE_GROUPCONVERSATION_TABLE);
            db.execSQL(CREATE_GROUP_CHAT_TABLE);
            db.execSQL(CREATE_CALENDER_EVENT_TABLE);
            db.execSQL(CREATE_CALENDER_ASSIGNMENT_TABLE);
            db.execSQL(CREATE_CALENDER_EXAM_TABLE);
            db.execSQL(CREATE_CALENDER_COLLAGE_EVENT_TABLE);
            db.execSQL(CREATE_ATTENDANCE_TABLE);
            // Marks the transaction for commit only after all nine statements have succeeded.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged at error level so a schema reset is easy to spot in the log.
        Log.e(TAG, "onUpgrade: upgrading db from version " + oldVersion + " to version " + newVersion);
        // IF EXISTS lets the drops run even when a table is missing; all stored chats, events and
        // queued attendance are lost here.
        db.execSQL("DROP TABLE IF EXISTS CHAT_TABLE");
        db.execSQL("DROP TABLE IF EXISTS CONVERSATION_TABLE");
        db.execSQL("DROP TABLE IF EXISTS GROUPCONVERSATION_TABLE");
        db.execSQL("DROP TABLE IF EXISTS GROUP_CHAT_TABLE");
        db.execSQL("DROP TABLE IF EXISTS CALENDER_EVENT_TABLE");
        db.execSQL("DROP TABLE IF EXISTS CALENDER_ASSIGNMENT_TABLE");
        db.execSQL("DROP TABLE IF EXISTS CALENDER_EXAMS_TABLE");
        db.execSQL("DROP TABLE IF EXISTS COLLAGE_CALENDER_EVENT_TABLE");
        db.execSQL("DROP TABLE IF EXISTS OFFLINE_ATTENDANCE_TABLE");
        // Rebuilds the full schema on the now-empty database.
        onCreate(db);
    }


    /**
     * Returns at most one conversation per sender id, newest first. Rows arrive sorted by
     * last_msg_time descending and the first row seen for each id is kept, so the kept row has the
     * greatest time string. Example: rows A "…12", A "…10", B "…09" give [A "…12", B]. Rows with
     * an empty sender_id are dropped. If any step throws, for example on a null sender id, the
     * catch prints the trace and the list built so far is returned.
     */
    public ArrayList<ConversationModel> getAllCotacts() {
        ArrayList<ConversationModel> contactlist = new ArrayList<>();
        // Ids already placed in the result; contains scans this list, so work grows with the
        // square of the row count.
        ArrayList<String> dupcontactlist = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // last_msg_time is TEXT, so the sort compares strings; it follows real time only if every
        // stored time has the same fixed-width format.
        Cursor cursor = db.rawQuery("select * from CONVERSATION_TABLE order by last_msg_time desc", null);
        try {
            if (cursor.moveToFirst()) {

                do {

                    ConversationModel ch = new ConversationModel();
                    ch.setSenderId(cursor.getString(cursor.getColumnIndex("sender_id")))
                            .setName(cursor.getString(cursor.getColumnIndex("name")))
                            .setDpUrl(cursor.getString(cursor.getColumnIndex("dp_url")))
                            .setMine(cursor.getInt(cursor.getColumnIndex("is_mine")))
                            .setLastMsgCategory(cursor.getInt(cursor.getColumnIndex("last_msg_category")))
                            .setLastMsgText(cursor.getString(cursor.getColumnIndex("last_msg_text")))
                            .setLastMsgTime(cursor.getString(cursor.getColumnIndex("last_msg_time")))
                            .setLastMsgStatus(cursor.getInt(cursor.getColumnIndex("last_msg_status")))
                            .setUnreadCount(cursor.getInt(cursor.getColumnIndex("unread_count")))
                            .setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                    // Skip duplicate and empty sender ids
                    if (!dupcontactlist.contains(ch.getSenderId()) && !ch.getSenderId().equals("")) {
                        dupcontactlist.add(ch.getSenderId());
                        contactlist.add(ch);
                    } else if (dupcontactlist.size() == 0 && !ch.getSenderId().equals("")) {

                        dupcontactlist.add(ch.getSenderId());
                        contactlist.add(ch);

                    }


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            cursor.close();
        }


        return contactlist;
    }


    /**
     * Returns every conversation row, duplicates and empty sender ids included, oldest first;
     * unlike getAllCotacts it does no filtering. An empty table gives an empty list.
     */
    public ArrayList<ConversationModel> getConversationsList() {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = {
                "sender_id",
                "name",
                "dp_url",
                "is_mine",
                "last_msg_category",
                "last_msg_text",
                "last_msg_time",
                "last_msg_status",
                "unread_count",
                "group_id"

        };

        ArrayList<ConversationModel> conversations = new ArrayList<>();
        // An orderBy with no direction sorts ascending, so the oldest last_msg_time comes first.
        Cursor cursor = db.query("CONVERSATION_TABLE", columns, null, null, null, null, "last_msg_time");
        while (cursor.moveToNext()) {
            ConversationModel m = new ConversationModel()
                    .setSenderId(cursor.getString(cursor.getColumnIndex("sender_id")))
                    .setName(cursor.getString(cursor.getColumnIndex("name")))
                    .setDpUrl(cursor.getString(cursor.getColumnIndex("dp_url")))
                    .setMine(cursor.getInt(cursor.getColumnIndex("is_mine")))
                    .setLastMsgCategory(cursor.getInt(cursor.getColumnIndex("last_msg_category")))
                    .setLastMsgText(cursor.getString(cursor.getColumnIndex("last_msg_text")))
                    .setLastMsgTime(cursor.getString(cursor.getColumnIndex("last_msg_time")))
                    .setLastMsgStatus(cursor.getInt(cursor.getColumnIndex("last_msg_status")))
                    .setUnreadCount(cursor.getInt(cursor.getColumnIndex("unread_count")))
                    .setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));

            conversations.add(m);
        }

        cursor.close();
        db.close();
        return conversations;
    }

    /**
     * Always inserts a new row and never replaces one. To keep one row per sender, a caller has to
     * check doesConversationExist first and call updateConversation when a row is already there.
     * _id is left out, so SQLite assigns it.
     */
    public void addConversation(ConversationModel ch) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("sender_id", ch.getSenderId());
        values.put("name", ch.getName());
        values.put("dp_url", ch.getDpUrl());
        values.put("is_mine", ch.isMine());
        values.put("last_msg_category", ch.getLastMsgCategory());
        values.put("last_msg_text", ch.getLastMsgText());
        values.put("last_msg_time", ch.getLastMsgTime());
        values.put("last_msg_status", ch.getLastMsgStatus());
        values.put("unread_count", ch.getUnreadCount());
        values.put("group_id", ch.getGroupId());


        // Inserting Row
        db.insert("CONVERSATION_TABLE", null, values);
        db.close(); // Closing database connection
    }

    /**
     * Deletes every row of the named table and keeps the table itself. The name is placed into SQL
     * as given, so it must be one of the nine names created in onCreate.
     */
    public void deletaTable(Context context, String tablename) {
        SQLiteDatabase DB = getWritableDatabase();
        Log.e("database handlar ", "deleteContactchild()CAll    " + tablename + "    ");
        DB.delete(tablename, null, null);
        DB.close();
    }

    /**
     * Same effect as deletaTable; the result is always true, whether any rows were removed or not.
     */
    public boolean drapChildTableMessage(Context context, String tablename) {

        SQLiteDatabase DB = getWritableDatabase();
        DB.delete(tablename, null, null);
        DB.close();
        return true;
    }

    /**
     * Rewrites the last-message fields and unread count on every row whose sender_id matches;
     * name, dp_url and group_id stay as they were. If no row matches, nothing is written and no
     * row is created.
     */
    public void updateConversation(ConversationModel ch) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_mine", ch.isMine());
        values.put("last_msg_category", ch.getLastMsgCategory());
        values.put("last_msg_text", ch.getLastMsgText());
        values.put("last_msg_time", ch.getLastMsgTime());
        values.put("last_msg_status", ch.getLastMsgStatus());
        values.put("unread_count", ch.getUnreadCount());

        // updating row
        db.update("CONVERSATION_TABLE", values, "sender_id =?", new String[]{ch.getSenderId()});
        db.close();
    }


    /**
     * Returns every group conversation row, oldest last_msg_time first, with no removal of
     * duplicates.
     */
    public ArrayList<GroupConversationModel> getGroupConversationsList() {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = {
                "sender_id",
                "name",
                "dp_url",
                "is_mine",
                "last_msg_category",
                "last_msg_text",
                "last_msg_time",
                "last_msg_status",
                "unread_count",
                "group_id"

        };

        ArrayList<GroupConversationModel> conversations = new ArrayList<>();
        Cursor cursor = db.query("GROUPCONVERSATION_TABLE", columns, null, null, null, null, "last_msg_time");
        while (cursor.moveToNext()) {
            GroupConversationModel m = new GroupConversationModel()
                    .setSenderId(cursor.getString(cursor.getColumnIndex("sender_id")))
                    .setName(cursor.getString(cursor.getColumnIndex("name")))
                    .setDpUrl(cursor.getString(cursor.getColumnIndex("dp_url")))
                    .setMine(cursor.getInt(cursor.getColumnIndex("is_mine")))
                    .setLastMsgCategory(cursor.getInt(cursor.getColumnIndex("last_msg_category")))
                    .setLastMsgText(cursor.getString(cursor.getColumnIndex("last_msg_text")))
                    .setLastMsgTime(cursor.getString(cursor.getColumnIndex("last_msg_time")))
                    .setLastMsgStatus(cursor.getInt(cursor.getColumnIndex("last_msg_status")))
                    .setUnreadCount(cursor.getInt(cursor.getColumnIndex("unread_count")))
                    .setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));

            conversations.add(m);
        }

        cursor.close();
        db.close();
        return conversations;
    }

    /**
     * Inserts unconditionally, like addConversation; use doesGroupConversationExist and
     * updateGroupConversation to keep one row per group.
     */
    public void addGroupConversation(GroupConversationModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("sender_id", model.getSenderId());
        values.put("name", model.getName());
        values.put("dp_url", model.getDpUrl());
        values.put("is_mine", model.isMine());
        values.put("last_msg_category", model.getLastMsgCategory());
        values.put("last_msg_text", model.getLastMsgText());
        values.put("last_msg_time", model.getLastMsgTime());
        values.put("last_msg_status", model.getLastMsgStatus());
        values.put("unread_count", model.getUnreadCount());
        values.put("group_id", model.getGroupId());


        // Inserting Row
        db.insert("GROUPCONVERSATION_TABLE", null, values);
        db.close();     //Close db Connection

    }

    /**
     * Matches rows by group_id and also overwrites sender_id with the model's value, whereas
     * updateConversation uses sender_id only as its match key. name, dp_url and group_id are not
     * changed.
     */
    public void updateGroupConversation(GroupConversationModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_mine", model.isMine());
        values.put("last_msg_category", model.getLastMsgCategory());
        values.put("last_msg_text", model.getLastMsgText());
        values.put("last_msg_time", model.getLastMsgTime());
        values.put("last_msg_status", model.getLastMsgStatus());
        values.put("unread_count", model.getUnreadCount());
        values.put("sender_id", model.getSenderId());

        db.update("GROUPCONVERSATION_TABLE", values, "group_id =?", new String[]{model.getGroupId()});
        db.close();
    }


    /**
     * Returns one partner's messages sorted by the time text, oldest first. sender_id is not in
     * the projection, so the returned models do not have it set.
     */
    public ArrayList<ChatModel> getChatList(String senderId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {
                "is_mine",
                "category",
                "text",
                "link",
                "time",
                "status"
        };
        ArrayList<ChatModel> chats = new ArrayList<>();

        // The sender id is bound as an argument, not concatenated, so any text can be passed; an
        // id with no rows yields an empty list.
        Cursor cursor = db.query("CHAT_TABLE", columns, "sender_id =?", new String[]{senderId}, null, null, "time");

        while (cursor.moveToNext()) {
            ChatModel m = new ChatModel()
                    .setIsMine(cursor.getInt(cursor.getColumnIndex("is_mine")))
                    .setCategory(cursor.getInt(cursor.getColumnIndex("category")))
                    .setText(cursor.getString(cursor.getColumnIndex("text")))
                    .setLink(cursor.getString(cursor.getColumnIndex("link")))
                    .setTime(cursor.getString(cursor.getColumnIndex("time")))
                    .setStatus(cursor.getInt(cursor.getColumnIndex("status")));

            chats.add(m);
        }

        cursor.close();
        db.close();
        return chats;
    }

    /**
     * Writes each message as its own insert under the same sender id. No transaction is opened, so
     * each row commits on its own and a failure partway leaves the earlier rows stored. Nothing
     * checks for messages already present, so saving the same list twice duplicates it. An empty
     * list only opens and closes the handle.
     */
    public void addChatData(ArrayList<ChatModel> data, String senderId) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (ChatModel ch : data) {
            ContentValues values = new ContentValues();
            values.put("sender_id", senderId);
            values.put("is_mine", ch.getIsMine());
            values.put("category", ch.getCategory());
            values.put("text", ch.getText());
            values.put("link", ch.getLink());
            values.put("time", ch.getTime());
            values.put("status", ch.getStatus());

            // Inserting Row
            db.insert("CHAT_TABLE", null, values);
        }

        db.close();
    }

    /**
     * Stores a message received through a push payload. is_mine is fixed to the contract's
     * not-mine value because the message came from the other party; the status comes from the
     * caller.
     */
    public void addChatMessage(FcmChatModel data, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("sender_id", data.getSenderId());
        values.put("is_mine", QuestinContract.MINE_NO);
        values.put("category", data.getCategory());
        values.put("text", data.getText());
        values.put("link", data.getLink());
        values.put("time", data.getTime());
        values.put("status", status);

        // Inserting Row
        db.insert("CHAT_TABLE", null, values);
        db.close();     //Close db Connection

    }

    /**
     * The message is identified by sender id plus its time text, so every row sharing both values
     * gets the new link.
     */
    public void updateChatMessageLink(ChatModel m, String senderId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("link", m.getLink());
        Log.e("link update", m.getLink() + " grp" + senderId);
        db.update("CHAT_TABLE", values, "sender_id =? AND time =?", new String[]{senderId, m.getTime()});
        db.close();
    }


    /**
     * Same as getChatList but for a group, and sender_id is read back because messages in one
     * group come from several members.
     */
    public ArrayList<GroupChatModel> getGroupChatList(String groupId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {

                "is_mine",
                "category",
                "text",
                "link",
                "time",
                "status",
                "sender_id"
        };
        ArrayList<GroupChatModel> chats = new ArrayList<>();

        Cursor cursor = db.query("GROUP_CHAT_TABLE", columns, "group_id =?", new String[]{groupId}, null, null, "time");

        while (cursor.moveToNext()) {
            GroupChatModel m = new GroupChatModel()

                    .setIsMine(cursor.getInt(cursor.getColumnIndex("is_mine")))
                    .setCategory(cursor.getInt(cursor.getColumnIndex("category")))
                    .setText(cursor.getString(cursor.getColumnIndex("text")))
                    .setLink(cursor.getString(cursor.getColumnIndex("link")))
                    .setTime(cursor.getString(cursor.getColumnIndex("time")))
                    .setStatus(cursor.getInt(cursor.getColumnIndex("status")))
                    .setSenderId(cursor.getString(cursor.getColumnIndex("sender_id")));


            chats.add(m);
        }

        cursor.close();
        db.close();
        return chats;
    }

    /**
     * Same as addChatData, but group_id is the shared key and each row keeps its own sender_id.
     * Each insert commits separately.
     */
    public void addGroupChatData(ArrayList<GroupChatModel> data, String groupId) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (GroupChatModel ch : data) {
            ContentValues values = new ContentValues();
            values.put("group_id", groupId);
            values.put("is_mine", ch.getIsMine());
            values.put("category", ch.getCategory());
            values.put("text", ch.getText());
            values.put("link", ch.getLink());
            values.put("time", ch.getTime());
            values.put("status", ch.getStatus());
            values.put("sender_id", ch.getSenderId());
            // Inserting Row
            db.insert("GROUP_CHAT_TABLE", null, values);
        }

        db.close();
    }

    /**
     * Stores an incoming group message under both its group id and its sender id, marked as not
     * mine, with the caller's status.
     */
    public void addGroupChatMessage(FcmGroupChatModel data, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("sender_id", data.getSenderId());
        values.put("group_id", data.getGroupId());
        values.put("is_mine", QuestinContract.MINE_NO);
        values.put("category", data.getCategory());
        values.put("text", data.getText());
        values.put("link", data.getLink());
        values.put("time", data.getTime());
        values.put("status", status);

        // Inserting Row
        db.insert("GROUP_CHAT_TABLE", null, values);
        db.close();     //Close db Connection

    }

    /**
     * Identifies the message by group id plus time text; all rows sharing both get the link.
     */
    public void updateGroupChatMessageLink(GroupChatModel m, String groupId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("link", m.getLink());
        Log.e("link update", m.getLink() + " grp" + groupId);
        db.update("GROUP_CHAT_TABLE", values, "group_id =? AND time =?", new String[]{groupId, m.getTime()});
        db.close();
    }

    /**
     * True as soon as at least one row has this sender id; only that one column is fetched.
     */
    public boolean doesConversationExist(String senderId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("CONVERSATION_TABLE", new String[]{"sender_id"}, "sender_id =? ", new String[]{senderId}, null, null, null);
        if (cursor.moveToNext()) {
            cursor.close();
            db.close();
            return true;
        }

        cursor.close();
        db.close();
        return false;
    }

    /**
     * Deletes the rows for one sender from the named table. The table must have a sender_id
     * column: CHAT_TABLE, CONVERSATION_TABLE, GROUPCONVERSATION_TABLE and GROUP_CHAT_TABLE do,
     * while for the calendar and attendance tables SQLite raises an error.
     */
    public void deleteChildTableMessage(Context context, String senderId, String tablename) {
        Log.e("database handlar ", "deleteChatchild()CAll    " + tablename + "    " + senderId);
        SQLiteDatabase DB = getWritableDatabase();
        DB.delete(tablename, "sender_id = ?", new String[]{senderId});
        DB.close();
    }

    /**
     * Removes only the summary rows for this sender; that sender's messages in CHAT_TABLE stay
     * until deleteChildTableMessage is called. The extra spaces in the where clause do not change
     * the match.
     */
    public void deleteSingleChatList(String senderId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("CONVERSATION_TABLE", "sender_id    = ?",
                new String[]{String.valueOf(senderId)});
    }

    /**
     * Runs the same delete on CONVERSATION_TABLE as deleteSingleChatList.
     */
    public void deleteSingleChatConversation(String senderId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("CONVERSATION_TABLE", "sender_id    = ?",
                new String[]{String.valueOf(senderId)});
    }

    /**
     * Returns how many rows were removed, 0 when none matched. The table needs a group_id column:
     * CONVERSATION_TABLE, GROUPCONVERSATION_TABLE and GROUP_CHAT_TABLE have one, CHAT_TABLE does
     * not.
     */
    public int deleteGroupChildTableMessage(Context context, String groupId, String tablename) {
        Log.e("database handlar ", "deleteChatchild()CAll    " + tablename + "    " + groupId);
        SQLiteDatabase DB = getReadableDatabase();
        int deleted = DB.delete(tablename, "group_id = ?", new String[]{groupId});
        DB.close();
        return deleted;
    }

    /**
     * Removes the group's summary rows only; its messages in GROUP_CHAT_TABLE are left in place.
     */
    public void deleteSingleGroupChatList(String groupId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("GROUPCONVERSATION_TABLE", "group_id = ?",
                new String[]{String.valueOf(groupId)});
    }

    /**
     * Sets unread_count to 0 on every row for the trimmed sender id; the model's own unread count
     * is used only in the log line. The result is always true, even when no row matched.
     */
    public boolean updateUnreadMsgChatMessage(ConversationModel m) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        Log.e("unread update", m.getUnreadCount() + " grp" + m.getSenderId());
        // The id is trimmed before matching, so " 42" matches a row stored as "42" but not one
        // stored as " 42". A null sender id throws at trim.
        int rows = db.update("CONVERSATION_TABLE", values, "sender_id = ?",
                new String[]{String.valueOf(m.getSenderId().trim())});
        System.out.println("reflect number of row " + rows);
        db.close();
        return true;
    }

    /**
     * Returns the unread count of the first row found for the sender, or 0 when there is none.
     * There is no ORDER BY, so with duplicate rows which one is read is up to SQLite.
     */
    public int getConversationUnreadCount(String senderId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("CONVERSATION_TABLE", new String[]{"unread_count"}, "sender_id =?", new String[]{senderId}, null, null, null);

        int c = 0;
        if (cursor.moveToNext()) {
            c = cursor.getInt(cursor.getColumnIndex("unread_count"));
        }
        cursor.close();
        db.close();

        return c;
    }

    /**
     * Group version of the unread lookup: 0 when no row has this group_id.
     */
    public int getGroupConversationUnreadCount(String groupId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("GROUPCONVERSATION_TABLE", new String[]{"unread_count"}, "group_id =?", new String[]{groupId}, null, null, null);

        int c = 0;
        if (cursor.moveToNext()) {
            c = cursor.getInt(cursor.getColumnIndex("unread_count"));
        }
        cursor.close();
        db.close();

        return c;
    }

    /**
     * True when at least one summary row exists for the group id.
     */
    public boolean doesGroupConversationExist(String groupId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("GROUPCONVERSATION_TABLE", new String[]{"group_id"}, "group_id =?", new String[]{groupId}, null, null, null);
        if (cursor.moveToNext()) {
            cursor.close();
            db.close();
            return true;
        }

        cursor.close();
        db.close();
        return false;
    }

    /**
     * Adds one personal calendar event; event_id is left out so SQLite assigns it. The catch runs
     * only for exceptions thrown inside the block. insert itself returns -1 on failure instead of
     * throwing, so that case still reaches setTransactionSuccessful and commits nothing useful.
     */
    public void insertcalenderevent(EventModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();        //should be done in a transaction
        try {
            ContentValues cv = new ContentValues();
            cv.put("event_start_date", model.getStrDate());
            cv.put("event_end_date", model.getStrDateEnd());
            cv.put("event_start_time", model.getStrStartTime());
            cv.put("event_end_time", model.getStrEndTime());
            cv.put("event_tittle", model.getStrName());
            cv.put("event_description", model.getStrDetails());
            cv.put("event_mainid", model.getDisplayid());
            db.insert("CALENDER_EVENT_TABLE", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //error in data
            Log.e("Error in data", "Error in transaction");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Looks up one event by id and returns null when no row matches. Indexes 0 to 7 follow the
     * projection array, not the table. event_id is read as text and parsed back into an int.
     */
    EventModel getEventTittle(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("CALENDER_EVENT_TABLE", new String[]{"event_id"
                , "event_start_date", "event_end_date", "event_start_time",
                "event_end_time", "event_tittle", "event_description", "event_mainid"}, "event_id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        EventModel e = null;
        if (cursor.moveToFirst())
            e = new EventModel(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
        cursor.close();
        return e;
    }

    /**
     * Reads the whole event table with SELECT *, so indexes 0 to 7 depend on the CREATE column
     * order; reordering that statement would shift every field. With no ORDER BY, row order is
     * whatever SQLite returns.
     */
    public List<EventModel> getAllvalues() {
        List<EventModel> eventModels = new ArrayList<EventModel>();
        String selectQuery = "SELECT  * FROM CALENDER_EVENT_TABLE";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                EventModel model=new EventModel();
                model.setId(Integer.parseInt(cursor.getString(0)));
                model.setStrDate(cursor.getString(1));
                model.setStrDateEnd(cursor.getString(2));
                model.setStrStartTime(cursor.getString(3));
                model.setStrEndTime(cursor.getString(4));
                model.setStrName(cursor.getString(5));
                model.setStrDetails(cursor.getString(6));
                model.setDisplayid(cursor.getString(7));

                eventModels.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventModels;
    }


    /**
     * Same insert as insertcalenderevent, aimed at the college events table.
     */
    public void insertcollagecalenderevent(EventModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();        //should be done in a transaction
        try {
            ContentValues cv = new ContentValues();
            cv.put("event_start_date", model.getStrDate());
            cv.put("event_end_date", model.getStrDateEnd());
            cv.put("event_start_time", model.getStrStartTime());
            cv.put("event_end_time", model.getStrEndTime());
            cv.put("event_tittle", model.getStrName());
            cv.put("event_description", model.getStrDetails());
            cv.put("event_mainid", model.getDisplayid());
            db.insert("COLLAGE_CALENDER_EVENT_TABLE", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //error in data
            Log.e("Error in data", "Error in transaction");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the college event with this id, or null if there is none.
     */
    EventModel getCollageEventTittle(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("COLLAGE_CALENDER_EVENT_TABLE", new String[]{"event_id"
                , "event_start_date", "event_end_date", "event_start_time",
                "event_end_time", "event_tittle", "event_description", "event_mainid"}, "event_id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        EventModel e = null;
        if (cursor.moveToFirst())
            e = new EventModel(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
        cursor.close();
        return e;
    }

    /**
     * All college events, mapped by position from the shared calendar column order.
     */
    public List<EventModel> getAllCollageEvent() {
        List<EventModel> eventModels = new ArrayList<EventModel>();
        String selectQuery = "SELECT  * FROM COLLAGE_CALENDER_EVENT_TABLE";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                EventModel e = new EventModel();
                e.setId(Integer.parseInt(cursor.getString(0)));
                e.setStrDate(cursor.getString(1));
                e.setStrDateEnd(cursor.getString(2));
                e.setStrStartTime(cursor.getString(3));
                e.setStrEndTime(cursor.getString(4));
                e.setStrName(cursor.getString(5));
                e.setStrDetails(cursor.getString(6));
                e.setDisplayid(cursor.getString(7));

                eventModels.add(e);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventModels;
    }


    /**
     * Same insert pattern, into the assignment table.
     */
    public void insertcalenderAssignment(EventModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();        //should be done in a transaction
        try {
            ContentValues cv = new ContentValues();
            cv.put("event_start_date", model.getStrDate());
            cv.put("event_end_date", model.getStrDateEnd());
            cv.put("event_start_time", model.getStrStartTime());
            cv.put("event_end_time", model.getStrEndTime());
            cv.put("event_tittle", model.getStrName());
            cv.put("event_description", model.getStrDetails());
            cv.put("event_mainid", model.getDisplayid());
            db.insert("CALENDER_ASSIGNMENT_TABLE", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //error in data
            Log.e("Error in data", "Error in transaction");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the assignment with this id, or null when absent.
     */
    EventModel getAssignmentTittle(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("CALENDER_ASSIGNMENT_TABLE", new String[]{"event_id"
                , "event_start_date", "event_end_date", "event_start_time",
                "event_end_time", "event_tittle", "event_description", "event_mainid"}, "event_id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        EventModel e = null;
        if (cursor.moveToFirst())
            e = new EventModel(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
        cursor.close();
        return e;
    }

    /**
     * All assignments, with fields read by position 0 to 7 as in the other calendar readers.
     */
    public List<EventModel> getAllvaluesAssignment() {
        List<EventModel> eventModelsAssignment = new ArrayList<EventModel>();
        String selectQuery = "SELECT  * FROM CALENDER_ASSIGNMENT_TABLE";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                EventModel e = new EventModel();
                e.setId(Integer.parseInt(cursor.getString(0)));
                e.setStrDate(cursor.getString(1));
                e.setStrDateEnd(cursor.getString(2));
                e.setStrStartTime(cursor.getString(3));
                e.setStrEndTime(cursor.getString(4));
                e.setStrName(cursor.getString(5));
                e.setStrDetails(cursor.getString(6));
                e.setDisplayid(cursor.getString(7));

                eventModelsAssignment.add(e);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventModelsAssignment;
    }


    /**
     * Same insert pattern, into the exams table.
     */
    public void insertcalenderExams(EventModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();        //should be done in a transaction
        try {
            ContentValues cv = new ContentValues();
            cv.put("event_start_date", model.getStrDate());
            cv.put("event_end_date", model.getStrDateEnd());
            cv.put("event_start_time", model.getStrStartTime());
            cv.put("event_end_time", model.getStrEndTime());
            cv.put("event_tittle", model.getStrName());
            cv.put("event_description", model.getStrDetails());
            cv.put("event_mainid", model.getDisplayid());
            db.insert("CALENDER_EXAMS_TABLE", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //error in data
            Log.e("Error in data", "Error in transaction");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the exam with this id, or null when absent.
     */
    EventModel getExamsTittle(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("CALENDER_EXAMS_TABLE", new String[]{"event_id"
                , "event_start_date", "event_end_date", "event_start_time",
                "event_end_time", "event_tittle", "event_description", "event_mainid"}, "event_id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        EventModel e = null;
        if (cursor.moveToFirst())
            e = new EventModel(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
        cursor.close();
        return e;
    }

    /**
     * All exams, read by position from the shared calendar column order.
     */
    public List<EventModel> getAllvaluesExams() {
        List<EventModel> eventModelsExams = new ArrayList<EventModel>();
        String selectQuery = "SELECT  * FROM CALENDER_EXAMS_TABLE";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                EventModel e = new EventModel();
                e.setId(Integer.parseInt(cursor.getString(0)));
                e.setStrDate(cursor.getString(1));
                e.setStrDateEnd(cursor.getString(2));
                e.setStrStartTime(cursor.getString(3));
                e.setStrEndTime(cursor.getString(4));
                e.setStrName(cursor.getString(5));
                e.setStrDetails(cursor.getString(6));
                e.setDisplayid(cursor.getString(7));

                eventModelsExams.add(e);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventModelsExams;
    }

    /**
     * Empties the personal event table. Because event_id lacks autoincrement, new ids start again
     * from 1 once the table is empty.
     */
    public void deleteRecord() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("CALENDER_EVENT_TABLE", null, null);
        db.close();
    }


    /**
     * Empties the college event table.
     */
    public void deleteRecordFromMyCollageEvents() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("COLLAGE_CALENDER_EVENT_TABLE", null, null);
        db.close();
    }


    /**
     * Empties the assignment table.
     */
    public void deleteRecordAssignment() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("CALENDER_ASSIGNMENT_TABLE", null, null);
        db.close();
    }

    /**
     * Empties the exams table.
     */
    public void deleteRecordExams() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("CALENDER_EXAMS_TABLE", null, null);
        db.close();
    }

    /**
     * Queues one attendance mark for later upload; the model's attendance value is stored in
     * marked_value. attendance_id is assigned by SQLite. As with the calendar inserts, a -1 result
     * from insert does not reach the catch.
     */
    public void AddAttandanceOffline(AddAttendanceOfflineArray model) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();        //should be done in a transaction
        try {
            ContentValues cv = new ContentValues();
            cv.put("uid", model.getUid());
            cv.put("marked_value", model.getAttendance());
            cv.put("Course_id", model.getCourse_id());
            cv.put("Classs_Id", model.getClasssId());
            cv.put("date", model.getDate());
            cv.put("type", model.getType());

            db.insert("OFFLINE_ATTENDANCE_TABLE", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //error in data
            Log.e("Error in data", "Error in transaction");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns every queued mark. Position 0, attendance_id, is skipped, so the models carry no row
     * id and single rows cannot be deleted through them; order is not specified.
     */
    public List<AddAttendanceOfflineArray> getAllAttendance() {
        List<AddAttendanceOfflineArray> addAttendanceOfflineArray = new ArrayList<AddAttendanceOfflineArray>();
        String selectQuery = "SELECT  * FROM OFFLINE_ATTENDANCE_TABLE";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                AddAttendanceOfflineArray model = new AddAttendanceOfflineArray();

                model.setUid(cursor.getString(1));
                model.setAttendance(cursor.getString(2));
                model.setCourse_id(cursor.getString(3));
                model.setClasssId(cursor.getString(4));
                model.setDate(cursor.getString(5));
                model.setType(cursor.getString(6));

                addAttendanceOfflineArray.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return addAttendanceOfflineArray;
    }

    /**
     * Clears the whole queue. The autoincrement counter is kept, so later attendance_id values
     * keep rising instead of restarting.
     */
    public void deleteAllAttendance() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("OFFLINE_ATTENDANCE_TABLE", null, null);
        db.close();
    }

}
