/*
 * Backs a paged RecyclerView of links, each ListImportanLink item showing its title and path and
 * opening that path through an ACTION_VIEW intent when tapped. Items of type 0 get the link layout
 * and type 1 the loading spinner layout. addProgress appends a spinner row at the end,
 * removeProgress drops the last row, and addData appends a page after the rows present, all on the
 * one list the adapter holds.
 */
package co.cyvario.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.models.ListImportanLink;
import co.cyvario.utils.PageLoader;

import java.util.ArrayList;

public class ImportantLinkAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageLoader.Pages<ListImportanLink> {
    /**
     * The caller's list object, changed in place by the paging methods rather than copied.
     */
    private ArrayList<ListImportanLink> lists;
    private Activity activity;

    public ImportantLinkAdapters(Activity activity, ArrayList<ListImportanLink> lists) {
        this.lists = lists;
        this.activity = activity;
    }

    public void addData(ArrayList<ListImportanLink> userList) {
        // Index of the first appended row, read before addAll; 4 rows plus 3 new ones reports rows
        // 4 to 6 as inserted.
        int focusedItemLocation = getItemCount();
        Log.i("sizeing","size of new: "+userList.size()+" old: "+lists.size());
        lists.addAll(userList);
        Log.i("sizeing","size: "+lists.size());
        notifyItemRangeInserted(focusedItemLocation, userList.size());
    }

    /**
     * Removes the last row without checking that it is the spinner; a null or empty list is left
     * alone.
     */
    public void removeProgress() {
        int notifysize = lists != null && lists.size() > 0 ? lists.size() : 0;
        if (notifysize > 0) {
            lists.remove(notifysize - 1);
            notifyItemRemoved(notifysize - 1);
        }
    }

    /**
     * The type is read from the item; a null or empty list gives 0, the link layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (lists != null && lists.size() > 0) {
            return lists.get(position).getType();
        }
        return 0;
    }

    /**
     * Replaces the held list with the given one and redraws every row, since old and new rows
     * cannot be matched.
     */
    public void setInitialData(ArrayList<ListImportanLink> lists) {
        this.lists = lists;
        notifyDataSetChanged();

    }

    public void addProgress() {
        // Posted through a Handler on the calling thread's Looper, so the insert runs after the
        // current call returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is added to a null or empty list, so an empty first page shows no
                // spinner.
                if (lists != null && lists.size() > 0) {
                    // type 1 marks the loading row
                    lists.add(new ListImportanLink(1));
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
            View v = LayoutInflater.from(activity).inflate(R.layout.list_of_importantlink, parent, false);
            vh = new CustomVholder(v);
            return vh;
        } else if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            vh = new ImportantLinkAdapters.LoadingViewHolder(v);
            return vh;
        }
        return null;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CustomVholder) {
            CustomVholder vholder = (CustomVholder) holder;
            // Exceptions during binding are printed rather than thrown; the click handler runs
            // later and is outside this block.
            try {
                vholder.tv_title.setText(lists.get(position).getTitle());
                vholder.tv_site.setText(lists.get(position).getPath());

                vholder.link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The path string is parsed into a URI only at tap time, and the system
                        // picks an app that can view it.
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(lists.get(position).getPath()));
                        activity.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {

        // A null list reads as empty.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Views of one link row; link is the clickable container for the whole row.
     */
    public class CustomVholder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_site;
        LinearLayout link;

        public CustomVholder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_site = (TextView) v.findViewById(R.id.tv_site);
            link = (LinearLayout) v.findViewById(R.id.link);

        }

    }


    /**
     * Holds the spinner of a loading row, which binding sets to indeterminate.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        }
    }

}
