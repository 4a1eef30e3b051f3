/*
 * Describes one tier of noble privilege: its opening and renewal prices, bundled gifts and two
 * icon references. All values are strings set and read through accessors with no parsing or
 * checks. Like MyNobleInfo it is not Serializable, so ParseStruct.objectToByte returns null for
 * it.
 */
package com.lantavan.struct;

/**
 * 用户贵族特权信息
 */
public class NobleInfo
{


    private String  level ;  /*贵族类型*/
    private String  name ; /*贵族特权名*/
    /**
     * Fees and the bonus counts below stay as received text, so a caller that compares or sums
     * them must parse each one and expect null where a setter never ran.
     */
    private String  kt_rmb; /*开通费用*/
    private String  xf_rmb; /*续费费用*/
    private String  kt_ticket ;  /*赠送票数*/
    private String  kt_voucher; /*赠送仙豆*/
    private String  xf_ticket; /*续费赠票*/
    private String  xf_voucher; /*续费送仙豆*/
    private String  voucher_m; /*月赠送x仙豆*/
    /**
     * The two icon fields hold whatever reference the sender supplied, and nothing here loads or
     * checks it.
     */
    private String  icon_big ; /*直播间皇冠图标*/
    private String  icon_small; /*聊天图标*/


    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKt_rmb() {
        return kt_rmb;
    }

    public void setKt_rmb(String kt_rmb) {
        this.kt_rmb = kt_rmb;
    }

    public String getXf_rmb() {
        return xf_rmb;
    }

    public void setXf_rmb(String xf_rmb) {
        this.xf_rmb = xf_rmb;
    }

    public String getKt_ticket() {
        return kt_ticket;
    }

    public void setKt_ticket(String kt_ticket) {
        this.kt_ticket = kt_ticket;
    }

    public String getKt_voucher() {
        return kt_voucher;
    }

    public void setKt_voucher(String kt_voucher) {
        this.kt_voucher = kt_voucher;
    }

    public String getXf_ticket() {
        return xf_ticket;
    }

    public void setXf_ticket(String xf_ticket) {
        this.xf_ticket = xf_ticket;
    }

    public String getXf_voucher() {
        return xf_voucher;
    }

    public void setXf_voucher(String xf_voucher) {
        this.xf_voucher = xf_voucher;
    }

    public String getVoucher_m() {
        return voucher_m;
    }

    public void setVoucher_m(String voucher_m) {
        this.voucher_m = voucher_m;
    }

    public String getIcon_big() {
        return icon_big;
    }

    public void setIcon_big(String icon_big) {
        this.icon_big = icon_big;
    }

    public String getIcon_small() {
        return icon_small;
    }

    public void setIcon_small(String icon_small) {
        this.icon_small = icon_small;
    }
}
