/*
 * Lets the user place a photo, taken from BitmapHolder.sourceBitmap, over a chosen frame and
 * background, flip it, send it to EraseActivity, and capture the result. onCreate scales the
 * source to 90% into composedBitmap, keeps a mirrored copy, and shows it in an ImageView driven by
 * an ImageTouchListener. Frame taps swap the frame drawable and move the image with
 * setImageGravity, while gallery picks and palette colors change the background behind it. When
 * the erase screen returns (request 1), the bitmaps are rebuilt from the static sourceBitmap.
 * Saving draws rootLayout into BitmapHolder.imageBitmap before opening Image_Edit_Screen. The
 * static size fields are written by onCreate, captureView and onActivityResult and read by
 * createEditBitmap, so the order of those calls decides what size the edit bitmap gets.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.InputStream;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.adapter.ColorAdapter;
import evtalio.blackfox.teachersday.wishes.listener.ImageTouchListener;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Implements View.OnClickListener itself, so every view wired in initViews sends its taps to
 * onClick, which picks a branch by view id.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static field, copied from BitmapHolder.sourceBitmap in onCreate and read again in
     * onActivityResult when the erase screen returns.
     */
    public static Bitmap sourceBitmap;
    /**
     * Static size read by createEditBitmap. It is set from sourceBitmap in onCreate and
     * onActivityResult, but captureView overwrites it with the captured view's size.
     */
    public static int imageWidth;
    public static int imageHeight;

    public static String TAG = "EditActivity";
    private ImageView closeZoomView;
    private ImageView backgroundImage;
    private ImageView frameImage;
    private RelativeLayout rootLayout;
    private LinearLayout backgroundsLayout;
    private LinearLayout flipLayout;
    private LinearLayout eraserLayout;
    private LinearLayout saveLayout;
    private RelativeLayout bottomLayout;
    private RecyclerView colorRecycler;
    private ImageView flipIcon;
    private ImageView eraseIcon;
    private ImageView saveIcon;
    private TextView flipText;
    private TextView eraseText;
    private TextView saveText;
    /**
     * Stream opened for a gallery pick in onActivityResult and read there by BitmapFactory.
     */
    private InputStream imageStream;
    /**
     * Shared by every frame case in SetBackground; each of those taps replaces it with a new
     * dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Filled from the textcolorarr resource by loadTextColors and handed to the ColorAdapter, so
     * it must be loaded before the adapter is built.
     */
    public int[] textColors;

    private ImageView editImageView;
    private int screenHeight;
    private int screenWidth;
    /**
     * The bitmap shown in editImageView. It is replaced, not changed in place, on each flip and on
     * each return from the erase screen.
     */
    private Bitmap composedBitmap;
    /**
     * Kept as the left-right mirror of composedBitmap: the two are created together and always
     * flipped together.
     */
    private Bitmap mirroredBitmap;

    private Boolean saved = false;
    private Boolean enabled = true;

    private int selectedColor = -1;

    /**
     * Returns a new bitmap flipped left to right and leaves the source untouched. The -1 x-scale
     * maps column x to width-1-x, so in a 900 wide bitmap column 0 lands on column 899;
     * createBitmap shifts the result back into positive coordinates. Filtering is off because
     * every pixel moves to an exact pixel position.
     */
    private Bitmap mirrorBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap mirroredBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        // The flipped copy keeps the source density, so it draws at the same scale on any screen.
        mirroredBitmap.setDensity(source.getDensity());
        return mirroredBitmap;
    }

    /**
     * Draws v and its visible children into a new ARGB bitmap of the view's current size. As a
     * side effect it stores that size in imageWidth and imageHeight. The view must already be laid
     * out, because a zero width or height makes createBitmap throw.
     */
    private Bitmap captureView(View v) {
        imageWidth = v.getWidth();
        imageHeight = v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Shows composedBitmap in the edit view and attaches a fresh ImageTouchListener. It is called
     * again after each flip and each erase return, so the view picks up the new bitmap object.
     */
    private void initEditImage() {
        this.editImageView = (ImageView) findViewById(R.id.imagef1_1);
        this.editImageView.setImageBitmap(composedBitmap);
        this.editImageView.setOnTouchListener(new ImageTouchListener());
    }

    /**
     * Builds the editable bitmap from sourceBitmap using the static imageWidth and imageHeight.
     * The canvas and the rect the source is scaled into are both 90% by 90%, so the whole source
     * shows. For a 1000x800 source, both are 900x720.
     */
    private Bitmap createEditBitmap() {
        // The casts truncate, so a 1001 pixel width gives 900.9, stored as 900. A side of 1 pixel
        // gives 0, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap((int) (imageWidth * 0.9d), (int) (imageHeight * 0.9d), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(sourceBitmap, null, new Rect(0, 0, (int) (imageWidth * 0.9d), (int) (imageHeight * 0.9d)), new Paint());
        return bitmap;
    }

    /**
     * Binds the toolbar views and points the background, close, eraser, flip and save views at
     * onClick. colorRecycler is not bound here; onCreate binds it later.
     */
    private void initViews() {
        closeZoomView = (ImageView) findViewById(R.id.close_zoom_pan);
        closeZoomView.setOnClickListener(this);

        backgroundImage = (ImageView) findViewById(R.id.background);
        frameImage = (ImageView) findViewById(R.id.setbackend);
        backgroundImage.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        backgroundsLayout = (LinearLayout) findViewById(R.id.backgrounds);

        eraserLayout = (LinearLayout) findViewById(R.id.eraser);
        eraserLayout.setOnClickListener(this);
        flipLayout = (LinearLayout) findViewById(R.id.flip);
        flipLayout.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomitem);
        saveLayout = (LinearLayout) findViewById(R.id.save);
        saveLayout.setOnClickListener(this);

        initIconViews();

    }

    private void initIconViews() {
        this.flipIcon = (ImageView) findViewById(R.id.iv_flip);
        this.flipText = (TextView) findViewById(R.id.ttflip);
        this.eraseIcon = (ImageView) findViewById(R.id.iv_erase);
        this.eraseText = (TextView) findViewById(R.id.tterase);
        this.saveIcon = (ImageView) findViewById(R.id.iv_save);
        this.saveText = (TextView) findViewById(R.id.ttsave);
    }

    /**
     * Paints every tab icon and label white, so the caller can then highlight just the chosen tab
     * in custom_main.
     */
    private void resetIconColors() {
        this.flipIcon.setColorFilter(getResources().getColor(R.color.white));
        this.flipText.setTextColor(getResources().getColor(R.color.white));
        this.eraseIcon.setColorFilter(getResources().getColor(R.color.white));
        this.eraseText.setTextColor(getResources().getColor(R.color.white));
        this.saveIcon.setColorFilter(getResources().getColor(R.color.white));
        this.saveText.setTextColor(getResources().getColor(R.color.white));
    }
    /**
     * The capture must come before startActivity so the holder is filled when the next screen
     * starts. Because it captures rootLayout, the frame, the background and the edited image are
     * flattened into one bitmap.
     */
    private void goToResultScreen() {
        BitmapHolder.imageBitmap = captureView(rootLayout);
        startActivity(new Intent(this, Image_Edit_Screen.class));
    }

    /**
     * Dispatches on the id of the tapped view. backgrond0 toggles the color palette, and
     * backgrond1 to backgrond10 each load one frame drawable and move the edit image to the grid
     * cell paired with that frame. imageselect opens the gallery, and ivNone1 clears the frame.
     */
    public void SetBackground(View view) {
        switch (view.getId()) {
            case R.id.backgrond0:
                // Only GONE and VISIBLE are toggled; a palette that is INVISIBLE falls into the
                // else branch and becomes GONE.
                if (colorRecycler.getVisibility() == View.GONE) {
                    colorRecycler.setVisibility(View.VISIBLE);
                    return;
                } else {
                    colorRecycler.setVisibility(View.GONE);
                    return;
                }

            case R.id.backgrond1:
                // The dialog cannot be cancelled, so it stays up until the worker thread dismisses
                // it about 500 ms later.
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The frame change is posted to the UI thread because views may only
                            // be changed there; the worker then sleeps 500 ms so the dialog stays
                            // visible briefly before it is dismissed.
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    frameImage.setImageResource(R.drawable.fr1);
                                    // Frame 1 pairs with grid cell 4, the center.
                                    setImageGravity(4);

                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;

            case R.id.backgrond10:
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    frameImage.setImageResource(R.drawable.fr10);
                                    // Cell 2 is top right; frames 3, 6, 7, 8 and 10 use it.
                                    setImageGravity(2);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;


            case R.id.backgrond2:
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    frameImage.setImageResource(R.drawable.fr2);
                                    // Cell 1 is top center, used only by frame 2.
                                    setImageGravity(1);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;
            case R.id.backgrond3:
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    frameImage.setImageResource(R.drawable.fr3);
                                    setImageGravity(2);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;

            case R.id.backgrond4:
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    frameImage.setImageResource(R.drawable.fr4);
                                    // Cell 0 is top left, used by frames 4 and 5.
                                    setImageGravity(0);

                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;

            case R.id.backgrond5:
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    frameImage.setImageResource(R.drawable.fr5);
                                    setImageGravity(0);

                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;

            case R.id.backgrond6:
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    frameImage.setImageResource(R.drawable.fr6);
                                    setImageGravity(2);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;

            case R.id.backgrond7:
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    frameImage.setImageResource(R.drawable.fr7);
                                    setImageGravity(2);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;

            case R.id.backgrond8:
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    frameImage.setImageResource(R.drawable.fr8);
                                    setImageGravity(2);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;

            case R.id.backgrond9:
                progressDialog = ProgressDialog.show(this, "", "Loadind...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    frameImage.setImageResource(R.drawable.fr9);
                                    // Frame 9 shares the center cell with frame 1.
                                    setImageGravity(4);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;
            // imageselect asks for a gallery photo as the background (request code 2).
            case R.id.imageselect:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                return;
            case R.id.ivNone1:
                // Removes the frame at once, with no progress dialog, and does not move the image,
                // which keeps the grid cell the last frame set.
                frameImage.setImageResource(R.drawable.trans);
                return;

            default:
                return;
        }
    }

    /**
     * Requires editImageView's parent to give it FrameLayout params, since the cast throws
     * otherwise. A value outside 0 to 8 matches no case, so the old gravity stays and the same
     * params are applied again.
     */
    public void setImageGravity(Integer gravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editImageView.getLayoutParams();
        // positions 0..8 map to a 3x3 grid: top, center, bottom rows of left, center, right
        switch (gravity) {
            case 0:
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 1:
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 4:
                layoutParams.gravity = Gravity.CENTER;
                break;
            case 5:
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case 6:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 7:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 8:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
        // Setting the params again requests a new layout, which is what makes the changed gravity
        // take effect.
        editImageView.setLayoutParams(layoutParams);
    }
    /**
     * Copies each entry of the textcolorarr resource into textColors; an entry that is not a color
     * yields the default 0. recycle hands the TypedArray back to the system and must come after
     * the last read.
     */
    public void loadTextColors() {
        TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        this.textColors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            this.textColors[i] = ta.getColor(i, 0);
        }
        ta.recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int widthF;
        int heightF;
        // Request code 1 comes back from EraseActivity. The edit bitmap is rebuilt from the static
        // sourceBitmap and its size, which captureView may have overwritten, and the mirror copy is
        // taken again. The result code and data are not checked.
        switch (requestCode) {
            case 1:
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();
                composedBitmap = createEditBitmap();
                mirroredBitmap =mirrorBitmap(composedBitmap);
                initEditImage();
                return;
            // Request code 2 is the gallery pick started from SetBackground.
            case 2:
                try {
                    imageStream = getContentResolver().openInputStream(data.getData());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                int width = selectedImage.getWidth();
                int height = selectedImage.getHeight();
                // Only landscape images are accepted; a square or portrait image goes to the toast
                // and leaves the background unchanged.
                if (width > height) {
                    widthF = width;
                    heightF = height;
                    // shrink by 10% steps until it fits the screen
                    while (widthF > screenWidth || heightF > screenHeight) {
                        // For a 2000x1500 picture on a 1080x1920 screen the loop runs six times:
                        // widths 1800, 1620, 1458, 1312, 1180, 1062 and heights 1350, 1215, 1093,
                        // 983, 884, 795, stopping at 1062x795.
                        widthF = (int) (widthF * 0.9d);
                        heightF = (int) (heightF * 0.9d);
                    }
                    // Each ratio is a value divided by itself, which is 1, so the background
                    // bitmap is screenWidth wide and imageHeight tall. Filtering is on for
                    // smoother scaling.
                    backgroundImage.setImageBitmap(Bitmap.createScaledBitmap(selectedImage, (widthF / widthF) * screenWidth, (heightF / heightF) * imageHeight, true));
                    return;
                }
                Toast.makeText(this, "Incompatable Image !!! Width should be greater that height.", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    /**
     * Replaces the default back action with a confirm dialog and never calls super. Yes finishes
     * the activity; No only closes the dialog.
     */
    public void onBackPressed() {
        final PrettyDialog dialog = new PrettyDialog(this);
        dialog.setIconTint(R.color.red_e73a3d1)
                .setTitle("Exit")
                .setMessage("Do you Want Go Back")
                .addButton("Yes",
                        R.color.white,
                        R.color.buttoninstall,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        })
                .addButton("No",
                        R.color.white,
                        R.color.red_e73a3d,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Handles taps from the views wired in initViews, choosing the branch by view id. The eraser,
     * flip and save branches reset all tab colors and then highlight their own tab.
     */
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.background:
                // Shows the frame picker; no branch of this method hides it again.
                backgroundsLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.close_zoom_pan:
                // INVISIBLE hides the button but keeps its space in the layout.
                closeZoomView.setVisibility(View.INVISIBLE);
                return;

            case R.id.eraser:
                resetIconColors();
                this.eraseIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.eraseText.setTextColor(getResources().getColor(R.color.custom_main));
                // Request code 1 is the code onActivityResult checks before it rebuilds the edit
                // bitmaps.
                startActivityForResult(new Intent(this, EraseActivity.class), 1);
                return;
            case R.id.flip:
                resetIconColors();
                this.flipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.flipText.setTextColor(getResources().getColor(R.color.custom_main));
                // Flipping both keeps mirroredBitmap the mirror of composedBitmap. Each flip
                // creates new bitmaps rather than changing the old ones.
                composedBitmap =mirrorBitmap(composedBitmap);
                mirroredBitmap =mirrorBitmap(mirroredBitmap);
                // Needed so editImageView shows the new composedBitmap object rather than the one
                // it held before.
                initEditImage();
                return;
            case R.id.save:
                if (!saved) {
                    // Uses the same pattern as the frame cases: a non-cancelable dialog, a
                    // UI-thread post, and a 500 ms sleep. Here the dialog is a local that only
                    // this worker dismisses.
                    final ProgressDialog loadingDialog = ProgressDialog.show(this, "", "Loadind...", true);
                    loadingDialog.setCancelable(false);
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        resetIconColors();
                                        saveIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                                        saveText.setTextColor(getResources().getColor(R.color.custom_main));
                                        // Hidden before the capture, because a GONE child is
                                        // skipped when its parent draws, so the palette cannot
                                        // appear in the saved image if it sits inside rootLayout.
                                        colorRecycler.setVisibility(View.GONE);
                                        // The capture runs on the UI thread because it draws
                                        // views. The result is handed over through
                                        // BitmapHolder.imageBitmap.
                                        goToResultScreen();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadingDialog.dismiss();
                        }
                    }).start();
                    return;
                }
                Toast.makeText(this, "please select photo", Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }

    /**
     * Order matters here. BitmapHolder.sourceBitmap must be set before this screen starts, the
     * size fields must be set before createEditBitmap, and textColors must be loaded before the
     * adapter receives them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_image_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sourceBitmap= BitmapHolder.sourceBitmap;

        initViews();
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The screen size feeds the fit loop and sets the background width when a gallery image is
        // picked.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        this.composedBitmap = createEditBitmap();
        this.mirroredBitmap =mirrorBitmap(composedBitmap);

        initEditImage();
        this.loadTextColors();

        // Bound here rather than in initViews. It starts with the visibility the layout gives it,
        // and backgrond0 toggles it.
        colorRecycler=(RecyclerView) findViewById(R.id.colorrecylce);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        colorRecycler.setAdapter(new ColorAdapter(this , textColors, new ColorAdapter.ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                // The image is cleared first because an ImageView draws its bitmap over its
                // background, which would otherwise hide the chosen color.
                backgroundImage.setImageBitmap(null);
                backgroundImage.setBackgroundColor(color);

            }
        }));

    }

}
