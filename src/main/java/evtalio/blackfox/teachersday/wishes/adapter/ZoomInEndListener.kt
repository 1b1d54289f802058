/*
 * When the zoom-in ends, starts the zoom-out on the same icon, the first half of the loop paired
 * with ZoomOutEndListener.
 */
package evtalio.blackfox.teachersday.wishes.adapter

import android.view.animation.Animation

class ZoomInEndListener(private val holder: AppListAdapter.AppViewHolder,private val anim2: Animation) : Animation.AnimationListener {
    override fun onAnimationRepeat(arg0: Animation) {
    }

    override fun onAnimationEnd(arg0: Animation) {
        holder.icon.startAnimation(anim2)
    }

    override fun onAnimationStart(arg0: Animation) {

    }
}
