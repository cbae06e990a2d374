/*
 * Declares a screen class with no members; everything is inherited from BaseAppCompactActivity.
 */
package co.cyvario.teacher;

import co.cyvario.utils.BaseAppCompactActivity;

public class TeacherProfile extends BaseAppCompactActivity {
}
