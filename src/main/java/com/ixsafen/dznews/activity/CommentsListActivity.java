/*
 * Shows the comments for one news item, whose id arrives as the "newsId" intent extra. onCreate
 * sets up a pull-to-refresh list that works in both directions and requests the first page.
 * Pulling down repeats that request with code 2008, and pulling up asks for the next page with
 * code 2009. Both replies come back through httpClientSuccess, which stops the spinner and then
 * either builds a new adapter or appends to the existing one. commentsAdapter is the shared state
 * between these paths.
 */
package com.ixsafen.dznews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrania.ShareSdk.R;
import com.ixsafen.dznews.adapter.CommentsAdapter;
import com.ixsafen.dznews.pojo.JsonResult;
import com.ixsafen.dznews.utils.HttpUtils;
import com.ixsafen.dznews.utils.JsonUtils;
import com.ixsafen.dznews.utils.ResourcesUtils;

import java.util.List;

import org.xinhua.analytics.analytics.AnalyticsAgent;
import org.xinhua.analytics.analytics.BeHaviorInfo;

public class CommentsListActivity extends Activity implements HttpUtils.HttpClientHandler,
  PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener{
  private ViewGroup back;
  private TextView title;
  private PullToRefreshListView view;
  /**
   * Null until the first 2008 reply arrives; loadMoreComments checks it before asking the adapter
   * for its page.
   */
  private CommentsAdapter commentsAdapter;
  /**
   * Read once in onCreate and sent with every comment request.
   */
  private String newsId;

	private BeHaviorInfo mBeHaviorInfo = new BeHaviorInfo();
	@Override
	public <T> void httpClientError(T requestCode, HttpUtils.HttpClientResult result) {
		// Only stops the spinner; no message is shown for a failed request.
		view.onRefreshComplete();
	}

	@Override
	public <T> void httpClientSuccess(T requestCode, HttpUtils.HttpClientResult result) {
		view.onRefreshComplete();
		// A body that does not parse gives null and is dropped with no message, though the spinner
		// has already stopped.
		JsonResult json = JsonUtils.jsonToObject(result.getBody(), JsonResult.class);
		if(json != null) {
			if(! json.isSuccess()) {
				Toast.makeText(this, json.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				// requestCode is the int passed to HttpUtils.httpPost, so it unboxes to Integer:
				// 2008 is the first page and 2009 a following page.
				switch((Integer)requestCode) {
				case 2008:
					List comments = (List)json.getData();
					// A fresh adapter replaces the old one, so a pull-down drops any extra pages
					// loaded earlier.
					commentsAdapter = new CommentsAdapter(this, comments);
					this.view.setAdapter(commentsAdapter);
					break;
				case 2009:
					List moreComments = (List)json.getData();
					// Adds the new rows to the list already shown instead of replacing it.
					commentsAdapter.addData(moreComments);
					break;

				}
			}
		}

	}

	@Override
	public <T> void httpDownLoadProgressUpdate(T requestCode, long progress,
			long total) {

	}
	
	/**
	 * 加载更多评论数据
	 */
	public void loadMoreComments() {
		// Until a first page has arrived there is nothing to add to, so the first page is asked
		// for again. Otherwise it asks for the page after the adapter's current one: curPage 1
		// requests pageNo 2.
		if(commentsAdapter == null) {
			requestComments();
			return;
		}
		int page = commentsAdapter.getCurPage();
		HttpUtils.httpPost(2009, this,
				ResourcesUtils.getDataApiUrl(this, R.string.config_url_newsCommentList),
				"newsId", newsId,
				"pageNo", (page + 1));
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments);
		title = (TextView)this.findViewById(R.id.title);
		title.setText("评论列表");
		back = (ViewGroup)this.findViewById(R.id.backBtn);
		back.setOnClickListener(this);
		// 提示文本
		View noCommentView = LayoutInflater.from(this).inflate(R.layout.list_view_empty, null);
		((TextView)noCommentView.findViewById(R.id.message)).setText("无评论数据");
		view = (PullToRefreshListView)this.findViewById(R.id.refreshListView);
		// The list shows the inflated "no comments" hint while it has no rows.
		view.setEmptyView(noCommentView);
		// BOTH enables pull-down, which calls onPullDownToRefresh, and pull-up, which calls
		// onPullUpToRefresh.
		view.setMode(PullToRefreshBase.Mode.BOTH);
		view.setShowIndicator(false);
		view.setOnRefreshListener(this);
		
		newsId = this.getIntent().getStringExtra("newsId");
		// newsId must already be set here, because the request sends it.
		requestComments();
		
		// Records one analytics event each time the screen is created, with an empty object id.
		mBeHaviorInfo.setOperateObjID("");
		mBeHaviorInfo.setOperateType("999");
		AnalyticsAgent.setEvent(this, mBeHaviorInfo);
	}

	/**
	 * 获取评论数据
	 */
	public void requestComments() {
		// Sends no pageNo, unlike loadMoreComments; its 2008 reply always rebuilds the adapter.
		HttpUtils.httpPost(2008, this,
				ResourcesUtils.getDataApiUrl(this, R.string.config_url_newsCommentList),
				"newsId", newsId);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestComments();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMoreComments();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page timing under this screen's name, paired with onResume.
		AnalyticsAgent.onPageEnd(this,"CommentsListActivity"); 
		AnalyticsAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this,"CommentsListActivity"); 
		AnalyticsAgent.onResume(this);
	}

}
