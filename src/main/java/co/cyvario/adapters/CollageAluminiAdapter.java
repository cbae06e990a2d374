/*
 * Feeds a RecyclerView with alumni rows plus a trailing loading row, implementing PageLoader.Pages
 * for AluminiArray items. Paging follows the same steps as the service list: setInitialData
 * replaces the list, addProgress appends a placeholder, removeProgress drops the last item and
 * addData appends a page. Each row shows the alumnus's name, branch, batch and picture. Tapping
 * the row opens UserDisplayProfile for that user id, with the picture as a shared element on API
 * 21 and up. Tapping the picture opens a small profile-picture dialog, and tapping the picture
 * there replaces it with a full-screen black dialog where the image can be pinched to zoom.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.activities.UserDisplayProfile;
import co.cyvario.models.AluminiArray;
import co.cyvario.utils.PageLoader;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class CollageAluminiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageLoader.Pages<AluminiArray> {

    /**
     * Mixed list of alumni items and loading placeholders, kept by reference, so pages added here
     * also change the caller's list.
     */
    private ArrayList<AluminiArray> lists;
    private Activity activity;
    /**
     * Each of these fields holds the dialog most recently built. Every call to showProfilepic or
     * ImageDialogOpen builds a new dialog and overwrites the field.
     */
    private Dialog profileDialog;
    private Dialog imageDialog;



    public CollageAluminiAdapter(Activity context, ArrayList<AluminiArray> list) {
        this.lists = list;
        this.activity = context;
    }

    // appends a new page of alumni to the list
    public void addData(ArrayList<AluminiArray> dataobjects){

        // The old size is where the new page starts: with 20 rows and 10 new ones, positions 20 to
        // 29 are announced. lists must not be null here.
        int  size = lists.size();
        Log.i("sizeing", "size of new: " + dataobjects.size() +  " old: " + lists.size());
        lists.addAll(dataobjects);
        Log.i("sizeing", "size: " + lists.size());
        notifyItemRangeInserted(size, dataobjects.size());
    }

    // removes the trailing loading row
    public void removeProgress() {
        // Drops the last item whatever its type, so call this only after addProgress has appended
        // the placeholder. A null or empty list is left alone.
        int size = (lists != null && lists.size() > 0) ? lists.size() : 0;
        if (size > 0) {
            size--;
            lists.remove(size);
            notifyItemRemoved(size);
        }
    }


    @Override
    public int getItemViewType(int position){
        // Returning 0 for an empty list avoids indexing into it. Otherwise the item's getType()
        // picks the row layout.
        return (lists != null && lists.size() > 0) ? lists.get(position).getType():0;
    }

    // replaces the whole data set
   public void setInitialData(ArrayList<AluminiArray> dataobjects){
        // Keeps the passed list itself and rebinds all rows.
        this.lists = dataobjects;
        notifyDataSetChanged();
  }

   public void addProgress() {
        // Posting defers the insert to a later pass of the calling thread's looper, so this must
        // run on a thread that has one.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (lists != null && lists.size() > 0) {
                    // Built with 1, the view type that onCreateViewHolder maps to the loading
                    // layout. Skipped on a null or empty list.
                    lists.add(new AluminiArray(1));
                    notifyItemInserted(lists.size() - 1);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == 0){
            View view = LayoutInflater.from(activity).inflate(R.layout.list_of_collagefaculty, parent, false);
            viewHolder = new CustomVholder(view);
        }else if(viewType == 1){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CustomVholder) {
            final CustomVholder userViewHolder = (CustomVholder)holder;
            // Any exception while binding is printed and swallowed. The row keeps whatever was set
            // before the failure, and the list does not crash.
            try {
                userViewHolder.facultyname.setText(lists.get(position).getFirst_name() + " " + lists.get(position).getLast_name());
                // With branch X and batchYear Y the text reads "Branch: X Batch: Y". The fields
                // are concatenated directly, so a null one prints as the word null.
                userViewHolder.Department.setText("Branch: " + lists.get(position).branch + " " + "Batch: " + lists.get(position).batchYear );
                // Without a picture URL the default icon is set directly. Otherwise Glide loads
                // the picture with the icon as placeholder and no disk cache, so it is fetched
                // again rather than read from disk.
                if(lists.get(position).getPicture() != null && lists.get(position).getPicture().length()>0){
                    Glide.with(activity)
                            .load((lists.get(position).getPicture())).placeholder(R.mipmap.single).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter()
                            .into(userViewHolder.circleView);
                }else {
                    userViewHolder.circleView.setImageResource(R.mipmap.single);
                }
                userViewHolder.link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Intent i = new Intent(activity,UserDisplayProfile.class);
                        ActivityOptions options = null;
                        // Below API 21, options stays null and the profile opens with a null
                        // bundle, without the shared picture transition. The name
                        // "transitionProfile" must match the transition name on the target screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            options = ActivityOptions.
                                    makeSceneTransitionAnimation(activity,
                                            userViewHolder.circleView, "transitionProfile");
                        }
                            // position is fixed when the row is bound, so both click handlers read
                            // whichever item is at that index when tapped.
                            i.putExtra("USERPROFILE_ID", lists.get(position).getUid());
                            activity.startActivity(i, options != null ? options.toBundle() : null);
                    }
                });
                userViewHolder.circleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProfilepic(lists.get(position).getPicture(), lists.get(position).getFirst_name());
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }


        }else if(holder instanceof LoadingViewHolder){
            final LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    // view holder for a single alumni row
    public class CustomVholder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        private TextView facultyname;
        private TextView Department;
        ImageView circleView;
        RelativeLayout MainLayout;
        RelativeLayout link;

        public CustomVholder(View v) {
            super(v);
            facultyname = (TextView) v.findViewById(R.id.facultyname);
            Department = (TextView) v.findViewById(R.id.Department);
            circleView = (ImageView) v.findViewById(R.id.circleView);
            MainLayout = (RelativeLayout) v.findViewById(R.id.MainLayout);
            link = (RelativeLayout)v.findViewById(R.id.link);
        }

        @Override
        public void onClick(View view) {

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


    private void ImageDialogOpen(final String imageUrl, final String name) {
        // Builds the full-screen preview: no title bar, black background, a layout stretched to
        // the whole window, and its own animation style.
        imageDialog = new Dialog(activity);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        imageDialog.setContentView(R.layout.image_preview_show);
        imageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        imageDialog.show();

        final ImageView profilePicture = (ImageView) imageDialog.findViewById(R.id.showimage);
        // ImageMatrixTouchHandler drives the image's matrix from touch, so the preview can be
        // pinched and dragged.
        profilePicture.setOnTouchListener(new ImageMatrixTouchHandler(activity));

        TextView senderName = (TextView) imageDialog.findViewById(R.id.senderName);
        ImageView closeDialog = (ImageView) imageDialog.findViewById(R.id.backone);

        // Clears any earlier Glide request on the view before loading the full image without disk
        // cache.
        Glide.clear(profilePicture);
        senderName.setText(name);
        Glide.with(activity).load((imageUrl)).placeholder(R.mipmap.place_holder).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(profilePicture);


        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
            }
        });

    }


    private void showProfilepic(final String  imageUrl, final String name) {
        // Small preview dialog on a transparent background, so only the layout's own content
        // shows.
        profileDialog = new Dialog(activity);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        profileDialog.setContentView(R.layout.show_user_profilepic);
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        profileDialog.show();

        ImageView profilePicture = (ImageView) profileDialog.findViewById(R.id.profilepic);
        TextView senderName = (TextView) profileDialog.findViewById(R.id.senderName);
        senderName.setText(name);
        Glide.clear(profilePicture);
        // Unlike the row and full-screen loads, this one caches both the source and the resized
        // image on disk.
        Glide.with(activity).load((imageUrl)).placeholder(R.mipmap.place_holder).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(profilePicture);

        // tapping the small picture opens the zoomable full-screen preview
        profilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps only one of the two dialogs on screen when the
                // full-screen preview opens.
                profileDialog.dismiss();
                ImageDialogOpen(imageUrl, name);
            }
        });

    }


}
