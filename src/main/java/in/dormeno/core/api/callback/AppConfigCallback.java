/*
 * Parses the answer's data text with fastjson into a Config and hands it to the typed onSuccess.
 */
package in.dormeno.core.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Config;

public abstract class AppConfigCallback extends ResultCallback {

    @Override
    public void onSuccess(String data) {
        onSuccess(JSON.parseObject(data, Config.class));
    }

    public abstract void onSuccess(Config config);
}
