/*
 * When the zoom-out ends, restarts the zoom-in on the same icon, which closes the loop with
 * ZoomInEndListener so the icon keeps pulsing.
 */
package evtalio.blackfox.teachersday.wishes.adapter

import android.view.animation.Animation

class ZoomOutEndListener(private val holder: AppListAdapter.AppViewHolder, private val anim1: Animation) : Animation.AnimationListener {
    override fun onAnimationEnd(arg0: Animation) {
        holder.icon.startAnimation(anim1)

    }

    override fun onAnimationRepeat(arg0: Animation) {
    }

    override fun onAnimationStart(arg0: Animation) {

    }
}
