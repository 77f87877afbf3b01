package in.dormeno.model;

import in.dormeno.model.bean.Config;

/**
 * The app config and the game token of this run, in memory.
 */
public class ServerConfig {
    private static final ServerConfig instance = new ServerConfig();
    private Config config;
    private String token;

    public static ServerConfig getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * The chapter being played: the first of the config's chapter_list, 0 without one.
     */
    public int getChapter() {
        if (config == null || config.getChapterList() == null || config.getChapterList().isEmpty()) {
            return 0;
        }
        return config.getChapterList().get(0);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
