package in.dormeno.iqingstat.bean;

/**
 * One stored event. _id is its row in StatisticsDb; the upload leaves it out.
 */
public class LogItem {
    private long _id;
    /** Seconds since the epoch. */
    private long timestamp;
    private String type;
    private String name;
    private String data;

    public long getId() {
        return _id;
    }

    public void setId(long id) {
        this._id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
