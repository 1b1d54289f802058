/*
 * Shows a full-screen splash with a zooming logo, then after 2000 ms checks for a network and
 * fetches a JSON object with Volley. Values from rows of "Sheet1" are stored in the "ads"
 * preferences as flags (ads, version, pname) and raw strings (New, Newp). After that, MainActivity
 * opens and the splash finishes; a request error also opens MainActivity. With no active network,
 * only a toast is shown and the splash stays. The delayed check is posted on handler, and
 * onDestroy clears it so it cannot run after the activity is gone.
 */
package evtalio.blackfox.teachersday.wishes

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import evtalio.blackfox.teachersday.wishes.ResourceIds.ViewIds
import evtalio.blackfox.teachersday.wishes.Activity.MainActivity
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class Splash : AppCompatActivity() {
    private val splashDelay=2000
    private var viewCache: HashMap<Int, View>? = null
    private val handler = Handler()
    /**
     * Creates the map on the first call and skips the lookup then; later calls with the same id
     * return the stored view without searching the layout again.
     */
    fun findCachedView(viewResId: Int): View? {
        var targetView: View? = null
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        } else {
            targetView = viewCache!![viewResId]
        }

        if (targetView == null) {
            targetView = findViewById<View>(viewResId)

            viewCache!![viewResId] = targetView
        }

        return targetView
    }
    /**
     * Assigned in onCreate before the delayed check is posted, so the response listener can always
     * write to it.
     */
    lateinit var sharedads: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        sharedads= getSharedPreferences("ads", Context.MODE_PRIVATE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val splashlogo = AnimationUtils.loadAnimation(this, R.anim.zoomout)
        // Caps the zoom-out at splashDelay so it finishes by the time the delayed check below runs.
        splashlogo.restrictDuration(splashDelay.toLong())
        (findCachedView(ViewIds.splashlogo) as ImageView).startAnimation(splashlogo)
        // Handler() uses the looper of the thread that made the activity, so the check runs on
        // that thread once splashDelay (2000 ms) has passed, unless the splash is gone by then.
        handler.postDelayed(Runnable {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.getActiveNetworkInfo()
            // getActiveNetworkInfo returns null when there is no default network, which falls
            // through to the toast-only branch.
            if (null != activeNetwork && activeNetwork.isConnectedOrConnecting()) {
                try {
                    val url = Urls.baseUrl + "1hPPOEpvyCrWmjMhDsWnxFK4h-kLUAFjmYmrPfin3CPs"
                    // A failed request or a reply that can't be read still opens MainActivity.
                    Volley.newRequestQueue(this@Splash).add(JsonObjectRequest(Request.Method.GET, url, null, Response.Listener<JSONObject> { response ->
                        // Rows of "Sheet1": 0 = ads switch, 1 = latest version, 2 = current package name
                        try {
                            // Only the exact string "1" stores ads true; "0", an empty string or
                            // any other value stores false.
                            if (response.getJSONArray("Sheet1").getJSONObject(0).getString("teachers-day") == "1") {
                                val spe = sharedads.edit()
                                spe.putBoolean("ads", true)
                                // commit writes synchronously, so these values are saved before
                                // MainActivity starts below.
                                spe.commit()
                            } else {
                                val spe = sharedads.edit()
                                spe.putBoolean("ads", false)
                                spe.commit()
                            }

                            // String compareTo is lexicographic: "2" gives a positive result and
                            // stores version false, while "1" or "0" stores true; New holds the
                            // raw value in both branches.
                            if (response.getJSONArray("Sheet1").getJSONObject(1).getString("teachers-day").compareTo("1") > 0) {
                                val spe = sharedads.edit()
                                spe.putBoolean("version", false)
                                spe.putString("New", response.getJSONArray("Sheet1").getJSONObject(1).getString("teachers-day"))
                                spe.commit()
                            } else {
                                val spe = sharedads.edit()
                                spe.putBoolean("version", true)
                                spe.putString("New", response.getJSONArray("Sheet1").getJSONObject(1).getString("teachers-day"))
                                spe.commit()
                            }
                            // pname is true only when row 2 equals this app's own packageName;
                            // Newp keeps the received value either way.
                            if (response.getJSONArray("Sheet1").getJSONObject(2).getString("teachers-day") != packageName) {
                                val spe = sharedads.edit()
                                spe.putBoolean("pname", false)
                                spe.putString("Newp", response.getJSONArray("Sheet1").getJSONObject(2).getString("teachers-day"))
                                spe.commit()
                            } else {
                                val spe = sharedads.edit()
                                spe.putBoolean("pname", true)
                                spe.putString("Newp", response.getJSONArray("Sheet1").getJSONObject(2).getString("teachers-day"))
                                spe.commit()
                            }
                        } catch (e: JSONException) {

                        } catch (e: NullPointerException) {
                        } catch (e: IllegalArgumentException) {
                        } catch (e: Exception) {
                        }
                        // Reached also when a row or key is missing, which leaves only the
                        // earlier preferences written.
                        val intent = Intent(this@Splash, MainActivity::class.java)
                        startActivity(intent)
                        // finish removes the splash, so pressing back from MainActivity does not
                        // return here.
                        finish()
                    }, Response.ErrorListener { error ->
                        toast("Exception check your network")
                        startActivity(Intent(this@Splash, MainActivity::class.java))
                        finish()
                    }))
                } catch (e: NullPointerException) {
                    toast("Exception check yout network")
                } catch (e: IllegalArgumentException) {
                    toast("Exception check yout network")
                } catch (e: Exception) {
                    toast("Exception check yout network")
                }
            } else {
                toast("Check Your Network ")
            }
        }, splashDelay.toLong())
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed network check.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
