/*
 * A fragment listing stored one-to-one conversations with name, last message and unread badge. The
 * adapter is rebuilt from QuestinSQLiteHelper on each onResume, so coming back from a chat shows
 * fresh data. A tap starts ChatActivity with the sender id and name as extras. The inner adapter
 * and view holder are inner classes, because they use the fragment's getActivity and
 * startActivity.
 */
package co.cyvario.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.database.QuestinSQLiteHelper;
import co.cyvario.models.chat.ConversationModel;

import java.util.ArrayList;

//"Chat" tab: the stored one to one conversations, a tap opens the chat
public class ConversationsActivity extends Fragment {

    /**
     * Created in onCreateView and filled in onResume, which runs after it.
     */
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_recycler, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.chat_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter each time replaces the old one, rather than patching rows, so the list
        // always matches the database.
        recyclerView.setAdapter(new ConversationAdapter(new QuestinSQLiteHelper(getActivity()).getAllCotacts()));
    }

    class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

        /**
         * Held as passed in, not copied.
         */
        private ArrayList<ConversationModel> data;

        ConversationAdapter(ArrayList<ConversationModel> data) {
            this.data = data;
        }

        @Override
        public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates through getActivity, so it depends on the fragment being attached.
            return new ConversationViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_of_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(ConversationViewHolder holder, int position) {
            // final so the click listener below can capture this row's conversation.
            final ConversationModel conversation = data.get(position);
            holder.name.setText(conversation.getName());
            holder.lastMsg.setText(conversation.getLastMsgText());
            // The count is converted to a string; passing the int itself would be read as a
            // resource id.
            holder.unread.setText(String.valueOf(conversation.getUnreadCount()));
            // The badge is hidden when the count is zero (or negative) and shown otherwise.
            holder.unread.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent chat = new Intent(getActivity(), ChatActivity.class);
                    // ChatActivity reads these two extras, so the key names must match on both
                    // sides.
                    chat.putExtra("SENDER_ID", conversation.getSenderId());
                    chat.putExtra("NAME", conversation.getName());
                    startActivity(chat);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ConversationViewHolder extends RecyclerView.ViewHolder {
            /**
             * Lookups are done once per holder and reused on each bind.
             */
            TextView name, lastMsg, unread;

            ConversationViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.conversation_name);
                lastMsg = (TextView) itemView.findViewById(R.id.conversation_last_msg);
                unread = (TextView) itemView.findViewById(R.id.conversation_unread);
            }
        }
    }
}
