/*
 * Handles a tap on the home button: it reports the tap to clickListener and then stores the raw
 * position (1) as selectedIndex. MenuRowClickListener subtracts 2 instead. Every row is redrawn
 * afterwards.
 */
package tw.com.velvenex.tlife.adapter;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    final MenuRowAdapter adapter;
    final int position;

    HomeClickListener(MenuRowAdapter menuRowAdapter, int pos)
    {
        this.adapter = menuRowAdapter;
        this.position = pos;
    }


    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v, this.position);
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
