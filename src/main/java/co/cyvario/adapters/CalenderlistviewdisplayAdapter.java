/*
 * Adapts a list of strings to a ListView, one calendar event name per row. It uses the view-holder
 * pattern, so each recycled row skips the findViewById lookup.
 */
package co.cyvario.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.cyvario.R;

import java.util.List;

public class CalenderlistviewdisplayAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held as passed in, not copied, so changes made to it by the caller show up on
     * the next redraw.
     */
    private List<String> eventList;

    public CalenderlistviewdisplayAdapter(Context context, List<String> eventList) {
        this.context = context;
        this.eventList = eventList;
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and cache its TextView in
        // a holder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_of_calender_events, parent, false);
            holder = new ListViewHolder();
            holder.tv_event_name = (TextView) convertView.findViewById(R.id.tv_event_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from when it was first inflated.
            holder = (ListViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a recycled row never keeps the text of its old
        // position.
        holder.tv_event_name.setText(eventList.get(position));
        return convertView;
    }
}
