/*
 * Holds the upload body: app, device and user identity plus the batch of stored events. It is
 * filled through setters and serialized by Gson from the field names.
 */
package in.dormeno.iqingstat.bean;

import java.util.List;

/**
 * The upload payload, written as JSON by Gson from these fields.
 */
public class Statistics {
    /**
     * Gson writes each field under its own name, so renaming a field renames its JSON key in the
     * upload.
     */
    private String id;
    private String appKey;
    private int appId;
    private String channel;
    private long timestamp;
    private String platform;
    private String version;
    private String udid;
    private String environment;
    private String bundleId;
    /**
     * An unset userId or appId is still written, as 0, since primitives cannot be null; unset
     * String fields are left out, because Gson skips null fields by default.
     */
    private int userId;
    private String apiVersion;
    private String systemVersion;
    /**
     * The stored events that this payload carries to the stat server.
     */
    private List<LogItem> log;

    public void setId(String id) {
        this.id = id;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPaltform(String platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setLog(List<LogItem> log) {
        this.log = log;
    }
}
