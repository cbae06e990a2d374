/*
 * Feeds a RecyclerView with college event rows and supports page-by-page loading through the
 * PageLoader.Pages contract. Each CollageEventArray item carries its own type: 0 binds an event
 * row with the title, a reformatted date and time, and a logo, and 1 binds a spinning loading row.
 * A pager appends a loading placeholder with addProgress, then calls removeProgress followed by
 * addData when the next page arrives, so the placeholder must be the last element when it is
 * removed. Tapping an event row opens CollageEventDetails with a shared-element transition on the
 * logo, title and date views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.college.CollageEventDetails;
import co.cyvario.models.CollageEventArray;
import co.cyvario.utils.PageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CollageEventAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageLoader.Pages<CollageEventArray> {
    /**
     * Backing list held by reference from the caller; addData and addProgress change it in place,
     * and setInitialData swaps the reference.
     */
    private ArrayList<CollageEventArray> lists;
    Activity activity;
    private boolean isLoading;

    public CollageEventAdapters(RecyclerView recyclerView, ArrayList<CollageEventArray> list,Activity activity) {
        this.lists = list;
        this.activity=activity;
    }

    /**
     * Appends a page and notifies only the inserted range, so existing rows are not rebound; e.g.
     * 10 old items plus 5 new ones notify positions 10 to 14. lists must be non-null here.
     */
    public void addData(ArrayList<CollageEventArray> newData){
        int sizeold = lists.size();
        Log.i("sizeing","size of new: "+ newData.size() +" old: "+lists.size());
        lists.addAll(newData);
        Log.i("sizeing","size: "+ lists.size());
        notifyItemRangeInserted(sizeold,newData.size());

    }
    /**
     * Drops the last element whatever its type and notifies that slot, so it must only run while
     * the placeholder from addProgress is still last, or a real event is removed. A null or empty
     * list is left alone.
     */
    public void removeProgress(){
        int size= (null!=lists && lists.size()>0)?lists.size():0;

        if(size>0){
            lists.remove(size-1);
            notifyItemRemoved(size-1);
        }
    }
    /**
     * Returns the item's own type, 0 for an event and 1 for the loading placeholder, which
     * onCreateViewHolder switches on; a null or empty list reports 0.
     */
    public int getItemViewType(int position) {
        if(null!=lists && lists.size()>0){
            return lists.get(position).getType();
        }
        return 0;
    }

    /**
     * Replaces the list reference and rebinds everything; later addData calls append to this new
     * list.
     */
    public void setInitialData(ArrayList<CollageEventArray> newData){
        this.lists=newData;
        notifyDataSetChanged();
    }
    /**
     * Posts the insert to a Handler on the calling thread's Looper, so it runs after the current
     * callback returns rather than inside it. The placeholder is a CollageEventArray built with
     * type 1 and is added only when the list already holds items, so an empty list never shows a
     * lone spinner.
     */
    public void addProgress(){

        new Handler().post(new Runnable() {
            public void run() {
                if (null != lists && lists.size() > 0) {
                    lists.add(new CollageEventArray(1));
                    notifyItemInserted(lists.size() - 1);
                }
            }
        });
    }


    /**
     * Type 0 inflates the event row and type 1 the loading row; any other type returns null.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View layoutView = LayoutInflater.from(activity).inflate(R.layout.list_of_collage_events, parent, false);
            UserViewHolder vh = new UserViewHolder(layoutView);
            return vh;
        }
        else if (viewType == 1) {
            View layoutView = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            LoadingViewHolder vh = new LoadingViewHolder(layoutView);
            return vh;
        }
        return null;
    }


    /**
     * Event rows are bound inside one try block, so an exception anywhere, such as an unparseable
     * date, is printed and the remaining steps for that row (date text, image, click listeners)
     * are skipped.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holderer, final int position) {
        if (holderer instanceof UserViewHolder) {

            final UserViewHolder holder = (UserViewHolder) holderer;
            try {

          holder.tv_title.setText(Html.fromHtml(lists.get(position).getTitle()));

                // The period is split on whitespace into a date part and an optional time part; a
                // value without a space leaves Time empty.
                String FullTime=lists.get(position).getPeriod();
                String[] items = FullTime.split("\\s+");
                String date=items[0];
                String Time=items.length > 1 ? items[1] : "";

                // Reorders the date from year-month-day to day-month-year; a date part that does
                // not parse throws ParseException into the outer catch.
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date parsedDate = inputFormat.parse(date);
                String outputDateStr = outputFormat.format(parsedDate);


                Log.d ("Splited String " , "Splited String" + date + Time);

                // Converts 24-hour time to 12-hour with AM/PM, e.g. 14:30:00 becomes 02:30 PM. An
                // empty or malformed time fails to parse, is caught locally, and the raw text is
                // shown instead.
                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                Date date1 = null;
                try {
                    date1 = parseFormat.parse(Time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String outpur_time = date1 != null ? displayFormat.format(date1) : Time;
                System.out.println(Time + " = " + outpur_time);

                holder.tv_date.setText(outputDateStr+" "+outpur_time);
                // A non-empty logo URL is loaded through Glide with every form cached on disk;
                // otherwise the default event image is set directly.
                if (lists.get(position).getLogo() != null && lists.get(position).getLogo().length() > 0) {


                    Glide.with(activity).load(lists.get(position).getLogo())
                            .placeholder(R.mipmap.eventback)
                            .dontAnimate()
                            .diskCacheStrategy( DiskCacheStrategy.ALL)
                            .fitCenter()
                            .into(holder.collageeventIcon);
                } else {
                    holder.collageeventIcon.setImageResource(R.mipmap.eventback);
                }


                // The link area and the whole row (mainlay below) both open the details screen
                // with the same extras: event id, logo and title. The position captured at bind
                // time picks the item that is read on tap.
                holder.link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent=new Intent(activity, CollageEventDetails.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("EVENT_ID",lists.get(position).getTnid());
                        bundle.putString("EVENT_LOGO",lists.get(position).getLogo());
                        bundle.putString("EVENT_TITLE",lists.get(position).getTitle());
                        intent.putExtras(bundle);
                        // Each Pair ties a row view to a transition name for the shared-element
                        // animation.
                        Pair<View, String> p1 = Pair.create(holder.collageeventIcon, "transitionProfile");
                        Pair<View, String> p2 = Pair.create(holder.tv_title, "Eventtittle");
                        Pair<View, String> p3 = Pair.create(holder.tv_date, "eventDetail");
                        ActivityOptionsCompat options = null;
                        // Scene transitions are built only on Lollipop and later; on older
                        // releases options stays null and startActivity gets a null bundle, giving
                        // a plain launch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1,p2,p3);
                        }
                        activity.startActivity(intent, options != null ? options.toBundle() : null);
                    }
                });

                holder.mainlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent=new Intent(activity, CollageEventDetails.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("EVENT_ID",lists.get(position).getTnid());
                        bundle.putString("EVENT_LOGO",lists.get(position).getLogo());
                        bundle.putString("EVENT_TITLE",lists.get(position).getTitle());
                        intent.putExtras(bundle);
                        Pair<View, String> p1 = Pair.create(holder.collageeventIcon, "transitionProfile");
                        Pair<View, String> p2 = Pair.create(holder.tv_title, "Eventtittle");
                        Pair<View, String> p3 = Pair.create(holder.tv_date, "eventDetail");
                        ActivityOptionsCompat options = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1,p2,p3);
                        }
                        activity.startActivity(intent, options != null ? options.toBundle() : null);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(holderer instanceof LoadingViewHolder){
            // The loading row only needs its progress bar kept indeterminate.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holderer;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Null-safe count that includes the loading placeholder while it is present.
     */
    public int getItemCount() {
        return null!=lists ? lists.size() : 0;
    }



    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Views are looked up in field initializers, which run after super(itemView) has set itemView,
     * so each lookup sees the inflated row.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder  {
        TextView tv_title = (TextView)itemView.findViewById(R.id.tv_title) ;
        TextView tv_body = (TextView)itemView.findViewById(R.id.tv_body) ;
        TextView tv_date = (TextView)itemView.findViewById(R.id.tv_date) ;
        ImageView collageeventIcon=(ImageView)itemView.findViewById(R.id.collageeventIcon);
        LinearLayout link=(LinearLayout)itemView.findViewById(R.id.link);
        RelativeLayout mainlay=(RelativeLayout)itemView.findViewById(R.id.mainlay);
        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }
    public void setLoaded() {
        isLoading = false;
    }
}
