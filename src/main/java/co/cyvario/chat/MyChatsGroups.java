package co.cyvario.chat;

import android.support.v4.app.Fragment;

public class MyChatsGroups extends Fragment {
}
