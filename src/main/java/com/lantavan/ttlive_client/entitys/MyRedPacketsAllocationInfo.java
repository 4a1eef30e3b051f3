/*
 * Describes one red-packet pool a user can allocate from: id, type, name, per-client validity
 * flags, scatter count, total and per-packet limits, a blessing, a notice threshold and a hasData
 * flag. Fields sit both above and below the accessors, and each accessor maps straight to its own
 * field with no checks. Only minPacketPrice has a non-zero default.
 */
package com.lantavan.ttlive_client.entitys;

/**
 * 包装我的红包分配信息所在的红包库对象
 */

public class MyRedPacketsAllocationInfo {
    private int redId;//红包ID
    private int redType;//红包类型
    private String name;//分配红包名称
    /**
     * The three validity fields share one scheme, 0 valid and 1 invalid, so their default 0 makes
     * an unset pool count as valid on PC, mobile and IM alike.
     */
    private int pcvalidity;//电脑端有效性 0表示有效分配 1表示无效分配
    private int mobilevalidity;//手机端有效性0表示有效分配 1表示无效分配
    private int imvalidity;//IM有效性0表示有效分配 1表示无效分配
    private int fallcount;//撒包个数
    /**
     * The setters accept any values, so keeping maxTotal at or above minTotal, and likewise for
     * packet counts and prices, is up to the caller.
     */
    private double maxTotal;//总最大
    public int getRedId() {
		return redId;
	}
	public void setRedId(int redId) {
		this.redId = redId;
	}
	public int getRedType() {
		return redType;
	}
	public void setRedType(int redType) {
		this.redType = redType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPcvalidity() {
		return pcvalidity;
	}
	public void setPcvalidity(int pcvalidity) {
		this.pcvalidity = pcvalidity;
	}
	public int getMobilevalidity() {
		return mobilevalidity;
	}
	public void setMobilevalidity(int mobilevalidity) {
		this.mobilevalidity = mobilevalidity;
	}
	public int getImvalidity() {
		return imvalidity;
	}
	public void setImvalidity(int imvalidity) {
		this.imvalidity = imvalidity;
	}
	public int getFallcount() {
		return fallcount;
	}
	public void setFallcount(int fallcount) {
		this.fallcount = fallcount;
	}
	public double getMaxTotal() {
		return maxTotal;
	}
	public void setMaxTotal(double maxTotal) {
		this.maxTotal = maxTotal;
	}
	public double getMinTotal() {
		return minTotal;
	}
	public void setMinTotal(double minTotal) {
		this.minTotal = minTotal;
	}
	public int getMaxPacketNum() {
		return maxPacketNum;
	}
	public void setMaxPacketNum(int maxPacketNum) {
		this.maxPacketNum = maxPacketNum;
	}
	public int getMinPacketNum() {
		return minPacketNum;
	}
	public void setMinPacketNum(int minPacketNum) {
		this.minPacketNum = minPacketNum;
	}
	public double getMaxPacketPrice() {
		return maxPacketPrice;
	}
	public void setMaxPacketPrice(double maxPacketPrice) {
		this.maxPacketPrice = maxPacketPrice;
	}
	public double getMinPacketPrice() {
		return minPacketPrice;
	}
	public void setMinPacketPrice(double minPacketPrice) {
		this.minPacketPrice = minPacketPrice;
	}
	public String getBenediction() {
		return benediction;
	}
	public void setBenediction(String benediction) {
		this.benediction = benediction;
	}
	public double getNoticeTb() {
		return noticeTb;
	}
	public void setNoticeTb(double noticeTb) {
		this.noticeTb = noticeTb;
	}
	public boolean isHasData() {
		return hasData;
	}
	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}
	private double minTotal;//总最小
    /**
     * Count bounds are ints and price bounds doubles; both count bounds stay 0 until set.
     */
    private int maxPacketNum;//最大包数
    private int minPacketNum;//最小包数
    private double maxPacketPrice;//最大平均单个
    /**
     * The only field with an initialiser: a fresh object already sets 0.1 as the smallest single
     * packet, while every other bound starts at 0.
     */
    private double minPacketPrice=0.1;//最小单个
    private String benediction;//祝福语
    private double noticeTb;//用户选择余额为可提现金额时的提醒金额（元）
    /**
     * Defaults to false, unlike MyFansInfo's hasData, which starts true.
     */
    private boolean hasData;


}
