/*
 * Mutable holder for one barrier entry: its id and background string, four display settings
 * (score, rank, name and progress bar) and two gift settings. Each accessor only reads or writes
 * its field, so any part left unset stays null.
 */
package com.lantavan.ttlive_client.entitys;

public class DPBarrier {
	private String            barrierId;
	private String            background;
	private DPCommonInfo      score;
	private DPCommonInfo      rank;
	private DPCommonInfo      name;
	private DPCommonInfo      progressBar;
	/**
	 * Both gift slots use the same gift type, so one barrier can carry a guild gift and an anchor
	 * gift side by side.
	 */
	private DPGiftInfo        guildGift;
	private DPGiftInfo        anchorGift;
	
	public String getBarrierId() {
		return barrierId;
	}
	public void setBarrierId(String barrierId) {
		this.barrierId = barrierId;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public DPCommonInfo getScore() {
		return score;
	}
	public void setScore(DPCommonInfo score) {
		this.score = score;
	}
	public DPCommonInfo getRank() {
		return rank;
	}
	public void setRank(DPCommonInfo rank) {
		this.rank = rank;
	}
	public DPCommonInfo getName() {
		return name;
	}
	public void setName(DPCommonInfo name) {
		this.name = name;
	}
	public DPCommonInfo getProgressBar() {
		return progressBar;
	}
	public void setProgressBar(DPCommonInfo progressBar) {
		this.progressBar = progressBar;
	}
	public DPGiftInfo getGuildGift() {
		return guildGift;
	}
	public void setGuildGift(DPGiftInfo guildGift) {
		this.guildGift = guildGift;
	}
	public DPGiftInfo getAnchorGift() {
		return anchorGift;
	}
	public void setAnchorGift(DPGiftInfo anchorGift) {
		this.anchorGift = anchorGift;
	}
	
}
