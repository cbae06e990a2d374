/*
 * Shows a teacher's courses twice from one server fetch: as a vertical ListView of names, each
 * with the same course icon, and as a horizontal RecyclerView strip whose adapter gets
 * CourseMemberLists items. onCreate binds both views and sets the strip's layout manager, then
 * asks ServerRequest for the courses array; the callback runs on the main thread and sets both
 * adapters.
 */
package co.cyvario.teacher;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import co.cyvario.R;
import co.cyvario.adapters.CourseMembersAdapter;
import co.cyvario.adapters.CourseOfferedAdapter;
import co.cyvario.models.CourseMemberLists;
import co.cyvario.models.CourseOfferedList;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.ServerRequest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

public class TeacherCourseModule extends BaseAppCompactActivity {

    ListView courseList;
    RecyclerView courseMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_module);
        courseList = (ListView) findViewById(R.id.courseList);
        courseMembers = (RecyclerView) findViewById(R.id.courseMembers);
        courseMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // One fetch of the courses: their names for the list, their pictures for the strip
        ServerRequest.get(this, "courses", JsonArray.class, new ServerRequest.ResponseListener<JsonArray>() {
            @Override
            public void onResponse(JsonArray courses) {
                // A failed fetch gives null, so both views are left without adapters.
                if (courses != null) {
                    Gson gson = new Gson();
                    // Gson skips JSON fields that a class lacks, so the same array parses into
                    // both classes; a course with gid, name and picture gives one item in each
                    // list.
                    ArrayList<CourseOfferedList> offered = gson.fromJson(courses, new TypeToken<ArrayList<CourseOfferedList>>() {}.getType());
                    // One icon per course, all the same, so a reply with 5 courses gives an array
                    // of five R.mipmap.courses.
                    int[] icons = new int[offered.size()];
                    Arrays.fill(icons, R.mipmap.courses);
                    courseList.setAdapter(new CourseOfferedAdapter(getActivity(), offered, icons));
                    ArrayList<CourseMemberLists> pictures = gson.fromJson(courses, new TypeToken<ArrayList<CourseMemberLists>>() {}.getType());
                    courseMembers.setAdapter(new CourseMembersAdapter(getActivity(), R.layout.list_of_coursemembers, pictures));
                }
            }
        });
    }
}
