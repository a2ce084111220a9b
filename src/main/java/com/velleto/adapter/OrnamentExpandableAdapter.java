/*
 * Feeds a two-level expandable list in which each group entity holds a list of child entities, and
 * draws the selected group and child in blue with a visible underline. The selection is a pair of
 * indices set from outside. The setters do not call notifyDataSetChanged, so the caller must
 * trigger a redraw for the highlight to move. Both view builders reuse convertView through a
 * holder kept in its tag. They recolour the row on every bind, because a recycled row may carry
 * the previous row's highlight.
 */
package com.velleto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.entity.parity.OrnamentEntity;
import com.velleto.entity.parity.OrnamentObjEntity;
import com.velleto.utils.EmptyUtils;

import java.util.ArrayList;

public class OrnamentExpandableAdapter extends BaseExpandableListAdapter {


    private Context context;
    private ArrayList<OrnamentObjEntity> groups;
    /**
     * Both indices start at 0, so before any setter runs the first child of the first group counts
     * as selected.
     */
    private int selectedGroup;
    private int selectedChild;

    public OrnamentExpandableAdapter(ArrayList<OrnamentObjEntity> groups, Context context) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Throws for positions outside the group list or that group's child list.
     */
    public OrnamentEntity getChildEntity(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList().get(childPosition);
    }

    public OrnamentObjEntity getGroupEntity(int groupPosition) {
        return groups.get(groupPosition);
    }

    public void setSelectedGroup(int selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    public void setSelectedChild(int selectedChild) {
        this.selectedChild = selectedChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return getChildEntity(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        OrnamentEntity entity = getChildEntity(groupPosition, childPosition);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = (TextView) convertView.findViewById(R.id.tv_child_title);
            childViewHolder.line = convertView.findViewById(R.id.v_line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // A child is highlighted only when both indices match; for example, with selectedGroup 1
        // and selectedChild 2, only child 2 of group 1 turns blue, while child 2 of group 0 keeps
        // the title colour.
        if (selectedGroup == groupPosition && selectedChild == childPosition) {
            childViewHolder.line.setVisibility(View.VISIBLE);
            childViewHolder.title.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so selecting a row does not shift
            // its layout.
            childViewHolder.line.setVisibility(View.INVISIBLE);
            childViewHolder.title.setTextColor(context.getResources().getColor(R.color.title_color));
        }
        childViewHolder.title.setText(entity.getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group whose list EmptyUtils reports as empty shows no children.
        if (!EmptyUtils.isEmpty(groups.get(groupPosition).getList()))
            return groups.get(groupPosition).getList().size();
        else return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupEntity(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list shows an empty view instead of throwing.
        if (groups == null)
            return 0;
        else
            return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        OrnamentObjEntity entity = getGroupEntity(groupPosition);
        GroupViewHolder groupViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.title = (TextView) convertView.findViewById(R.id.tv_group_title);
            groupViewHolder.line = convertView.findViewById(R.id.v_line);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // the first group is also highlighted while the selection is still at its initial state
        if ((groupPosition == 0 && selectedGroup == 0 && selectedChild == 0) || groupPosition == selectedGroup) {

            // With the example selection above, group 1 is drawn blue whatever child index is set.
            groupViewHolder.line.setVisibility(View.VISIBLE);
            groupViewHolder.title.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            groupViewHolder.line.setVisibility(View.INVISIBLE);
            groupViewHolder.title.setTextColor(context.getResources().getColor(R.color.title_color));
        }
        groupViewHolder.title.setText(entity.getName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be tapped, which lets the host react to child clicks and update the
        // selection.
        return true;
    }

    /**
     * Cached view lookups for a recycled group row, kept in that row's tag.
     */
    static class GroupViewHolder {
        TextView title;
        View line;
    }

    static class ChildViewHolder {
        TextView title;
        View line;
    }

}
