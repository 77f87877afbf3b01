package in.dormeno.iqingstat.bean;

/**
 * Where logs go and how often, in seconds; an interval that is absent or not positive is unset.
 */
public class ConfigItem {
    private String url;
    private Integer beatInterval;
    private Integer sendInterval;

    public String getUrl() {
        return url;
    }

    public boolean hasBeatInterval() {
        return beatInterval != null && beatInterval > 0;
    }

    public int getBeatInterval() {
        return beatInterval;
    }

    public boolean hasSendInterval() {
        return sendInterval != null && sendInterval > 0;
    }

    public int getSendInterval() {
        return sendInterval;
    }
}
