/*
 * Feeds an ExpandableListView from two parallel lists. groups holds one title per group, and
 * children holds that group's lines at the same index. Every count, item and row is read from
 * these lists on each call, so the adapter keeps no copy of its own.
 */
package com.hf.xst;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The sales scripts' list: group titles, and under each its child lines, as plain text rows.
 */
public class IdeasExpandableListAdapter extends BaseExpandableListAdapter{
	private Context context;
	private List<String> groups;
	/**
	 * Needs an entry for every group index. A group with no lines needs an empty list, or
	 * getChildrenCount and getChild fail for it.
	 */
	private List<List<String>> children;
	public IdeasExpandableListAdapter(Context context, List<String> groups, List<List<String>> children){
		this.context=context;
		this.groups=groups;
		this.children=children;
	}
	public int getGroupCount() {
		return groups.size();
	}
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	public boolean hasStableIds() {
		return true;
	}
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return textRow(convertView, groups.get(groupPosition), 60, 20);
	}
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return textRow(convertView, children.get(groupPosition).get(childPosition), 80, 16);
	}
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Reuses convertView only when it is already a TextView, and always resets padding, size,
	 * colour and text, so a recycled group row can show as a child and the reverse. Groups get
	 * left padding 60 and size 20, children 80 and 16, which indents the lines under their title.
	 */
	private TextView textRow(View convertView, String text, int left, int size){
		TextView row=convertView instanceof TextView?(TextView) convertView:new TextView(context);
		row.setPadding(left, 20, 10, 20);
		row.setTextSize(size);
		row.setTextColor(Color.WHITE);
		row.setText(text);
		return row;
	}
}
