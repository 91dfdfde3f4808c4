/*
 * Caches one RecyclerView row's child views so an adapter can bind data without repeating lookups.
 * All lookups happen once in the constructor: most search inside the rowLayout container, and the
 * tag overlay is looked up from the item root.
 */
package tw.com.velvenex.tlife.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.velvenex.tlife.R;

public class RowViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout rowLayout;
    public final ImageView imageView;
    public final TextView titleTextView;
    public final TextView descTextView;
    public final TextView tagTitleTextView;
    public final TextView tagSubTextView;
    public final LinearLayout tagOverlay;

    public RowViewHolder(View itemView) {
        super(itemView);
        // rowLayout must be found first because the next five lookups search inside it. If it is
        // missing from the item layout, those calls fail.
        rowLayout = (LinearLayout) itemView.findViewById(R.id.rowLayout);
        imageView = (ImageView) rowLayout.findViewById(R.id.imageView);
        titleTextView = (TextView) rowLayout.findViewById(R.id.titleTextView);
        descTextView = (TextView) rowLayout.findViewById(R.id.descTextView);
        tagTitleTextView = (TextView) rowLayout.findViewById(R.id.tag_title);
        tagSubTextView = (TextView) rowLayout.findViewById(R.id.tag_sub);
        // This lookup searches itemView rather than rowLayout, so the overlay can sit outside the
        // row container.
        tagOverlay = (LinearLayout) itemView.findViewById(R.id.tag_overlay);
    }

}
