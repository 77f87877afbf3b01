/*
 * Turns the login answer's data JSON into a DormeNoLoginResult, which the subclass receives
 * through the typed onSuccess.
 */
package in.dormeno.core.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.DormeNoLoginResult;

public abstract class LoginCallback extends ResultCallback {

    @Override
    public void onSuccess(String data) {
        onSuccess(JSON.parseObject(data, DormeNoLoginResult.class));
    }

    public abstract void onSuccess(DormeNoLoginResult result);
}
