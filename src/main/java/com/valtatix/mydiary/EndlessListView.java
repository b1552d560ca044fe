/*
 * A ListView that asks for more data when the user scrolls to the bottom. onScroll adds a loading
 * footer and calls the Refreshable listener once per load, guarded by the loading flag. setAdapter
 * removes the footer and clears the flag, so only a new adapter ends a load.
 */
package com.valtatix.mydiary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class EndlessListView extends ListView implements AbsListView.OnScrollListener {

	private Refreshable listener;
	private boolean loading;
	private View loadingView;
	MainActivity hostActivity=new MainActivity();
	private DiaryListAdapter adapter;

	/*Constructors*/
	public EndlessListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}
	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}
	public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	/*public Methods*/
	/*OnScrollListener Methods*/
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
		if (getAdapter() == null || getAdapter().getCount() == 0)
		{
			return;
		}

		// This fires when the last visible row reaches the end: with first 10, visible 5 and total
		// 15, 15 >= 15 triggers. The loading flag blocks repeat calls while the footer is showing.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && !loading)
		{
			addFooterView(loadingView);
			loading = true;
			listener.refresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	/**
	 * This overloads ListView.setAdapter rather than overriding it, so only callers passing a
	 * DiaryListAdapter reach the footer and flag reset.
	 */
	public void setAdapter(DiaryListAdapter adapter)
	{
		super.setAdapter(adapter);
		this.adapter=adapter;
		removeFooterView(loadingView);
		loading = false;
	}

	public void setListener(Refreshable listener) {
		this.listener = listener;
	}

	/**
	 * Call this before scrolling can trigger a load, because onScroll adds loadingView as a
	 * footer. The footer added here is removed again by the next setAdapter call.
	 */
	public void setLoadingView(int resId) {
		LayoutInflater inflater = (LayoutInflater) super
				.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingView = inflater.inflate(resId, null);
		addFooterView(loadingView);
	}

}
