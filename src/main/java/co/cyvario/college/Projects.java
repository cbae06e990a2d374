/*
 * Declares an activity with no behaviour beyond what BaseAppCompactActivity supplies.
 */
package co.cyvario.college;

import co.cyvario.utils.BaseAppCompactActivity;

public class Projects extends BaseAppCompactActivity {
}
