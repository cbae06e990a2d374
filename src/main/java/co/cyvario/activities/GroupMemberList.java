/*
 * Fetches the members of the course named by the "COURSE_ID" extra and lists them with
 * multi-select. A long press starts a contextual action mode. Each check change is forwarded to
 * the adapter's selection tracking, and the action bar title shows the running count. Ending the
 * action mode clears the adapter's selection. Until the server answers, no adapter is attached and
 * the list stays empty.
 */
package co.cyvario.activities;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import co.cyvario.R;
import co.cyvario.adapters.ChatMemeberSelectAdapter;
import co.cyvario.models.CourseMemberLists;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.ServerRequest;

public class GroupMemberList extends BaseAppCompactActivity {

    /**
     * Looked up once in onCreate and kept so the response callback can attach the adapter to it.
     */
    ListView memberList;
    /**
     * Stays null until a non-null course response arrives; all the multi-choice callbacks below go
     * through it.
     */
    ChatMemeberSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        memberList = (ListView) findViewById(R.id.memberList);
        // CHOICE_MODE_MULTIPLE_MODAL makes a long press start the action mode handled by the
        // listener below, instead of plain checkable rows.
        memberList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        memberList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                adapter.toggleSelection(position);
                // The count comes from the adapter, not the ListView, so the title agrees with
                // what the adapter marks; for example, three toggled rows read "3 Selected".
                mode.setTitle(adapter.getSelectedCount() + " Selected");
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning true lets the action mode start even though no menu items are
                // inflated.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False tells the framework the menu was not changed, so nothing is redrawn.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clears the adapter's marks when the mode closes, so rows do not stay highlighted
                // after the bar disappears.
                adapter.removeSelection();
            }
        });

        // The course id is appended to the path as given; a missing extra becomes the text "null"
        // in the path.
        ServerRequest.get(this, "course_members/" + getIntent().getStringExtra("COURSE_ID"), CourseMemberLists.class,
                new ServerRequest.ResponseListener<CourseMemberLists>() {
                    @Override
                    public void onResponse(CourseMemberLists course) {
                        // A null response leaves the list without an adapter rather than showing
                        // stale or empty rows.
                        if (course != null) {
                            adapter = new ChatMemeberSelectAdapter(getActivity(), R.layout.list_groupchat_member, course.getMembers());
                            memberList.setAdapter(adapter);
                        }
                    }
                });
    }
}
