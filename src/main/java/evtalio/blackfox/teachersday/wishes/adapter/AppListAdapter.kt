/*
 * Binds each JSONObject of apps to a card: Glide loads the icon from "Image", the title shows
 * "App_Name", and a tap opens the store page for "Package_Name". The item count is the array
 * length. context is captured in createItemView, so binding depends on a view holder having been
 * created first. Two animations per item restart each other through the listener classes, so the
 * icon zooms in and out in a loop.
 */
package evtalio.blackfox.teachersday.wishes.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import evtalio.blackfox.teachersday.wishes.R
import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONException

class AppListAdapter(private val apps: JSONArray) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * lateinit, set from the parent in createItemView; reading it earlier throws.
     */
    lateinit var context:Context
    override fun getItemCount() = apps.length()


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createItemView(parent, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as AppViewHolder, position)
    }

    fun bindItem(holder: AppViewHolder, position: Int) {
        // Fresh animation objects per bind, so each holder's loop uses its own pair.
        val anim1= AnimationUtils.loadAnimation(context,R.anim.azoomin)
        val anim2= AnimationUtils.loadAnimation(context,R.anim.azoomout)
        holder.icon.setAnimation(anim1)
        val jo=apps.getJSONObject(position)
        try {
            Glide.with(context).load(jo.getString("Image")).into(holder.icon)
            holder.title.setText(jo.getString("App_Name"))
            holder.card.setOnClickListener({
                // Read when the card is tapped, not when it is bound.
                val appPackageName = jo.getString("Package_Name")
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)))
                } catch (anfe: android.content.ActivityNotFoundException) {
                    // Reached when no app handles the market scheme; the https page opens in a
                    // browser instead.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)))
                }
            })


        }catch (je: JSONException) {
            context.toast("Error while Requesting")

        } catch (npe: NullPointerException) {

            context.toast("Error while Requesting")
        } catch (npe: IllegalArgumentException) {
            context.toast("Error while Requesting")
        } catch (npe: Exception) {
            context.toast("Error while Requesting")
        }
        // Wired after the try, so the loop runs even when the JSON fields fail: the end of anim1
        // starts anim2 and the end of anim2 starts anim1.
        anim1.setAnimationListener(ZoomInEndListener(holder,anim2))
        anim2.setAnimationListener(ZoomOutEndListener(holder,anim1))
    }

    fun createItemView(parent: ViewGroup, i: Int): AppViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate( R.layout.applayout, parent, false)
        context=parent.context
        return AppViewHolder(itemView)
    }
    /**
     * Each view is looked up once per holder and reused on every rebind.
     */
    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card = itemView.findViewById<View>(R.id.applistmain) as CardView
        val icon = itemView.findViewById<View>(R.id.appimage) as ImageView
        val title = itemView.findViewById<View>(R.id.appname) as TextView
    }
}
