/*
 * Shows and shares the picture saved at Image_Edit_Screen.savedImagePath. onCreate decodes that
 * file straight into the preview. The share button sends the same file as a JPEG stream through
 * the system chooser, so both steps depend on the path being set before this screen opens.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import evtalio.blackfox.teachersday.wishes.R;

/**
 * Shows the picture the editor saved and shares it.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.ivFinalImage)).setImageBitmap(BitmapFactory.decodeFile(Image_Edit_Screen.savedImagePath));
        findViewById(R.id.ivShareMore).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The stream is a file URI built from the same path the preview used.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Image_Edit_Screen.savedImagePath)));
        startActivity(Intent.createChooser(share, "Share Image"));
    }
}
