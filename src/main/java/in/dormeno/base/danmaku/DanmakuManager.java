/*
 * Keeps one shared controller that connects a danmaku view from the flame danmaku library to a
 * single DanmakuContext, and lets callers push right-to-left scrolling text items and tune speed,
 * transparency and on-screen count. init must run first: it builds and styles the context,
 * prepares the view with a parser that yields no items, and starts playback once the view reports
 * it is prepared. After that, addDanmaku and addDanmakuList create items from the context's
 * factory, timed half a second after the view's current time, and the setters change the same
 * context live. A cache-stuffer proxy is also held that, for Spanned text, loads one remote image
 * on a new thread and asks the view to redraw that item.
 */
package in.dormeno.base.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;

import in.dormeno.model.bean.Danmu;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.IOUtils;

public class DanmakuManager {
    private static DanmakuManager instance;

    /**
     * Creates the instance on the first call; synchronized so that two threads calling at once
     * still share one object.
     */
    public static synchronized DanmakuManager getInstance() {
        if (instance == null) {
            instance = new DanmakuManager();
        }
        return instance;
    }


    /**
     * Set by init and read by every other method, so init must run before any add or set call.
     */
    private IDanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    private BaseDanmakuParser parser;
    private Context context;

    /**
     * Both maps are keyed by the library's danmaku type constants; a type missing from a map gets
     * no line limit or overlap rule from here.
     */
    private HashMap<Integer, Integer> maxLinesMap;
    private HashMap<Integer, Boolean> preventOverlapMap;

    public void init(IDanmakuView danmakuView, Context context) {
        this.danmakuView = danmakuView;
        this.context = context;

        danmakuContext = DanmakuContext.create();

        // 设置最大行数
        maxLinesMap = new HashMap<>();
        maxLinesMap.put(BaseDanmaku.TYPE_SCROLL_RL, 7); // 滚动弹幕最大显示7行
        preventOverlapMap = new HashMap<>();
        preventOverlapMap.put(BaseDanmaku.TYPE_SCROLL_RL, true); // 滚动弹幕防弹幕重叠重叠
        preventOverlapMap.put(BaseDanmaku.TYPE_FIX_TOP, true); // 悬停弹幕防弹幕重叠重叠

        // Applied once per init: no merging of duplicates, 1.2 factors for scroll speed and text
        // scale, at most 20 items visible at once, the line and overlap maps above, and a margin
        // of 40 between items.
        danmakuContext.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(new SimpleTextCacheStuffer(), null)
                .setMaximumVisibleSizeInScreen(20)
                .setMaximumLines(maxLinesMap)
                .preventOverlapping(preventOverlapMap)
                .setDanmakuMargin(40);

        if (this.danmakuView != null) {
            // 初始化弹幕解析器
            parser = new DanmakuParser();

            this.danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    // Preparing the view completes later, so playback starts from this callback
                    // rather than right after prepare, once the view says it is ready.
                    DanmakuManager.this.danmakuView.start();
                }
            });
        }

        this.danmakuView.prepare(parser, danmakuContext);
        this.danmakuView.showFPS(false);
        this.danmakuView.enableDanmakuDrawingCache(true);
    }

    /**
     * Only text that is a Spanned triggers work; plain strings pass through untouched, and
     * releaseResource does nothing.
     */
    private BaseCacheStuffer.Proxy cacheStufferProxy = new BaseCacheStuffer.Proxy() {

        // Shared by every thread this proxy starts, so after the first successful download later
        // items reuse the image without fetching again.
        private Drawable cachedDrawable = null;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {
                // FIXME 这里只是简单启个线程来加载远程url图片，请使用你自己的异步线程池，最好加上你的缓存池
                new Thread() {

                    @Override
                    public void run() {
                        String url = "http://www.bilibili.com/favicon.ico";
                        InputStream inputStream = null;
                        // When the fetch fails, drawable stays null, no redraw is requested, and
                        // the next Spanned item tries the download again.
                        Drawable drawable = cachedDrawable;
                        if (drawable == null) {
                            try {
                                URLConnection urlConnection = new URL(url).openConnection();
                                inputStream = urlConnection.getInputStream();
                                drawable = BitmapDrawable.createFromStream(inputStream, "bitmap");
                                cachedDrawable = drawable;
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Runs even when opening the connection threw, in which case
                                // inputStream is still null.
                                IOUtils.closeQuietly(inputStream);
                            }
                        }
                        if (drawable != null) {
                            // Fixes the image at 100 by 100 pixels before the item is redrawn with
                            // it.
                            drawable.setBounds(0, 0, 100, 100);
                            if (DanmakuManager.this.danmakuView != null) {
                                DanmakuManager.this.danmakuView.invalidateDanmaku(danmaku, false);
                            }
                        }
                    }
                }.start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    public void addDanmaku(boolean islive, String msg) {
        // The factory may return null; then, or when no view was given to init, the message is
        // dropped.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null && danmakuView != null) {
            danmaku.text = msg;
            danmaku.padding = 5;
            danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
            danmaku.isLive = islive;
            // Appears half a second after the view's current time, e.g. a current time of 10000 ms
            // puts the item at 10500 ms.
            danmaku.setTime(danmakuView.getCurrentTime() + 500);
            // Text size follows screen density: density 3.0 gives 16 × 2.4 = 38.4, density 1.0
            // gives 16 × 0.4 = 6.4.
            danmaku.textSize = 16 * (parser.getDisplayer().getDensity() - 0.6f);
            danmaku.textColor = Color.WHITE;
            danmakuView.addDanmaku(danmaku);
        }
    }

    public void addDanmakuList(List<Danmu> danmus) {
        // Runs on a Schedulers.computation() worker, not the caller's thread. A null list or null
        // view does nothing.
        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public void run() {

                if (danmakuView != null && danmus != null) {
                    for (Danmu danmu : danmus) {
                        // 每条弹幕使用单独的对象
                        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                        if (danmaku == null) {
                            // A null from the factory skips only that entry; the rest of the list
                            // is still added.
                            continue;
                        }
                        danmaku.text = danmu.getValue();
                        danmaku.padding = 5;
                        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
                        // Unlike addDanmaku, list items are always marked as not live.
                        danmaku.isLive = false;
                        danmaku.setTime(danmakuView.getCurrentTime() + 500);
                        danmaku.textSize = 16 * (parser.getDisplayer().getDensity() - 0.6f);
                        danmaku.textColor = Color.WHITE;
                        danmakuView.addDanmaku(danmaku);
                    }
                }

            }
        });
    }

    /**
     * These setters act on the context made by init and take effect on the running view.
     */
    public void setScrollSpeed(float speed) {
        danmakuContext.setScrollSpeedFactor(speed);
    }

    public void setTransparency(float transparency) {
        danmakuContext.setDanmakuTransparency(transparency);
    }

    public void setMaxVisibleCount(int maxVisibleCount) {
        danmakuContext.setMaximumVisibleSizeInScreen(maxVisibleCount);
    }

    /**
     * Gives prepare an empty set of items so the view can start without a source file.
     */
    class DanmakuParser extends BaseDanmakuParser {

        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    }

}
