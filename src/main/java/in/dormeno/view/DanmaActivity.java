/*
 * Shows a danmaku view on its own. It binds the view, hands it to the shared DanmakuManager, and
 * loads the current chapter's danmaku through this screen's request queue.
 */
package in.dormeno.view;

import android.os.Bundle;

import butterknife.BindView;

import in.dormeno.base.BaseActivity;
import in.dormeno.base.danmaku.DanmakuManager;
import in.dormeno.game.R;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * A screen of danmaku alone: the current chapter's list in its view.
 */
public class DanmaActivity extends BaseActivity {
    @BindView(R.id.sv_danmaku)
    DanmakuView mDanmakuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView also runs the ButterKnife bind, so mDanmakuView is set only after this
        // line.
        setContentView(R.layout.activity_danma);
        DanmakuManager.getInstance().init(mDanmakuView, this);
        PlayerActivity.loadDanmaku(requestQueue);
    }

    @Override
    protected void onDestroy() {
        // Released before the base onDestroy stops the request queue.
        mDanmakuView.release();
        super.onDestroy();
    }
}
