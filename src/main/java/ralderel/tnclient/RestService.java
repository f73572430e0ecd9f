/*
 * Declares REST calls for an annotation-driven HTTP client, with each target URL passed at call
 * time. GET methods send their data as query parameter "d", and POST methods send a body. The
 * blocking variants return BaseServerResponse, the service-prefixed ones return void and report
 * through a Callback, and the WithHeaders ones add caller-supplied headers.
 */
package ralderel.tnclient;

import java.util.Map;

import ralderel.Callback;
import ralderel.http.Body;
import ralderel.http.GET;
import ralderel.http.HeaderMap;
import ralderel.http.POST;
import ralderel.http.Query;
import ralderel.http.URL;
import ralderel.mime.TypedFile;
import ralderel.tnobject.BaseServerResponse;

public interface RestService {
    
	@GET
	BaseServerResponse loadData(@URL Object url, @Query("d") Object data);
    
	@GET
	BaseServerResponse loadDataWithHeaders(@URL Object url, @Query("d") Object data, @HeaderMap Map<String, String> maps);
    
	@GET
	void serviceLoadData(@URL Object url, @Query("d") Object data,ralderel.Callback<BaseServerResponse> callback);
    
    @POST
    BaseServerResponse postData(@URL Object url,@Body Object obj);
    
    @POST
    BaseServerResponse postDataWithHeaders(@URL Object url,@Body Object obj, @HeaderMap Map<String, String> maps);

    @POST
    void servicePostData(@URL Object url,@Body Object obj,Callback<BaseServerResponse> callback);
    
    @POST
    BaseServerResponse upLoadFile(@URL Object url,@Body TypedFile file);
}
