/*
 * Shared helpers: access to the QuestinPreferences file, a launcher badge broadcast, and storage
 * for incoming chat pushes. Both save methods follow one path: write the message to the database
 * as delivered, build a conversation row from it, then update the existing row with the unread
 * count plus 1 or insert a new row with a count of 1. One-to-one conversations are keyed by sender
 * id, group conversations by group id.
 */
package co.cyvario.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import co.cyvario.database.QuestinContract;
import co.cyvario.database.QuestinSQLiteHelper;
import co.cyvario.models.chat.ConversationModel;
import co.cyvario.models.chat.GroupConversationModel;
import co.cyvario.models.fcm.FcmChatModel;
import co.cyvario.models.fcm.FcmGroupChatModel;

public class Utils {

    public static final String PREFERENCES = "QuestinPreferences";

    public static SharedPreferences getSharedPreference(Context context) {
        // MODE_PRIVATE keeps the file to this app; every preferences read in SessionManager goes
        // through this file name.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void removeStringPreferences(Context context, String key) {
        // Removing a missing key changes nothing; apply writes to disk in the background.
        getSharedPreference(context).edit().remove(key).apply();
    }

    // Launcher badge: the count shown on the app icon
    public static void setBadge(Context context, int count) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // If the package has no launch intent, the class name extra is sent as null instead of
        // failing.
        intent.putExtra("badge_count_class_name", launcher == null ? null : launcher.getComponent().getClassName());
        // This only sends a broadcast; nothing here checks whether any launcher handles it.
        context.sendBroadcast(intent);
    }

    // A chat push that no open chat took: store it and count it unread
    public static void saveChatMessage(Context context, FcmChatModel message) {
        QuestinSQLiteHelper helper = new QuestinSQLiteHelper(context);
        helper.addChatMessage(message, QuestinContract.STATUS_DELIVERED);
        ConversationModel conversation = new ConversationModel()
                .setSenderId(message.getSenderId())
                .setName(message.getName())
                .setMine(QuestinContract.MINE_NO)
                .setLastMsgCategory(message.getCategory())
                .setLastMsgText(message.getText())
                .setLastMsgTime(message.getTime())
                .setLastMsgStatus(QuestinContract.STATUS_DELIVERED);
        // Existence is checked before counting, so the first message from a sender inserts a row
        // instead of updating none; a row with 2 unread becomes 3.
        if (helper.doesConversationExist(message.getSenderId())) {
            conversation.setUnreadCount(helper.getConversationUnreadCount(message.getSenderId()) + 1);
            helper.updateConversation(conversation);
        } else {
            helper.addConversation(conversation.setUnreadCount(1));
        }
    }

    public static void saveGroupChatMessage(Context context, FcmGroupChatModel message) {
        QuestinSQLiteHelper helper = new QuestinSQLiteHelper(context);
        helper.addGroupChatMessage(message, QuestinContract.STATUS_DELIVERED);
        GroupConversationModel conversation = new GroupConversationModel()
                .setSenderId(message.getSenderId())
                .setName(message.getGroupName())
                .setGroupId(message.getGroupId())
                .setMine(QuestinContract.MINE_NO)
                .setLastMsgCategory(message.getCategory())
                .setLastMsgText(message.getText())
                .setLastMsgTime(message.getTime())
                .setLastMsgStatus(QuestinContract.STATUS_DELIVERED);
        // Keyed by group id, not by sender, so pushes from different members share one row, and
        // the row's sender id becomes the latest sender.
        if (helper.doesGroupConversationExist(message.getGroupId())) {
            conversation.setUnreadCount(helper.getGroupConversationUnreadCount(message.getGroupId()) + 1);
            helper.updateGroupConversation(conversation);
        } else {
            helper.addGroupConversation(conversation.setUnreadCount(1));
        }
    }
}
