// Stand-in for the WeChat SDK (sign-in is not rebuilt): a request that WeChat sends to the app.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
