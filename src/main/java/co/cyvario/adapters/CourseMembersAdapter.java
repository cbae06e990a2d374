/*
 * Feeds a RecyclerView with course member pictures, inflating a row layout that the caller
 * chooses. Each row shows the item's picture, or a placeholder when none is set, and tapping the
 * picture opens GroupMemberList with the item's gid under COURSE_ID.
 */
package co.cyvario.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.cyvario.R;
import co.cyvario.activities.GroupMemberList;
import co.cyvario.models.CourseMemberLists;

import com.bumptech.glide.Glide;

import java.util.List;

public class CourseMembersAdapter extends RecyclerView.Adapter<CourseMembersAdapter.RecyclerViewHolders>{

    private List<CourseMemberLists> itemList;
    private Context mContext;
    /**
     * Layout resource id inflated for every row; it must contain an ImageView with id circleView.
     */
    private int mRowLayout;
    private int selectedItem = -1;
    private String TAG = getClass().getSimpleName();
    String part1;

    public CourseMembersAdapter(Context context,int rowLayout, List<CourseMemberLists> itemList) {
        this.itemList = itemList;
        this.mContext = context;
        this.mRowLayout=rowLayout;
    }



    @Override
    public CourseMembersAdapter.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the row's root are not resolved
        // against the RecyclerView.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(mRowLayout,null);
        final RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }



    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {

        // Clearing first cancels any Glide request still pending on a recycled view, so an older
        // picture cannot land on this row.
        if (itemList.get(position).getPicture() != null && itemList.get(position).getPicture().length() > 0) {
            Glide.clear(holder.circleView);

            Glide.with(mContext).load(itemList.get(position).getPicture())
                    .placeholder(R.mipmap.place_holder)
                    .dontAnimate()
                    .fitCenter()
                    .into(holder.circleView);
        } else {
            holder.circleView.setImageResource(R.mipmap.place_holder);
            Glide.clear(holder.circleView);
        }

        holder.circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mContext, GroupMemberList.class).putExtra("COURSE_ID",itemList.get(position).getGid());
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return null!=itemList ? itemList.size() : 0;
    }
    /**
     * Stores the selected index and rebinds every row.
     */
    public void setSelecteditem(int selectedItem) {
        this.selectedItem=selectedItem;
        notifyDataSetChanged();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener{


        ImageView circleView;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            circleView = (ImageView) itemView.findViewById(R.id.circleView);

            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
