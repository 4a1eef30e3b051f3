/*
 * Maps a level type and level number to a drawable resource id for a star or play level badge.
 * getLevelPicId uses starPic, with 31 entries for levels 0–30, or playPic, with 51 entries for
 * levels 0–50, and returns 0 when the type or level has no match. dpRankListNewPic holds 10 rank
 * images and is not used by getLevelPicId.
 */
package com.lantavan.ttlive_client.utils;

import com.lantavan.bobo_client.R;

/**
 * <p>主题：根据等级类型以及等级返回对应的明星和贵族等级图片id</p>
 */
public class SwitchUserLevelPicUtil {
    /**
     * An isAnchor value of 0 selects starPic, and 1 selects playPic.
     */
    private final static int STAR_LEVEL = 0;// 明星等级
    private final static int PLAY_LEVEL = 1;// 贵族等级

    // 收视等级和消费等级资源文件集合
    public static int[] playPic = new int[]{R.drawable.play_level0, R.drawable.play_level1, R.drawable.play_level2,
            R.drawable.play_level3, R.drawable.play_level4, R.drawable.play_level5, R.drawable.play_level6,
            R.drawable.play_level7, R.drawable.play_level8, R.drawable.play_level9, R.drawable.play_level10,
            R.drawable.play_level11, R.drawable.play_level12, R.drawable.play_level13, R.drawable.play_level14,
            R.drawable.play_level15, R.drawable.play_level16, R.drawable.play_level17, R.drawable.play_level18,
            R.drawable.play_level19, R.drawable.play_level20, R.drawable.play_level21, R.drawable.play_level22,
            R.drawable.play_level23, R.drawable.play_level24, R.drawable.play_level25, R.drawable.play_level26,
            R.drawable.play_level27, R.drawable.play_level28, R.drawable.play_level29, R.drawable.play_level30,
            R.drawable.play_level31, R.drawable.play_level32, R.drawable.play_level33, R.drawable.play_level34,
            R.drawable.play_level35, R.drawable.play_level36, R.drawable.play_level37, R.drawable.play_level38,
            R.drawable.play_level39, R.drawable.play_level40, R.drawable.play_level41, R.drawable.play_level42,
            R.drawable.play_level43, R.drawable.play_level44, R.drawable.play_level45, R.drawable.play_level46,
            R.drawable.play_level47, R.drawable.play_level48, R.drawable.play_level49, R.drawable.play_level50};
    public static int[] starPic = new int[]{R.drawable.star_level0, R.drawable.star_level1, R.drawable.star_level2, R.drawable.star_level3,
            R.drawable.star_level4, R.drawable.star_level5, R.drawable.star_level6, R.drawable.star_level7,
            R.drawable.star_level8, R.drawable.star_level9, R.drawable.star_level10, R.drawable.star_level11,
            R.drawable.star_level12, R.drawable.star_level13, R.drawable.star_level14, R.drawable.star_level15,
            R.drawable.star_level16, R.drawable.star_level17, R.drawable.star_level18, R.drawable.star_level19,
            R.drawable.star_level20, R.drawable.star_level21, R.drawable.star_level22, R.drawable.star_level23,
            R.drawable.star_level24, R.drawable.star_level25, R.drawable.star_level26, R.drawable.star_level27,
            R.drawable.star_level28, R.drawable.star_level29, R.drawable.star_level30};

    // 推币排行榜天天秀资源文件集合
    public static int[] dpRankListNewPic = new int[]{R.drawable.dp_new_rank0, R.drawable.dp_new_rank1, R.drawable.dp_new_rank2,
            R.drawable.dp_new_rank3,R.drawable.dp_new_rank4, R.drawable.dp_new_rank5, R.drawable.dp_new_rank6, R.drawable.dp_new_rank7,
            R.drawable.dp_new_rank8,R.drawable.dp_new_rank9};


    /**
     * 返回对应等级的等级图片
     *
     * @param isAnchor 数据类型
     * @param level       等级
     * @return 对应等级的等级图片资源
     */
    public static int getLevelPicId(int isAnchor, int level) {
        // Stays 0 when the type is neither 0 nor 1 or the level is out of range. For example, (0,
        // 31) returns 0 because starPic ends at index 30, while (1, 50) returns play_level50.
        // Since 0 is never a valid resource id, callers can test for it.
        int pciId = 0;

        if (isAnchor == STAR_LEVEL) {
            // The bounds check keeps negative or too-large levels from throwing
            // ArrayIndexOutOfBoundsException.
            if (level >= 0 && level < starPic.length) {
                pciId = starPic[level];
            }
        } else if (isAnchor == PLAY_LEVEL) {
            if (level >= 0 && level < playPic.length) {
                pciId = playPic[level];
            }
        }
        return pciId;
    }


}
