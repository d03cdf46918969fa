/*
 * Adapts a list of Group objects, each holding its Child items, to an ExpandableListView. Counts
 * and lookups index straight into the list, and the two view methods inflate list_group or
 * list_child when no recycled view is given, then set every shown field. Ids are plain positions
 * and hasStableIds reports false. The optional colour tints only group names.
 */
package com.tordara.library;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordara.fastener.R;

import java.util.ArrayList;

/**
 * Shows groups with their children in an ExpandableListView. The colour, when given, is that of
 * the group names.
 */
public class AdapterExpandList extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The caller's list itself is held, not a copy.
     */
    private ArrayList<Group> groups;
    /**
     * A colour string for Color.parseColor, such as "#RRGGBB"; null keeps the layout's colour, and
     * a string parseColor cannot read throws each time a group is drawn.
     */
    private String colour;

    public AdapterExpandList(Context context, ArrayList<Group> groups) {
        // With no colour, group names keep the layout's text colour.
        this(context, groups, null);
    }

    public AdapterExpandList(Context context, ArrayList<Group> groups, String colour) {
        this.context = context;
        this.groups = groups;
        this.colour = colour;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group must have its items set, since a group left with null items makes this count
        // throw.
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: child 0 of every group has id 0, which is why ids are
        // not reported as stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Group group = (Group) getGroup(groupPosition);
        // A recycled view keeps whatever it last showed, so every field is set again below rather
        // than only on inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.group_name);
        name.setText(group.getName());
        if (colour != null) {
            name.setTextColor(Color.parseColor(colour));
        }
        ((ImageView) convertView.findViewById(R.id.group_image)).setImageResource(group.getImage());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children from the older list have no material, so that line shows empty text for them.
        Child child = (Child) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.child_name)).setText(child.getName());
        ((TextView) convertView.findViewById(R.id.child_material)).setText(child.getMaterial());
        ((ImageView) convertView.findViewById(R.id.child_image)).setImageResource(child.getImage());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the list never calls its child click listener.
        return true;
    }
}
