package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Registration answer: the number that was registered.
 */
public class RegisterBean {

    @JSONField(name = "mobile")
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
