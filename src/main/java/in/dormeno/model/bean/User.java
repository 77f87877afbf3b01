package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The profile of a token's account, handed to WelcomeActivity as the "user" extra.
 */
public class User implements Serializable {

    @JSONField(name = "mobile")
    private String mobile;

    @JSONField(name = "avatar")
    private String avatar;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
