/*
 * Holds the string parameters of one payment request and moves them three ways: through chained
 * setters that return this, through Android Parcel serialization via writeToParcel and CREATOR,
 * and through toMap, which produces a map with lowercase keys. The nested Currency enum supplies
 * currency codes, and the currency field defaults to CNY. Adding a field means updating the Parcel
 * constructor, writeToParcel, toString and toMap together.
 */
package com.talvavia.dysdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     Describe: 支付参数封装
 * </pre>
 */
public final class PayParams implements Parcelable {

    /**
     * 货币类型
     */
    public enum Currency {
        /**
         * Each constant's text equals its own name, so toString() and name() give the same code;
         * for example, CNY yields "CNY". setCurrency takes only these constants, so a code not
         * listed here cannot be set through it.
         */
        THB("THB"),
        HKD("HKD"),
        MOP("MOP"),
        TWD("TWD"),
        CNY("CNY"),
        RMB("RMB"),
        KPW("KPW"),
        VND("VND"),
        JPY("JPY"),
        LAK("LAK"),
        KHR("KHR"),
        PHP("PHP"),
        MYR("MYR"),
        SGD("SGD"),
        THP("THP"),
        BUK("BUK"),
        LKR("LKR"),
        MVR("MVR"),
        IDR("IDR"),
        PRK("PRK"),
        INR("INR"),
        NPR("NPR"),
        AFA("AFA"),
        IRR("IRR"),
        IQD("IQD"),
        SYP("SYP"),
        LBP("LBP"),
        JOD("JOD"),
        SAR("SAR"),
        KWD("KWD"),
        BHD("BHD"),
        QAR("QAR"),
        OMR("OMR"),
        YER("YER"),
        YDD("YDD"),
        TRL("TRL"),
        CYP("CYP"),
        EUR("EUR"),
        ISK("ISK"),
        DKK("DKK"),
        NOK("NOK"),
        SEK("SEK"),
        FIM("FIM"),
        SUR("SUR"),
        PLZ("PLZ"),
        CSK("CSK"),
        HUF("HUF"),
        DEM("DEM"),
        ATS("ATS"),
        CHF("CHF"),
        NLG("NLG"),
        BEF("BEF"),
        LUF("LUF"),
        GBP("GBP"),
        IEP("IEP"),
        FRF("FRF"),
        ESP("ESP"),
        PTE("PTE"),
        ITL("ITL"),
        MTP("MTP"),
        YUD("YUD"),
        ROL("ROL"),
        BGL("BGL"),
        ALL("ALL"),
        GRD("GRD"),
        CAD("CAD"),
        USD("USD"),
        MXP("MXP"),
        GTQ("GTQ"),
        SVC("SVC"),
        HNL("HNL"),
        NIC("NIC"),
        CRC("CRC"),
        PAB("PAB"),
        CUP("CUP"),
        BSD("BSD"),
        JMD("JMD"),
        HTG("HTG"),
        DOP("DOP"),
        TTD("TTD"),
        BBD("BBD"),
        COP("COP"),
        VEB("VEB"),
        GYD("GYD"),
        SRG("SRG"),
        PES("PES"),
        ECS("ECS"),
        BRC("BRC"),
        BOP("BOP"),
        CLP("CLP"),
        ARP("ARP"),
        PYG("PYG"),
        UYP("UYP"),
        EGP("EGP"),
        LYD("LYD"),
        SDP("SDP"),
        TND("TND"),
        DZD("DZD"),
        MAD("MAD"),
        MRO("MRO"),
        XOF("XOF"),
        GMD("GMD"),
        GWP("GWP"),
        GNS("GNS"),
        SLL("SLL"),
        LRD("LRD"),
        GHC("GHC"),
        NGN("NGN"),
        XAF("XAF"),
        GQE("GQE"),
        ZAR("ZAR"),
        DJF("DJF"),
        SOS("SOS"),
        KES("KES"),
        UGS("UGS"),
        TZS("TZS"),
        RWF("RWF"),
        BIF("BIF"),
        ZRZ("ZRZ"),
        ZMK("ZMK"),
        MCF("MCF"),
        SCR("SCR"),
        MUR("MUR"),
        ZWD("ZWD"),
        AUD("AUD"),
        NZD("NZD"),
        FJD("FJD"),
        SBD("SBD");

        Currency(String text) {
            this.text = text;
        }

        private final String text;

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * 用户Token
     */
    private String token;

    /**
     * 支付方式
     */
    private String model;

    /**
     * CpId
     */
    private String cpId;

    /**
     * gameId
     */
    private String gameId;

    /**
     * CP订单号
     */
    private String cpOrder;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 货币类型，默认CNY
     */
    private String currency = Currency.CNY.toString();

    /**
     * 价格
     */
    private String fee;

    /**
     * 时间戳
     */
    private String timestamp;

    /**
     * CP自定义ext信息
     */
    private String ext;


    /**
     * 签名
     */
    private String sign;

    /**
     * Leaves every field null except currency, which starts as "CNY".
     */
    public PayParams() {
    }

    /**
     * Reads the eleven strings in exactly the order writeToParcel writes them. Parcel values carry
     * no names, so reordering either side shifts every later field into the wrong slot. The
     * currency read here replaces the CNY default, with null if null was written.
     */
    private PayParams(Parcel in) {
        this.token = in.readString();
        this.model = in.readString();
        this.cpId = in.readString();
        this.gameId = in.readString();
        this.cpOrder = in.readString();
        this.goodsName = in.readString();
        this.currency = in.readString();
        this.fee = in.readString();
        this.timestamp = in.readString();
        this.ext = in.readString();
        this.sign = in.readString();
    }

    public String getToken() {
        return token;
    }

    public PayParams setToken(String token) {
        this.token = token;
        return this;
    }

    public String getModel() {
        return model;
    }

    public PayParams setModel(String model) {
        this.model = model;
        return this;
    }

    public String getCpId() {
        return cpId;
    }

    public PayParams setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public String getGameId() {
        return gameId;
    }

    public PayParams setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public PayParams setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
        return this;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public PayParams setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Stores the constant's name rather than the enum, so getCurrency returns a String such as
     * "USD". A null argument throws NullPointerException at the name() call. An arbitrary string
     * can reach this field only through the Parcel constructor.
     */
    public PayParams setCurrency(Currency currency) {
        this.currency = currency.name();
        return this;
    }

    public String getFee() {
        return fee;
    }

    /**
     * The amount is kept as the caller's string, with no parsing, rounding or validation here.
     */
    public PayParams setFee(String fee) {
        this.fee = fee;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public PayParams setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getExt() {
        return ext;
    }

    public PayParams setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public PayParams setSign(String sign) {
        this.sign = sign;
        return this;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which matches the fact that
        // only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format the private Parcel constructor reads back, so
        // the two lists must stay identical.
        dest.writeString(this.token);
        dest.writeString(this.model);
        dest.writeString(this.cpId);
        dest.writeString(this.gameId);
        dest.writeString(this.cpOrder);
        dest.writeString(this.goodsName);
        dest.writeString(this.currency);
        dest.writeString(this.fee);
        dest.writeString(this.timestamp);
        dest.writeString(this.ext);
        dest.writeString(this.sign);
    }

    /**
     * Android rebuilds instances from a Parcel through this static field, which must be named
     * CREATOR. createFromParcel delegates to the private constructor, and newArray returns a typed
     * array of nulls.
     */
    public static final Creator<PayParams> CREATOR = new Creator<PayParams>() {
        @Override
        public PayParams[] newArray(int size) {
            return new PayParams[size];
        }

        @Override
        public PayParams createFromParcel(Parcel in) {
            return new PayParams(in);
        }
    };

    @Override
    public String toString() {
        // Lists all eleven fields under their Java names, unlike the lowercase keys used by toMap.
        return "PayParams{" +
                "token='" + token + '\'' +
                ", model='" + model + '\'' +
                ", cpId='" + cpId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", currency='" + currency + '\'' +
                ", fee='" + fee + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", ext='" + ext + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    /**
     * Builds a new HashMap on each call, with lowercase keys such as cpid, gameid, cporder and
     * goodsname instead of the camelCase field names. HashMap accepts null values, so an unset
     * field appears as a key mapped to null rather than being left out. Iteration order is not
     * defined.
     */
    public Map<String, String> toMap() {
        final Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("model", getModel());
        map.put("cpid", getCpId());
        map.put("gameid", getGameId());
        map.put("cporder", getCpOrder());
        map.put("goodsname", getGoodsName());
        map.put("currency", getCurrency());
        map.put("fee", getFee());
        map.put("timestamp", getTimestamp());
        map.put("ext", getExt());
        map.put("sign", getSign());
        return map;
    }

}
