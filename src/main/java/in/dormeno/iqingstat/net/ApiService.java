package in.dormeno.iqingstat.net;

import in.dormeno.iqingstat.bean.ConfigResponse;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The stat server.
 */
public interface ApiService {

    @GET("stat/config")
    Flowable<ConfigResponse> getStatConfig(@Query("appId") int appId, @Query("appKey") String appKey);

    /**
     * Posts the JSON payload to the full upload url of the config.
     */
    @POST
    Completable postDormeNoLog(@Url String url, @Body String json);
}
