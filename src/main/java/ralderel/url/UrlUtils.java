/*
 * URL helpers: host extraction that returns an empty string instead of null or an exception, a
 * null-or-whitespace test, and rewriting of an http scheme to https.
 */
package ralderel.url;

import android.net.Uri;

import java.net.URI;

public class UrlUtils
{

	public static String getHost2(String url)
	{
		String host = "";
		if (!isBlank(url))
			try
			{
				host = new URI(url).getHost();
			}
			catch (Exception e)
			{
			}
		return isBlank(host) ? "" : host;
	}

	public static boolean isBlank(String str)
	{
		return str == null || (str.trim().equals(""));
	}
	public static String toHttps(String url)
	{
		if (!isBlank(url))
		{
			if ("http".equals(Uri.parse(url).getScheme()))
			{
				// Only the first "http" is replaced, and that is the scheme.
				url = url.replaceFirst("http", "https");
			}
		}
		return url;
	}
}
