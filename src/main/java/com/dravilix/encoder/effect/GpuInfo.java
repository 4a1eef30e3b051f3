/*
 * Shared renderer level, 2 by default; detect sets it from parseLevel of the GL_RENDERER string,
 * which yields 0 for every input.
 */
package com.dravilix.encoder.effect;

import javax.microedition.khronos.opengles.GL10;

/**
 * GPU公共信息：GPU渲染等级
 */
public class GpuInfo {

	public static int rendererLevel = 2;
	
	public static void detect(GL10 gl){
		rendererLevel = parseLevel(gl.glGetString(GL10.GL_RENDERER));
	}
	
	private static int parseLevel(String renderer){
		int level = 0;
		
		return level;
	}
	
}
