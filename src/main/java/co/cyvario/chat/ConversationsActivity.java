package co.cyvario.chat;

import android.support.v4.app.Fragment;

public class ConversationsActivity extends Fragment {
}
