/*
 * Turns the typed text into a sticker bitmap. Done refuses blank input, sizes a bitmap to the
 * measured text plus a small margin, and draws the text in white with a black shadow. It then
 * leaves the bitmap in BitmapHolder.stickerBitmap and finishes with RESULT_OK.
 */
package evtalio.blackfox.teachersday.wishes.TextVieew;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;
import evtalio.blackfox.teachersday.wishes.utils.DensityUtils;

/**
 * Text for the editor: Done draws the typed text into a bitmap of the text's size and hands it
 * back through BitmapHolder.stickerBitmap.
 */
public class EditTextActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        textInput = (EditText) findViewById(R.id.ET_text);
        findViewById(R.id.ed_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String text = textInput.getText().toString();
        // Text made only of spaces counts as empty, but text that passes is drawn with its spaces
        // kept.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtils.dpToPx(this, 40));
        paint.setShadowLayer(3, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The height spans ascent to descent. Both sizes are rounded up and get 4 extra pixels, so
        // a measured 250.3 by 52.1 gives 255 by 57, leaving room for the shadow's offset of 2.
        Bitmap textBitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 4,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 4, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so a baseline at -ascent puts the top of the tallest glyphs at the
        // bitmap's top edge.
        new Canvas(textBitmap).drawText(text, 0, -metrics.ascent, paint);
        BitmapHolder.stickerBitmap = textBitmap;
        setResult(RESULT_OK);
        finish();
    }
}
