/*
 * Feeds a RecyclerView from a list of MediaArray items, where each item's type picks its row: type
 * 0 becomes a titled media row with a cycling icon that opens CollageMediaDetails when tapped, and
 * type 1 becomes a spinning loading row. setInitialData replaces the list, and addData appends a
 * page to it. addProgress puts a loading row at the end, and removeProgress takes the last row off
 * again. For paging, the loading row goes in before a page is fetched and must come out before
 * addData appends the page, because removeProgress drops whatever row is last.
 */
package co.cyvario.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.college.CollageMediaDetails;
import co.cyvario.models.MediaArray;
import co.cyvario.utils.PageLoader;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageLoader.Pages<MediaArray> {
    private ArrayList<MediaArray> lists;
    private Activity activity;
    /**
     * Maps slots 0 to 4 to icon resources, and rows pick a slot by position, so the icons repeat
     * every five rows.
     */
    private SparseIntArray sparseIntArray;

    public MediaAdapter(Activity activity, ArrayList<MediaArray> lists) {
        this.lists = lists;
        this.activity = activity;
        sparseIntArray = new SparseIntArray(5);
        sparseIntArray.put(0, R.mipmap.ic_media);
        sparseIntArray.put(1, R.mipmap.ic_mediab);
        sparseIntArray.put(2, R.mipmap.ic_mediac);
        sparseIntArray.put(3, R.mipmap.ic_mediad);
        sparseIntArray.put(4, R.mipmap.ic_mediae);

    }

    public void addData(ArrayList<MediaArray> userList) {
        // The old count is the first new index: with 10 rows and 5 new ones, rows 10 to 14 are
        // announced as inserted.
        int focusedItemLocation = getItemCount();
        Log.i("sizeing","size of new: "+userList.size()+" old: "+lists.size());
        // This appends into the same list object that was handed to the constructor or to
        // setInitialData.
        lists.addAll(userList);
        Log.i("sizeing","size: "+lists.size());
        notifyItemRangeInserted(focusedItemLocation, userList.size());
    }

    public void removeProgress() {
        // The last row is removed whatever its type, and nothing happens on an empty or null list.
        int notifysize = lists != null && lists.size() > 0 ? lists.size() : 0;
        if (notifysize > 0) {
            lists.remove(notifysize - 1);
            notifyItemRemoved(notifysize - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (lists != null && lists.size() > 0) {
            // Each item's own type selects the layout that onCreateViewHolder inflates for it.
            return lists.get(position).getType();
        }
        return 0;
    }

    public void setInitialData(ArrayList<MediaArray> lists) {
        this.lists = lists;
        notifyDataSetChanged();

    }

    public void addProgress() {
        // The Handler is tied to the calling thread's Looper, so the insertion runs on a later
        // pass of that thread's message loop rather than inside the current call.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No loading row is added to an empty list.
                if (lists != null && lists.size() > 0) {
                    // type 1 marks the loading row
                    lists.add(new MediaArray(1));
                    notifyItemInserted(lists.size() - 1);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // create a new view
        if (viewType == 0) {
            View v = LayoutInflater.from(activity).inflate(R.layout.list_of_medialist, parent, false);
            vh = new CustomVholder(v);
            return vh;
        } else if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(v);
            return vh;
        }
        // Any view type other than 0 or 1 has no holder here and yields null.
        return null;


    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CustomVholder) {
            final  MediaArray media = lists.get(position);
            CustomVholder vholder = (CustomVholder) holder;
            try {
                vholder.tv_title.setText(lists.get(position).getTitle());

                // Position 7 gives 7 % 5 = 2, which is the third icon.
                int id = position % (sparseIntArray.size());

                vholder.mediaIcon.setBackground(ContextCompat.getDrawable(activity, sparseIntArray.get(id)));


                // Both the link and the whole row open the detail screen, passing the item's tnid
                // as MEDIA_ID.
                vholder.link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, CollageMediaDetails.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("MEDIA_ID", media.getTnid());
                        intent.putExtras(mBundle);
                        activity.startActivity(intent);
                    }
                });

                vholder.MainLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, CollageMediaDetails.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("MEDIA_ID", media.getTnid());
                        intent.putExtras(mBundle);
                        activity.startActivity(intent);

                    }
                });

            } catch (Exception e) {
                // A failure while binding is only printed, so the row can stay partly bound.
                e.printStackTrace();
            }

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {

        return lists.size();
    }

    /**
     * Looks up the media row's views once, when the holder is created, so binding reuses them.
     */
    public class CustomVholder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_discription;
        ImageView mediaIcon;
        LinearLayout link;
        RelativeLayout MainLay;


        public CustomVholder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            mediaIcon = (ImageView) v.findViewById(R.id.mediaIcon);
            link = (LinearLayout) v.findViewById(R.id.link);
            MainLay = (RelativeLayout) v.findViewById(R.id.MainLay);

        }

    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        }
    }


}
