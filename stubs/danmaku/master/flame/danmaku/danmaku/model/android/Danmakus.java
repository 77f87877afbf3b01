/*
 * Stand-in for DanmakuFlameMaster, a danmaku renderer that no registry here serves: only the
 * members this app calls. It keeps what it is given so that a run can see it, and draws nothing.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = Collections.synchronizedList(new ArrayList<BaseDanmaku>());

    @Override
    public void addItem(BaseDanmaku item) {
        items.add(item);
    }

    public List<BaseDanmaku> getItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }
}
