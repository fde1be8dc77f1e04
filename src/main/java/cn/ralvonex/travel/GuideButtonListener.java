/*
 * Click listener that passes every click on its view to the guide activity's openMainActivity.
 */
package cn.ralvonex.travel;

import android.view.View;

class GuideButtonListener implements View.OnClickListener {

	final GuideActivity guideActivity;

	GuideButtonListener(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	public void onClick(View v) {
		guideActivity.openMainActivity();
	}

}
