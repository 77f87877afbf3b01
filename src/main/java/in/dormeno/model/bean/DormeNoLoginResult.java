package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Login answer: a one-time ac code, exchanged for the game token.
 */
public class DormeNoLoginResult {

    @JSONField(name = "ac_code")
    private String acCode;

    public void setAcCode(String acCode) {
        this.acCode = acCode;
    }

    public String getAcCode() {
        return acCode;
    }

    @Override
    public String toString() {
        return "DormeNoLoginResult{" +
                "ac_code = '" + acCode + '\'' +
                "}";
    }
}
