/*
 * Finds the danmaku view by id in the inflated layout and assigns it to the activity. On unbind it
 * clears that field before the base binding clears its own views.
 */
package in.dormeno.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import in.dormeno.base.BaseActivity_ViewBinding;
import in.dormeno.game.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DanmaActivity target;

  @UiThread
  public DanmaActivity_ViewBinding(DanmaActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'mDanmakuView'", DanmakuView.class);
  }

  @Override
  public void unbind() {
    DanmaActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDanmakuView = null;

    super.unbind();
  }
}
