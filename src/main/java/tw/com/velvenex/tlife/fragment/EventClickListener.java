/*
 * Click handler that posts a fresh EventMarker to the default EventBus; subscribers learn only
 * that a click happened, not which view.
 */
package tw.com.velvenex.tlife.fragment;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import tw.com.velvenex.tlife.event.EventMarker;

class EventClickListener
implements View.OnClickListener {
    final MemberAdapter adapter;

    EventClickListener(MemberAdapter memberAdapter) {
        this.adapter = memberAdapter;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new EventMarker());
    }
}
