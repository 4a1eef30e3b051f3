/*
 * Chains several filters so that each renders into its own offscreen texture, which feeds the next
 * filter. sourceFilters keeps insertion order, and updateSortedFilters rebuilds sortedFilters from
 * it; every lifecycle, parameter and draw call walks sortedFilters. onInputSizeChanged must run on
 * the GL thread to allocate one framebuffer and texture per sorted filter; until then, onDrawFrame
 * returns its input unchanged. With needPreview, a group-owned preview filter closes the chain
 * when no added filter draws an output frame.
 */
package com.dravilix.encoder.effect.group;

import android.annotation.SuppressLint;
import android.opengl.GLES20;
import android.util.Log;

import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.filter.FaceUnityFilter;
import com.dravilix.encoder.filter.FaceUnityFilter2;
import com.dravilix.encoder.filter.entity.FilterParams;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜组<br/>
 * 使用FilterGroup可以将多个滤镜串联起来使用<br/>
 * {@link #addFilter(BaseFilter)}中添加的滤镜，会按照滤镜的模式自动排序
 */
public class FilterGroup extends BaseFilter{

	protected List<BaseFilter> sortedFilters;

	protected List<BaseFilter> sourceFilters = new ArrayList<BaseFilter>();
	protected int[] pingPongTextures = null;

	private boolean needPreview ;
	private BaseFilter previewFilter;
	/**
	 * Reset to 1 at the start of each draw; 1 means no output-frame filter produced a texture this
	 * frame. getLastOutput reports it.
	 */
	private int lastOutputTexture = 1;

	public FilterGroup(boolean needPreview) {
			this(null, needPreview);
	}

	public FilterGroup() {
		this(false);
	}

	public FilterGroup(List<BaseFilter> filters, boolean needPreview) {
		this.needPreview = needPreview;
		if (filters != null) {
			sourceFilters = filters;
		}

		if(this.needPreview){
			// Created before sorting because updateSortedFilters appends it. It is never in
			// sourceFilters, so removeFilter cannot match it.
			previewFilter = new BaseFilter();
			previewFilter.enableNeedDrawOutputFrame(true);
			previewFilter.setIndex(-154654);
		}

		// When filters is null, the field's initial empty list is kept, so this branch always
		// sorts and sortedFilters is non-null after construction.
		if(sourceFilters == null){
			sourceFilters = new ArrayList<BaseFilter>();
		}else{
			updateSortedFilters();
		}
	}
	
	/**
	 * 获取当前滤镜列表中滤镜的个数
	 * @return
	 */
	public int getFilterCount(){
		return sortedFilters.size();
	}
	
	/**
	 * 向滤镜列表中添加滤镜。同时会执行滤镜的 {@link BaseFilter#init()}
	 * 
	 * @param filter
	 */
	public void addFilter(BaseFilter filter) {
		if (filter == null) {
			return;
		}
		if(filter instanceof FaceUnityFilter){
			faceUnityFilter = (FaceUnityFilter) filter;
		}

		if(filter instanceof FaceUnityFilter2){
			faceUnityFilter2 = (FaceUnityFilter2)filter;
		}


		// New filters go to the front, so within one category the latest added draws first: adding
		// A then B yields B, A. A duplicate is not re-added but is still initialised again.
		if(sourceFilters != null && !sourceFilters.contains(filter)){
			sourceFilters.add(0, filter);
		}
		filter.init();
		updateSortedFilters();
	}

	/**
	 * 移除指定index的滤镜，被移除的是FaceUnity滤镜时返回true
	 */
	public boolean removeFilter(int index){
		boolean removeResult = false;
		for (BaseFilter filter : sourceFilters) {
			if(filter.getIndex() == index){
				// Breaking right after removal keeps the for-each from continuing over the
				// modified list. Only the first filter with a matching index is removed and
				// destroyed.
				sourceFilters.remove(filter);
				filter.destroy();
				removeResult = filter instanceof FaceUnityFilter || filter instanceof FaceUnityFilter2;
				break;
			}
		}
		updateSortedFilters();
		return removeResult;
	}

	/**
	 * 必须在GLThread中执行该方法 @onInit()
	 * @see com.dravilix.encoder.filter.BaseFilter#onInit()
	 */
	@Override
	public void onInit() {
		super.onInit();
		// Each child is initialised with the group's current render rotation.
		for (BaseFilter filter : sortedFilters) {
			filter.setCurrentRenderRotation(getCurrentRenderRotation());
			filter.init();
		}
	}
	
	@Override
	public void onCameraChanged(boolean isOpenFront) {
		super.onCameraChanged(isOpenFront);
		for (BaseFilter filter : sortedFilters) {
			filter.onCameraChanged(isOpenFront);
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		for (BaseFilter filter : sortedFilters) {
			filter.onPause();
		}
	}

	/**
	 * 必须在GLThread中执行该方法@onDestroy()
	 * @see com.dravilix.encoder.filter.BaseFilter#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Buffers are freed before the children are destroyed; the nulled arrays make later draws
		// return their input.
		releaseBuffers();
		for (BaseFilter filter : sortedFilters) {
			filter.destroy();
		}
		super.onDestroy();
	}
	
	

	@Override
	public void setParams(FilterParams params) {
		super.setParams(params);
		for (BaseFilter filter : sortedFilters) {
			filter.setParams(params);
		}
	}


	private int[] framebuffers;
	private int[] textures;


	private void releaseBuffers() {
		if (textures != null) {
			GLES20.glDeleteTextures(textures.length, textures, 0);
			textures = null;
		}
		if (framebuffers != null) {
			GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
			framebuffers = null;
		}
	}

	@Override
	public void onDisplaySizeChanged(final int width, final int height) {
		super.onDisplaySizeChanged(width, height);
		int size = sortedFilters.size();
		for (int i = 0; i < size; i++) {
			sortedFilters.get(i).onDisplaySizeChanged(width, height);
		}
	}

	@Override
	public void onInputSizeChanged(final int width, final int height) {
		super.onInputSizeChanged(width, height);
		// Buffers are sized to the current sorted list; filters added later are caught by the
		// length check in onDrawFrame.
		if (framebuffers != null) {
			releaseBuffers();
		}

		int size = sortedFilters.size();
		for (int i = 0; i < size; i++) {
			sortedFilters.get(i).onInputSizeChanged(width, height);
		}
		Log.d("Yf_EffectFilterGroup","onInputSizeChanged: ------------------------- " + size);
		mInputWidth = width;
		mInputHeight = height;

		if (sortedFilters != null && sortedFilters.size() > 0) {
			size = sortedFilters.size();

			framebuffers = new int[size];
			textures = new int[size];

			pingPongTextures = new int[2];

			// Each texture gets RGBA storage of the input size with no data, linear filtering and
			// edge clamping. It is attached as colour attachment 0 of framebuffer i, and both are
			// unbound so the default framebuffer stays active.
			for (int i = 0; i < size; i++) {
				GLES20.glGenFramebuffers(1, this.framebuffers, i);
				GLES20.glGenTextures(1, textures, i);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[i]);
				GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[i], 0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			}
		}
	}
	
	@Override
	public void setTextureTransformMatrix(float[] mtx) {
		super.setTextureTransformMatrix(mtx);
		for (BaseFilter filter : sortedFilters) {
			filter.setTextureTransformMatrix(mtx);
		}
	}

	private FaceUnityFilter faceUnityFilter;

	private FaceUnityFilter2 faceUnityFilter2;

	@Override
	@SuppressLint("WrongCall")
	public int onDrawFrame(final int textureId, FloatBuffer cubeBuffer,
                           FloatBuffer textureBuffer) {
		runPendingOnDrawTasks();
		if ((!isInitialized()) || framebuffers == null || textures == null) {
			return textureId;
		}
		// Reallocates when filters were added after the last allocation, so framebuffers[i] exists
		// for every sorted filter.
		if (framebuffers.length < sortedFilters.size()) {
			onInputSizeChanged(mInputWidth, mInputHeight);
		}
		this.lastOutputTexture = 1;
		if (sortedFilters != null) {
			int size = sortedFilters.size();

			int previousTexture = textureId;
			for (int i = 0; i < size; i++) {

				BaseFilter filter = sortedFilters.get(i);
				boolean isFaceUnity = filter instanceof FaceUnityFilter;
				boolean isFaceUnity2 = filter instanceof FaceUnityFilter2;
				// FaceUnity filters pick their own target, so the viewport and framebuffer i are
				// set only for other filters. glClearColor sets the colour, but no clear is issued
				// here.
				if(!isFaceUnity && !isFaceUnity2){
					GLES20.glViewport(0, 0, mInputWidth, mInputHeight);
					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[i]);
					GLES20.glClearColor(0, 0, 0, 0);
				}

				// The filter renders into framebuffer i, then draws the preview from
				// previousTexture, or from an earlier preview result this frame. lastOutputTexture
				// keeps that result, or this filter's input if the result was 1. The chain
				// continues from textures[i].
				if(needPreview && filter.needDrawOutputFrame()) {
					filter.onDrawFrame(previousTexture, mGLCubeBuffer,
							mGLTextureBuffer);
					lastOutputTexture = filter.onDrawPreviewFrame(lastOutputTexture == 1 ? previousTexture : lastOutputTexture, mGLCubeBuffer,
							mGLTextureBuffer);
					if (lastOutputTexture != 1) {
						previousTexture = lastOutputTexture;
					}
					lastOutputTexture = previousTexture;
					previousTexture = -1;
				}else if(isFaceUnity || isFaceUnity2) {
					// The returned texture id feeds the next filter instead of textures[i].
					previousTexture =  filter.onDrawFrame(previousTexture, mGLCubeBuffer,
									mGLTextureBuffer);
				}else{
					filter.onDrawFrame(previousTexture, mGLCubeBuffer,
							mGLTextureBuffer);
					previousTexture = -1;
				}
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
				// -1 marks that the filter rendered into framebuffer i, so its texture becomes the
				// next input. Example with N then F (FaceUnity): N writes textures[0], F receives
				// it, and the group returns F's texture.
				if (previousTexture == -1) {
					previousTexture = textures[i];
				}
			}
			return previousTexture;
		}
		return textureId;
	}

	public int getLastOutput(){
		return lastOutputTexture;
	}

	@Override
	public int onDrawFrame(final int textureId) {
		// Every filter but the last renders into its framebuffer, and the last draws to whatever
		// framebuffer is currently bound. Pending tasks, the initialized check and reallocation
		// are skipped, so framebuffers needs at least size-1 entries. Returns -1 without buffers
		// and 1 otherwise.
		int[] framebuffers = this.framebuffers;
		int[] textures = this.textures;
		if (framebuffers == null || textures == null) {
			return -1;
		}

		int previousTexture = textureId;
		FloatBuffer mGLCubeBuffer = this.mGLCubeBuffer;
		FloatBuffer mGLTextureBuffer = this.mGLTextureBuffer;
		List<BaseFilter> filter = this.sortedFilters;
		int size = filter.size();

		for (int i = 0; i < size; i++) {
			BaseFilter currentFilter = filter.get(i);
			boolean isLast = i == size - 1;
			if (!isLast) {
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
				GLES20.glClearColor(0, 0, 0, 0);
				currentFilter.onDrawFrame(previousTexture, mGLCubeBuffer,
						mGLTextureBuffer);
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
				previousTexture = textures[i];
			} else {
				currentFilter.onDrawFrame(previousTexture, mGLCubeBuffer,
						mGLTextureBuffer);
			}
		}
		return 1;
	}

	public List<BaseFilter> getFilters() {
		return sortedFilters;
	}


	/**
	 * 根据优先级排序
	 */
	private void updateSortedFilters(){
		if(sourceFilters == null){
			return;
		}
		if(sortedFilters == null ){
			sortedFilters = new ArrayList<BaseFilter>();
		}else{
			sortedFilters.clear();
		}

		//普通过滤器
		List<BaseFilter> normalFilters = new ArrayList<BaseFilter>();
		//需要提前绘制的预览过滤器
		List<BaseFilter> drawOutputFilters = new ArrayList<BaseFilter>();
		//需要 保持效果的内置过滤器
		List<BaseFilter> keepEffectFilters = new ArrayList<BaseFilter>();
		// needKeepEffect is tested first, so a filter with both flags counts as keep-effect. The
		// final order is normal, keep-effect, then output-frame filters.
		for(BaseFilter filter: sourceFilters){
			if(filter.needKeepEffect()){
				keepEffectFilters.add(filter);
			}else if(filter.needDrawOutputFrame()){
				drawOutputFilters.add(filter);
			}else {
				normalFilters.add(filter);
			}
		}

		//排序过后的顺序
		sortedFilters.addAll(normalFilters);
		sortedFilters.addAll(keepEffectFilters);
		sortedFilters.addAll(drawOutputFilters);

		//是否需要预览
		if(needPreview) {
			//需要预览的过滤器数量为0，添加到末尾
			if (drawOutputFilters.isEmpty()) {
				if(!previewFilter.isInitialized()){
					previewFilter.init();
				}
				sortedFilters.add(previewFilter);
			}else{
				if(sortedFilters.contains(previewFilter)){
					sortedFilters.remove(previewFilter);
				}
			}
		}
	}
}
