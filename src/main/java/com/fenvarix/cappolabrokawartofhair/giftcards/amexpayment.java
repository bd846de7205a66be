package com.fenvarix.cappolabrokawartofhair.giftcards;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.header.Header;

public class amexpayment extends Activity {
	WebView webView;
    String url = "";
     ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amex_payment);

        webView = findViewById(R.id.webView1);
    	  Header header = findViewById(R.id.header);
  		header.setActivityAndTitle(this, "Payment");

        url = getIntent().getStringExtra("url");
        Log.d("MainActivity", "onCreate: url of amex "+url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.show();

        final Activity activity = this;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Activity.setProgress works on a 0 to 10000 scale, so the WebView's 0 to 100
                // value is multiplied by 100; for example, 45 becomes 4500.
                activity.setProgress(progress * 100);
                if (progress == 100) {
                    pd.dismiss();
                }
            }
        });
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("MainActivity", "onReceivedError: "+error.getDescription());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("MainActivity", "onPageFinished: "+url);
                if (url.contains("amex://success")){

                }else if (url.contains("amex://error")){

                }else if (url.contains("amex://cancel")){

                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("MainActivity", "onPageStarted: "+url);
                // The checks use contains, so a match can sit anywhere in the URL, and the order
                // of success, error, cancel decides which wins if more than one appears.
                if (url.contains("amex://success")){
                    webView.setVisibility(View.INVISIBLE);
                    String[] split = url.split("=");
                    Intent output = new Intent();
                    output.putExtra("transid",split[1]);
                    setResult(RESULT_OK,output);
                    finish();
                }else if (url.contains("amex://error")){
                    webView.setVisibility(View.INVISIBLE);
                    // Error and cancel both end with RESULT_CANCELED and no data, so the caller
                    // cannot tell them apart.
                    setResult(RESULT_CANCELED);
                    finish();
                }else if (url.contains("amex://cancel")){
                    webView.setVisibility(View.INVISIBLE);
                    setResult(RESULT_CANCELED);
                    finish();

                }

            }

        });

    }
}
