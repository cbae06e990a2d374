package co.cyvario.teacher;

import co.cyvario.utils.BaseAppCompactActivity;

public class TeacherCourseModule extends BaseAppCompactActivity {
}
