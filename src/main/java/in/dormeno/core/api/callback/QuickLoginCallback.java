/*
 * Parses the registration answer's data JSON into a RegisterBean and delivers it through the
 * abstract typed onSuccess.
 */
package in.dormeno.core.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.RegisterBean;

public abstract class QuickLoginCallback extends ResultCallback {

    @Override
    public void onSuccess(String data) {
        onSuccess(JSON.parseObject(data, RegisterBean.class));
    }

    public abstract void onSuccess(RegisterBean bean);
}
