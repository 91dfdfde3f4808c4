/*
 * Binds a list of ProfileMenuItem entries to member_item rows, each showing an optional icon, a
 * label and a click listener built from its position. Only the first row can show a logout button.
 * The list is kept by reference, not copied, so changes to it need notify calls to appear.
 */
package tw.com.velvenex.tlife.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.model.ProfileMenuItem;

/**
 * An class for member list adapter.
 *
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    /**
     * Supplied by the caller; package-visible and not called inside this class.
     */
    OnMemberClickListener clickListener;
    private final List<ProfileMenuItem> items;
    private final Context context;

    public MemberAdapter(List<ProfileMenuItem> items, OnMemberClickListener clickListener, Context context) {
        this.items = items;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, final int position) {
        holder.member = items.get(position);
        Boolean showLogout = items.get(position).showLogout;

        // iconRes 0 means no icon; alpha 0 hides any drawable a recycled holder still shows, since
        // that drawable is not cleared. Alpha 100 of 255 draws the icon partly transparent.
        if (items.get(position).iconRes != 0) {
            Drawable drawable = context.getResources().getDrawable(items.get(position).iconRes);
            holder.avatar.setImageDrawable(drawable);
            holder.avatar.setImageAlpha(100);
        } else {
            holder.avatar.setImageAlpha(0);
        }
        holder.description.setText(items.get(position).label);
        // A new listener is built on each bind and keeps the position from bind time.
        holder.rootView.setOnClickListener(new ProfileMenuClickListener(this, position));
        // Logout shows only for row 0 when that item asks for it; every other case sets GONE
        // explicitly because holders are reused.
        if (position == 0 && showLogout) {
            holder.logoutButton.setVisibility(View.VISIBLE);
        } else {
            holder.logoutButton.setVisibility(View.GONE);
        }

        // The listener is attached on every row, including rows where the button is gone.
        holder.logoutButton.setOnClickListener(new EventClickListener(this));
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_item, parent, false);

        return new MemberViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnMemberClickListener {
        void onItemClick(int position);
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView avatar;
        public final TextView description;
        public final Button logoutButton;
        public ProfileMenuItem member;

        public MemberViewHolder(View view) {
            super(view);
            rootView = view;
            avatar = (ImageView) view.findViewById(R.id.imageView3);
            description = (TextView) view.findViewById(R.id.description);
            logoutButton = (Button) view.findViewById(R.id.btnLogout);
        }

        @Override
        public String toString() {
            // Adds the label text for debugging output.
            return super.toString() + " '" + description.getText() + "'";
        }
    }
}
