/*
 * Decides, frame by frame, which frames to drop so that input arriving at realRate is thinned
 * toward expectRate. setFrameInfo derives a fractional drop interval and calls reset, which
 * schedules the first drop. shouldDiscard is then called once per incoming frame. Every
 * checkPeriod kept frames, it compares the average interval of kept frames with the target and
 * stretches or shrinks the drop interval. Until setFrameInfo has run, every frame is kept.
 */
package com.dravilix.encoder.effect;

import com.dravilix.encoder.utils.Log;

public class FrameDiscarder {

	private int expectFrameRate;		//期望帧率
	private int realFrameRate;
	private int checkPeriod;			// 检查周期，帧间隔的计算值为此周期的平均值
	private float discardIntervalFloat;	// 帧丢失间隔的浮点数
	private boolean noDiscard;
	private boolean initialized;
	
	private int frameCount;				// 累计帧数
	private int checkCount;				// 每个周期的累计帧数
	private long baseTimestamp;			// 开始第一帧为基础时间，用于计算帧间隔
	private int expectFrameInterval;	// 按期望帧率得到的帧间隔
	
	private float discardAccumulator;	// 丢帧累加器
	private int nextDiscardFrame;		// 下一个需要丢失的帧
	
	
	public FrameDiscarder() {
		super();
	}
	
	public FrameDiscarder(int expectRate, int realRate){
		setFrameInfo(expectRate, realRate);
	}
	
	public void setFrameInfo(int expectRate, int realRate){
		Log.v("Yf_FrameDiscarder", "set frame info: exp="+expectRate+"  real="+realRate);
		initialized = true;
		
		expectFrameRate = expectRate;
		realFrameRate = realRate;
		checkPeriod = realFrameRate * 2;	// 检查周期为真实帧率的2倍
		
		if(expectRate >= realRate){ 
			noDiscard = true;
			discardIntervalFloat = Float.MAX_VALUE;		
			expectFrameInterval = 1000 / expectRate;
		}else{
			noDiscard = false;
			// Example: real 30 and expect 20 give 30/10 = 3, plus 0.5, so 3.5. expectRate must be
			// non-zero because it divides 1000.
			discardIntervalFloat = (float)realFrameRate / (float)(realFrameRate - expectRate);
			discardIntervalFloat += 0.5f;
			expectFrameInterval = 1000 / expectRate;
		}
		
		reset();
	}

	/**
	 * 帧率检查及调整是在每个检查周期内发生
	 * */
	public void reset(){
		frameCount = 0;
		checkCount = 0;
		discardAccumulator = 0;
		nextDiscardFrame = 0;
		updateNextDiscard();
		baseTimestamp = 0;
		Log.v("Yf_FrameDiscarder", "noDiscard="+noDiscard+"    discardIntervalFloat="+discardIntervalFloat+
				"   expectFrameInterval="+expectFrameInterval);
	}
	
	public boolean shouldDiscard(){
		if(!initialized){
			Log.w("Yf_FrameDiscarder", "need init.");
			return false;
		}
		
		if(noDiscard){
			return false;
		}
		
		boolean discard = false;

		int frame = frameCount++;
		long currentTimestamp = System.currentTimeMillis();
		
		// 首帧
		if(frame == 0){
			baseTimestamp = currentTimestamp;
			Log.v("Yf_FrameDiscarder", "base frame timestamp="+baseTimestamp);
		}
		
		// 应该丢的帧
		if(frame == nextDiscardFrame){
			updateNextDiscard();
			return true;
		}
		
		// 检查周期内得到平均帧间隔，调整帧丢失间隔
		int checkCount = ++this.checkCount;
		if(checkCount % checkPeriod == 0){
			int currentAverInterval = (int)(currentTimestamp - baseTimestamp)/ checkCount;
			// Example with a 50 ms target: an average of 60 exceeds 55, so an interval of 3.5
			// grows by 3.5*10/50 to 4.2 and fewer frames are dropped. Once the interval passes
			// expectFrameRate, dropping stops until setFrameInfo runs again. Below 45 ms, the
			// interval shrinks and this frame is dropped too.
			if(currentAverInterval > expectFrameInterval * 1.1f){
				discardIntervalFloat += discardIntervalFloat * (currentAverInterval-expectFrameInterval)/expectFrameInterval;
				if(discardIntervalFloat > expectFrameRate){	// 丢帧间隔大于期望帧率，则不再丢帧
					noDiscard = true;
				}
			}else if(currentAverInterval < expectFrameInterval * 0.9f){ 	// 小于期望值10%时，则减小丢帧间隔
				discardIntervalFloat -= discardIntervalFloat * (expectFrameInterval-currentAverInterval)/expectFrameInterval;
				discard = true;
			}
			Log.w("Yf_FrameDiscarder", "average frame interval="+currentAverInterval+"    expect frame interval="+expectFrameInterval+
					"   new discard interval="+discardIntervalFloat+",result:"+discard);
		}
		return discard;
	}
	
	
	private void updateNextDiscard(){
		discardAccumulator += discardIntervalFloat;
		// Accumulating the float and rounding keeps fractional spacing: with 3.5, the dropped
		// frames are 4, 7, 11, 14.
		nextDiscardFrame = Math.round(discardAccumulator);
	}
	
}
