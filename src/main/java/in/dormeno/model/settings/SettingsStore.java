/*
 * Process-wide settings backed by one private SharedPreferences file and reached through a lazily
 * built singleton that uses the application object as its context. Each setter writes with
 * apply(), which updates memory at once and saves to disk in the background. Each getter returns
 * the stored value or a fixed default.
 */
package in.dormeno.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import in.dormeno.DormeNoApp;

/**
 * App 全局设置
 */
public class SettingsStore {
  private static SettingsStore instance;
  private SharedPreferences prefs;

  private SettingsStore(Context context) {
    prefs = context.getSharedPreferences("settingsp", Context.MODE_PRIVATE);
  }

  /**
   * The method is synchronized so that two threads calling it for the first time at once cannot
   * build two stores. Later calls return the same object.
   */
  public static synchronized SettingsStore getInstance() {
    if (instance == null) {
      instance = new SettingsStore(DormeNoApp.getInstance());
    }
    return instance;
  }

  public boolean isLogEnabled() {
    return prefs.getBoolean("enable_log", false);
  }

  /**
   * 弹幕速度
   */
  public void setDanmuSpeed(int progress) {
    prefs.edit().putInt("danmu_speed", progress).apply();
  }

  /**
   * 弹幕速度
   * @return  默认 100
   */
  public int getDanmuSpeed() {
    return prefs.getInt("danmu_speed", 100);
  }

  /**
   * 弹幕密度
   */
  public void setDanmuDensity(int progress) {
    prefs.edit().putInt("danmu_density", progress).apply();
  }

  /**
   * 弹幕密度
   * @return 默认 0
   */
  public int getDanmuDensity() {
    return prefs.getInt("danmu_density", 0);
  }

  /**
   * 弹幕透明度
   */
  public void setDanmuAlpha(int progress) {
    prefs.edit().putInt("danmu_alpha", progress).apply();
  }

  /**
   * 弹幕透明度
   * @return 默认 100
   */
  public int getDanmuAlpha() {
    return prefs.getInt("danmu_alpha", 100);
  }
}
