/*
 * Home screen that starts the editing flow and lists other apps. onCreate wires the gallery button
 * and a three-column grid, then fetches a JSON object from Urls.baseUrl with "more_apps" appended.
 * Its "Sheet1" array becomes the grid's AppListAdapter; a parse or network failure only shows a
 * toast and leaves the grid empty. The gallery pick comes back in onActivityResult, which passes
 * the chosen URI as a string to CropActivity.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.jetbrains.anko.ToastsKt;
import org.json.JSONException;
import org.json.JSONObject;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.Urls;
import evtalio.blackfox.teachersday.wishes.adapter.AppListAdapter;

/**
 * Home screen: the gallery button opens a picked photo in CropActivity, and the list below shows
 * the more-apps sheet.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the picker's answer to this screen's request.
     */
    private static final int PICK_IMAGE = 1;
    private RecyclerView appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.gallery_text).setOnClickListener(this);
        appList = (RecyclerView) findViewById(R.id.grid_More_Apps);
        appList.setLayoutManager(new GridLayoutManager(this, 3));
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, Urls.baseUrl + "more_apps", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            appList.setAdapter(new AppListAdapter(response.getJSONArray("Sheet1")));
                        } catch (JSONException e) {
                            ToastsKt.toast(MainActivity.this, "Error while Requesting");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastsKt.toast(MainActivity.this, "Exception check your network");
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // Only the gallery button is registered with this listener, so any click here opens the
        // system image picker.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an answer without a URI is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivity.class);
            // The URI is sent as a string under the key "image_Uri", and CropActivity must read it
            // with that same key.
            intent.putExtra("image_Uri", data.getData().toString());
            startActivity(intent);
        }
    }
}
