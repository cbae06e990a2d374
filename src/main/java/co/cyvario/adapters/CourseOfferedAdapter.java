/*
 * Fills a list widget with offered courses, pairing each course name with an image resource taken
 * from a parallel int array at the same position. Every getView call inflates a new row, and
 * getItem and getItemId both return the position itself.
 */
package co.cyvario.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.models.CourseOfferedList;

import java.util.ArrayList;

public class CourseOfferedAdapter extends BaseAdapter {

    Context contextm;
    private ArrayList<CourseOfferedList> lists;
    int[] imageId;
    /**
     * Static, so each new adapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater=null;
    public CourseOfferedAdapter(Context context,ArrayList<CourseOfferedList> list,int[] imageIds) {
        this.lists=list;
        contextm=context;
        imageId=imageIds;
        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates and looks up the views afresh, and the
        // Holder only groups them for this call.
        Holder holder=new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.list_of_courseoffered, null);
        holder.os_text =(TextView) rowView.findViewById(R.id.os_texts);
        holder.os_img =(ImageView) rowView.findViewById(R.id.os_images);
        holder.course_Details =(RelativeLayout)rowView.findViewById(R.id.course_Details);

        holder.os_text.setText(lists.get(position).getName());
        // imageId must hold at least as many entries as lists, or this index throws
        // ArrayIndexOutOfBoundsException.
        holder.os_img.setImageResource(imageId[position]);

        holder.course_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return rowView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView os_text;
        ImageView os_img;
        RelativeLayout course_Details;
    }
}
