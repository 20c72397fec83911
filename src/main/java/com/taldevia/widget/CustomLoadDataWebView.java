package com.taldevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for an HTML fragment inside a ScrollView: it does not scroll itself (the ScrollView
 * does) and loadData sends its text through loadDataWithBaseURL, so Chinese text is not mangled by
 * the data: URL encoding.
 */
public class CustomLoadDataWebView extends WebView {

	public CustomLoadDataWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}
}
