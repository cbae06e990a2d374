/*
 * Bundles the widget references for one list row, such as name, enrollment, a marks field and
 * event views, together with an int id, and has no behaviour of its own.
 */
package co.cyvario.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListViewHolder {
    ImageView circleView;
    public TextView student_name;
    public TextView Enrollment;
    TextView display;
    public EditText marksfeild;
    TextView setvalue;
    /**
     * The id is a plain int field, so it reads 0 until something assigns it.
     */
    public int id;
    ImageButton studentstatus;

    ImageView present;


    RelativeLayout ll_parrent;

    LinearLayout ll_month_events;

    View v_divider;
    TextView tv_event_simbol;
    TextView tv_event_name;
    TextView tv_event_date;
    TextView tv_event_time;

}
