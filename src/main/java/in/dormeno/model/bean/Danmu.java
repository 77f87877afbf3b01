/*
 * Maps one bullet-comment record from JSON onto fields, one per @JSONField key, with plain setters
 * and getters and no checks. Both times are kept as the raw strings received, so any parsing or
 * ordering is up to callers. chapter is an int that reads 0 when the key is absent.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class Danmu {

    @JSONField(name = "chapter")
    private int chapter;

    @JSONField(name = "updated_time")
    private String updatedTime;

    @JSONField(name = "created_time")
    private String createdTime;

    @JSONField(name = "value")
    private String value;

    @JSONField(name = "client_up_key")
    private String clientUpKey;

    @JSONField(name = "key")
    private String key;

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getChapter() {
        return chapter;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setClientUpKey(String clientUpKey) {
        this.clientUpKey = clientUpKey;
    }

    public String getClientUpKey() {
        return clientUpKey;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        // The label reads DataItem rather than the class name, so log lines show that prefix. Each
        // value is quoted and tagged with its JSON key.
        return "DataItem{" +
                "chapter = '" + chapter + '\'' +
                ",updated_time = '" + updatedTime + '\'' +
                ",created_time = '" + createdTime + '\'' +
                ",value = '" + value + '\'' +
                ",client_up_key = '" + clientUpKey + '\'' +
                ",key = '" + key + '\'' +
                "}";
    }
}
