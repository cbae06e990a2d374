/*
 * Shows one conversation's stored messages in a RecyclerView, scrolled to the newest, and clears
 * that sender's unread count on open. While the screen is resumed, a local broadcast receiver
 * saves every incoming chat push. When the push comes from the open sender, the receiver also
 * resets the unread count and appends the message to the adapter. Image downloads run on a new
 * background thread through saveImage, and the result returns to the UI thread, where the stored
 * link is switched to the local file and the adapter is told in either outcome.
 */
package co.cyvario.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import co.cyvario.R;
import co.cyvario.database.QuestinContract;
import co.cyvario.database.QuestinSQLiteHelper;
import co.cyvario.models.chat.ChatModel;
import co.cyvario.models.chat.ConversationModel;
import co.cyvario.models.fcm.FcmChatModel;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.Utils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//One to one chat with the sender of the "SENDER_ID" extra, named by "NAME"
public class ChatActivity extends BaseAppCompactActivity implements ChatListAdapter.ChatListCommunicator {

    /**
     * Set once in onCreate; it keys every database read and update here and is compared against
     * each pushed message's sender.
     */
    String senderId;
    QuestinSQLiteHelper helper;
    RecyclerView recyclerView;
    ChatListAdapter chatListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_recycler);
        senderId = getIntent().getStringExtra("SENDER_ID");
        setTitle(getIntent().getStringExtra("NAME"));
        helper = new QuestinSQLiteHelper(this);

        recyclerView = (RecyclerView) findViewById(R.id.chat_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This screen implements ChatListCommunicator, so the adapter can reach startImageDownload
        // and startDocumnetDownload; its rows start from the stored list for this sender.
        chatListAdapter = new ChatListAdapter(helper.getChatList(senderId), this, this, null);
        recyclerView.setAdapter(chatListAdapter);
        // Brings the newest message into view; with no stored rows the position passed is -1.
        recyclerView.scrollToPosition(chatListAdapter.getItemCount() - 1);
        // Only the sender id is set on the model, and it names the conversation whose unread
        // messages are cleared.
        helper.updateUnreadMsgChatMessage(new ConversationModel().setSenderId(senderId));
    }

    //A chat push while this screen is open: store it, and show it here when it is for this chat
    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FcmChatModel message = new Gson().fromJson(intent.getStringExtra("EXTRA_MESSAGE"), FcmChatModel.class);
            // Every push is stored, including those for other conversations, so messages for other
            // chats are kept while this screen is on top.
            Utils.saveChatMessage(ChatActivity.this, message);
            // Calling equals on senderId keeps a push without a sender id from throwing here.
            if (senderId.equals(message.getSenderId())) {
                // Runs after the save so the message just stored does not leave this open
                // conversation with an unread count.
                helper.updateUnreadMsgChatMessage(new ConversationModel().setSenderId(senderId));
                // The row is built from the push alone, marked as not mine and delivered, instead
                // of reloading the list from the database.
                chatListAdapter.addData(new ChatModel().setIsMine(QuestinContract.MINE_NO).setCategory(message.getCategory())
                        .setText(message.getText()).setLink(message.getLink()).setTime(message.getTime())
                        .setStatus(QuestinContract.STATUS_DELIVERED));
                recyclerView.scrollToPosition(chatListAdapter.getItemCount() - 1);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so a paused chat screen receives no pushes and
        // its list stays as it was.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, new IntentFilter("ACTION_CHAT_MESSAGE_RECEIVED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must be the same receiver instance that onResume registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
    }

    @Override
    public void startImageDownload(final ChatModel chatModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // saveImage gives null on any I/O failure, which the UI step turns into a toast.
                final String link = saveImage(ChatActivity.this, chatModel.getLink());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (link == null) {
                            Toast.makeText(ChatActivity.this, "Image download failed", Toast.LENGTH_SHORT).show();
                        } else {
                            // setLink changes the row's model to the file uri before the update,
                            // so the adapter row and the stored row for this sender both point to
                            // the local copy.
                            helper.updateChatMessageLink(chatModel.setLink(link), senderId);
                        }
                        // Called on success and failure alike; after a failure the row is redrawn
                        // with its download button showing again.
                        chatListAdapter.onImageDownloaded(chatModel);
                    }
                });
            }
        }).start();
    }

    //The adapter hands the document to the DownloadManager, which shows its own progress
    @Override
    public void startDocumnetDownload(ChatModel chatModel) {
        // Reuses the image callback so the adapter updates the row at once, with no download here.
        chatListAdapter.onImageDownloaded(chatModel);
    }

    //Fetches an image link into the app's pictures folder; returns the local file's uri, null when the fetch fails
    static String saveImage(Context context, String link) {
        // The name is the link's last path segment, decoded by Uri; File.getName then drops any
        // folder part, so a link ending in photos%2Fpic.png is saved as pic.png directly in the
        // pictures folder, overwriting a file of that name.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), new File(Uri.parse(link).getLastPathSegment()).getName());
        // Both streams close even when the copy fails; a malformed link also throws an
        // IOException, so it also yields null.
        try (InputStream in = new URL(link).openStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream, and each pass writes just the bytes
            // actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // A file: uri string, which callers can tell apart from the remote http link.
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
