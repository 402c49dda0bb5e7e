/*
 * Shows one web page with a caller-given title. getExras reads "name" and "path", setListener sets
 * the title, hides the right title button and configures the WebView, and onCreate loads the page.
 */
package com.ixvonix.carsowner.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.R;

/**
 * 显示网页：标题取自"name"，地址取自"path"
 */
public class ShowInternetPageActivity extends BaseActivity {

	private TextView left;
	private Button right;
	private TextView title;
	private WebView webView;

	private String name;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_internet_page);
		super.onCreate(savedInstanceState);
		// Loads only after super.onCreate, and relies on webView and path already being set by
		// findView and getExras.
		webView.loadUrl(path);
	}

	@Override
	protected void getExras() {
		name = getIntent().getStringExtra("name");
		path = getIntent().getStringExtra("path");
	}

	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void setListener() {
		title.setText(name);
		// Only the left button is used, and it just closes the page.
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The pages (guide, agreement, freight index chart) need scripts, and their links open
		// inside this view rather than in a browser.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}
}
