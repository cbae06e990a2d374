/*
 * Shows a grid of dashboard tiles built from an array of drawable resource IDs, and opens a screen
 * when a tile is tapped. The adapter inflates one row per ID. onBindViewHolder sets the image only
 * for four known typeDash values and builds the caption from the resource's entry name. It also
 * installs a click listener that picks an activity or a toast from typeDash plus the adapter
 * position. The ID itself is never read on click, so the caller must order the array to match the
 * positions wired into the listener.
 */
package co.cyvario.studentprofile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.cyvario.R;
import co.cyvario.alumni.Alumni;
import co.cyvario.clubandsociety.GroupNSocieties;
import co.cyvario.college.CampusServices;
import co.cyvario.college.CollageEvent;
import co.cyvario.college.CollageMaps;
import co.cyvario.college.Facilities;
import co.cyvario.college.Faculties;
import co.cyvario.college.ImportantLink;
import co.cyvario.college.Media;
import co.cyvario.college.OldPapers;
import co.cyvario.college.Projects;
import co.cyvario.college.StudyNotes;
import co.cyvario.college.Syllabus;
import co.cyvario.teacher.TeacherCourseModule;

public class Adapterdashboard extends RecyclerView.Adapter<Adapterdashboard.ViewHolder> {

    /**
     * Decides both whether the tile image is set and which position table the click handler uses;
     * it is compared with equals, so a null value would throw on the first bind.
     */
    String typeDash;
    private Activity context;
    /**
     * Each entry is a drawable resource ID; the array length is the item count and its order fixes
     * which tile opens which screen.
     */
    private final int[] gridViewImageId;


    /**
     * The Activity is kept for starting activities and reading resource names; the ID array is
     * stored as passed.
     */
    public Adapterdashboard(Activity context,String typeDash, int[] gridViewImageId) {

        this.context = context;
        this.typeDash = typeDash;
        this.gridViewImageId = gridViewImageId;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.e("image", "" +gridViewImageId[position]);

        // For a typeDash outside the four checked values the image is never set, so a reused
        // holder keeps its old picture while the title is still replaced.
        if(typeDash.equals("collegeInfo")){
            holder.img_android.setImageResource(gridViewImageId[position]);
        }else if(typeDash.equals("studentInfo")){
            holder.img_android.setImageResource(gridViewImageId[position]);
        }

        if(typeDash.equals("acFinance")){
            holder.img_android.setImageResource(gridViewImageId[position]);
        }

        if(typeDash.equals("mResource")){
            holder.img_android.setImageResource(gridViewImageId[position]);
        }
        // The caption comes from the resource entry name with underscores turned into spaces, so
        // an ID named study_notes shows "study notes".
        holder.tv_title.setText(context.getResources().getResourceEntryName(gridViewImageId[position]).replace('_', ' '));

        // A fresh listener replaces the previous one on every bind, and it captures the bind-time
        // position, so clicks follow that value rather than any later move.
        holder.linear_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In collegeInfo, positions 4 and 5 only show a toast, and any position above 5
                // does nothing.
                if(typeDash.equals("collegeInfo")){
                    switch(position){
                        case 0:
                            context.startActivity(new Intent(context, Facilities.class));
                            break;
                        case 1:
                            context.startActivity(new Intent(context, CollageMaps.class));
                            break;
                        case 2:
                            context.startActivity(new Intent(context, ImportantLink.class));
                            break;
                        case 3:
                            context.startActivity(new Intent(context, CampusServices.class));
                            break;
                        case 4:
                            Toast.makeText(context, "Your Upcoming Feature!", Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            Toast.makeText(context, "Your Upcoming Feature!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }else if(typeDash.equals("studentInfo")){
                    switch(position){
                        case 0:
                            context.startActivity(new Intent(context, TeacherCourseModule.class));
                            break;
                        case 1:
                            context.startActivity(new Intent(context, Media.class));
                            break;
                        case 2:
                            context.startActivity(new Intent(context, GroupNSocieties.class));
                            break;
                        case 3:
                            context.startActivity(new Intent(context, CollageEvent.class));
                            break;
                        case 4:
                            context.startActivity(new Intent(context, Faculties.class));
                            break;
                        case 5:
                            context.startActivity(new Intent(context, Alumni.class));
                            break;
                    }
                }


                // acFinance handles only positions 0 to 3; taps on later tiles fall through
                // without any action.
                if(typeDash.equals("acFinance")){
                    switch(position){
                        case 0:
                            context.startActivity(new Intent(context, Projects.class));
                            break;
                        case 1:
                            context.startActivity(new Intent(context, StudyNotes.class));
                            break;
                        case 2:
                            context.startActivity(new Intent(context, OldPapers.class));
                            break;
                        case 3:
                            context.startActivity(new Intent(context, Syllabus.class));
                            break;
                    }
                }


                // mResource reacts only at position 0; every other tile in that mode is inert.
                if(typeDash.equals("mResource") && position==0){
                    Toast.makeText(context, "Your Upcoming Feature!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One tile per resource ID; an empty array yields an empty grid.
        return gridViewImageId.length;
    }


    /**
     * Looks up the three child views once per inflated row, so binding reuses them instead of
     * searching the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_android;
        private LinearLayout linear_;
        private TextView tv_title;

        public ViewHolder(View view)
        {
            super(view);

            img_android = view.findViewById(R.id.img_android);
            linear_ = view.findViewById(R.id.linear_);
            tv_title = view.findViewById(R.id.tv_title);


        }
    }
}
