/*
 * Feeds a RecyclerView with campus service rows plus a loading row shown while the next page is
 * fetched, implementing PageLoader.Pages for CampusServiceArray items. Each item's getType() picks
 * the row: 0 inflates the service layout with title, logo and HTML description, and 1 inflates the
 * indeterminate progress layout. Paging works through the shared lists field: setInitialData
 * replaces it, addProgress appends a placeholder at the end, removeProgress drops the last item,
 * and addData appends the next page. removeProgress should therefore run before addData, or the
 * new page lands after the placeholder. Tapping a row opens ServicesDetailedPage with that
 * service's id and title.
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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.college.ServicesDetailedPage;
import co.cyvario.models.CampusServiceArray;
import co.cyvario.utils.PageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class CampusServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageLoader.Pages<CampusServiceArray> {

    /**
     * Holds both service items and progress placeholders. The list passed in is kept by reference,
     * not copied, so the caller's list changes with every add and remove made here.
     */
    private ArrayList<CampusServiceArray> lists;
    private Activity activity;


    public CampusServicesAdapter(RecyclerView recyclerView, ArrayList<CampusServiceArray> list, Activity activity) {

        this.lists = list;
        this.activity = activity;
    }

    // appends a new page of services to the list
    public void addData(ArrayList<CampusServiceArray> dataobjects){
        // The old size is the first inserted position: with 10 rows and a page of 5, rows 10 to 14
        // are announced as inserted. Unlike the other methods, this one does not check lists for
        // null.
        int  size = lists.size();
        Log.i("sizeing", "size of new: " + dataobjects.size() +  " old: " + lists.size());
        lists.addAll(dataobjects);
        Log.i("sizeing", "size: " + lists.size());
        notifyItemRangeInserted(size, dataobjects.size());
    }

    // removes the trailing loading row
    public void removeProgress() {
        // Removes whatever item is last without checking its type, so it relies on addProgress
        // having appended the placeholder. A null or empty list is left untouched.
        int size = (lists != null && lists.size() > 0) ? lists.size() : 0;
        if (size > 0) {
            size--;
            lists.remove(size);
            notifyItemRemoved(size);
        }
    }

    @Override
    public int getItemViewType(int position){
        // The fallback of 0 for an empty list avoids indexing into it. Otherwise the item's own
        // type decides between the service row and the loading row.
        return (lists != null && lists.size() > 0) ? lists.get(position).getType():0;
    }

    // replaces the whole data set
   public void setInitialData(ArrayList<CampusServiceArray> dataobjects){
        // Stores the given list itself, so later pages are appended to the caller's list, and then
        // rebinds every row.
        this.lists = dataobjects;
        notifyDataSetChanged();
  }

   public void addProgress() {
        // The Handler is bound to the calling thread's looper, so this must be called on a thread
        // that has one. The insert runs on a later pass of that looper rather than inside the
        // current call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // No placeholder is added to a null or empty list, so the first page shows no
                // loading row.
                if (lists != null && lists.size() > 0) {
                    // The argument 1 matches the view type that onCreateViewHolder maps to the
                    // loading layout.
                    lists.add(new CampusServiceArray(1));
                    notifyItemInserted(lists.size() - 1);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == 0){
            View view = LayoutInflater.from(activity).inflate(R.layout.list_of_campusservices, parent, false);
            viewHolder = new UserViewHolder(view);
        }else if(viewType == 1){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder)holder;
            userViewHolder.tv_title.setText(lists.get(position).getTitle());
            // A null or empty logo URL sets the bundled icon directly. Otherwise the icon serves
            // as placeholder while Glide loads the logo at high priority, cached on disk but
            // skipping the memory cache.
            if(lists.get(position).getLogo() != null && lists.get(position).getLogo().length()>0){
                Glide.with(activity)
                        .load((lists.get(position).getLogo())).placeholder(R.mipmap.campus_service_icon).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).skipMemoryCache(true).fitCenter().into(userViewHolder.image);
            }else {
                userViewHolder.image.setImageResource(R.mipmap.campus_service_icon);
            }

              final String discription = lists.get(position).getDescription();
              // The description is parsed as HTML, so markup in the data shows as formatted text.
              userViewHolder.tv_discription.setText(Html.fromHtml(discription));
              userViewHolder.link.setOnClickListener(new View.OnClickListener() {
                  @Override
                   public void onClick(View v) {
                     Intent i = new Intent(activity, ServicesDetailedPage.class);
                    Bundle extras = new Bundle();
                    // position is captured when the row is bound, so the click reads whichever
                    // item is at that index when tapped.
                    extras.putString("SERVICE_ID", lists.get(position).getTnid());
                    extras.putString("SERVICE_TITLE", lists.get(position).getTitle());
                    i.putExtras(extras);
                   Pair<View, String> p1 = Pair.create(userViewHolder.image,"transitionProfile");
                   Pair<View, String> p2 = Pair.create(userViewHolder.tv_discription, "Servicedetail");
                   Pair<View, String> p3 = Pair.create(userViewHolder.tv_discription,"Servicedetail");
                   ActivityOptionsCompat options = null;
                   // Shared-element transitions need API 21. Below that, options stays null and
                   // the activity starts with a null bundle, giving a plain transition.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                       options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p2, p3);
                   }
                   activity.startActivity(i, options != null ? options.toBundle() : null);
                  }
              });

        }else if(holder instanceof LoadingViewHolder){
            final LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    // view holder for a single service row
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_discription;
        LinearLayout link;
        ImageView image;


        public UserViewHolder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_discription = (TextView) v.findViewById(R.id.tv_discription);
            link = (LinearLayout)v.findViewById(R.id.link);
            image = (ImageView) v.findViewById(R.id.image);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder{
        public ProgressBar progressBar;
        public LoadingViewHolder(View view){
            super(view);
            progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
        }
    }


    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }
}
