/*
 * Stores the stream settings read from the server. These are the hardware-encode, UDP and HTTP DNS
 * switches, a forced-stop flag, the code rate, the frame rate and an optional Margins group of
 * four integers. Every getter returns exactly what its setter stored, and nothing is derived.
 * Fields start at false, 0 or null until set.
 */
package com.dravilix.encoder.entity;

/**
 * The push configuration that ConfigFetcher reads from the server, with no range checks on the
 * code rate or frame rate.
 */
public class StreamOptions {
	private boolean hardwareEncode;
	private boolean udpEnabled;
	private boolean httpDnsEnabled;
	private boolean forceStop;
	/**
	 * Units for codeRate and frameRate are not fixed by this class; they pass through unchanged.
	 */
	private int codeRate;
	private int frameRate;

	/**
	 * Margins is an inner (non-static) class, so an instance is made through an existing
	 * StreamOptions, as options.new Margins(), and keeps a reference to it; its four ints start at
	 * 0.
	 */
	public class Margins {
		private int stableCachePercent;
		private int unstableTime;
		private int increaseBitrate;
		private int decreaseBitratePercent;

		public int getStableCachePercent() {
			return stableCachePercent;
		}
		public void setStableCachePercent(int stableCachePercent) {
			this.stableCachePercent = stableCachePercent;
		}
		public int getUnstableTime() {
			return unstableTime;
		}
		public void setUnstableTime(int unstableTime) {
			this.unstableTime = unstableTime;
		}
		public int getIncreaseBitrate() {
			return increaseBitrate;
		}
		public void setIncreaseBitrate(int increaseBitrate) {
			this.increaseBitrate = increaseBitrate;
		}
		public int getDecreaseBitratePercent() {
			return decreaseBitratePercent;
		}
		public void setDecreaseBitratePercent(int decreaseBitratePercent) {
			this.decreaseBitratePercent = decreaseBitratePercent;
		}
	}
	/**
	 * Null until setMargins runs, so callers must check it before reading the thresholds.
	 */
	private Margins margins;

	public boolean isUdpEnabled() {
		return udpEnabled;
	}

	public void setUdpEnabled(boolean udpEnabled) {
		this.udpEnabled = udpEnabled;
	}

	public boolean isHttpDnsEnabled() {
		return httpDnsEnabled;
	}

	public void setHttpDnsEnabled(boolean httpDnsEnabled) {
		this.httpDnsEnabled = httpDnsEnabled;
	}

	public boolean isForceStop() {
		return forceStop;
	}

	public void setForceStop(boolean forceStop) {
		this.forceStop = forceStop;
	}

	public int getCodeRate() {
		return codeRate;
	}

	public void setCodeRate(int codeRate) {
		this.codeRate = codeRate;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public Margins getMargins() {
		return margins;
	}

	public void setMargins(Margins margins) {
		this.margins = margins;
	}

	public boolean isHardwareEncode() {
		return hardwareEncode;
	}

	public void setHardwareEncode(boolean hardwareEncode) {
		this.hardwareEncode = hardwareEncode;
	}
}
