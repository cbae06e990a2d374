/*
 * Shows the stored messages of one group and appends new ones pushed while the screen is in the
 * foreground. On open it loads the group's history from QuestinSQLiteHelper, scrolls to the end
 * and zeroes the group's unread count. A local broadcast receiver, registered in onResume and
 * unregistered in onPause, stores each incoming group message and appends it only if it belongs to
 * this group. Image downloads run on a worker thread and report back on the UI thread through the
 * adapter's communicator callbacks.
 */
package co.cyvario.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import co.cyvario.R;
import co.cyvario.database.QuestinContract;
import co.cyvario.database.QuestinSQLiteHelper;
import co.cyvario.models.chat.GroupChatModel;
import co.cyvario.models.chat.GroupConversationModel;
import co.cyvario.models.fcm.FcmGroupChatModel;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.Utils;

import com.google.gson.Gson;

//Group chat of the "GROUP_ID" extra, named by "GROUP_NAME"
public class GroupChatActivity extends BaseAppCompactActivity implements GroupChatListAdapter.ChatListCommunicator {

    /**
     * Read once from the intent and compared with every incoming message's group id.
     */
    String groupId;
    QuestinSQLiteHelper helper;
    RecyclerView recyclerView;
    GroupChatListAdapter groupChatListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_recycler);
        groupId = getIntent().getStringExtra("GROUP_ID");
        setTitle(getIntent().getStringExtra("GROUP_NAME"));
        helper = new QuestinSQLiteHelper(this);

        recyclerView = (RecyclerView) findViewById(R.id.chat_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as both context and callback target for image and document
        // downloads.
        groupChatListAdapter = new GroupChatListAdapter(helper.getGroupChatList(groupId), this, this);
        recyclerView.setAdapter(groupChatListAdapter);
        // Scrolls to the last stored message, so the newest history is on screen.
        recyclerView.scrollToPosition(groupChatListAdapter.getItemCount() - 1);
        clearUnreadCount();
    }

    /**
     * Scans all group conversations and writes back each one whose group id matches with its count
     * set to 0. setUnreadCount returns the model, so it goes straight into the update call.
     */
    private void clearUnreadCount() {
        for (GroupConversationModel conversation : helper.getGroupConversationsList()) {
            if (groupId.equals(conversation.getGroupId())) {
                helper.updateGroupConversation(conversation.setUnreadCount(0));
            }
        }
    }

    //A group chat push while this screen is open: store it, and show it here when it is for this group
    private BroadcastReceiver groupChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FcmGroupChatModel message = new Gson().fromJson(intent.getStringExtra("EXTRA_MESSAGE"), FcmGroupChatModel.class);
            // Every message is saved, even one for another group, so it is there when that group
            // is opened.
            Utils.saveGroupChatMessage(GroupChatActivity.this, message);
            if (groupId.equals(message.getGroupId())) {
                // Re-zeroes this group's unread count after the save, because the user is looking
                // at it now.
                clearUnreadCount();
                // Built as a received message (MINE_NO) marked delivered, from the pushed fields,
                // so it looks like a row loaded from storage.
                groupChatListAdapter.addData(new GroupChatModel().setIsMine(QuestinContract.MINE_NO).setCategory(message.getCategory())
                        .setText(message.getText()).setLink(message.getLink()).setTime(message.getTime())
                        .setStatus(QuestinContract.STATUS_DELIVERED).setSenderId(message.getSenderId()));
                recyclerView.scrollToPosition(groupChatListAdapter.getItemCount() - 1);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in the foreground; pushes that arrive at other times reach this
        // screen only through what is stored.
        LocalBroadcastManager.getInstance(this).registerReceiver(groupChatReceiver, new IntentFilter("ACTION_GROUPCHAT_MESSAGE_RECEIVED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the register in onResume; the same receiver instance is used for both.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(groupChatReceiver);
    }

    @Override
    public void startImageDownload(final GroupChatModel model) {
        // saveImage runs off the main thread; its return value is null on failure, otherwise a
        // link that replaces the remote one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String link = ChatActivity.saveImage(GroupChatActivity.this, model.getLink());
                // The toast, the database write and the adapter update all happen back on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (link == null) {
                            Toast.makeText(GroupChatActivity.this, "Image download failed", Toast.LENGTH_SHORT).show();
                        } else {
                            // Saves the new link to the stored message, so a later reload shows
                            // the downloaded image.
                            helper.updateGroupChatMessageLink(model.setLink(link), groupId);
                        }
                        // Called whether or not the download worked, so the adapter can update the
                        // row either way.
                        groupChatListAdapter.onImageDownloaded(model);
                    }
                });
            }
        }).start();
    }

    //The adapter hands the document to the DownloadManager, which shows its own progress
    @Override
    public void startDocumnetDownload(GroupChatModel model) {
        groupChatListAdapter.onImageDownloaded(model);
    }
}
