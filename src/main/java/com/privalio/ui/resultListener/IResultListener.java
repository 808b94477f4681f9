package com.privalio.ui.resultListener;

/**
 *
 *请求结果的一些回调函数
 */
public interface IResultListener {

    //请求开始时回调
    void onStart();
    //请求成功时回调
    void onSuccess(Object msg);
    //请求失败时回调
    void onFailure(String message);
    //网络错误回调
    void onNetError();
    //无效url回调
    void onUrlError();
    //用户无效回调
    void onUserInvalid();
    //服务器错误回调
    void onServerError();
}
