/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method is a POST whose reply is
 * parsed into a BaseList or BaseBean of the named bean type. Every method takes the same three
 * leading headers, signature, time and noncestr, which the caller must supply on each call,
 * followed by that endpoint's query parameters. Methods returning Observable send nothing until
 * subscribed, and each new subscription sends the request again.
 */
package com.pribenia.stock.mvp.model.api;

import com.pribenia.stock.base.BaseBean;
import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.mvp.model.bean.AskStockBean;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.BroadcastBean;
import com.pribenia.stock.mvp.model.bean.ChargeClassBean;
import com.pribenia.stock.mvp.model.bean.ChargeReportBean;
import com.pribenia.stock.mvp.model.bean.CheckBean;
import com.pribenia.stock.mvp.model.bean.DeepDTListBean;
import com.pribenia.stock.mvp.model.bean.FreeClassBean;
import com.pribenia.stock.mvp.model.bean.FreeReportBean;
import com.pribenia.stock.mvp.model.bean.GainBean;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetaiVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;
import com.pribenia.stock.mvp.model.bean.InfoListBean;
import com.pribenia.stock.mvp.model.bean.NoticeBean;
import com.pribenia.stock.mvp.model.bean.ProductBean;
import com.pribenia.stock.mvp.model.bean.RealTimeBean;
import com.pribenia.stock.mvp.model.bean.ServiceBean;
import com.pribenia.stock.mvp.model.bean.StarStockBean;
import com.pribenia.stock.mvp.model.bean.TabBean;
import com.pribenia.stock.mvp.model.bean.TeacherViewBean;
import com.pribenia.stock.mvp.model.bean.TopicHideBean;
import com.pribenia.stock.mvp.model.bean.VideoListBean;
import com.pribenia.stock.mvp.model.bean.WeixinBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the base URL's path, paths with one resolve
 * against its host root, and full URLs bypass the base URL entirely, so changing the base URL
 * affects these three kinds differently.
 */
public interface ApiService {

    /**
     * Takes no query parameters, so only the signing headers are sent.
     */
    @POST("index/index/cate.html")
    Observable<BaseList<TabBean>> getCategories(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);


    @POST("index/index/banner.html")
    Observable<BaseList<BannerBean>> getBanners(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("app_id") int app_id);

    /**
     * Query parameters on these POSTs go into the URL, not a request body. Here id comes before
     * limit, so callers must pass them in that order.
     */
    @POST("index/article/payReport")
    Observable<BaseList<ChargeReportBean>> getChargeReports(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("id") int id, @Query("limit") int limit);


    /**
     * cid, id and limit are bound by position in this order. The names in the query string come
     * from the annotations, not from the Java parameter names.
     */
    @POST("index/index/news.html")
    Observable<BaseList<InfoDetailNormalBean>> getInfoNews(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("cid") int cid, @Query("id") int id, @Query("limit") int limit);

    /**
     * Two values are named time: mills fills the time header sent with the signature, while the
     * separate long time goes into the query string, so the two are independent arguments.
     */
    @POST("index/news/getNews")
    Observable<BaseList<RealTimeBean>> getRealTimeNews(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("uid") int uid, @Query("limit") int limit, @Query("time") long time);


    @POST("index/index/video.html")
    Observable<BaseList<InfoDetaiVideoBean>> getInfoVideos(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);


    /**
     * Uses a full URL, so this request goes to a different host than the relative endpoints.
     * getServices posts to the same URL with the same id but parses the reply as ServiceBean
     * instead.
     */
    @POST("https://api.stockserver.example/app/product/index")
    Observable<BaseList<ProductBean>> getProduct(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("id") int id);


    @POST("index/lesson/payLesson")
    Observable<BaseList<ChargeClassBean>> getChargeClasses(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("id") int id, @Query("limit") int limit);


    @POST("index/index/videoMore.html")
    Observable<BaseList<VideoListBean>> getVideoList(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("cid") int cid, @Query("id") int id, @Query("limit") int limit);


    /**
     * Returns one CheckBean wrapped in BaseBean rather than a list.
     */
    @POST("index/index/diagData")
    Observable<BaseBean<CheckBean>> getDiagData(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);


    /**
     * Also a full-URL endpoint. The header argument is called time here, but it fills the same
     * time header that mills fills elsewhere.
     */
    @POST("https://api.stockserver.example/app/community/allList")
    Observable<BaseBean<AskStockBean>> getAskStocks(@Header("signature") String signature, @Header("time") long time, @Header("noncestr") String noncestr, @Query("uid") int uid);


    /**
     * The leading slash makes this path resolve from the host root. Note that limit comes before
     * id, the reverse of getChargeReports.
     */
    @POST("/index/forecast/forecastList")
    Observable<BaseList<TopicHideBean>> getForecastList(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("limit") int limit, @Query("id") int id);


    /**
     * Shares IndexVideoBean with getRecommendVideos, but takes type, id and limit, whereas that
     * method takes limit, type and page.
     */
    @POST("index/index/newsVideo")
    Observable<BaseList<IndexVideoBean>> getIndexVideos(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("type") int type, @Query("id") int id, @Query("limit") int limit);

    @POST("index/index/notice")
    Observable<BaseList<NoticeBean>> getNotices(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    /**
     * Same URL and query as getProduct. Which of the two to call depends only on the bean shape
     * the caller needs.
     */
    @POST("https://api.stockserver.example/app/product/index")
    Observable<BaseList<ServiceBean>> getServices(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("id") int id);

    @POST("/index/aindex/teacherPoint")
    Observable<BaseList<TeacherViewBean>> getTeacherViews(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr,@Query("limit") int limit,@Query("id") int id);

    /**
     * Argument order is cid, limit, id, unlike getInfoNews, which takes cid, id, limit.
     */
    @POST("/index/aarticle/aarticleList")
    Observable<BaseList<InfoListBean>> getInfoList(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("cid") int cid,@Query("limit") int limit,@Query("id") int id);

    /**
     * Returns a single BroadcastBean wrapped in BaseBean.
     */
    @POST("index/index/liveInfo")
    Observable<BaseBean<BroadcastBean>> getLiveInfo(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    @POST("/index/aindex/recommendVideo")
    Observable<BaseList<IndexVideoBean>> getRecommendVideos(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("limit") int limit,@Query("type") int type,@Query("page") int page);

    @POST("index/index/record.html")
    Observable<BaseList<GainBean>> getGains(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    @POST("index/index/stock")
    Observable<BaseList<StarStockBean>> getStarStocks(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    @POST("index/article/freeReport")
    Observable<BaseList<FreeReportBean>> getFreeReports(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    @POST("index/lesson/freeLesson")
    Observable<BaseList<FreeClassBean>> getFreeClasses(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    /**
     * This returns a Call rather than Observable, so the request runs only when the caller executes or
     * enqueues it.
     */
    @POST("https://api.stockserver.example/app/expand/getWechat")
    Call<BaseBean<WeixinBean>> getWechat(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    /**
     * A leading-slash path that returns one DeepDTListBean in a BaseBean, not a BaseList.
     */
    @POST("/index/aindex/dragon")
    Observable<BaseBean<DeepDTListBean>> getDragonList(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);
}
