/*
 * Lists friends for choosing group chat members in an ArrayAdapter, showing each friend's full
 * name and picture. Selection is tracked separately in a SparseBooleanArray keyed by list
 * position. toggleSelection, selectView and removeSelection change it, and callers read it through
 * getSelectedIds and getSelectedCount. Each change calls notifyDataSetChanged so the list is
 * redrawn.
 */
package co.cyvario.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.models.AllFriends;

import com.bumptech.glide.Glide;

import java.util.List;

public class ChatMemeberSelectAdapter extends ArrayAdapter<AllFriends> {
    Context context;
    List<AllFriends> friendslist;
    LayoutInflater inflater;

    /**
     * Holds only selected positions, mapped to true. Unselected positions are deleted rather than
     * stored as false, so size() equals the number of selected friends.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public ChatMemeberSelectAdapter(Context context,
                                    int resourceId, List<AllFriends> friendList) {
        super(context, resourceId, friendList);
        mSelectedItemsIds = new SparseBooleanArray();
        this.context = context;
        this.friendslist = friendList;
        inflater = LayoutInflater.from(context);
    }

    private class ViewHolder {
        TextView friend_name;
        ImageView circleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only when a new
        // row is inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_groupchat_member,null);
            holder.friend_name = (TextView) convertView.findViewById(R.id.friend_name);
            holder.circleView = (ImageView) convertView.findViewById(R.id.circleView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.friend_name.setText(friendslist.get(position).field_firstname + " " + friendslist.get(position).getField_lastname());

        if(friendslist.get(position).getPicture() != null && friendslist.get(position).getPicture().length()>0) {
            // Clearing first cancels any Glide load still pending from the friend this recycled
            // row showed before, so an old picture cannot arrive late.
            Glide.clear(holder.circleView);
            Glide.with(context).load((friendslist.get(position).getPicture())).placeholder(R.mipmap.single).dontAnimate()
                    .fitCenter()
                    .into(holder.circleView);
        }else {
            holder.circleView.setImageResource(R.mipmap.single);
            Glide.clear(holder.circleView);
        }
        friendslist.get(position).equals(getSelectedIds().get(position));

        return convertView;
    }

    @Override
    public void remove(AllFriends object) {
        // Removes from the adapter's own list reference, which is the same list object passed to
        // the constructor.
        friendslist.remove(object);
        notifyDataSetChanged();
    }
    public List<AllFriends> getFriendslist(){
        return friendslist;
    }

    public void toggleSelection(int position) {
        // get returns false for a position never set, so the first toggle selects it and the
        // second clears it.
        selectView(position, !mSelectedItemsIds.get(position));
    }


    public void removeSelection() {
        // Swaps in a fresh empty array instead of clearing the old one, so an array already
        // obtained from getSelectedIds keeps its old entries.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();

    }


    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }


    public SparseBooleanArray getSelectedIds() {

        // Returns the live array, not a copy, so later selection changes show through it.
        return mSelectedItemsIds;

    }


}
