package tw.com.velvenex.tlife.fragment;

import android.view.View;

class ProfileMenuClickListener implements View.OnClickListener {
    final MemberAdapter menuAdapter;
    final int position;

    ProfileMenuClickListener(MemberAdapter t, int position) {
        menuAdapter = t;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (menuAdapter.clickListener != null) {
            menuAdapter.clickListener.onItemClick(position);
        }
    }
}
