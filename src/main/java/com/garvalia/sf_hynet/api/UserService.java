/*
 * Retrofit interface whose methods all POST form-encoded fields from a map to one action path, so
 * only the fields sent tell the calls apart. Most replies are envelopes whose data is a string,
 * meant for JsonParesTransformer.
 */
package com.garvalia.sf_hynet.api;

import com.garvalia.lib_network_rx_retrofit.location.model.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户相关接口，统一提交到UserLoginAction
 */
public interface UserService {
    /**
     * Relative path, resolved against the base URL set in RetrofitUtil.
     */
    String ACTION = "GARVALIA_HYNETWEB_MOBILE/maincontrol/UserLoginAction.action";

    @FormUrlEncoded
    @POST(ACTION)
    Observable<BaseResponse<String>> chkLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ACTION)
    Observable<BaseResponse<String>> getLoginInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ACTION)
    Observable<BaseResponse<String>> loginOut(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ACTION)
    Observable<BaseResponse<String>> getNewToken(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ACTION)
    Observable<BaseResponse<String>> chkTokenAvalible(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ACTION)
    Observable<BaseResponse<String>> getLogoNo(@FieldMap Map<String, Object> params);

    /**
     * Returns the raw body, so the picture bytes are never parsed as an envelope.
     */
    @FormUrlEncoded
    @POST(ACTION)
    Observable<ResponseBody> downloadPicFromNet(@FieldMap Map<String, Object> params);
}
