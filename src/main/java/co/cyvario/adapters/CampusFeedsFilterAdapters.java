/*
 * Builds category rows for a list, each pairing the string at a position with the image resource
 * at the same index of a parallel array.
 */
package co.cyvario.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.cyvario.R;

import java.util.ArrayList;

public class CampusFeedsFilterAdapters extends ArrayAdapter<String>{
    ArrayList<String> lists;
    /**
     * Must have at least as many entries as lists, or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private final Integer[] images;
    private final Activity context;

    public CampusFeedsFilterAdapters(Activity context, ArrayList<String> lists,  Integer[] images) {
        super(context, R.layout.list_of_categoryfeed, lists);
        this.context = context;
        this.lists = lists;
        this.images = images;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view is ignored; with a null parent
        // the attach flag has no effect.
        View rowView = inflater.inflate(R.layout.list_of_categoryfeed, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.category_name);
        ImageView category_Image = (ImageView) rowView.findViewById(R.id.category_Image);
        txtTitle.setText(lists.get(position));
        category_Image.setImageResource(images[position]);
        return  rowView;
    }
}
