// Stands in for xUtils' ResponseInfo: a small replacement written from the app's calls.
package com.lidroid.xutils.http;

/** What a finished request delivered. */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
