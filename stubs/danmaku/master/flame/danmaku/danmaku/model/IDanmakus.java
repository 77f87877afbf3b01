/*
 * Stand-in for DanmakuFlameMaster, a danmaku renderer that no registry here serves: only the
 * members this app calls. It keeps what it is given so that a run can see it, and draws nothing.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    void addItem(BaseDanmaku item);
}
