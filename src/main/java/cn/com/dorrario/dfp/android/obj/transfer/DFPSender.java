/*
 * Immutable pair of headers and body. The map is kept as passed, so later changes to it show
 * through getHttpHeader.
 */
package cn.com.dorrario.dfp.android.obj.transfer;

import java.util.Map;

/**
 * The headers and body of one request as they go out.
 */
public class DFPSender {
    private final Map<String, String> httpHeader;
    private final String httpBody;

    public DFPSender(Map<String, String> httpHeader, String httpBody) {
        this.httpHeader = httpHeader;
        this.httpBody = httpBody;
    }

    public String getHttpBody() {
        return httpBody;
    }

    public Map<String, String> getHttpHeader() {
        return httpHeader;
    }
}
