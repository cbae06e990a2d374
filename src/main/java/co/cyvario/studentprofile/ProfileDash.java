/*
 * A dashboard of four three-column icon grids and a button that opens the chat screen. onCreate
 * inflates the layout, then setupGrid fills each grid's RecyclerView with an Adapterdashboard that
 * is given a type string and an icon array.
 */
package co.cyvario.studentprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.cyvario.R;
import co.cyvario.chat.ChatTabbedActivity;
import co.cyvario.utils.BaseAppCompactActivity;

public class ProfileDash extends BaseAppCompactActivity {

    /**
     * Six icons, the last two the same upcoming icon; at three per row they fill two rows.
     */
    int[] collegeInfoImages = {R.mipmap.facilities, R.mipmap.collage_maps, R.mipmap.important_link,
            R.mipmap.campus_service_icon, R.mipmap.upcoming, R.mipmap.upcoming};
    int[] studentInfoImages = {R.mipmap.courses, R.mipmap.ic_media, R.mipmap.club,
            R.mipmap.eventback, R.mipmap.faculty, R.mipmap.alumni};
    /**
     * Four icons: one full row and a single icon on a second row.
     */
    int[] acFinanceImages = {R.mipmap.projects, R.mipmap.study_notes, R.mipmap.old_papers, R.mipmap.syllabus};
    int[] mResourceImages = {R.mipmap.upcoming};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_dash);
        setupGrid(R.id.collegeInfo, "collegeInfo", collegeInfoImages);
        setupGrid(R.id.studentInfo, "studentInfo", studentInfoImages);
        setupGrid(R.id.acFinance, "acFinance", acFinanceImages);
        setupGrid(R.id.mResource, "mResource", mResourceImages);

        findViewById(R.id.message_feeds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra "open" carries the string AsSelectedSite to ChatTabbedActivity.
                startActivity(new Intent(ProfileDash.this, ChatTabbedActivity.class).putExtra("open", "AsSelectedSite"));
            }
        });
    }

    /**
     * The view found by id must be a RecyclerView, or the cast throws ClassCastException; each
     * grid gets its own adapter and layout manager.
     */
    private void setupGrid(int id, String typeDash, int[] images) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new Adapterdashboard(this, typeDash, images));
    }
}
