/*
 * Click handler for one MemberAdapter row. It remembers the row's position when created and
 * forwards it to the adapter's clickListener, doing nothing if no listener is set.
 */
package tw.com.velvenex.tlife.fragment;

import android.view.View;

class ProfileMenuClickListener implements View.OnClickListener {
    final MemberAdapter menuAdapter;
    final int position;

    ProfileMenuClickListener(MemberAdapter adapter, int position) {
        menuAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (menuAdapter.clickListener != null) {
            menuAdapter.clickListener.onItemClick(position);
        }
    }
}
