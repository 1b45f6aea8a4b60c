/*
 * Holds one on/off switch per messaging or social app, plus otherApp and email, all false on a new
 * instance.
 */
package com.jalbebex.android.model.bean;

public class AppNotice {
    public boolean qq;
    public boolean facebook;
    public boolean wechat;
    public boolean linked;
    public boolean skype;
    public boolean instagram;
    public boolean twitter;
    public boolean line;
    public boolean whatsApp;
    public boolean vk;
    public boolean messager;
    public boolean viber;
    public boolean telegram;
    public boolean sina;
    public boolean kakao;
    public boolean dingtalk;
    public boolean otherApp;
    public boolean email;


    /**
     * The string covers qq through messager only; viber, telegram, sina, kakao, dingtalk, otherApp
     * and email do not show in it.
     */
    @Override
    public String toString() {
        return "AppNotice{" +
                "qq=" + qq +
                ", facebook=" + facebook +
                ", wechat=" + wechat +
                ", linked=" + linked +
                ", skype=" + skype +
                ", instagram=" + instagram +
                ", twitter=" + twitter +
                ", line=" + line +
                ", whatsApp=" + whatsApp +
                ", vk=" + vk +
                ", messager=" + messager +
                '}';
    }
}
