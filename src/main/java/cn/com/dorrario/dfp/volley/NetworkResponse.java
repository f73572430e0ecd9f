package cn.com.dorrario.dfp.volley;

/**
 * Status code plus the raw bytes read from the success stream or the error stream.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
