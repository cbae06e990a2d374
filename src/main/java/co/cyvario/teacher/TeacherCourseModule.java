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

        ServerRequest.get(this, "courses", new TypeToken<ArrayList<CourseOfferedList>>() {}.getType(),
                new ServerRequest.ResponseListener<ArrayList<CourseOfferedList>>() {
                    @Override
                    public void onResponse(ArrayList<CourseOfferedList> courses) {
                        if (courses != null) {
                            int[] icons = new int[courses.size()];
                            Arrays.fill(icons, R.mipmap.courses);
                            courseList.setAdapter(new CourseOfferedAdapter(getActivity(), courses, icons));
                        }
                    }
                });
        ServerRequest.get(this, "courses", new TypeToken<ArrayList<CourseMemberLists>>() {}.getType(),
                new ServerRequest.ResponseListener<ArrayList<CourseMemberLists>>() {
                    @Override
                    public void onResponse(ArrayList<CourseMemberLists> courses) {
                        if (courses != null) {
                            courseMembers.setAdapter(new CourseMembersAdapter(getActivity(), R.layout.list_of_coursemembers, courses));
                        }
                    }
                });
    }
}
