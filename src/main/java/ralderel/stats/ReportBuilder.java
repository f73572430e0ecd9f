/*
 * Builds the flat map handed to report listeners and pulls the query string out of a URL.
 * buildReport stores its parameters under fixed keys, and two are renamed: headerMap is stored as
 * headerInfo and isRetry as reConnection.
 */
package ralderel.stats;

import java.util.HashMap;

/**
 * 报告数据的构造类
 * 
 */
public class ReportBuilder
{

	/**
	 * Numbers and booleans are stored as strings, while returnJsonString keeps its own type.
	 */
	public static HashMap<String, Object> buildReport(long startTime, long timeConsume,
			String requestType, String url, String jsonString, int code, Object returnJsonString,
			boolean useDNS, boolean DNSSuccess, String sid, String headerMap,
			boolean isRetry)
	{
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("startTime", String.valueOf(startTime));
		hashMap.put("timeConsume", String.valueOf(timeConsume));
		hashMap.put("requestType", requestType);
		hashMap.put("url", url);
		hashMap.put("jsonString", jsonString);
		hashMap.put("code", String.valueOf(code));
		hashMap.put("returnJsonString", returnJsonString);
		hashMap.put("useDNS", String.valueOf(useDNS));
		hashMap.put("DNSSuccess", String.valueOf(DNSSuccess));
		hashMap.put("sid", sid);
		hashMap.put("headerInfo", headerMap);
		hashMap.put("reConnection", String.valueOf(isRetry));
		return hashMap;
	}

	/**
	 * 截取Url中?后的参数，如 http://a.example?abc=123 返回 abc=123；没有参数时返回 null
	 */
	public static String extractQuery(String url) {
		String interfaceName = null;
		if (url == null || url.length() == 0) {
			return null;
		} else {
			try {
				int index = url.indexOf('?');
				if (index == -1 || index >= url.length() - 1) {
					return null;
				}
				// Everything after the first '?' is kept, so "u?a=1?b" gives "a=1?b".
				interfaceName = url.substring(index + 1);
			} catch (Exception e) {
				interfaceName = "";
			}
			return interfaceName;
		}
	}
}
