package cn.lj.mhdb.app.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

// 调用界面实现的回调
public abstract class DefaultAsyncCallbackShare extends AsyncHttpResponseHandler {
}
