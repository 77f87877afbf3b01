/*
 * Holds the game token, which fastjson reads from the "token" key of the ac code exchange's data.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GameToken {

    @JSONField(name = "token")
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
