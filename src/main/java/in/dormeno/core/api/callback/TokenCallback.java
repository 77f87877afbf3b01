/*
 * Turns the data JSON of an ac code check into a GameToken for the typed onSuccess.
 */
package in.dormeno.core.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.GameToken;

public abstract class TokenCallback extends ResultCallback {

    @Override
    public void onSuccess(String data) {
        onSuccess(JSON.parseObject(data, GameToken.class));
    }

    public abstract void onSuccess(GameToken gameToken);
}
