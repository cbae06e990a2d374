/*
 * Backs a paged RecyclerView of clubs and societies, where each ClubsNSocityArray item's getType()
 * picks its row: 0 for a titled image row, 1 for a loading spinner row. The paging calls share the
 * one list: addProgress appends a spinner row at the end, removeProgress drops the last row, and
 * addData appends a page after whatever rows are present, so the spinner has to be removed before
 * new data is added or it stays between pages. Binding fills the title and image, and tapping a
 * row opens GroupNSocityDetails with that row's id, title and image and a shared-element
 * transition on the icon and title.
 */
package co.cyvario.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.clubandsociety.GroupNSocityDetails;
import co.cyvario.models.ClubsNSocityArray;
import co.cyvario.utils.PageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class GroupNSocityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageLoader.Pages<ClubsNSocityArray> {
    /**
     * The caller's own list object, not a copy, so addData, addProgress and removeProgress change
     * it in place and the caller sees those changes.
     */
    private ArrayList<ClubsNSocityArray> lists;
    private Activity activity;

    private boolean isLoading;

    public GroupNSocityAdapter(RecyclerView recyclerView, ArrayList<ClubsNSocityArray> lists, Activity activity) {
        this.lists = lists;
        this.activity = activity;
    }

    public void addData(ArrayList<ClubsNSocityArray> userList) {
        // Read before addAll, so it is the index of the first new row; with 10 rows and 5 new
        // ones, rows 10 to 14 are reported inserted.
        int focusedItemLocation = getItemCount();
        Log.i("sizeing","size of new: "+userList.size()+" old: "+lists.size());
        lists.addAll(userList);
        Log.i("sizeing","size: "+lists.size());
        notifyItemRangeInserted(focusedItemLocation, userList.size());

    }

    /**
     * Drops the last row whatever its type and reports that index; with 8 rows, index 7 is
     * removed. On a null or empty list nothing happens.
     */
    public void removeProgress() {
        int notifysize = lists != null && lists.size() > 0 ? lists.size() : 0;
        if (notifysize > 0) {
            lists.remove(notifysize - 1);
            notifyItemRemoved(notifysize - 1);
        }
    }

    /**
     * The view type comes from the item itself, so the list decides which rows are spinners; a
     * null or empty list yields type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (lists != null && lists.size() > 0) {
            return lists.get(position).getType();
        }
        return 0;
    }

    /**
     * Swaps in the given list reference rather than copying it, so later appends go into that
     * list; a full refresh is signalled because old and new rows cannot be matched.
     */
    public void setInitialData(ArrayList<ClubsNSocityArray> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void addProgress() {
        // The Handler is bound to the calling thread's Looper, so the spinner row is added on a
        // later pass of that thread's message loop rather than during the current call.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No spinner is added to a null or empty list, so an empty first page shows no
                // loading row.
                if (lists != null && lists.size() > 0) {
                    // type 1 marks the loading row
                    lists.add(new ClubsNSocityArray(1));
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

            View v = LayoutInflater.from(activity).inflate(R.layout.list_of_clubs_n_socity, parent, false);
            vh = new UserViewHolder(v);

            return vh;
        } else if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);

            vh = new LoadingViewHolder(v);

            return vh;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof UserViewHolder) {


            final UserViewHolder vholder = (UserViewHolder) holder;
            // Binding errors are printed instead of thrown, so one bad item does not stop the list
            // from drawing.
            try {
                vholder.tv_title.setText(lists.get(position).getTitle());

                // A null or empty URL skips Glide and shows the club icon directly; otherwise the
                // icon is the placeholder while loading.
                if (lists.get(position).getImage() != null && lists.get(position).getImage().length() > 0) {
                    // Both memory and disk caching are off, so every bind downloads the image
                    // again.
                    Glide.with(activity)
                            .load(lists.get(position).getImage()).placeholder(R.mipmap.club)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter()
                            .into(vholder.imageIcon);

                } else {

                    vholder.imageIcon.setImageResource(R.mipmap.club);

                }
                vholder.link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, GroupNSocityDetails.class);
                        // The values travel under the keys GROUP_ID, TITTLE and IMAGE, read from
                        // the list when the row is tapped.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("GROUP_ID", lists.get(position).getTnid());
                        mBundle.putString("TITTLE", lists.get(position).getTitle());
                        mBundle.putString("IMAGE", lists.get(position).getImage());
                        intent.putExtras(mBundle);

                        // The icon and title animate across only into views in the started screen
                        // that carry these same transition names.
                        Pair<View, String> imagePair = Pair.create(vholder.imageIcon, "transitionProfile");
                        Pair<View, String> tittlePair = Pair.create(vholder.tv_title, "transitiontittle");


                        ActivityOptionsCompat options = null;
                        // Scene transitions exist only from Lollipop on; below it options stays
                        // null and the activity starts with a null bundle, without animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,imagePair,tittlePair);
                        }
                        activity.startActivity(intent, options != null ? options.toBundle() : null);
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

        // A null list counts as empty, matching the null checks in the other methods.
        return lists == null ? 0 : lists.size();

    }

    /**
     * Holds the views of a content row; link is the tap target for the whole row.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView imageIcon;
        RelativeLayout link;


        public UserViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            imageIcon = (ImageView) itemView.findViewById(R.id.imageIcon);
            link = (RelativeLayout) itemView.findViewById(R.id.link);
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

    public void setLoaded() {
        isLoading = false;
    }
}
