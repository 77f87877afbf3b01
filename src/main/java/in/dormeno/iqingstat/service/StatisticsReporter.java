/*
 * Records analytics events in a local database and uploads them in batches. init stores the app
 * and channel, registers activity callbacks and starts StatisticsService; setAppInfo must supply
 * key and id before an upload, because buildPayload throws while key, id or channel is unset.
 * fetchConfig picks the upload URL and the send and heartbeat intervals from the server and starts
 * the periodic send task, falling back to 60 s on failure. sendLogs loads at most 50 pending logs,
 * posts them, deletes them and calls itself again until none remain. A counter of started
 * activities starts the heartbeat on entering the foreground and stops it when the count reaches
 * zero.
 */
package in.dormeno.iqingstat.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.dormeno.iqingstat.bean.ConfigItem;
import in.dormeno.iqingstat.bean.ConfigResponse;
import in.dormeno.iqingstat.bean.LogItem;
import in.dormeno.iqingstat.bean.Statistics;
import in.dormeno.iqingstat.db.StatisticsDb;
import in.dormeno.iqingstat.net.ApiClient;
import in.dormeno.iqingstat.net.ApiService;
import in.dormeno.iqingstat.util.AppInfoUtil;
import in.dormeno.iqingstat.util.AppStatus;
import in.dormeno.iqingstat.util.RetryWithDelay;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 数据统计上报
 */
public class StatisticsReporter {
    /**
     * Created in the static block, so the instance exists once the class loads and getInstance
     * needs no locking.
     */
    private static final StatisticsReporter instance;
    private String appKey;
    private int appId;
    private String seaUrl;
    private String channel;
    private boolean devMode;
    private Application application;
    /**
     * enabled only gates saveEvent; uploads and heartbeats still run when it is false.
     */
    private boolean enabled = true;
    /**
     * True while in the background, so only the first activity start after that begins a
     * heartbeat.
     */
    private boolean sendOnResume = true;
    private Disposable sendTask;
    private Disposable beatTask;
    private CompositeDisposable disposables=new CompositeDisposable();
    /**
     * Intervals are in seconds; beatInterval is read at the next foreground entry.
     */
    private int defaultInterval=60;
    private int beatInterval=defaultInterval;
    /**
     * Upper bound on logs read from the database per upload.
     */
    private int batchSize = 50;
    private int userId;
    /**
     * Activities started but not yet stopped.
     */
    private int activeCount;

    /**
     * 获取实例
     */
    public static StatisticsReporter getInstance() {
        return instance;
    }

    static {
        instance = new StatisticsReporter();
    }

    private StatisticsReporter() {
    }


    /**
     * 获取配置文件
     */
    protected void fetchConfig() {
        // Default endpoint chosen by devMode; replaced below when the config request succeeds.
        seaUrl = devMode ? "https://sea-gate.dormeno.com/sea.jpg" :"https://sea.dormeno.com/sea.jpg";
        getApiService().getStatConfig(appId, appKey)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        new DisposableSubscriber<ConfigResponse>() {
                            @Override
                            public void onNext(ConfigResponse response) {
                                // A null response, a code other than 200, or an empty data list
                                // all go to onError, which starts sending on the default interval.
                                if (response == null || response.getCode() != 200 || response.getData().size() == 0) {
                                    //获取配置文件错误
                                    onError(new IllegalAccessException());
                                } else {
                                    ConfigItem config = response.getData().get(0);
                                    Log.e("wwwConfig",config.getUrl());
                                    seaUrl = config.getUrl();
                                    // Only affects the next startBeat; a heartbeat already running
                                    // keeps its old period.
                                    beatInterval=config.hasBeatInterval()?config.getBeatInterval():defaultInterval;
                                    int delay = config.hasSendInterval() ? config.getSendInterval() : defaultInterval;//获取配置时间
                                    // The config interval is in seconds and the first send runs
                                    // immediately.
                                    startSendTask(delay);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                startSendTask(defaultInterval);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );

    }



    /**
     * 上传日志
     */
    protected Completable uploadLogs(List<LogItem> logItems) {
        // buildPayload can throw here; since uploadLogs is called inside sendLogs' flatMap, the
        // exception becomes an error in that stream.
        String json = buildPayload(logItems);
        return getApiService().postDormeNoLog(seaUrl, json);
    }

    /**
     * 存储日志
     */
    protected void saveEvent(String type, String name, String data) {
        // Events are dropped, not queued, while disabled.
        if (!enabled) {
            return;
        }
        LogItem item = new LogItem();
        // Unix time in seconds, e.g. 1700000000123 ms is stored as 1700000000.
        item.setTimestamp(System.currentTimeMillis() / 1000);
        item.setType(type);
        item.setName(name);
        item.setData(data);
        saveLog(item);
    }

    /**
     * 构建上传参数
     */
    protected String buildPayload(List<LogItem> logItems) {
        if (isConfigInvalid()) {
            throw new IllegalArgumentException("参数异常");
        }
        Statistics statistics = new Statistics();
        statistics.setChannel(channel);
        statistics.setTimestamp(System.currentTimeMillis() / 1000);
        statistics.setPaltform("Android");
        statistics.setVersion(String.valueOf(AppInfoUtil.getVersionCode(application)));
        statistics.setUdid(AppInfoUtil.getUdid(application));
        // A new id is made on each call, so every upload attempt, including a retry, carries a
        // different id.
        statistics.setId(UUID.randomUUID().toString());
        statistics.setEnvironment(devMode ? "Dev" : "Prd");
        statistics.setBundleId(AppInfoUtil.getBundleId(application));
        statistics.setUserId(userId);
        statistics.setApiVersion(" v1.0.2");
        statistics.setSystemVersion(AppInfoUtil.getSystemVersion());
        statistics.setAppKey(appKey);
        statistics.setAppId(appId);
        statistics.setLog(logItems);

        // Leaves out every field named "_id" in any class Gson serializes here.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {

                return f.getName().equals("_id");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();

        String data=gson.toJson(statistics);
        Log.e("www",data);
        return  data;
    }

    private boolean isConfigInvalid() {
        // An appId of 0 counts as unset, like an empty key or channel.
        return TextUtils.isEmpty(appKey)
                || appId==0||TextUtils.isEmpty(channel);

    }

    /**
     * 加载未上传日志
     */
    protected List<LogItem> loadPendingLogs() {
        return StatisticsDb.getInstance(application).queryLogs(batchSize);
    }

    /**
     * 添加日志
     */
    protected void saveLog(LogItem item) {
        StatisticsDb.getInstance(application).insertLog(item);
    }


    /**
     * 移除已经上报的日志
     */
    protected boolean removeLogs(List<LogItem> items) {
        // The full query is used only for the logged count; deletion uses just the uploaded items.
        List<LogItem> s= StatisticsDb.getInstance(application).queryAllLogs();
        Log.e("wwwAll",""+s.size());
        return StatisticsDb.getInstance(application).deleteLogs(items);
    }

    /**
     * 启动服务
     */
    protected void startStatService() {
       Intent intentService=new Intent(application,StatisticsService.class);
        application.startService(intentService);

    }

    /**
     * Callbacks are registered before the service starts; setAppInfo can still follow, since key
     * and id are only checked when a payload is built.
     */
    public void init(Application app, String channelName, boolean debug, boolean enabled) {
        devMode = debug;
        channel = channelName;
        application = app;
        this.enabled = enabled;
        registerLifecycle();
        startStatService();
    }

    public void setAppInfo(String AppKey, int AppId) {
        appKey = AppKey;
        appId = AppId;
    }

    public void registerLifecycle() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts visible activities, e.g. A starts (1), B starts (2), A stops (1) stays
                // foreground, B stops (0) enters background.
                activeCount++;
                if(sendOnResume){
                    onEnterForeground(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeCount--;
                if (activeCount == 0) {
                    onEnterBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }


        });

    }

    public void onEnterForeground(Activity activity) {
        // Cleared so later activity starts in the same foreground period do not start a second
        // heartbeat.
        sendOnResume=false;
        startBeat(beatInterval);
        SessionRecorder.getInstance().onForeground(activity);
    }

    private void onEnterBackground(Activity activity) {
        sendOnResume=true;
        // Cancels the periodic heartbeat, then saves one last beat on leaving.
        stopBeat();
        SessionRecorder.getInstance().saveBeat(activity);
    }

    public void startSendTask(int delay){

        // First run at zero delay, then every delay seconds; the task is added to disposables so
        // destroy cancels it.
        sendTask=Schedulers.computation().schedulePeriodicallyDirect(new Runnable() {
            @Override
            public void run() {
                sendLogs();
            }
        },0,delay, TimeUnit.SECONDS);
        disposables.add(sendTask);

    }

    public void startBeat(int beatInterval){
        Log.e("wwwBeat","startBeat");
        beatTask=Schedulers.computation().schedulePeriodicallyDirect(new Runnable() {
            @Override
            public void run() {
                sendBeat();
            }
        },0, beatInterval, TimeUnit.SECONDS);
        disposables.add(beatTask);
    }

    public void stopBeat() {
       Log.e("wwwBeat","stopBeat");
        // The null check covers leaving the foreground before any heartbeat was started.
        if(beatTask!=null&&!beatTask.isDisposed()){
            beatTask.dispose();
        }
    }

    //发送上报的log
    public void sendLogs() {
      // Read on the calling thread, before subscribeOn moves the upload chain onto the io
      // scheduler.
      List<LogItem> logItemList= loadPendingLogs();
      Flowable.just(logItemList)
              .flatMap(new Function<List<LogItem>, Publisher<List<LogItem>>>() {
                  @Override
                  public Publisher<List<LogItem>> apply(List<LogItem> logs) throws Exception { //上传并返回logs
                      // An empty batch becomes an error, so nothing is posted or deleted and the
                      // chain ends in onError after any retries RetryWithDelay allows.
                      if (logs.size() == 0) {
                          throw new IllegalArgumentException("没有数据");
                      }

                      // andThen emits the logs only after the post completes, so deletion happens
                      // only after a successful upload.
                      return uploadLogs(logs).andThen(Flowable.just(logs));


                  }
              })
                .retryWhen(new RetryWithDelay(3, 500))
                  .subscribeOn(Schedulers.io())
                  .observeOn(Schedulers.io())
                  .map(new Function<List<LogItem>, Boolean>() {
                      @Override
                      public Boolean apply(List<LogItem> logs) throws Exception { //移除数据库中logs

                          return removeLogs(logs);
                      }
                  })
                  .subscribe( new DisposableSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean ok) {
                            if (ok) {
                                // Drains the table in batches, e.g. 120 pending logs go up as 50,
                                // 50 and 20, and then the empty load ends the loop.
                                sendLogs();

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("www",e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

  }

   public void sendBeat(){
        // Heartbeats are saved only while the app is in the foreground.
        if(!AppStatus.isInBackground(application)){
            SessionRecorder.getInstance().saveBeat(application);
            Log.e("www","saveBeat");
        }

    }


    private ApiService getApiService() {
        // Dev mode talks to the dev service; otherwise to the release service.
        return devMode ? ApiClient.getDevService() : ApiClient.getReleaseService();
    }



    public void destroy() {
        // Cancels the send and heartbeat tasks; because the composite stays disposed, a task added
        // by a later startSendTask or startBeat is cancelled as soon as it is added.
        disposables.dispose();
    }
}
