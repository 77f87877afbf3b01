/*
 * Stand-in for DanmakuFlameMaster, a danmaku renderer that no registry here serves: only the
 * members this app calls. It keeps what it is given so that a run can see it, and draws nothing.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps its context, the danmaku added to it and whether it is shown, and logs each danmaku.
 */
public class DanmakuView extends View implements IDanmakuView {
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private final Danmakus danmakus = new Danmakus();
    private long startTime = -1;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        // Runs on the calling thread and calls prepared() before returning, unlike the library,
        // which parses and reports prepared from its own drawing thread.
        this.config = config;
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        for (BaseDanmaku item : ((Danmakus) parser.getDanmakus()).getItems()) {
            addDanmaku(item);
        }
        if (callback != null) {
            callback.prepared();
        }
    }

    public DanmakuContext getConfig() {
        return config;
    }

    public Danmakus getDanmakus() {
        return danmakus;
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        startTime = -1;
    }

    /**
     * This empty body ignores its argument, as do the next two, unlike the library, where they
     * toggle the FPS overlay, the drawing cache and re-measuring.
     */
    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        Log.i("DanmakuView", "danmaku at " + item.getTime() + ": " + item.text);
        danmakus.addItem(item);
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
    }

    @Override
    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }
}
