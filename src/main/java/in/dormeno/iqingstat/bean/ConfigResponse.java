package in.dormeno.iqingstat.bean;

import java.util.List;

/**
 * The stat server's config answer: code 200 and its items.
 */
public class ConfigResponse {
    private int code;
    private List<ConfigItem> data;

    public int getCode() {
        return code;
    }

    public List<ConfigItem> getData() {
        return data;
    }
}
