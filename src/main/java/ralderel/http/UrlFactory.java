/*
 * Abstract holder of per-request URL settings, which subclasses fill in through the protected
 * fields and callers read through the getters. By default the timeout is 10 s, extend params are
 * on and every other flag is off. The interceptor starts as null.
 */
package ralderel.http;

import ralderel.ApiInterceptor;

/**
 * 
 * 和url构造相关的类
 */
public abstract class UrlFactory
{

	/**
	 * 10 * 1000 = 10000 ms, the same value that OkHttpTransport treats as needing no per-request
	 * client.
	 */
	protected static final int DEFAULT_TIME_OUT = 10 * 1000;

	protected String mRelativePath;

	protected String mUrl;

	protected int mTimeout = DEFAULT_TIME_OUT;

	// 通过https 进行访问
	protected boolean mIsHttps = false;
	protected boolean mWithExtendParams = true;
	protected boolean mIsNewSchema = false;
	protected boolean mIsJrFinance = false;
	protected boolean mIsStat = false;
	protected boolean newInterface = false;
	protected boolean mIsCache = false;
	protected boolean mUseCacheOnly = false;//纯缓存模式
	protected boolean mIsPost = false;
	protected boolean mIsBase64 = false; 
	protected boolean mIsDnh = false;
	protected boolean mIsTqh = false;

	protected ApiInterceptor mApiInterceptor = null; // 请求拦截

	public String getUrl()
	{
		return mUrl;
	}

	public int getTimeout()
	{
		return mTimeout;
	}


	public boolean isWithExtendParams()
	{
		return mWithExtendParams;
	}

	public boolean isHttps()
	{
		return mIsHttps;
	}

	public boolean isNewSchema()
	{
		return mIsNewSchema;
	}

	public boolean isOnlyCache() {
		return mUseCacheOnly;
	}

	public boolean isCache() {
		return mIsCache;
	}

	public boolean isJrFinance()
	{
		return mIsJrFinance;
	}

	public boolean isPost() {
		return mIsPost;
	}

	/**
	 * This flag is private and one-way. Once setConvertToHttpsEnable is called it stays true, and
	 * subclasses cannot clear it.
	 */
	private boolean mConvertToHttps = false;

	public void setConvertToHttpsEnable()
	{
		mConvertToHttps = true;
	}

	public boolean isConvertToHttps()
	{
		return mConvertToHttps;
	}

	public ApiInterceptor getInterceptor()
	{
		return mApiInterceptor;
	}

	public boolean isBase64()
	{
		return mIsBase64;
	}

	public boolean isDnh()
	{
		return mIsDnh;
	}

	public boolean isTqh()
	{
		return mIsTqh;
	}
}
