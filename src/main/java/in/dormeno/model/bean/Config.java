/*
 * Holds the app configuration that fastjson parses from a JSON object, matching each @JSONField
 * name to a key and filling the field through its setter. The object only stores values: every
 * getter returns what the parser or a caller last set, and nothing is checked or derived. Keys
 * missing from the JSON leave fields at Java defaults, so booleans read false, numbers 0, and
 * strings and lists null. toString prints most fields under their JSON key names for logging.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * App配置参数
 */
public class Config {

    /**
     * The annotation names are the wire keys and must match exactly, so mixed-case keys such as
     * DMURL or GETTOKENURL keep that spelling here even though the Java names differ.
     */
    @JSONField(name = "pay_way")
    private int payWay;

    @JSONField(name = "DMURL")
    private String dmURL;

    @JSONField(name = "QWProfileURL")
    private String qwProfileURL;

    @JSONField(name = "GETTOKENURL")
    private String tokenUrl;

    @JSONField(name = "LOGINURL")
    private String loginUrl;

    @JSONField(name = "QWLOGINURL")
    private String qwLoginUrl;

    @JSONField(name = "verificationURL")
    private String verifiUrl;

    @JSONField(name = "QWRegistURL")
    private String qwRegistUrl;

    @JSONField(name = "QWRestPassURL")
    private String qwRestUrl;

    /**
     * This is a primitive boolean, so an absent need_pay key reads as false rather than as
     * unknown.
     */
    @JSONField(name = "need_pay")
    private boolean needPay;

    /**
     * game is an int whose meaning is set by the server; an absent key gives 0.
     */
    @JSONField(name = "game")
    private int game;

    /**
     * This is null when chapter_list is missing. The getter hands out this same list, so a change
     * made by one caller is seen by every other reader.
     */
    @JSONField(name = "chapter_list")
    private List<Integer> chapterList;

    @JSONField(name = "latest_url")
    private String latestUrl;

    @JSONField(name = "yanhui_entry_src")
    private String yanhuiEntrySrc;

    /**
     * danmaku_switch and notice_sys_switch are plain flags. The notice text sits in notice_content
     * and is not cleared when the switch is off.
     */
    @JSONField(name = "danmaku_switch")
    private boolean danmakuSwitch;

    @JSONField(name = "notice_sys_switch")
    private boolean noticeSysSwitch;

    @JSONField(name = "notice_content")
    private String noticeContent;

    @JSONField(name = "login_src")
    private String loginSrc;

    @JSONField(name = "channel")
    private String channel;

    /**
     * discount is a double that reads 0.0 when absent, and nothing here limits its range.
     */
    @JSONField(name = "discount")
    private double discount;

    @JSONField(name = "secret_key")
    private String secretKey;

    @JSONField(name = "register_src")
    private String registerSrc;

    @JSONField(name = "latest_version")
    private String latestVersion;

    /**
     * This flag and down_time_content are independent fields, so the class allows the content to
     * be null while the flag is true.
     */
    @JSONField(name = "down_time_maintenance")
    private boolean downTimeMaintenance;

    /**
     * The list is declared with Object elements, so each entry keeps whatever type the parser
     * builds for it, and readers must check and cast before use.
     */
    @JSONField(name = "danmaku_src")
    private List<Object> danmakuSrc;

    @JSONField(name = "down_time_content")
    private String downTimeContent;

    @JSONField(name = "package_name")
    private String packageName;

    @JSONField(name = "pay_src")
    private String paySrc;

    /**
     * channel_id is numeric while channel is a string. They come from separate keys and are not
     * checked against each other.
     */
    @JSONField(name = "channel_id")
    private int channelId;

    @JSONField(name = "app_id")
    private String appId;

    /**
     * Setters and getters follow JavaBean naming, with is-prefixed getters for booleans, which is
     * the naming fastjson's bean mapping uses to reach the private fields.
     */
    public void setPayWay(int payWay){
        this.payWay = payWay;
    }

    public int getPayWay(){
        return payWay;
    }

    public void setDmURL(String dmURL) {
        this.dmURL = dmURL;
    }

    public String getDmURL() {
        return dmURL;
    }

    public void setQwProfileURL(String qwProfileURL) {
        this.qwProfileURL = qwProfileURL;
    }

    public String getQwProfileURL() {
        return qwProfileURL;
    }

    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setQwLoginUrl(String qwLoginUrl) {
        this.qwLoginUrl = qwLoginUrl;
    }

    public String getQwLoginUrl() {
        return qwLoginUrl;
    }

    public void setVerifiUrl(String verifiUrl) {
        this.verifiUrl = verifiUrl;
    }

    public String getVerifiUrl() {
        return verifiUrl;
    }

    public void setQwRegistUrl(String qwRegistUrl) {
        this.qwRegistUrl = qwRegistUrl;
    }

    public String getQwRegistUrl() {
        return qwRegistUrl;
    }

    public void setQwRestUrl(String qwRestUrl) {
        this.qwRestUrl = qwRestUrl;
    }

    public String getQwRestUrl() {
        return qwRestUrl;
    }

    public void setNeedPay(boolean needPay){
        this.needPay = needPay;
    }

    public boolean isNeedPay(){
        return needPay;
    }

    public void setGame(int game){
        this.game = game;
    }

    public int getGame(){
        return game;
    }

    public void setChapterList(List<Integer> chapterList){
        this.chapterList = chapterList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Integer> getChapterList(){
        return chapterList;
    }

    public void setLatestUrl(String latestUrl){
        this.latestUrl = latestUrl;
    }

    public String getLatestUrl(){
        return latestUrl;
    }

    public void setYanhuiEntrySrc(String yanhuiEntrySrc){
        this.yanhuiEntrySrc = yanhuiEntrySrc;
    }

    public String getYanhuiEntrySrc(){
        return yanhuiEntrySrc;
    }

    public void setDanmakuSwitch(boolean danmakuSwitch){
        this.danmakuSwitch = danmakuSwitch;
    }

    public boolean isDanmakuSwitch(){
        return danmakuSwitch;
    }

    public void setNoticeSysSwitch(boolean noticeSysSwitch){
        this.noticeSysSwitch = noticeSysSwitch;
    }

    public boolean isNoticeSysSwitch(){
        return noticeSysSwitch;
    }

    public void setNoticeContent(String noticeContent){
        this.noticeContent = noticeContent;
    }

    public String getNoticeContent(){
        return noticeContent;
    }

    public void setLoginSrc(String loginSrc){
        this.loginSrc = loginSrc;
    }

    public String getLoginSrc(){
        return loginSrc;
    }

    public void setChannel(String channel){
        this.channel = channel;
    }

    public String getChannel(){
        return channel;
    }

    public void setDiscount(double discount){
        this.discount = discount;
    }

    public double getDiscount(){
        return discount;
    }

    public void setSecretKey(String secretKey){
        this.secretKey = secretKey;
    }

    public String getSecretKey(){
        return secretKey;
    }

    public void setRegisterSrc(String registerSrc){
        this.registerSrc = registerSrc;
    }

    public String getRegisterSrc(){
        return registerSrc;
    }

    public void setLatestVersion(String latestVersion){
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion(){
        return latestVersion;
    }

    public void setDownTimeMaintenance(boolean downTimeMaintenance){
        this.downTimeMaintenance = downTimeMaintenance;
    }

    public boolean isDownTimeMaintenance(){
        return downTimeMaintenance;
    }

    public void setDanmakuSrc(List<Object> danmakuSrc){
        this.danmakuSrc = danmakuSrc;
    }

    public List<Object> getDanmakuSrc(){
        return danmakuSrc;
    }

    public void setDownTimeContent(String downTimeContent){
        this.downTimeContent = downTimeContent;
    }

    public String getDownTimeContent(){
        return downTimeContent;
    }

    public void setPackageName(String packageName){
        this.packageName = packageName;
    }

    public String getPackageName(){
        return packageName;
    }

    public void setPaySrc(String paySrc){
        this.paySrc = paySrc;
    }

    public String getPaySrc(){
        return paySrc;
    }

    public void setChannelId(int channelId){
        this.channelId = channelId;
    }

    public int getChannelId(){
        return channelId;
    }

    public void setAppId(String appId){
        this.appId = appId;
    }

    public String getAppId(){
        return appId;
    }

    /**
     * Each value is wrapped in single quotes, numbers and booleans included, and labeled with its
     * JSON key. pay_way and the eight URL fields declared first are left out of the string.
     */
    @Override
    public String toString() {
        return "Config{" +
                        "need_pay = '" + needPay + '\'' +
                        ",game = '" + game + '\'' +
                        ",chapter_list = '" + chapterList + '\'' +
                        ",latest_url = '" + latestUrl + '\'' +
                        ",yanhui_entry_src = '" + yanhuiEntrySrc + '\'' +
                        ",danmaku_switch = '" + danmakuSwitch + '\'' +
                        ",notice_sys_switch = '" + noticeSysSwitch + '\'' +
                        ",notice_content = '" + noticeContent + '\'' +
                        ",login_src = '" + loginSrc + '\'' +
                        ",channel = '" +channel + '\'' +
                        ",discount = '" + discount + '\'' +
                        ",secret_key = '" + secretKey + '\'' +
                        ",register_src = '" + registerSrc + '\'' +
                        ",latest_version = '" + latestVersion + '\'' +
                        ",down_time_maintenance = '" + downTimeMaintenance + '\'' +
                        ",danmaku_src = '" + danmakuSrc + '\'' +
                        ",down_time_content = '" + downTimeContent + '\'' +
                        ",package_name = '" + packageName + '\'' +
                        ",pay_src = '" + paySrc + '\'' +
                        ",channel_id = '" + channelId + '\'' +
                        ",app_id = '" + appId + '\'' +
                        "}";
    }
}
