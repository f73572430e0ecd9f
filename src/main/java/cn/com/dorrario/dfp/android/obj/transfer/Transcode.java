/*
 * Hook a caller implements to replace the request's default headers or body, or both.
 */
package cn.com.dorrario.dfp.android.obj.transfer;

import java.util.Map;

/**
 * A custom encoding of the request: given the message JSON, returns the headers (key) and the body
 * (value) to send; a null part keeps the default.
 */
public interface Transcode {
    Map.Entry<Map<String, String>, String> transcode(String json);
}
