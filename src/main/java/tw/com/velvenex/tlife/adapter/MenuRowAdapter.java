/*
 * Supplies the navigation menu for a RecyclerView. The constructor posts a menu request through
 * the shared Volley queue; MenuResponseListener fills menuItems and MenuErrorListener only logs.
 * Row 0 is the title, row 1 the home button, and later rows are menu entries. Taps go through
 * HomeClickListener or MenuRowClickListener, which call clickListener, update selectedIndex and
 * redraw every row. setRowVisibility then picks which section of the one row layout each row
 * shows.
 */
package tw.com.velvenex.tlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.JsonRequest;
import tw.com.velvenex.tlife.data.VolleySingleton;
import tw.com.velvenex.tlife.model.MenuEntry;

public class MenuRowAdapter extends RecyclerView.Adapter<MenuRowAdapter.MenuViewHolder> {

    /**
     * Shared with the click listeners, which write it. Starts at 0. onBindViewHolder compares it
     * with row positions, while setRowVisibility compares it with entry depths.
     */
    int selectedIndex;
    public boolean showHeader = false;
    public ArrayList< MenuEntry > menuItems;

    Context context = null;

    /**
     * Called on every tap before selectedIndex changes. The click listeners call it without a null
     * check.
     */
    OnMenuItemClickListener clickListener = null;

    public MenuRowAdapter(Context context, OnMenuItemClickListener menuItemClickListener)
    {
        this.context = context;

        this.clickListener = menuItemClickListener;

        selectedIndex = 0;

        if ( menuItems == null )
        {
            menuItems = new ArrayList<>();
        }

        if ( requestQueue == null )
        {
            requestQueue = VolleySingleton.getInstance().getRequestQueue();
        }

        // The request is sent as soon as the adapter is built. menuItems starts empty and fills
        // when the response arrives.
        Map<String, String> params = new HashMap<>();
        params.put("action", "menu");
        params.put("url", "http://content-host.example");
        params.put("bundle_id", "tw.com.velvenex.tlife");

        // menuListener and menuErrorListener are field initializers, which run before this
        // constructor body, so both are already set when the request is built.
        JsonRequest request = new JsonRequest(Request.Method.POST, "http://api-host.example/newsapp/api", params, menuListener, menuErrorListener);
        requestQueue.add(request);
    }

    com.android.volley.Response.Listener<JSONObject> menuListener = new MenuResponseListener(this);


    com.android.volley.Response.ErrorListener menuErrorListener = new MenuErrorListener(this);

    /**
     * Parses json into a MenuEntry and sets the flags from the arguments. depth is kept on the
     * entry and later compared with selectedIndex to decide whether its item section is visible.
     */
    final void addItem(JSONObject json, Boolean selected, Boolean expanded, int depth)
    {
        MenuEntry item = new MenuEntry(json, false, depth);

        item.expanded = expanded;
        item.selected = selected;

        menuItems.add(item);
    }

    private com.android.volley.RequestQueue requestQueue;

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_row_item, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, final int position) {

        // With no entries, getItemCount still reports 2, so the two fixed rows bind with no
        // content until the response arrives.
        if ( menuItems.size() == 0 ) return;

        holder.itemView.setSelected(selectedIndex == position);


        MenuEntry item = menuItems.get(position);
        // a recycled holder may still carry the click listener of a menu entry
        holder.rootView.setOnClickListener(null);

        //set header
        if ( position == 0)
        {
            // Row 0 only gets its title text, and row 1 only gets a home-button listener. Neither
            // gets a row click listener.
            holder.menuTitle.setText(item.name);
        }
        else if ( position == 1 )
        {
            Button homeButton  = (Button) holder.homeLayout.findViewById(R.id.btn_home);
            homeButton.setOnClickListener(new HomeClickListener(this, position));
        }
        else
        {

            if ( position == 2 )
            {
                // Marks the first entry row selected every time it is bound.
                item.selected =true;
            }

            //set parent menu item
            if ( item.child != null )
            {
                holder.headerChinese.setText(item.name);
                holder.headerEnglish.setText(item.description);

            } else  //set child menu item
            {
                holder.itemMain.setText(item.name);
                holder.itemSub.setText(item.description);

                // Both colours are set on each bind because holders are reused. Otherwise a gray
                // row could keep its colour after scrolling.
                if ( position == selectedIndex )
                {
                    holder.itemMain.setTextColor(Color.GRAY);
                }
                else
                {
                    holder.itemMain.setTextColor(Color.BLACK);
                }
            }

            // set click event
            holder.rootView.setOnClickListener(new MenuRowClickListener(this, position));
        }

        //decide display visibility
        setRowVisibility(holder, item);
    }

    private void setRowVisibility(MenuViewHolder holder, MenuEntry item) {

        // Everything is hidden first and the separator shown, so a reused holder keeps nothing
        // from the entry it showed before.
        holder.menuTitle.setVisibility(View.GONE);
        holder.headerLayout.setVisibility(View.GONE);
        holder.itemLayout.setVisibility(View.GONE);
        holder.homeLayout.setVisibility(View.GONE);
        holder.separator.setVisibility(View.VISIBLE);

        // The title and home rows are recognized by the names MenuResponseListener gives them, not
        // by their positions.
        if ( item.name.equals("文章分類"))
        {
            holder.menuTitle.setVisibility(View.VISIBLE);
        }

        else if ( item.name.equals("回首頁"))
        {
            holder.homeLayout.setVisibility(View.VISIBLE);
        }
        else if ( item.child != null )
        {
            holder.headerLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // For example, tapping position 5 sets selectedIndex to 3, which reveals entries added
            // with depth 3. Any other child entry shows only its separator.
            if ( selectedIndex == item.depth )
            {
                holder.itemLayout.setVisibility(View.VISIBLE);
            }
        }

        if ( item.expanded )
        {
            holder.separator.setVisibility(View.GONE);
        }
    }

    /**
     * Counts 2 fixed rows, plus one for each entry, plus the children of each entry. Example: 6
     * items with no children give 2 + 4 = 6. Children are not rows of their own, so the count
     * never passes the loaded items.
     */
    @Override
    public int getItemCount() {
        int n = 2;

        if ( menuItems.size() > 0 )
        {
            n = 2;
            for (int i=2; i<menuItems.size(); i++)
            {
                n++;

                if ( menuItems.get(i).child != null )
                {
                    n = n + menuItems.get(i).child.length();
                }
            }
        }

        return menuItems.size() > 0 ? Math.min(n, menuItems.size()) : n;
    }

    public interface OnMenuItemClickListener
    {
        /**
         * position is the adapter position of the tapped row, counting the two fixed rows.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Holds every section of the one row layout; each bind leaves at most one of title, header,
     * item or home visible.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView menuTitle;
        public final RelativeLayout headerLayout;
        public final TextView headerChinese;
        public final TextView headerEnglish;
        public final LinearLayout itemLayout;
        public final TextView itemMain;
        public final TextView itemSub;
        public final LinearLayout separator;
        public final LinearLayout homeLayout;

        public MenuViewHolder(View view) {
            super(view);

            rootView = view;

            menuTitle = (TextView) view.findViewById(R.id.menu_title_layout);
            headerLayout = (RelativeLayout) view.findViewById(R.id.menu_header_layout);

            headerChinese =  (TextView) view.findViewById(R.id.menu_header_cht);
            headerEnglish =  (TextView) view.findViewById(R.id.menu_header_eng);

            itemLayout = (LinearLayout) view.findViewById(R.id.menu_item_layout);

            itemMain = (TextView) view.findViewById(R.id.menu_item_main);
            itemSub = (TextView) view.findViewById(R.id.menu_item_sub);

            separator = (LinearLayout) view.findViewById(R.id.item_seperator);

            homeLayout = (LinearLayout) view.findViewById(R.id.menu_home_layout);
        }
    }
}
