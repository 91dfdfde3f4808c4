/*
 * Handles a tap on a menu entry row. It reports the adapter position to clickListener, stores
 * position minus 2 as selectedIndex (position 4 gives 2) and redraws every row so visibility is
 * recomputed.
 */
package tw.com.velvenex.tlife.adapter;

import android.view.View;

class MenuRowClickListener implements View.OnClickListener {

    final MenuRowAdapter adapter;
    final int position;

    MenuRowClickListener(MenuRowAdapter menuRowAdapter, int pos)
    {
        this.adapter = menuRowAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v, this.position);
        adapter.selectedIndex = position - 2;
        adapter.notifyDataSetChanged();
    }
}
