/*
 * Updates an on-screen countdown of the ad video's remaining seconds while it plays, and re-posts
 * the activity's runnable on its handler every second; the last seen position is kept in the
 * activity's old_duration field between ticks.
 */
package com.lantavan.ttlive_client.ui;

class AdvCountDownTask implements Runnable {
    final MainActivity mainActivity;
    AdvCountDownTask(MainActivity mainActivity){
        this.mainActivity=mainActivity;
    }
    @Override
    public void run() {
        if(mainActivity.adVideo.isPlaying()) {

            int current_position = mainActivity.adVideo.getCurrentPosition() / 1000;
            int duration = mainActivity.adVideo.getDuration() / 1000;

            // Whole seconds left: for example, duration 30 and position 12 give 18, shown as
            // "18s".
            int time = duration - current_position;

            //时间一致不更新了，防止频繁更新ui
            if (mainActivity.old_duration != current_position) {
                mainActivity.runOnUiThread(() -> {

                    mainActivity.count_down.setText(time + "s");
                });
            } else {

                //一样了说明播放完了
                if (time == 0) {
                    mainActivity.old_duration = 0;
                    return;
                }
            }

            mainActivity.old_duration = current_position;

            //一直刷
            mainActivity.advHandler.postDelayed(mainActivity.runnable, 1000);
        }
    }
}
