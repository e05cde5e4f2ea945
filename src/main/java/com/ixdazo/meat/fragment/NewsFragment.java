/*
 * Shows a web news page inside a pull-to-refresh container. getLayout supplies the layout.
 * bindView builds the page address from a cached base URL plus "/news/index", sets up the WebView
 * for JavaScript, DOM storage and screen-fit rendering, installs MyWebViewClient and loads the
 * page. It then wires the SwipeRefreshLayout so that pulling down reloads the WebView.
 * MyWebViewClient cancels loads that fail SSL checks and stops links with non-http(s) schemes from
 * loading.
 */
package com.ixdazo.meat.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdazo.meat.R;
import com.ixdazo.meat.utils.Cache;

public final class NewsFragment extends BaseFragment {
  
  @Override
  public int getLayout() {
    return R.layout.fragment_news_list;
  }
  
  
  @Override
  public void bindView( View view, Bundle savedInstanceState ) {
    // The base URL is read from Cache under the key that Cache itself supplies, and "/news/index"
    // is appended directly to it, so the base should not end with a slash.
    String newsUrl = Cache.INSTANCE.get( Cache.INSTANCE.getCK_BASE_URL() ) + "/news/index";
    
    WebView wvNews = getView().findViewById( R.id.wvNews );
    WebSettings webSettings = wvNews.getSettings();
    // LOAD_NO_CACHE makes every load, including swipe reloads, fetch from the network instead of
    // the HTTP cache.
    webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
    webSettings.setAppCacheEnabled( true );
    webSettings.setDomStorageEnabled( true );
    //仅查询是否支持多窗口，返回值未使用
    webSettings.supportMultipleWindows();
    //设置允许访问内容提供者（content URL）数据
    webSettings.setAllowContentAccess( true );
    //启用javascript
    webSettings.setJavaScriptEnabled( true );
    //设置加载进来的页面自适应手机屏幕
    webSettings.setUseWideViewPort( true );
    // Together with the wide viewport, overview mode zooms out so that a page wider than the
    // screen fits the screen's width.
    webSettings.setLoadWithOverviewMode( true );
    //开启dom storage API功能
    webSettings.setDomStorageEnabled( true );
    //设置自动加载图片
    webSettings.setLoadsImagesAutomatically( true );
    
    
    //设置WebChromeClient类
    wvNews.setWebChromeClient( new WebChromeClient() );
    
    //设置WebViewClient类
    wvNews.setWebViewClient( new MyWebViewClient() );
    
    // The page loads only after both clients are set, so the first navigation already goes through
    // MyWebViewClient's SSL and scheme checks.
    wvNews.loadUrl( newsUrl );
    
    ( ( SwipeRefreshLayout ) getView().findViewById( R.id.swipeRefreshInfoList ) )
             .setColorSchemeColors( ContextCompat.getColor( getContext(), R.color.colorPrimary ) );
    
    ( ( SwipeRefreshLayout ) getView().findViewById( R.id.swipeRefreshInfoList ) ).setOnChildScrollUpCallback( ( parent, child ) -> {
      // Returning true while the WebView is scrolled down tells the refresh layout that the child
      // can still scroll up, so a pull starts a refresh only once the page is at its top.
      return getView().findViewById( R.id.wvNews ).getScrollY() > 0;
    } );
    
    ( ( SwipeRefreshLayout ) getView().findViewById( R.id.swipeRefreshInfoList ) ).setOnRefreshListener( () -> {
      ( ( WebView ) getView().findViewById( R.id.wvNews ) ).reload();
      ( ( SwipeRefreshLayout ) getView().findViewById( R.id.swipeRefreshInfoList ) ).setRefreshing( false );
    } );
  }
  
  public static final class MyWebViewClient extends WebViewClient {
    /*
     * SSL 校验失败时取消加载
     * */
    
    @Override
    public void onReceivedSslError( WebView webView, SslErrorHandler handler, SslError error ) {
      // Cancelling stops the load on any certificate error, so the page is left blank or partly
      // loaded rather than going on.
      handler.cancel();
    }
    
    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url ) {
      //如果返回true，代表我们需要自己处理当前url；返回false代表webview需要帮我们处理当前url
      if ( !url.startsWith( "http://" ) && !url.startsWith( "https://" ) ) {
        // Returning true claims the URL without opening it, so links with other schemes, such as
        // tel: or intent:, do nothing.
        return true;
      }
      // http and https links fall through to the default behaviour, which lets the WebView load
      // them itself.
      return super.shouldOverrideUrlLoading( view, url );
    }
  }
}
