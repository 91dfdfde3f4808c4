/*
 * Feeds a two-level menu of MenuEntry items to an expandable list. Groups come from a list, and
 * each group's children are looked up in a map keyed by the group's name. Group rows show the name
 * in bold with the description below it; child rows show the name and description. Positions serve
 * as ids.
 */
package tw.com.velvenex.tlife.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.model.MenuEntry;

public class ExpandableMenuAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MenuEntry> groups;
    private HashMap<String, List<MenuEntry>> childrenByGroup;

    public ExpandableMenuAdapter(Context context, List<MenuEntry> subjects, HashMap<String, List<MenuEntry>> childrenByGroup) {
        this.context = context;
        this.groups = subjects;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are looked up by the group's name, so two groups with the same name share one
        // child list.
        if (this.childrenByGroup != null) {
            MenuEntry group = this.groups.get(groupPosition);
            return this.childrenByGroup.get(group.name).get(childPosition);
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child is cast back from getChild, so the group's child list must contain
        // childPosition.
        MenuEntry item = (MenuEntry) getChild(groupPosition, childPosition);
        String title = item.name;
        String subTitle = item.description;

        // A recycled convertView is reused, and only its two texts are set again.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root layout parameters from the layout file are
            // not applied.
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView titleTextView = (TextView) convertView.findViewById(R.id.title);
        TextView subTitleTextView = (TextView) convertView.findViewById(R.id.subTitle);

        titleTextView.setText(title);
        subTitleTextView.setText(subTitle);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MenuEntry group = this.groups.get(groupPosition);
        // A group with no entry in the map reports zero children instead of failing.
        if (this.childrenByGroup.get(group.name) != null) {
            return this.childrenByGroup.get(group.name).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MenuEntry item = (MenuEntry) getGroup(groupPosition);
        String title = item.name;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView titleTextView = (TextView) convertView.findViewById(R.id.listTitle);
        // Bold is set on every bind, so recycled group rows always come out bold.
        titleTextView.setTypeface(null, Typeface.BOLD);
        titleTextView.setText(title);
        TextView subTitleTextView = (TextView) convertView.findViewById(R.id.listTitleDescription);
        subTitleTextView.setText(item.description);
        return convertView;
    }

    /**
     * Ids are positions, and these change whenever the lists change.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
