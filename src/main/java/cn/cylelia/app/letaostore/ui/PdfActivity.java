/*
 * Downloads a PDF from the URL in the "url" extra, writes it to one fixed file on external storage
 * and shows it in a WebView through the bundled pdf.js viewer page. onCreate checks the extra and
 * calls init, which sets up the WebView and LoadingView and then starts the download. The response
 * handler moves the LoadingView between its loading, success and empty states, and saveBytes
 * writes the file and loads the viewer. A reload repeats the same download for mPdfUrl.
 */
package cn.cylelia.app.letaostore.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.LoadingView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

/**
 * pdf阅读
 */

public class PdfActivity extends BaseActivity implements LoadingView.LoadingCallback,View.OnClickListener{

    private WebView webView;
    private LoadingView mLoadingView;
    private String mPdfUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        // A missing or empty extra closes the screen before any view setup, so init and the
        // download never run.
        String pdfUrl = getIntent().getStringExtra("url");
                if(TextUtils.isEmpty(pdfUrl)){
            finish();
            return;
        }

        mPdfUrl=pdfUrl;

        init();

    }

    private void init(){
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView title=(TextView)findViewById(R.id.titlebarCommon_tv_title);
        title.setText("查看协议");
        webView = (WebView) findViewById(R.id.web_view_pdf);
        final WebSettings webSettings = webView.getSettings();
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        // The viewer page is itself a file URL and opens the saved PDF by its file path, so access
        // between file URLs must be on; universal access stays off.
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Setting a plain WebViewClient keeps navigation inside this WebView instead of handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        mLoadingView = (LoadingView) findViewById(R.id.loadingView_common);
        mLoadingView.setLoadCallback(this);

        downLoadPdf(mPdfUrl);
    }

    private void downLoadPdf(String pdfUrl){
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params=new RequestParams();
        client.get(mContext, pdfUrl, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                mLoadingView.loading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A zero-length body counts as a failure, and so does any exception while writing,
                // so the user sees the empty state rather than a blank page.
                if(responseBody.length > 0) {
                    try {
                        saveBytes(responseBody);
                    } catch (Exception e) {
                        mLoadingView.loadEmptyData();
                    }
                }else {
                    mLoadingView.loadEmptyData();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mLoadingView.loadEmptyData();
            }
        });
    }

    private void saveBytes(byte[] buffer) throws Exception {

        File mSDFile = new File("/sdcard/zjdgpdf/");
        if (!mSDFile.exists()) {
            mSDFile.mkdir();
        }
        // Any existing copy is deleted first, so each download replaces the single cached file.
        File saveFile = new File("/sdcard/zjdgpdf/tiXianXieYi.pdf");
        if (saveFile.exists()) {
            saveFile.delete();
        }
        FileOutputStream fos = new FileOutputStream(saveFile);
        fos.write(buffer, 0, buffer.length);
        fos.flush();
        fos.close();
        // Success is reported once the stream is closed, but the viewer is loaded only on KitKat
        // and above, so on older versions the page stays blank after success.
        mLoadingView.loadSuccess();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + saveFile.toString());
        }
    }

    @Override
    public void onClickReload() {
        downLoadPdf(mPdfUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
        }
    }
}
