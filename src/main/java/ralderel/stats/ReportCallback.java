/*
 * Listener that receives each report map. NO_OP accepts reports and discards them, for places
 * where no listener is needed.
 */
package ralderel.stats;

import java.util.HashMap;

/**
 * 
 * 监听报告回调
 * 
 */
public interface ReportCallback
{
	void onReport(HashMap<String, Object> reportInfo);

	public static ReportCallback NO_OP = new ReportCallback()
	{
		@Override
		public void onReport(HashMap<String, Object> reportInfo)
		{
		}
	};

}
