/*
 * Runs the photo editing screen. onCreate sizes rootLayout and mainFrame to the pixel size of
 * BitmapHolder.imageBitmap and shows that bitmap in imageView. It then registers this activity on
 * every button and seek bar, so all input is routed by view id through onClick and
 * onProgressChanged. Each tool button opens its own bottom panel and hides the others, and each
 * tool changes a different layer: colour filters on imageView, overlay drawables in bikeView,
 * StickerViews added to mainFrame, and brush images and modes passed to drawView. Added stickers
 * are kept in stickerViews and addedViews so their controls can be hidden together. Saving hides
 * those controls, draws mainFrame into a bitmap, writes it as a JPEG to external storage and opens
 * the share screen.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.StickerListener;
import evtalio.blackfox.teachersday.wishes.StickerView;
import evtalio.blackfox.teachersday.wishes.TextVieew.EditTextActivity;
import evtalio.blackfox.teachersday.wishes.adapter.EffectAdapter;
import evtalio.blackfox.teachersday.wishes.adapter.StickerAdapter;
import evtalio.blackfox.teachersday.wishes.model.EffectItem;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;
import evtalio.blackfox.teachersday.wishes.util.EffectFilters;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * One instance serves as both click listener and seek bar listener, so every registered view
 * reports back here and is told apart only by its id.
 */
public class Image_Edit_Screen extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by saveBitmap to the absolute path of the file it is about to write. It is assigned
     * before the write is tried, so after a failed save it still names a file that was not
     * written.
     */
    public static String savedImagePath;
    /**
     * Pixel size of BitmapHolder.imageBitmap, read in onCreate and used to size both rootLayout
     * and mainFrame.
     */
    public static int imageWidth, imageHeight;
    /**
     * Set up in initEffectViews with range 0..100, starting at 25. Its changes reach
     * onProgressChanged, but the switch there has no case for its id.
     */
    public static SeekBar eraserSeekBar;
    /**
     * Passed when the text screen is started. onActivityResult adds a sticker only when the
     * returning request equals this value and the result is RESULT_OK.
     */
    public static int requestCode = 100;
    ImageView backButton, cancelButton1, cancelButton2, cancelButton3, beardCancelButton, capCancelButton;
    ImageView originalEffectView, effectView1, effectView4, effectView5, effectView6, effectView7, effectView13, effectView14, effectView15;
    ImageView effectView16, effectView17, effectView18, effectView19, effectView20;
    ImageView openEffectButton, openOverlayButton, openStickersButton, openTextButton, openSaveButton, openCapsButton;
    /**
     * The StickerView most recently created by the sticker, cap or text path. Each path replaces
     * it with a new instance.
     */
    private StickerView currentSticker;
    private ImageView openMagicButton;
    private LinearLayout penLayout;
    private SeekBar penAlphaSeekBar;
    private SeekBar penSizeSeekBar;
    private RelativeLayout rootLayout;
    private ImageView openEraseButton;
    private LinearLayout eraserLayout;
    /**
     * Overlay entries rebuilt by loadOverlays. The overlay click handler reads this list at the
     * clicked position, so list order must match adapter order.
     */
    private ArrayList<EffectItem> effectItems;
    /**
     * Both lists are rebuilt each time their panel opens. Item clicks look up the drawable id by
     * adapter position in these lists.
     */
    private ArrayList<Integer> stickerIds, capIds;

    HorizontalScrollView effectScrollView;
    /**
     * effectList gets the overlay adapter in loadOverlays. The colour effect thumbnails sit in
     * effectScrollView instead.
     */
    HListView stickerList, effectList, beardList, capList;
    LinearLayout effectListLayout, effectsLayout, overlayLayout, stickerLayout, beardLayout, capLayout;
    RelativeLayout effectsThumb, stickersThumb, overlayThumb, beardThumb, capThumb;
    /**
     * The area that is captured on save. Stickers are added to it as children, so they appear in
     * the saved image.
     */
    FrameLayout mainFrame;
    private Integer selectedStickerId, selectedCapId;
    private HorizontalScrollView tabBar;
    private StickerAdapter stickerAdapter, capAdapter;
    /**
     * Looked up in initMainViews. initEffectViews calls it right away, so initMainViews has to run
     * first.
     */
    DrawView drawView;
    ImageView imageView, bikeView, overlayImageView;


    private int selectedIndex = -1;
    private ArrayList<ImageView> overlayViews = new ArrayList<ImageView>();
    private ArrayList<ImageView> beardViews = new ArrayList<ImageView>();
    private ArrayList<ImageView> capViews = new ArrayList<ImageView>();
    /**
     * Every sticker added by this activity also goes in here. The list holds plain Views, so
     * hideItemControls checks the type before it casts.
     */
    private ArrayList<View> addedViews = new ArrayList<View>();
    private ArrayList<StickerView> stickerViews = new ArrayList<StickerView>();
    /**
     * These values set the pen size range. penSizeSeekBar max is (10 - 4) / 1 = 6, and
     * onProgressChanged maps progress p to brush size 10 - p, so sizes run from 10 down to 4.
     */
    int penMax = 10;
    int penMin = 4;
    int penStep = 1;
    int penBase = 0;
    /**
     * Brush images handed to drawView. Every img case clears the list before adding, so after any
     * selection it holds exactly one bitmap. initEffectViews seeds it with a1.
     */
    ArrayList<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
    /**
     * One slot for each of imgLay1..imgLay22, all filled in initEffectViews. highlightEffect calls
     * getId on every slot, so it may run only after that method.
     */
    private View[] effectLayouts = new View[22];
    ArrayList<Integer> tempIds = new ArrayList<>();


    /**
     * One listener is shared by every StickerView created here. Dismissing any sticker hides the
     * controls on all added stickers, not just the dismissed one.
     */
    private StickerListener.DismissListener stickerListener = new StickerListener.DismissListener() {

        @Override
        public void onDismiss() {
            hideItemControls();
        }
    };

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap of 4 bytes per
     * pixel. A 1080x1350 frame gives 1080*1350*4 = 5,832,000 bytes. A view that has not been laid
     * out has zero width or height, and Bitmap.createBitmap throws IllegalArgumentException for
     * that.
     */
    private Bitmap captureView(View v) {
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(screenshot));
        return screenshot;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app folder on external storage. It
     * records the full path in savedImagePath, then asks the media scanner to index the file.
     * Returns whether the file was written.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File storagePath = Environment.getExternalStorageDirectory();
        File myDir = new File(storagePath.getAbsolutePath() + "/" + BitmapHolder.folderName);
        // The result of mkdirs is not checked. If the folder is missing, the FileOutputStream
        // below throws, and the catch reports "Image not saved".
        myDir.mkdirs();
        // File names are timestamps with second resolution. Two saves within the same second get
        // the same name, and the second write truncates and replaces the first file.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String n = fileName + ".jpeg";
        File file = new File(myDir, n);
        String uri = "file://" + storagePath.getAbsolutePath() + "/" + BitmapHolder.folderName + "/" + n;
        savedImagePath = storagePath.getAbsolutePath() + "/" + BitmapHolder.folderName + "/" + n;
        Log.d("cache uri=", uri);
        // An exception here is printed and shown as a failed save. The "Image Saved" toast shows
        // only when every step before it has succeeded.
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The inner finally closes the stream even when compress or flush throws. The
            // exception still reaches the outer catch, so the save is reported as failed.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            new ImageSaver(Image_Edit_Screen.this, file);
            // let the media scanner pick up the new image
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Each effect thumbnail gets the same EffectFilters method that its onClick case later applies
     * to imageView, so a thumbnail previews its own filter. This method must run after
     * initMainViews because it uses drawView.
     */
    private void initEffectViews() {
        originalEffectView = (ImageView) findViewById(R.id.ef_original);
        originalEffectView.setOnClickListener(this);
        effectView1 = (ImageView) findViewById(R.id.ef1);
        effectView1.setOnClickListener(this);
        effectView4 = (ImageView) findViewById(R.id.ef4);
        effectView4.setOnClickListener(this);
        effectView5 = (ImageView) findViewById(R.id.ef5);
        effectView5.setOnClickListener(this);
        effectView6 = (ImageView) findViewById(R.id.ef6);
        effectView6.setOnClickListener(this);
        effectView7 = (ImageView) findViewById(R.id.ef7);
        effectView7.setOnClickListener(this);
        effectView13 = (ImageView) findViewById(R.id.ef13);
        effectView13.setOnClickListener(this);
        effectView14 = (ImageView) findViewById(R.id.ef14);
        effectView14.setOnClickListener(this);
        effectView15 = (ImageView) findViewById(R.id.ef15);
        effectView15.setOnClickListener(this);
        effectView16 = (ImageView) findViewById(R.id.ef16);
        effectView16.setOnClickListener(this);
        effectView17 = (ImageView) findViewById(R.id.ef17);
        effectView17.setOnClickListener(this);
        effectView18 = (ImageView) findViewById(R.id.ef18);
        effectView18.setOnClickListener(this);
        effectView19 = (ImageView) findViewById(R.id.ef19);
        effectView19.setOnClickListener(this);
        effectView20 = (ImageView) findViewById(R.id.ef20);
        effectView20.setOnClickListener(this);
        // a1 is also the image the img1 case selects, so the pen has a brush image before the user
        // picks one. No imgLay frame is highlighted until a pick is made.
        selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.a1));
        drawView.setBitmap(selectedBitmaps);
        // Every panel opener sets this flag to "true". Only opening the pen or eraser panel sets
        // it to "false".
        drawView.setIs_touch("true");
        eraserSeekBar = (SeekBar) findViewById(R.id.eraser_seek);
        eraserSeekBar.setOnSeekBarChangeListener(this);
        eraserSeekBar.setMax(100);
        eraserSeekBar.setProgress(25);

        // Slot i holds imgLay(i+1). highlightEffect matches slots by id, not by index, but every
        // one of the 22 slots must be non-null.
        effectLayouts[0] = findViewById(R.id.imgLay1);
        effectLayouts[1] = findViewById(R.id.imgLay2);
        effectLayouts[2] = findViewById(R.id.imgLay3);
        effectLayouts[3] = findViewById(R.id.imgLay4);
        effectLayouts[4] = findViewById(R.id.imgLay5);
        effectLayouts[5] = findViewById(R.id.imgLay6);
        effectLayouts[6] = findViewById(R.id.imgLay7);
        effectLayouts[7] = findViewById(R.id.imgLay8);
        effectLayouts[8] = findViewById(R.id.imgLay9);
        effectLayouts[9] = findViewById(R.id.imgLay10);
        effectLayouts[10] = findViewById(R.id.imgLay11);
        effectLayouts[11] = findViewById(R.id.imgLay12);
        effectLayouts[12] = findViewById(R.id.imgLay13);
        effectLayouts[13] = findViewById(R.id.imgLay14);
        effectLayouts[14] = findViewById(R.id.imgLay15);
        effectLayouts[15] = findViewById(R.id.imgLay16);
        effectLayouts[16] = findViewById(R.id.imgLay17);
        effectLayouts[17] = findViewById(R.id.imgLay18);
        effectLayouts[18] = findViewById(R.id.imgLay19);
        effectLayouts[19] = findViewById(R.id.imgLay20);
        effectLayouts[20] = findViewById(R.id.imgLay21);
        effectLayouts[21] = findViewById(R.id.imgLay22);

        EffectFilters.applyOriginal(originalEffectView);
        EffectFilters.applyEffect1(effectView1);
        EffectFilters.applyEffect4(effectView4);
        EffectFilters.applyEffect5(effectView5);
        EffectFilters.applyEffect6(effectView6);
        EffectFilters.applyEffect7(effectView7);
        EffectFilters.applyEffect13(effectView13);
        EffectFilters.applyEffect14(effectView14);
        EffectFilters.applyEffect15(effectView15);
        EffectFilters.applyEffect16(effectView16);
        EffectFilters.applyEffect17(effectView17);
        EffectFilters.applyEffect18(effectView18);
        EffectFilters.applyEffect19(effectView19);
        EffectFilters.applyEffect20(effectView20);
    }

    /**
     * Looks up the main controls and registers this activity as their listener. It runs before
     * initEffectViews so drawView is assigned before it is used.
     */
    private void initMainViews() {
        openEffectButton = (ImageView) findViewById(R.id.open_effect);
        openEffectButton.setOnClickListener(this);
        openCapsButton = (ImageView) findViewById(R.id.open_caps);
        openCapsButton.setOnClickListener(this);
        openOverlayButton = (ImageView) findViewById(R.id.open_overlay);
        openOverlayButton.setOnClickListener(this);
        openStickersButton = (ImageView) findViewById(R.id.open_stickers);
        openStickersButton.setOnClickListener(this);
        openTextButton = (ImageView) findViewById(R.id.open_text);
        openTextButton.setOnClickListener(this);
        openSaveButton = (ImageView) findViewById(R.id.open_save);
        openSaveButton.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rootlayout);
        tabBar = (HorizontalScrollView) findViewById(R.id.tab_bar);
        bikeView = (ImageView) findViewById(R.id.bike_view);
        imageView = (ImageView) findViewById(R.id.image_view);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        cancelButton1 = (ImageView) findViewById(R.id.btn_cancel1);
        cancelButton1.setOnClickListener(this);
        beardCancelButton = (ImageView) findViewById(R.id.beard_btn_cancel2);
        beardCancelButton.setOnClickListener(this);
        capCancelButton = (ImageView) findViewById(R.id.cap_btn_cancel2);
        capCancelButton.setOnClickListener(this);
        cancelButton2 = (ImageView) findViewById(R.id.btn_cancel2);
        cancelButton2.setOnClickListener(this);
        cancelButton3 = (ImageView) findViewById(R.id.btn_cancel3);
        cancelButton3.setOnClickListener(this);
        overlayImageView = (ImageView) findViewById(R.id.image_overlay);
        effectScrollView = (HorizontalScrollView) findViewById(R.id.HL_Effact);
        drawView = (DrawView) findViewById(R.id.drawview);
        stickerList = (HListView) findViewById(R.id.list_stickers);
        effectList = (HListView) findViewById(R.id.list_effect);
        beardList = (HListView) findViewById(R.id.list_beard);
        capList = (HListView) findViewById(R.id.list_cap);
        effectListLayout = (LinearLayout) findViewById(R.id.ll_effect_list);
        effectsLayout = (LinearLayout) findViewById(R.id.lin_effects);
        overlayLayout = (LinearLayout) findViewById(R.id.overlay_show);
        stickerLayout = (LinearLayout) findViewById(R.id.sticker_show);
        beardLayout = (LinearLayout) findViewById(R.id.beard_show);
        capLayout = (LinearLayout) findViewById(R.id.cap_show);
        effectsThumb = (RelativeLayout) findViewById(R.id.effects_thump);
        stickersThumb = (RelativeLayout) findViewById(R.id.stickers_thump);
        overlayThumb = (RelativeLayout) findViewById(R.id.overlay_thump);
        beardThumb = (RelativeLayout) findViewById(R.id.beard_thump);
        capThumb = (RelativeLayout) findViewById(R.id.cap_thump);
        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        // A tap on an empty part of the frame reaches the main_frame case, which hides the
        // controls of all stickers.
        mainFrame.setOnClickListener(this);
        openMagicButton = (ImageView) findViewById(R.id.open_magic);
        openMagicButton.setOnClickListener(this);
        penAlphaSeekBar = (SeekBar) findViewById(R.id.seek_pen);
        penAlphaSeekBar.setOnSeekBarChangeListener(this);
        penLayout = (LinearLayout) findViewById(R.id.pen_lin);
        penSizeSeekBar = (SeekBar) findViewById(R.id.pen_seek);
        penSizeSeekBar.setOnSeekBarChangeListener(this);
        // With penMax 10, penMin 4 and penStep 1 the max is 6, so progress stays in 0..6.
        penSizeSeekBar.setMax((penMax - penMin) / penStep);
        openEraseButton = (ImageView) findViewById(R.id.open_erase);
        openEraseButton.setOnClickListener(this);
        eraserLayout = (LinearLayout) findViewById(R.id.eraser_lin);
    }

    /**
     * The capture comes from mainFrame, so stickers and other views added to it are included in
     * the saved image. The share screen opens only when saveBitmap wrote the file.
     */
    private void saveAndShare() {
        Log.v("TAG", "saveImageInCache is called");
        Bitmap bmp = captureView(mainFrame);
        if (!saveBitmap(bmp)) {
            return;
        }
        Log.d("BitmapWidth", String.valueOf(bmp.getWidth()));
        Log.d("BitmapHeight", String.valueOf(bmp.getHeight()));
        Intent intent_click = new Intent(Image_Edit_Screen.this, ShareActivity.class);
        startActivity(intent_click);
    }

    /**
     * Rebuilds the id list and adapter and sets the item listener every time the sticker panel
     * opens. Stickers added earlier stay in mainFrame and in both lists.
     */
    private void showStickers() {

        loadStickerIds();
        stickerAdapter = new StickerAdapter(this,
                stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                        selectedStickerId = stickerIds
                                .get(position);
                        // Each tap creates a separate StickerView, so tapping one item twice adds
                        // two stickers. The get(size - 1) calls below return this same new
                        // instance.
                        currentSticker = new StickerView(Image_Edit_Screen.this, stickerListener);
                        currentSticker.setImageResource(selectedStickerId);
                        stickerViews.add(currentSticker);
                        mainFrame.addView(stickerViews.get(stickerViews.size() - 1));
                        addedViews.add(stickerViews.get(stickerViews.size() - 1));
                        Log.e("mViews.size", String.valueOf(addedViews.size()));
                    }
                });
    }

    /**
     * 22 ids in a fixed order, so adapter position i shows sticker_(i+1).
     */
    private void loadStickerIds() {

        stickerIds = new ArrayList<>();

        stickerIds.add(R.drawable.sticker_1);
        stickerIds.add(R.drawable.sticker_2);
        stickerIds.add(R.drawable.sticker_3);
        stickerIds.add(R.drawable.sticker_4);
        stickerIds.add(R.drawable.sticker_5);
        stickerIds.add(R.drawable.sticker_6);
        stickerIds.add(R.drawable.sticker_7);
        stickerIds.add(R.drawable.sticker_8);
        stickerIds.add(R.drawable.sticker_9);
        stickerIds.add(R.drawable.sticker_10);
        stickerIds.add(R.drawable.sticker_11);
        stickerIds.add(R.drawable.sticker_12);
        stickerIds.add(R.drawable.sticker_13);
        stickerIds.add(R.drawable.sticker_14);
        stickerIds.add(R.drawable.sticker_15);
        stickerIds.add(R.drawable.sticker_16);
        stickerIds.add(R.drawable.sticker_17);
        stickerIds.add(R.drawable.sticker_18);
        stickerIds.add(R.drawable.sticker_19);
        stickerIds.add(R.drawable.sticker_20);
        stickerIds.add(R.drawable.sticker_21);
        stickerIds.add(R.drawable.sticker_22);
    }

    /**
     * Follows the same flow as showStickers, using capIds and its own adapter. A picked cap
     * becomes an ordinary StickerView in mainFrame.
     */
    private void showCaps() {

        loadCapIds();
        capAdapter = new StickerAdapter(this,
                capIds);
        capList.setAdapter(capAdapter);
        capList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectedCapId = capIds
                                .get(position);
                        currentSticker = new StickerView(Image_Edit_Screen.this, stickerListener);
                        currentSticker.setImageResource(selectedCapId);
                        stickerViews.add(currentSticker);
                        mainFrame.addView(stickerViews.get(stickerViews.size() - 1));
                        addedViews.add(stickerViews.get(stickerViews.size() - 1));
                        Log.e("mViews.size", String.valueOf(addedViews.size()));
                    }
                });
    }

    /**
     * Hides the controls of every sticker in stickerViews. An empty list makes it do nothing.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setControlItemsHidden(true);
        }
    }

    /**
     * 19 entries. The last five repeat the first five ids, so positions 0..4 and 14..18 show and
     * add the same drawables.
     */
    private void loadCapIds() {

        capIds = new ArrayList<>();

        capIds.add(R.drawable.sticker_47);
        capIds.add(R.drawable.sticker_48);
        capIds.add(R.drawable.sticker_49);
        capIds.add(R.drawable.sticker_50);
        capIds.add(R.drawable.sticker_51);
        capIds.add(R.drawable.sticker_38);
        capIds.add(R.drawable.sticker_39);
        capIds.add(R.drawable.sticker_40);
        capIds.add(R.drawable.sticker_41);
        capIds.add(R.drawable.sticker_42);
        capIds.add(R.drawable.sticker_43);
        capIds.add(R.drawable.sticker_44);
        capIds.add(R.drawable.sticker_45);
        capIds.add(R.drawable.sticker_46);
        capIds.add(R.drawable.sticker_47);
        capIds.add(R.drawable.sticker_48);
        capIds.add(R.drawable.sticker_49);
        capIds.add(R.drawable.sticker_50);
        capIds.add(R.drawable.sticker_51);

    }

    /**
     * Builds 16 thumbnail and overlay pairs and installs a new adapter each time it is called.
     * Position 0 pairs the "none" thumbnail with the trans overlay, which is what a click on it
     * loads into bikeView.
     */
    private void loadOverlays() {
        effectItems = new ArrayList<>();

        effectItems.add(new EffectItem(R.drawable.none, R.drawable.trans));
        effectItems.add(new EffectItem(R.drawable.t1, R.drawable.o_1));
        effectItems.add(new EffectItem(R.drawable.t2, R.drawable.o_2));
        effectItems.add(new EffectItem(R.drawable.t3, R.drawable.o_3));
        effectItems.add(new EffectItem(R.drawable.t4, R.drawable.o_4));
        effectItems.add(new EffectItem(R.drawable.t5, R.drawable.o_5));
        effectItems.add(new EffectItem(R.drawable.t6, R.drawable.o_6));
        effectItems.add(new EffectItem(R.drawable.t7, R.drawable.o_7));
        effectItems.add(new EffectItem(R.drawable.t8, R.drawable.o_8));
        effectItems.add(new EffectItem(R.drawable.t9, R.drawable.o_9));
        effectItems.add(new EffectItem(R.drawable.t10, R.drawable.o_10));
        effectItems.add(new EffectItem(R.drawable.t11, R.drawable.o_11));
        effectItems.add(new EffectItem(R.drawable.t12, R.drawable.o_12));
        effectItems.add(new EffectItem(R.drawable.t13, R.drawable.o_13));
        effectItems.add(new EffectItem(R.drawable.t14, R.drawable.o_14));
        effectItems.add(new EffectItem(R.drawable.t15, R.drawable.o_15));

        EffectAdapter effectAdapter = new EffectAdapter(this,
                effectItems);
        effectList.setAdapter(effectAdapter);

    }

    /**
     * Unlike hideStickerControls, this walks addedViews and skips any entry that is not a
     * StickerView.
     */
    private void hideItemControls() {
        for (int i = 0; i < addedViews.size(); i++) {
            View stickerView = addedViews.get(i);
            if (stickerView instanceof StickerView) {
                ((StickerView) stickerView).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Wraps whatever bitmap BitmapHolder.stickerBitmap holds at call time in a new StickerView. It
     * registers the view the same way the sticker and cap lists do.
     */
    private void addBitmapSticker() {

        currentSticker = new StickerView(Image_Edit_Screen.this, stickerListener);
        currentSticker.setImageBitmap(BitmapHolder.stickerBitmap);
        stickerViews.add(currentSticker);
        mainFrame.addView(stickerViews.get(stickerViews.size() - 1));
        addedViews.add(stickerViews.get(stickerViews.size() - 1));
    }

    /**
     * Gives the border drawable to the layout whose id matches and a transparent colour to all the
     * others. highlightEffect(R.id.imgLay3) borders slot 2 and clears the other 21. An id that
     * matches no slot clears all 22.
     */
    public void highlightEffect(int selectedEffectId) {
        for (int i = 0; i < effectLayouts.length; i++) {
            if (effectLayouts[i].getId() == selectedEffectId) {
                effectLayouts[i].setBackground(getResources().getDrawable(R.drawable.image_border));
            } else {
                effectLayouts[i].setBackgroundColor(getResources().getColor(R.color.colorTranspernt));
            }
        }
    }

    public void hideEditPanels() {
        eraserLayout.setVisibility(View.GONE);
        penLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // Only a successful return from the text screen started with requestCode adds a sticker.
        if (resultCode == RESULT_OK && request == requestCode) {
            // The sticker takes its image from BitmapHolder.stickerBitmap, not from the returned
            // Intent.
            addBitmapSticker();
        }
    }

    /**
     * super.onBackPressed is not called, so Back never closes the screen. It only closes the pen
     * and eraser panels and sets the touch flag back to "true". Leaving goes through the ivBack
     * dialog.
     */
    @Override
    public void onBackPressed() {
        penLayout.setVisibility(View.GONE);
        drawView.setIs_touch("true");
        eraserLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Panel openers show their own panel and set the rest to GONE. The cancel buttons close
        // only their own panel. The img and ef cases change the brush image or the photo filter.
        switch (view.getId()) {
            // Shows the colour effect strip and hides the overlay, sticker, pen, eraser, beard and
            // cap panels.
            case R.id.open_effect:
                effectScrollView.setVisibility(View.VISIBLE);
                effectListLayout.setVisibility(View.VISIBLE);
                effectsThumb.setVisibility(View.VISIBLE);
                cancelButton1.setVisibility(View.VISIBLE);
                cancelButton2.setVisibility(View.GONE);
                drawView.setIs_touch("true");
                overlayLayout.setVisibility(View.GONE);
                overlayThumb.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                stickersThumb.setVisibility(View.GONE);
                cancelButton3.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                penLayout.setVisibility(View.GONE);
                eraserLayout.setVisibility(View.GONE);
                beardLayout.setVisibility(View.GONE);
                beardCancelButton.setVisibility(View.GONE);
                beardThumb.setVisibility(View.GONE);
                beardList.setVisibility(View.GONE);
                capLayout.setVisibility(View.GONE);
                capCancelButton.setVisibility(View.GONE);
                capThumb.setVisibility(View.GONE);
                capList.setVisibility(View.GONE);
                break;
            // loadOverlays replaces the overlay adapter on each open, and the item listener is set
            // again here.
            case R.id.open_overlay:
                loadOverlays();
                overlayLayout.setVisibility(View.VISIBLE);
                overlayThumb.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.VISIBLE);
                cancelButton3.setVisibility(View.VISIBLE);
                effectScrollView.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                effectsThumb.setVisibility(View.GONE);
                cancelButton1.setVisibility(View.GONE);
                cancelButton2.setVisibility(View.GONE);
                drawView.setIs_touch("true");
                stickerList.setVisibility(View.GONE);
                stickersThumb.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                penLayout.setVisibility(View.GONE);
                eraserLayout.setVisibility(View.GONE);
                beardLayout.setVisibility(View.GONE);
                beardCancelButton.setVisibility(View.GONE);
                beardThumb.setVisibility(View.GONE);
                beardList.setVisibility(View.GONE);
                capLayout.setVisibility(View.GONE);
                capCancelButton.setVisibility(View.GONE);
                capThumb.setVisibility(View.GONE);
                capList.setVisibility(View.GONE);
                effectList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0,
                                                View arg1, int index,
                                                long arg3) {
                                // Glide loads the overlay drawable for the clicked position into
                                // bikeView. thumbnail(0.5f) asks for a half-size preview first,
                                // and dontAnimate shows the result without a transition.
                                int maskResourceId = effectItems.get(index).getOverlayResId();
                                Glide
                                        .with(getApplicationContext())
                                        .load(maskResourceId)
                                        .thumbnail(0.5f)
                                        .dontAnimate().into(bikeView);


                            }

                        });
                break;
            // showStickers runs before the panel is shown, so the list already has a fresh adapter
            // when it becomes visible.
            case R.id.open_stickers:
                showStickers();
                stickerLayout.setVisibility(View.VISIBLE);
                cancelButton2.setVisibility(View.VISIBLE);
                stickersThumb.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.VISIBLE);
                drawView.setIs_touch("true");
                effectScrollView.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                effectsThumb.setVisibility(View.GONE);
                cancelButton1.setVisibility(View.GONE);
                penLayout.setVisibility(View.GONE);
                eraserLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                overlayThumb.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                cancelButton3.setVisibility(View.GONE);
                beardLayout.setVisibility(View.GONE);
                beardCancelButton.setVisibility(View.GONE);
                beardThumb.setVisibility(View.GONE);
                beardList.setVisibility(View.GONE);
                capLayout.setVisibility(View.GONE);
                capCancelButton.setVisibility(View.GONE);
                capThumb.setVisibility(View.GONE);
                capList.setVisibility(View.GONE);
                break;
            // Sticker controls are hidden before saveAndShare captures mainFrame, so the handles
            // are not drawn into the saved image.
            case R.id.open_save:
                if (!stickerViews.isEmpty()) {
                    hideStickerControls();
                }
                cancelButton1.setVisibility(View.GONE);
                effectScrollView.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                penLayout.setVisibility(View.GONE);
                eraserLayout.setVisibility(View.GONE);
                cancelButton2.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                cancelButton3.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                saveAndShare();
                break;
            case R.id.ivBack:
                // The dialog is final so the No callback can dismiss it. Yes calls finish, which
                // drops all unsaved edits on this screen.
                final PrettyDialog dialog = new PrettyDialog(this);
                dialog.setIconTint(R.color.red_e73a3d1).setTitle("Exit")
                        .setMessage("Do you Want Go Back ,It will remove your Work")
                        .addButton("Yes", R.color.white, R.color.buttoninstall,
                                new PrettyDialogCallback() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                }).addButton("No", R.color.white, R.color.red_e73a3d,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();

                            }
                        }).show();
                break;
            // Each of the three cancel buttons hides its own panel and then itself, and leaves the
            // other panels as they are.
            case R.id.btn_cancel1:
                cancelButton1.setVisibility(View.GONE);
                effectScrollView.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel2:
                cancelButton2.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel3:
                cancelButton3.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                break;
            // The result comes back through onActivityResult, which turns
            // BitmapHolder.stickerBitmap into a sticker.
            case R.id.open_text:
                Intent intent_click = new Intent(Image_Edit_Screen.this, EditTextActivity.class);
                startActivityForResult(intent_click, requestCode);
                drawView.setIs_touch("true");
                break;
            // Every view in addedViews is also in stickerViews, so both calls reach the same
            // stickers. The isEmpty check only skips an empty loop.
            case R.id.main_frame:
                if (!stickerViews.isEmpty()) {
                    hideStickerControls();
                }
                hideItemControls();
                break;
            // The pen branch passes the current selectedBitmaps so the brush uses the most
            // recently picked image, then switches drawView to PAINT mode and sets its touch flag
            // to "false".
            case R.id.open_magic:
                hideEditPanels();
                if (penLayout.getVisibility() == View.GONE) {
                    drawView.setIs_touch("false");
                    drawView.setBitmap(selectedBitmaps);
                    drawView.mode = DrawView.DrawMode.PAINT;
                    penLayout.setVisibility(View.VISIBLE);
                    eraserLayout.setVisibility(View.GONE);
                    capLayout.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    effectScrollView.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                    cancelButton1.setVisibility(View.GONE);
                    cancelButton2.setVisibility(View.GONE);
                    cancelButton3.setVisibility(View.GONE);
                } else {
                    drawView.setIs_touch("true");
                    penLayout.setVisibility(View.GONE);
                    drawView.setVisibility(View.INVISIBLE);

                }
                break;
            // Switches drawView to ERASE mode without calling setBitmap, so the brush image picked
            // earlier stays set.
            case R.id.open_erase:
                hideEditPanels();
                if (eraserLayout.getVisibility() == View.GONE) {
                    drawView.setIs_touch("false");
                    drawView.mode = DrawView.DrawMode.ERASE;
                    eraserLayout.setVisibility(View.VISIBLE);
                    penLayout.setVisibility(View.GONE);
                    capLayout.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    effectScrollView.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                    cancelButton1.setVisibility(View.GONE);
                    cancelButton2.setVisibility(View.GONE);
                    cancelButton3.setVisibility(View.GONE);
                } else {
                    drawView.setIs_touch("true");
                    eraserLayout.setVisibility(View.GONE);

                }
                break;
            // Only this button and the beard thumb are hidden. beardLayout and beardList keep
            // their current visibility.
            case R.id.beard_btn_cancel2:
                beardCancelButton.setVisibility(View.GONE);
                beardThumb.setVisibility(View.GONE);

                break;
            // Only this button and the cap thumb are hidden. capLayout and capList keep their
            // current visibility.
            case R.id.cap_btn_cancel2:
                capCancelButton.setVisibility(View.GONE);
                capThumb.setVisibility(View.GONE);
                break;
            // Every img case follows the same steps. It clears selectedBitmaps so the list stays
            // at one entry, borders the matching imgLay frame, decodes a fresh bitmap from
            // resources and passes the list to drawView.
            case R.id.img1:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay1);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.a1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img2:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay2);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.b1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img3:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay3);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.c1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img4:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay4);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.d1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img5:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay5);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.e1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img6:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay6);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.f1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img7:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay7);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.g1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img8:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay8);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.h1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img9:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay9);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.i1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img10:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay10);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.j1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img11:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay11);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.k1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img12:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay12);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.l1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img13:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay13);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.m1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img14:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay14);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.n1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img15:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay15);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.o1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img16:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay16);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.p1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img17:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay17);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.q1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img18:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay18);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.r1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img19:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay19);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.r2));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img20:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay20);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.u1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img21:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay21);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.v1));
                drawView.setBitmap(selectedBitmaps);
                break;
            case R.id.img22:
                selectedBitmaps.clear();
                highlightEffect(R.id.imgLay22);
                selectedBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.w1));
                drawView.setBitmap(selectedBitmaps);
                break;
            // Each ef case applies the same EffectFilters method to imageView that initEffectViews
            // applied to that thumbnail, so the photo takes the look its thumbnail previews.
            case R.id.ef_original:
                EffectFilters.applyOriginal(imageView);
                break;
            case R.id.ef1:
                EffectFilters.applyEffect1(imageView);
                break;
            case R.id.ef4:
                EffectFilters.applyEffect4(imageView);
                break;
            case R.id.ef5:
                EffectFilters.applyEffect5(imageView);
                break;
            case R.id.ef6:
                EffectFilters.applyEffect6(imageView);
                break;
            case R.id.ef7:
                EffectFilters.applyEffect7(imageView);
                break;
            case R.id.ef13:
                EffectFilters.applyEffect13(imageView);
                break;
            case R.id.ef14:
                EffectFilters.applyEffect14(imageView);
                break;
            case R.id.ef15:
                EffectFilters.applyEffect15(imageView);
                break;
            case R.id.ef16:
                EffectFilters.applyEffect16(imageView);
                break;
            case R.id.ef17:
                EffectFilters.applyEffect17(imageView);
                break;
            case R.id.ef18:
                EffectFilters.applyEffect18(imageView);
                break;
            case R.id.ef19:
                EffectFilters.applyEffect19(imageView);
                break;
            case R.id.ef20:
                EffectFilters.applyEffect20(imageView);
                break;
            // Opens the cap panel and hides every other panel, the same way the sticker opener
            // does.
            case R.id.open_caps:
                showCaps();
                capLayout.setVisibility(View.VISIBLE);
                capCancelButton.setVisibility(View.VISIBLE);
                capThumb.setVisibility(View.VISIBLE);
                capList.setVisibility(View.VISIBLE);
                beardLayout.setVisibility(View.GONE);
                beardCancelButton.setVisibility(View.GONE);
                beardThumb.setVisibility(View.GONE);
                beardList.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                cancelButton2.setVisibility(View.GONE);
                stickersThumb.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                penLayout.setVisibility(View.GONE);
                eraserLayout.setVisibility(View.GONE);
                drawView.setIs_touch("true");
                effectScrollView.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                effectsThumb.setVisibility(View.GONE);
                cancelButton1.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                overlayThumb.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                cancelButton3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * BitmapHolder.imageBitmap must be non-null before this screen starts, because it is read
     * without a check. initMainViews must come before initEffectViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__edit__screen);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initMainViews();
        initEffectViews();
        imageView.setImageBitmap(BitmapHolder.imageBitmap);
        imageWidth = BitmapHolder.imageBitmap.getWidth();
        imageHeight = BitmapHolder.imageBitmap.getHeight();
        // Both containers take the bitmap's raw pixel size. A 1080x1350 bitmap gives a 1080x1350
        // px rootLayout centred in its parent, and mainFrame is sized to match.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rootLayout.setLayoutParams(layoutParams);
        mainFrame.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
        Log.d("finalbitmapWidth", String.valueOf(BitmapHolder.imageBitmap.getWidth()));
        Log.d("finalbitmapHeight", String.valueOf(BitmapHolder.imageBitmap.getHeight()));
        // ofInt with one value animates scrollX toward 500. reverse() on an animator that has not
        // started plays it backwards, so over 2000 ms the tab bar scrolls from 500 back to its
        // starting position.
        ObjectAnimator anim = ObjectAnimator.ofInt(tabBar, "scrollX", 500);
        anim.setDuration(2000);
        anim.reverse();
    }

    /**
     * Only the pen size and pen alpha bars are handled. Any other seek bar falls through the
     * switch with no effect.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.pen_seek:
                // larger progress gives a thinner brush
                int val = progress * penStep;
                // progress stays within 0..6 here, so it never equals penMax (10) and every change
                // sets a size. Progress 2 gives 10 - 2 = 8, and progress 6 gives 4.
                if (progress != penMax) {
                    drawView.setPenBrushSize(penMax - val);
                }
                break;
            case R.id.seek_pen:
                // This sets the alpha of the whole drawView. Progress 51 gives 51 / 255 = 0.2.
                drawView.setAlpha(progress / 255.0f);
                break;
        }
    }

    /**
     * Only progress changes matter here. The start and end of a drag need no action.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
