/*
 * Supplies calendar pages to a pager, with one page per entry in the event list. Each page
 * inflates calenderlist_view and fills its EventDisplay ListView with an adapter over the whole
 * list. The view returned for a page is also the key object the pager passes back to destroyItem
 * and isViewFromObject.
 */
package co.cyvario.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.cyvario.R;

import java.util.List;

public class CalenderPagerDetailsAdapter extends PagerAdapter {
    Context contextm;
    ImageView view;
    List<String> calendereventList;
    /**
     * Static, so all instances share one inflater, which the constructor and every instantiateItem
     * call overwrite.
     */
    private static LayoutInflater inflater;
    /**
     * Refers only to the adapter of the most recently created page.
     */
    private CalenderlistviewdisplayAdapter addadapter;

    public CalenderPagerDetailsAdapter(Context context, List<String> eventList) {

        this.contextm = context;
        this.calendereventList = eventList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return calendereventList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) contextm
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemview;
        itemview = inflater.inflate(R.layout.calenderlist_view,
                container, false);
        ListView listView = (ListView) itemview.findViewById(R.id.EventDisplay);
        // Every page gets the full event list, so position only affects the tag.
        addadapter = new CalenderlistviewdisplayAdapter(contextm, calendereventList);
        listView.setAdapter(addadapter);
        itemview.setTag(position);
        container.addView(itemview);
        return itemview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires calenderlist_view's root to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return v == obj;
    }
}
