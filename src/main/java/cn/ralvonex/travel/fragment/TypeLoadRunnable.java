/*
 * Posted by TypeListFragment.refresh; starts a ProgressTask over the fragment and its activity,
 * with no ResultHolder, unlike the city loader.
 */
package cn.ralvonex.travel.fragment;

import cn.ralvonex.travel.task.ProgressTask;

class TypeLoadRunnable implements Runnable {
    final TypeListFragment fragment;

    TypeLoadRunnable(TypeListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        new ProgressTask(fragment.activity, fragment).execute(new Void[0]);
    }
}
