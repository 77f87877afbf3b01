/*
 * Wraps a bullet-comment response: fastjson fills code and a data list of Danmu records, data
 * stays null when the key is missing, and toString prints both under the label Response.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DanmuResult {

    @JSONField(name = "code")
    private int code;

    @JSONField(name = "data")
    private List<Danmu> data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(List<Danmu> data) {
        this.data = data;
    }

    public List<Danmu> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Response{" +
                "code = '" + code + '\'' +
                ",data = '" + data + '\'' +
                "}";
    }
}
