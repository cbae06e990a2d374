package co.cyvario.activities;

import co.cyvario.utils.BaseAppCompactActivity;

public class GroupMemberList extends BaseAppCompactActivity {
}
