/*
 * Declares two gender constants, whose ordinals follow declaration order: man_type is 0 and
 * woman_type is 1.
 */
package com.lantavan.show;

public enum GenderType
{
	man_type,
	woman_type;
}
