package in.dormeno.core.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Danmu;
import in.dormeno.model.bean.DanmuResult;

/**
 * The danmaku list answer's data is the chapter's list of Danmu.
 */
public abstract class DanmuCallback extends ResultCallback {

    @Override
    public void onSuccess(String data) {
        DanmuResult result = new DanmuResult();
        result.setData(JSON.parseArray(data, Danmu.class));
        onSuccess(result);
    }

    public abstract void onSuccess(DanmuResult result);
}
