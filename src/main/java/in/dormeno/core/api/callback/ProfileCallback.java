/*
 * Parses the profile answer's data JSON into a User and passes it to the typed onSuccess.
 */
package in.dormeno.core.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.User;

public abstract class ProfileCallback extends ResultCallback {

    @Override
    public void onSuccess(String data) {
        onSuccess(JSON.parseObject(data, User.class));
    }

    public abstract void onSuccess(User user);
}
