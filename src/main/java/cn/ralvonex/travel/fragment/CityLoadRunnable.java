/*
 * Posted by CityListFragment.refresh; when run it starts a ProgressTask over the fragment, its
 * activity and a new ResultHolder, with no parameters.
 */
package cn.ralvonex.travel.fragment;

import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.task.ProgressTask;

class CityLoadRunnable implements Runnable {
    final CityListFragment fragment;

    CityLoadRunnable(CityListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        ProgressTask task = new ProgressTask(fragment.activity, fragment, new ResultHolder(1));
        task.execute(new Void[0]);
    }
}
