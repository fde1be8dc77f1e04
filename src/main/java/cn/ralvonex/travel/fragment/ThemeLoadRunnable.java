/*
 * Starts a ProgressTask on the fragment's activity with the ThemeListFragment as listener, so its
 * loadData and onLoaded run.
 */
package cn.ralvonex.travel.fragment;

import cn.ralvonex.travel.task.ProgressTask;

class ThemeLoadRunnable implements Runnable {
    final ThemeListFragment theme;

    ThemeLoadRunnable(ThemeListFragment theme) {
        this.theme = theme;
    }

    @Override
    public void run() {
        new ProgressTask(theme.activity, theme).execute();
    }
}
