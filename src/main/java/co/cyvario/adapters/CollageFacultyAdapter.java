/*
 * Feeds a RecyclerView with faculty members using the same paging contract as the event list: type
 * 0 items bind a member row and type 1 a loading spinner, and a pager calls addProgress,
 * removeProgress and addData around each page fetch. A member row shows the full name, department
 * and picture, and tapping its link area opens UserDisplayProfile for that member's uid. Tapping
 * the picture opens a small profile-picture dialog; tapping the picture there replaces it with a
 * full-screen black dialog where the image can be pinch-zoomed. The two dialog fields hold the
 * dialogs currently shown so their click handlers can dismiss them.
 */
package co.cyvario.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.activities.UserDisplayProfile;
import co.cyvario.models.FacultyArray;
import co.cyvario.utils.PageLoader;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class CollageFacultyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageLoader.Pages<FacultyArray> {
    private ArrayList<FacultyArray> lists;
    Activity activity;
    /**
     * Latest full-screen image dialog created by ImageDialogOpen; each call overwrites it.
     */
    Dialog imageDialog;
    /**
     * Latest profile-picture dialog from showProfilepic, dismissed when its image is tapped.
     */
    Dialog profileDialog;


    public CollageFacultyAdapter(Activity activity, ArrayList<FacultyArray> list) {
        this.lists = list;
        this.activity=activity;
    }

    /**
     * Appends a page and notifies only the new range; e.g. 20 existing plus 10 new items notify
     * positions 20 through 29. lists must be non-null.
     */
    public void addData(ArrayList<FacultyArray> newData){
        int sizeold = lists.size();
        Log.i("sizeing","size of new: "+ newData.size() +" old: "+lists.size());
        lists.addAll(newData);
        Log.i("sizeing","size: "+ lists.size());
        notifyItemRangeInserted(sizeold,newData.size());

    }
    /**
     * Removes the final element regardless of its type, so it must only follow an addProgress
     * whose placeholder is still last; a null or empty list is left alone.
     */
    public void removeProgress(){
        int size= (null!=lists && lists.size()>0)?lists.size():0;

        if(size>0){
            lists.remove(size-1);
            notifyItemRemoved(size-1);
        }
    }
    /**
     * The type comes from the item itself, 0 for a member and 1 for the placeholder, and
     * onCreateViewHolder relies on these two values.
     */
    public int getItemViewType(int position) {
        if(null!=lists && lists.size()>0){
            return lists.get(position).getType();
        }
        return 0;
    }

    /**
     * Swaps in a new list reference and rebinds all rows.
     */
    public void setInitialData(ArrayList<FacultyArray> newData){
        this.lists=newData;
        notifyDataSetChanged();
    }
    /**
     * Deferred through a Handler on the calling thread's Looper, so the insert runs after the
     * current callback. A FacultyArray of type 1 serves as the spinner row and is appended only to
     * a non-empty list.
     */
    public void addProgress(){

        new Handler().post(new Runnable() {
            public void run() {
                if (null != lists && lists.size() > 0) {
                    lists.add(new FacultyArray(1));
                    notifyItemInserted(lists.size() - 1);
                }
            }
        });
    }


    /**
     * Type 0 inflates the faculty row and type 1 the shared loading layout; any other value
     * returns null.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View layoutView = LayoutInflater.from(activity).inflate(R.layout.list_of_collagefaculty, parent, false);
            CustomVholder vh = new CustomVholder(layoutView);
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
     * Binding runs in a try block; an exception while filling a member row is printed and the
     * remaining steps for that row are skipped.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holderer, final int position) {
        if (holderer instanceof CustomVholder) {

            final CustomVholder holder = (CustomVholder) holderer;
            try {

                holder.facultyname.setText(lists.get(position).getFirst_name()+" "+lists.get(position).getLast_name());
                holder.Department.setText("Department: "+lists.get(position).getDepartment());

                // Pictures load through Glide with the disk cache bypassed; a null or empty URL
                // shows the default single-person image instead.
                if (lists.get(position).getPicture() != null && lists.get(position).getPicture().length() > 0) {
                    Glide.with(activity).load(lists.get(position).getPicture())
                            .placeholder(R.mipmap.single)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter()
                            .into(holder.circleView);
                } else {
                    holder.circleView.setImageResource(R.mipmap.single);
                }
                // The link area starts UserDisplayProfile with the member uid under USERPROFILE_ID
                // and adds a shared-element transition on the picture from Lollipop onward; older
                // releases pass a null options bundle.
                holder.link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent=new Intent(activity, UserDisplayProfile.class);
                        ActivityOptions options = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            options = ActivityOptions.makeSceneTransitionAnimation(activity, holder.circleView, "transitionProfile");
                        }
                        intent.putExtra("USERPROFILE_ID",lists.get(position).getUid());
                        activity.startActivity(intent, options != null ? options.toBundle() : null);

                    }
                });

                // The picture opens the profile-picture dialog with the member's picture URL and
                // first name.
                holder.circleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showProfilepic(lists.get(position).getPicture(), lists.get(position).getFirst_name());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(holderer instanceof LoadingViewHolder){
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holderer;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    public int getItemCount() {
        return null!=lists ? lists.size() : 0;
    }



    /**
     * Holds the spinner of the loading row.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }


    /**
     * Caches the row's views once at construction, so binding does not repeat the findViewById
     * lookups.
     */
    public class CustomVholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView facultyname,Department;
        ImageView circleView;
        RelativeLayout MainLayout;
        RelativeLayout link;
        public CustomVholder(View itemView) {
            super(itemView);
            facultyname = (TextView) itemView.findViewById(R.id.facultyname);
            Department = (TextView) itemView.findViewById(R.id.Department);
            circleView = (ImageView) itemView.findViewById(R.id.circleView);
            MainLayout = (RelativeLayout) itemView.findViewById(R.id.MainLayout);
            link=(RelativeLayout)itemView.findViewById(R.id.link);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Builds a title-less dialog with a black background and an animation style, then enables
     * pinch-to-zoom on the image through ImageMatrixTouchHandler. Glide.clear drops any earlier
     * request on the view before the picture loads without disk caching, and the back icon
     * dismisses the dialog.
     */
    private void ImageDialogOpen(final String picture_link, String senderName) {



        imageDialog = new Dialog(activity);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        imageDialog.setContentView(R.layout.image_preview_show);
        // Makes the window match its parent in both directions, so the preview fills the screen.
        imageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        imageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        imageDialog.show();
        final ImageView showimage=(ImageView)imageDialog.findViewById(R.id.showimage);



        showimage.setOnTouchListener(new ImageMatrixTouchHandler(activity));

        TextView senderNames=(TextView)imageDialog.findViewById(R.id.senderName);
        ImageView backone=(ImageView)imageDialog.findViewById(R.id.backone);

        Glide.clear(showimage);
        senderNames.setText(senderName);
        Glide.with(activity).load(picture_link)
                .placeholder(R.mipmap.place_holder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(showimage);
        backone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageDialog.dismiss();

            }
        });





    }
    /**
     * Shows the picture in a transparent, title-less dialog with the name underneath, caching
     * every image form on disk. Tapping the picture dismisses this dialog first and then opens the
     * full-screen zoom dialog with the same URL and name, so only one of the two is on screen at a
     * time.
     */
    private void showProfilepic(final String picture_link, final String senderName) {
        profileDialog = new Dialog(activity);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        profileDialog.setContentView(R.layout.show_user_profilepic);
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        profileDialog.show();
        ImageView profilepic=(ImageView)profileDialog.findViewById(R.id.profilepic);
        TextView senderName1=(TextView)profileDialog.findViewById(R.id.senderName);
        senderName1.setText(senderName);
        Glide.clear(profilepic);
        Glide.with(activity).load(picture_link)
                .placeholder(R.mipmap.place_holder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(profilepic);
        profilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileDialog.dismiss();
                ImageDialogOpen(picture_link, senderName);
            }
        });
    }
}
