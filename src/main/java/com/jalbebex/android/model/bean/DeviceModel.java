/*
 * Records which features one device model offers: a model string, four descriptive strings and a
 * long set of boolean capability flags, each behind a plain getter and setter. Two instances are
 * equal when their model strings match and every compared flag matches; bluetoothName,
 * chipSolution, imageSrc, fwVersion, hourMode12, deviceLanguage and bloodpressureCalibration take
 * no part. hashCode reads only the model string, which keeps it in step with equals. The kaKaoTalk
 * field is reached through two getter and setter pairs that share it.
 */
package com.jalbebex.android.model.bean;

public class DeviceModel {
    /**
     * Every flag defaults to false, so a new instance reports no feature until the matching setter
     * turns it on.
     */
    private boolean viber;
    private boolean drinkingWaterMode;
    private boolean facebook;
    private boolean incoming;
    private boolean linkedin;
    private boolean sedentaryReminder;
    private boolean wristScreen;
    private boolean targetReachingReminder;
    /**
     * heart, ecg, bloodpressure and bloodoxygen are separate flags, each checked as its own term
     * in equals.
     */
    private boolean heart;//心率
    private boolean skype;
    private boolean line;
    private boolean sms;
    /**
     * dialCenter and dialCenterA are independent fields compared separately, so a model with only
     * one of them set differs from a model with only the other.
     */
    private boolean dialCenter;
    private boolean hourMode12;
    private boolean sweepConnectionBracelet;
    private boolean kaKaoTalk;
    private boolean ecg;//心电
    private boolean telegram;
    /**
     * Kept apart from sedentaryReminder; both flags must match for two models to be equal.
     */
    private boolean sedentaryReminderB;
    /**
     * Kept apart from weatherForecast, with its own getter pair and its own term in equals.
     */
    private boolean weatherForecastB;
    private boolean womenHealth;
    private boolean instagram;
    private boolean messenger;
    private boolean heartRateIntervalAndWarning;
    private boolean otherApp;
    private boolean qq;
    private boolean audioBluetooth;//音频蓝牙
    private boolean bloodpressure;//血压
    /**
     * Unlike bloodpressure, this flag is left out of equals, so models differing only here still
     * compare equal.
     */
    private boolean bloodpressureCalibration;//血压校准
    private boolean reset;//重置
    private boolean deviceSetting;
    private boolean weightRecord;//体重记录
    private boolean temperature;
    private boolean messagerNotification;//消息推送
    private boolean photo; //远程拍照
    private boolean notDisturbMode;
    private boolean weatherForecast;//天气预报
    private boolean sos;//求救
    private boolean sleep;
    private boolean findBracelet;
    /**
     * bluetoothName, chipSolution, imageSrc and fwVersion start null and none of them enters
     * equals or hashCode; two instances with different firmware text but the same model and flags
     * count as equal.
     */
    private String bluetoothName;
    private String chipSolution;
    private String imageSrc;
    private boolean whatsapp;
    private boolean alarm;
    /**
     * The only string compared in equals and the sole input to hashCode.
     */
    private String model;
    private boolean vk;
    private boolean bloodoxygen;//血氧
    private boolean email;
    private boolean sportModeAdapter;
    private String fwVersion;
    private boolean twitter;
    private boolean music;
    private boolean wechat;
    private boolean deviceLanguage;
    private boolean dialCenterA;
    /**
     * Independent of wristScreen; each has its own getter pair and its own term in equals.
     */
    private boolean wristScreenB;

    /**
     * deviceLanguage, like hourMode12 below, is stored and read back but never compared in equals.
     */
    public boolean isDeviceLanguage() {
        return deviceLanguage;
    }

    public void setDeviceLanguage(boolean deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    /**
     * Not compared in equals, so toggling this flag leaves equality with an otherwise identical
     * model intact.
     */
    public boolean isHourMode12() {
        return hourMode12;
    }

    public void setHourMode12(boolean hourMode12) {
        this.hourMode12 = hourMode12;
    }

    public boolean isBloodpressureCalibration() {
        return bloodpressureCalibration;
    }

    public void setBloodpressureCalibration(boolean bloodpressureCalibration) {
        this.bloodpressureCalibration = bloodpressureCalibration;
    }

    /**
     * Reads the same kaKaoTalk field that isKakaotalk returns; equals goes through isKakaotalk.
     */
    public boolean isKaKaoTalk() {
        return kaKaoTalk;
    }

    /**
     * Writes the shared kaKaoTalk field, so the change is seen through both getter names.
     */
    public void setKaKaoTalk(boolean kaKaoTalk) {
        this.kaKaoTalk = kaKaoTalk;
    }

    /**
     * These accessors come before the field they use; familyHealth is declared just below and
     * takes part in equals.
     */
    public boolean isFamilyHealth() {
        return familyHealth;
    }

    public void setFamilyHealth(boolean familyHealth) {
        this.familyHealth = familyHealth;
    }

    /**
     * Starts false like the other flags; equals compares it through isFamilyHealth near the end of
     * its chain.
     */
    private boolean familyHealth;

    public boolean isAudioBluetooth() {
        return audioBluetooth;
    }

    public void setAudioBluetooth(boolean audioBluetooth) {
        this.audioBluetooth = audioBluetooth;
    }

    public boolean isSos() {
        return sos;
    }

    public void setSos(boolean sos) {
        this.sos = sos;
    }

    // Same flag as isKaKaoTalk
    public boolean isKakaotalk() {
        return kaKaoTalk;
    }

    /**
     * Second setter for the same field as setKaKaoTalk; whichever runs last decides the value.
     */
    public void setKakaotalk(boolean kaKaoTalk) {
        this.kaKaoTalk = kaKaoTalk;
    }

    public boolean isWeightRecord() {
        return weightRecord;
    }

    public void setWeightRecord(boolean weightRecord) {
        this.weightRecord = weightRecord;
    }

    public boolean isWristScreenB() {
        return wristScreenB;
    }

    public void setWristScreenB(boolean wristScreenB) {
        this.wristScreenB = wristScreenB;
    }


    public boolean isSedentaryReminderB() {
        return sedentaryReminderB;
    }

    public void setSedentaryReminderB(boolean sedentaryReminderB) {
        this.sedentaryReminderB = sedentaryReminderB;
    }



    public boolean isOtherApp() {
        return otherApp;
    }

    public void setOtherApp(boolean otherApp) {
        this.otherApp = otherApp;
    }

    /**
     * Returns the value that both equals and hashCode key on; null if setModel was never called.
     */
    public String getModel() {
        return model;
    }


    /**
     * Changing model on an instance already held in a HashSet or as a HashMap key changes its hash
     * code, so later lookups for that instance can miss it.
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * None of the four string getters below feeds equals or hashCode.
     */
    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getChipSolution() {
        return chipSolution;
    }

    public void setChipSolution(String chipSolution) {
        this.chipSolution = chipSolution;
    }

    /**
     * fwVersion is held as plain text; nothing here parses or compares it, and equals ignores it.
     */
    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    /**
     * imageSrc is held as a plain string; nothing here loads or checks it.
     */
    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public boolean isSweepConnectionBracelet() {
        return sweepConnectionBracelet;
    }

    public void setSweepConnectionBracelet(boolean sweepConnectionBracelet) {
        this.sweepConnectionBracelet = sweepConnectionBracelet;
    }

    public boolean isFindBracelet() {
        return findBracelet;
    }

    public void setFindBracelet(boolean findBracelet) {
        this.findBracelet = findBracelet;
    }

    public boolean isMessagerNotification() {
        return messagerNotification;
    }

    public void setMessagerNotification(boolean messagerNotification) {
        this.messagerNotification = messagerNotification;
    }


    /**
     * This and the flag accessors that follow only read or write their field, with no other
     * effect.
     */
    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isSedentaryReminder() {
        return sedentaryReminder;
    }

    public void setSedentaryReminder(boolean sedentaryReminder) {
        this.sedentaryReminder = sedentaryReminder;
    }

    public boolean isHeartRateIntervalAndWarning() {
        return heartRateIntervalAndWarning;
    }

    public void setHeartRateIntervalAndWarning(boolean heartRateIntervalAndWarning) {
        this.heartRateIntervalAndWarning = heartRateIntervalAndWarning;
    }

    public boolean isTargetReachingReminder() {
        return targetReachingReminder;
    }

    public void setTargetReachingReminder(boolean targetReachingReminder) {
        this.targetReachingReminder = targetReachingReminder;
    }

    public boolean isMusic() {
        return music;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public boolean isPhoto() {
        return photo;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    public boolean isWristScreen() {
        return wristScreen;
    }

    public void setWristScreen(boolean wristScreen) {
        this.wristScreen = wristScreen;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }


    public boolean isHeart() {
        return heart;
    }

    public void setHeart(boolean heart) {
        this.heart = heart;
    }

    public boolean isBloodpressure() {
        return bloodpressure;
    }

    public void setBloodpressure(boolean bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public boolean isBloodoxygen() {
        return bloodoxygen;
    }

    public void setBloodoxygen(boolean bloodoxygen) {
        this.bloodoxygen = bloodoxygen;
    }

    public boolean isEcg() {
        return ecg;
    }

    public void setEcg(boolean ecg) {
        this.ecg = ecg;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public boolean isWeatherForecast() {
        return weatherForecast;
    }

    public void setWeatherForecast(boolean weatherForecast) {
        this.weatherForecast = weatherForecast;
    }

    public boolean isTemperature() {
        return temperature;
    }

    public void setTemperature(boolean temperature) {
        this.temperature = temperature;
    }


    public boolean isTwitter() {
        return twitter;
    }

    public void setTwitter(boolean twitter) {
        this.twitter = twitter;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    public boolean isEmail() {
        return email;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public boolean isWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(boolean whatsapp) {
        this.whatsapp = whatsapp;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public boolean isSkype() {
        return skype;
    }

    public void setSkype(boolean skype) {
        this.skype = skype;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public boolean isInstagram() {
        return instagram;
    }

    public void setInstagram(boolean instagram) {
        this.instagram = instagram;
    }

    public boolean isLinkedin() {
        return linkedin;
    }

    public void setLinkedin(boolean linkedin) {
        this.linkedin = linkedin;
    }

    public boolean isMessenger() {
        return messenger;
    }

    public void setMessenger(boolean messenger) {
        this.messenger = messenger;
    }

    public boolean isVk() {
        return vk;
    }

    public void setVk(boolean vk) {
        this.vk = vk;
    }

    public boolean isViber() {
        return viber;
    }

    public void setViber(boolean viber) {
        this.viber = viber;
    }

    public boolean isTelegram() {
        return telegram;
    }

    public void setTelegram(boolean telegram) {
        this.telegram = telegram;
    }

    public boolean isDeviceSetting() {
        return deviceSetting;
    }

    public void setDeviceSetting(boolean deviceSetting) {
        this.deviceSetting = deviceSetting;
    }

    public boolean isNotDisturbMode() {
        return notDisturbMode;
    }

    public void setNotDisturbMode(boolean notDisturbMode) {
        this.notDisturbMode = notDisturbMode;
    }

    public boolean isDialCenter() {
        return dialCenter;
    }

    public void setDialCenter(boolean dialCenter) {
        this.dialCenter = dialCenter;
    }

    public boolean isDrinkingWaterMode() {
        return drinkingWaterMode;
    }

    public void setDrinkingWaterMode(boolean drinkingWaterMode) {
        this.drinkingWaterMode = drinkingWaterMode;
    }

    public boolean isWomenHealth() {
        return womenHealth;
    }

    public void setWomenHealth(boolean womenHealth) {
        this.womenHealth = womenHealth;
    }


    public boolean isSportModeAdapter() {
        return sportModeAdapter;
    }

    public void setSportModeAdapter(boolean sportModeAdapter) {
        this.sportModeAdapter = sportModeAdapter;
    }

    /**
     * dialCenterA is the last term in equals, reached only after every earlier term has matched.
     */
    public boolean isDialCenterA() {
        return dialCenterA;
    }

    public void setDialCenterA(boolean dialCenterA) {
        this.dialCenterA = dialCenterA;
    }

    /**
     * weatherForecastB is the second-to-last term of equals.
     */
    public boolean isWeatherForecastB() {
        return weatherForecastB;
    }

    public void setWeatherForecastB(boolean weatherForecastB) {
        this.weatherForecastB = weatherForecastB;
    }

    /**
     * Equality compares fields, not identity: two separately built instances with model "X" and
     * only sleep on are equal; turning heart on in one makes them differ, while changing fwVersion
     * does not.
     */
    @Override
    public boolean equals(Object o) {
        // A null argument gives false before any field is read.
        if (o == null) {
            return false;
        }
        // The argument is taken as a DeviceModel directly, so only DeviceModel instances or null
        // should be passed.
        DeviceModel deviceModel = (DeviceModel) o;
        // The && chain stops at the first mismatch, starting with model, which is read from this
        // object and so must be set here. Example: models "A" and "B" give false without reading
        // any flag.
        return model.equals(deviceModel.model) &&
                this.isWristScreenB() == deviceModel.isWristScreenB() &&
                this.isWristScreen() == deviceModel.isWristScreen() &&
                this.isSedentaryReminderB() == deviceModel.isSedentaryReminderB() &&
                this.isSedentaryReminder() == deviceModel.isSedentaryReminder() &&
                this.isWomenHealth() == deviceModel.isWomenHealth() &&
                this.isOtherApp() == deviceModel.isOtherApp() &&
                this.isDialCenter() == deviceModel.isDialCenter() &&
                this.isNotDisturbMode() == deviceModel.isNotDisturbMode() &&
                this.isSportModeAdapter() == deviceModel.isSportModeAdapter() &&
                this.isBloodoxygen() == deviceModel.isBloodoxygen() &&
                this.isBloodpressure() == deviceModel.isBloodpressure() &&
                this.isDeviceSetting() == deviceModel.isDeviceSetting() &&
                this.isSms() == deviceModel.isSms() &&
                this.isIncoming() == deviceModel.isIncoming() &&
                this.isEmail() == deviceModel.isEmail() &&
                this.isMessenger() == deviceModel.isMessenger() &&
                this.isSkype() == deviceModel.isSkype() &&
                this.isVk() == deviceModel.isVk() &&
                this.isLine() == deviceModel.isLine() &&
                this.isInstagram() == deviceModel.isInstagram() &&
                this.isLinkedin() == deviceModel.isLinkedin() &&
                this.isWhatsapp() == deviceModel.isWhatsapp() &&
                this.isTwitter() == deviceModel.isTwitter() &&
                this.isFacebook() == deviceModel.isFacebook() &&
                this.isQq() == deviceModel.isQq() &&
                this.isWechat() == deviceModel.isWechat() &&
                this.isEcg() == deviceModel.isEcg() &&
                this.isSleep() == deviceModel.isSleep() &&
                this.isHeart() == deviceModel.isHeart() &&
                this.isHeartRateIntervalAndWarning() == deviceModel.isHeartRateIntervalAndWarning() &&
                this.isAlarm() == deviceModel.isAlarm() &&
                this.isReset() == deviceModel.isReset() &&
                this.isPhoto() == deviceModel.isPhoto() &&
                this.isFindBracelet() == deviceModel.isFindBracelet() &&
                this.isTargetReachingReminder() == deviceModel.isTargetReachingReminder() &&
                this.isMessagerNotification() == deviceModel.isMessagerNotification() &&
                this.isMusic() == deviceModel.isMusic() &&
                this.isTemperature() == deviceModel.isTemperature() &&
                this.isWeatherForecast() == deviceModel.isWeatherForecast() &&
                this.isDrinkingWaterMode() == deviceModel.isDrinkingWaterMode() &&
                this.isSweepConnectionBracelet() == deviceModel.isSweepConnectionBracelet() &&
                this.isTelegram() == deviceModel.isTelegram() &&
                this.isViber() == deviceModel.isViber() &&
                this.isKakaotalk() == deviceModel.isKakaotalk() &&
                this.isWeightRecord() == deviceModel.isWeightRecord() &&
                this.isSos() == deviceModel.isSos() &&
                this.isAudioBluetooth() == deviceModel.isAudioBluetooth() &&
                this.isFamilyHealth() == deviceModel.isFamilyHealth() &&
                this.isWeatherForecastB() == deviceModel.isWeatherForecastB() &&
                this.isDialCenterA() == deviceModel.isDialCenterA();
    }

    /**
     * All instances sharing one model string fall into the same hash bucket whatever their flags,
     * so hash lookups then rely on equals to tell them apart.
     */
    @Override
    public int hashCode() {
        // Equal instances always share the same model, so hashing on model is consistent with equals.
        return model != null ? model.hashCode() : 0;
    }
}
