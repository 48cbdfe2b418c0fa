/*
 * Adapts a caller-owned list of comment maps to two-line rows and counts the pages loaded into it.
 * The list reference is kept, not copied, so addData and the caller see the same rows.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The comments of one news item, page by page: a row shows a comment's content, its user and time.
 */
public class CommentsAdapter extends BaseAdapter {
	private Context context;
	private List comments;
	/**
	 * Starts at 1 because the list given to the constructor is taken as the first page.
	 */
	private int curPage = 1;

	public CommentsAdapter(Context context, List comments) {
		this.context = context;
		this.comments = comments;
	}

	/** Appends the next page. */
	public void addData(List moreComments) {
		comments.addAll(moreComments);
		// After one addData call curPage is 2; after two calls it is 3.
		curPage++;
		notifyDataSetChanged();
	}

	/** The pages held. */
	public int getCurPage() {
		return curPage;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// Each row is a Map, as Gson gives for a JSON object, and a missing key prints as the text
		// null.
		Map comment = (Map) comments.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(comment.get("content")));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.get("userName") + "  " + comment.get("createTime"));
		return convertView;
	}
}
