/*
 * Steps the owning SectionIndexBar's alpha through a fade cycle chosen by its state field. State 1
 * raises alpha, state 2 switches to 3, state 3 lowers alpha, and 0 or any other value does
 * nothing. Each fade step redraws the owner's list view and calls scheduleHide(10L).
 */
package cn.ralvonex.travel.view;

import android.os.Handler;
import android.os.Message;

// Drives the fade-in / fade-out of the index bar
class AnimationHandler extends Handler {
  final SectionIndexBar owner;

  AnimationHandler(SectionIndexBar bar) {
  	super();
  	owner = bar;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (owner.state) {
    case 1:
      // Fade in toward full opacity.
      owner.alpha = (float) (owner.alpha + (1.0F - owner.alpha) * 0.2);
      // Each step closes 20% of the gap to 1.0, so 0.5 becomes 0.6. Above 0.9 alpha snaps to 1.0
      // and the state moves to 2.
      if (owner.alpha > 0.9) {
        owner.alpha = 1.0F;
        owner.setState(2);
      }
      owner.listView.invalidate();
      owner.scheduleHide(10L);

      break;
    case 2:
      owner.setState(3);
      break;
    case 3:
      // Fade out toward full transparency.
      owner.alpha = (float) (owner.alpha - owner.alpha * 0.2);
      // Each step removes 20% of alpha, so 0.5 becomes 0.4. Below 0.1 it snaps to 0.0 and the
      // state returns to 0.
      if (owner.alpha < 0.1) {
        owner.alpha = 0.0F;
        owner.setState(0);
      }
      owner.listView.invalidate();
      owner.scheduleHide(10L);

      break;
    default:
      break;
    }
  }
}
