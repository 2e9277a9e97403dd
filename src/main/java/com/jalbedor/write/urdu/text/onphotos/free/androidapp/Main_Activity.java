/*
 * Runs a photo editor screen where a background picture, stickers and rendered text are stacked on
 * a PhotoSortrView surface. Toolbar buttons open list dialogs. Their items start other activities,
 * launch an image picker, open colour-picker dialogs, or fill a horizontal strip of thumbnails,
 * and each thumbnail click is routed through Image_Alltypes by a type code (1 background, 2
 * sticker, 3 font). Text is drawn from the TextView in tv into a bitmap by getBitmapFromView,
 * using the style held in tvClass, and textBitmapImage hands that bitmap to photoSorter. The
 * fields tvClass, tv, fontPosition, mSelected, the static counter and Utility.IMG2 are shared
 * across these callbacks, and init must run before any of them because it creates tvClass and
 * binds photoSorter. Save and share capture the framely layout with the logo briefly shown and
 * write it out as a PNG through createImage.
 */
package com.jalbedor.write.urdu.text.onphotos.free.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.photex.urdu.textonphotos.photosortr.PhotoSortrView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Implements PhotoSortrView.onShowDialog so that the surface can call back into onDialogAlert with
 * the item the user picked; the activity registers itself for this in init.
 */
public class Main_Activity extends Activity implements PhotoSortrView.onShowDialog {

    /**
     * Created and loaded in onCreate; its listener shows the ad as soon as loading finishes.
     */
    private InterstitialAd interstitialAd;
    AdView adView;

    public int[] islamId;
    public int[] islamThumb;
    public int[] islamBId;
    public int[] islamBThm;
    public int[] poetryBId;
    public int[] poetryBThm;
    /**
     * The thumbnail array and the full image array list the same drawables in the same order,
     * which addViewsScrollView relies on: tapping strip item i decodes borderId[i]. Example: the
     * third thumbnail has tag 2 and places b3.
     */
    public int[] borderId = {R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5,
            R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10};
    public int[] borderThm = {R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5,
            R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10};
    public int[] flowersId = {R.drawable.fl1, R.drawable.fl2, R.drawable.fl3, R.drawable.fl4, R.drawable.fl5,
            R.drawable.fl6, R.drawable.fl7, R.drawable.fl8, R.drawable.fl9, R.drawable.fl10};
    public int[] flowersThumb = {R.drawable.fl1, R.drawable.fl2, R.drawable.fl3, R.drawable.fl4, R.drawable.fl5,
            R.drawable.fl6, R.drawable.fl7, R.drawable.fl8, R.drawable.fl9, R.drawable.fl10};
    public int[] loveId = {R.drawable.l1, R.drawable.l2, R.drawable.l3,
            R.drawable.l4, R.drawable.l5,
            R.drawable.l6, R.drawable.l7,
            R.drawable.l8, R.drawable.l9, R.drawable.l10
    };
    public int[] loveThm = {R.drawable.l1, R.drawable.l2, R.drawable.l3,
            R.drawable.l4, R.drawable.l5,
            R.drawable.l6, R.drawable.l7,
            R.drawable.l8, R.drawable.l9, R.drawable.l10
    };
    public int[] gnId = {R.drawable.gn1, R.drawable.gn2,
            R.drawable.gn3, R.drawable.gn4,
            R.drawable.gn5, R.drawable.gn6, R.drawable.gn7,
            R.drawable.gn8, R.drawable.gn9, R.drawable.gn10
    };
    public int[] gnThm = {R.drawable.gn1, R.drawable.gn2,
            R.drawable.gn3, R.drawable.gn4,
            R.drawable.gn5, R.drawable.gn6, R.drawable.gn7,
            R.drawable.gn8, R.drawable.gn9, R.drawable.gn10
    };

    /**
     * Thumbnails for the font strip. There are 25 entries, and the position of each matches the
     * case number in getTypeFace, so tapping the first thumbnail gives position 0 and jameel.ttf,
     * and tapping the eleventh gives 10 and makkah.ttf. The same array is passed as both
     * thumbnails and images, because font items only use their tag index.
     */
    public int[] fontResourceIds = {
            R.drawable.noorinastlaeeq,
            R.drawable.akram,
            R.drawable.aseer,
            R.drawable.electron,
            R.drawable.irqam,
            R.drawable.khatesulasa,
            R.drawable.masjid,
            R.drawable.sulas,
            R.drawable.diwani,
            R.drawable.exbec,
            R.drawable.makkah_contour,
            R.drawable.ruqa,
            R.drawable.sadaf,
            R.drawable.talat,
            R.drawable.trade_arabic_bold,
            R.drawable.carton,
            R.drawable.dsleter,
            R.drawable.edbsi,
            R.drawable.egyptienn,
            R.drawable.ferrorosso,
            R.drawable.flash,
            R.drawable.fruitopia,
            R.drawable.quadaptor,
            R.drawable.sfsportsnight,
            R.drawable.thematchine
    };

    /**
     * Index into the getTypeFace switch. A font thumbnail tap sets it, and every case in
     * getTypeFace sets it back to 0 after loading, so a later lookup with no new tap yields the
     * first font.
     */
    int fontPosition = 0;
    /**
     * Request code for the gallery pick; onActivityResult handles only results that carry this
     * code.
     */
    final int RQS_IMAGE = 1;
    Uri source1 = null;
    TextView tv;
    /**
     * Bound in init from the layout; textBitmapImage skips its work while this is null.
     */
    protected PhotoSortrView photoSorter;
    EditText edText;
    public int[] genralThm;
    public int[] genrlId;

    Button btnBackground, btnColor, btnSticker, btnText, button;
    String id;

    View lineViewText, lineViewSticker, lineViewBackground, lineViewColor;
    AlertDialog.Builder builder, builder1, builder2, builder3;
    /**
     * Reset to 0 in init and passed to photoSorter with every text bitmap. Sticker bitmaps are
     * passed with -1 instead.
     */
    public static int counter;
    public ImageView backgroundImage;
    /**
     * Drawable id taken from the "img_id" extra. The value 0 means none was passed and the default
     * bg1 is used.
     */
    int imgid = 0;
    AlertDialog alertbox;
    AlertDialog alertsave, alertshare;
    /**
     * Style of the text currently being edited. MoveTOFirst swaps in the tvclass of a tapped text
     * item, so later colour and font changes write into that item's style object.
     */
    TextViewClass tvClass;
    private ColorPicker picker;
    private SVBar svBar;
    private OpacityBar opacityBar;
    private LinearLayout LLViews;
    private LinearLayout save_layout, LLShare;
    HorizontalScrollView sv;
    public int[] headingId;
    public int[] headingThm;

    public int[] cornerId;

    public int[] cornerThm;
    View logo;
    /**
     * Marks which menu or strip is open: -1 none, 1 background, 2 sticker, 3 font strip. A second
     * tap on the same button while it is marked only resets it to -1.
     */
    private int mSelected = -1;


    /**
     * Sets up the ad, the views and the three menu builders with their click handlers. It reads
     * the launch intent to choose the first background and calls init to create the text style,
     * the surface binding and the first text bitmap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        //facebook interstitial ads
        interstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
        AdSettings.addTestDevice("");
        // onAdLoaded calls show directly, so the interstitial appears whenever loading completes,
        // with no separate trigger. The other callbacks only log.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        });

        // Loading starts only after the listener is attached, so the loaded callback that shows
        // the ad is not missed.
        interstitialAd.loadAd();


        // Static copies let getInstance return this screen, and the save and share buttons pass
        // this context to their dialogs.
        context = this;
        instance = this;
        LLViews = findViewById(R.id.LLViews);
        // The thumbnail strip stays hidden until addViewsScrollView fills it.
        LLViews.setVisibility(View.GONE);
        sv = findViewById(R.id.sv);
        btnText = findViewById(R.id.btnText);
        btnColor = findViewById(R.id.btnColor);
        btnSticker = findViewById(R.id.btnSticker);
        btnBackground = findViewById(R.id.btnBackground);
        save_layout = findViewById(R.id.save_layout12);
        LLShare = findViewById(R.id.LLShare12);
        lineViewText = findViewById(R.id.lineViewText);
        lineViewSticker = findViewById(R.id.lineViewSticker);
        lineViewBackground = findViewById(R.id.lineViewBackground);
        lineViewColor = findViewById(R.id.lineViewColor);
        backgroundImage = findViewById(R.id.imageView12);
        logo = findViewById(R.id.imagelogo);
        // FIT_XY stretches the picture to the view bounds without keeping its aspect ratio.
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Intent intent = getIntent();
        imgid = intent.getIntExtra("img_id", 0);
        // With no drawable id in the intent, bg1 is used and the "za" string extra is kept in id.
        // With an id, that drawable becomes the background instead.
        if (imgid == 0) {
            backgroundImage.setBackgroundResource(R.drawable.bg1);
            id = getIntent().getStringExtra("za");
        } else {
            backgroundImage.setBackgroundResource(imgid);
        }
        // Must run after the views are looked up, since it binds photoSorter and creates the first
        // TextView.
        init();
        builder = new AlertDialog.Builder(this);
        builder2 = new AlertDialog.Builder(this);
        builder3 = new AlertDialog.Builder(this);
        // Background menu. Item 0 opens the gallery picker with crop extras, and item 1 opens
        // FireFrames and closes this screen.
        builder.setTitle("Select Background")
                .setItems(R.array.colors_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 1:
                                Intent frames = new Intent(Main_Activity.this, FireFrames.class);
                                startActivity(frames);
                                // finish removes this editor from the back stack, so leaving
                                // FireFrames does not return to it.
                                finish();
                                break;
                            case 0:
                                // The permission request and the picker launch happen in the same
                                // step. The outcome only reaches onRequestPermissionsResult, where
                                // a denial shows a toast.
                                ActivityCompat.requestPermissions(Main_Activity.this,
                                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                        1);
                                final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                intent.putExtra("crop", "true");
                                // The crop result is written to this temp Uri, and
                                // onActivityResult reads it back from there.
                                intent.putExtra("output", GetUri.getTempUri());
                                // The crop extras are read by whichever app handles ACTION_PICK,
                                // and the outcome returns to onActivityResult under RQS_IMAGE.
                                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                startActivityForResult(intent, RQS_IMAGE);
                                break;
                        }
                    }
                });

        // Styles menu. Item 0 sets the text colour, 1 the shadow colour, 2 opens the font strip,
        // and 3 opens the delete or move dialog for photoSorter.im.
        builder2.setTitle("Styles and Colors")
                .setItems(R.array.colors_array2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Each pick builds a fresh dialog and rebinds the shared picker,
                                // svBar, opacityBar and button fields to that dialog's views. The
                                // bars are attached to the picker after show.
                                final Dialog dialog1 = new Dialog(Main_Activity.this);
                                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog1.setContentView(R.layout.colorpicker_layout);
                                picker = dialog1.findViewById(R.id.picker);
                                svBar = dialog1.findViewById(R.id.svbar);
                                opacityBar = dialog1.findViewById(R.id.opacitybar);
                                button = dialog1.findViewById(R.id.button1);
                                dialog1.show();
                                picker.addSVBar(svBar);
                                picker.addOpacityBar(opacityBar);

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // IMG2 is set to -1 by DeleteText after an item is
                                        // removed. In that state the button only closes the dialog
                                        // and applies nothing.
                                        if (Utility.IMG2 == -1) {
                                            dialog1.dismiss();
                                            return;
                                        }
                                        // The colour is stored in tvClass before the null check.
                                        // When tv is missing, a new TextView is built and the
                                        // method returns without closing this dialog.
                                        tvClass.color = picker.getColor();
                                        if (tv == null) {
                                            creatTextView();
                                            Log.d("*****", "tv class is calledd");
                                            return;
                                        }
                                        tv.setTextColor(tvClass.color);

                                        // Re-renders tv with the new colour and sends it to the
                                        // surface as type 3, the code MoveTOFirst treats as a text
                                        // item. Utility.text, the current counter and the style
                                        // object are passed along.
                                        textBitmapImage(getBitmapFromView(tv), 3, Utility.text, Main_Activity.counter,
                                                tvClass);

                                        dialog1.dismiss();
                                    }

                                });
                                break;
                            case 1:
                                final Dialog dialog2 = new Dialog(Main_Activity.this);
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog2.setContentView(R.layout.colorpicker_layout);

                                picker = dialog2.findViewById(R.id.picker);
                                svBar = dialog2.findViewById(R.id.svbar);
                                opacityBar = dialog2.findViewById(R.id.opacitybar);
                                button = dialog2.findViewById(R.id.button1);
                                dialog2.show();
                                picker.addSVBar(svBar);
                                picker.addOpacityBar(opacityBar);

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (Utility.IMG2 == -1) {
                                            dialog2.dismiss();
                                            return;
                                        }
                                        tvClass.sColor = picker.getColor();
                                        if (tv == null) {
                                            creatTextView();
                                            return;
                                        }
                                        // Applies the chosen shadow colour with radius 3 and
                                        // offset 1,1. This is smaller than the 6, 4, 4 shadow
                                        // creatTextView gives a new view.
                                        tv.setShadowLayer(3, 1, 1, tvClass.sColor);
                                        textBitmapImage(getBitmapFromView(tv), 3, Utility.text, Main_Activity.counter,
                                                tvClass);
                                        dialog2.dismiss();
                                    }

                                });

                                break;
                            case 2:
                                // Marks the font strip as open (3) and fills it. If it is already
                                // marked, the mark is cleared and nothing is shown.
                                if (mSelected == 3) {
                                    mSelected = -1;
                                    return;
                                }
                                mSelected = 3;
                                addViewsScrollView(fontResourceIds, fontResourceIds, 3);
                                break;
                            case 3:
                                // Does nothing when the surface holds no current item in im.
                                // Otherwise it opens the same delete and move-to-front dialog the
                                // surface triggers through onDialogAlert.
                                if (photoSorter.im == null) {
                                    Log.i("wapas jao", "Move");
                                    return;
                                }
                                ondialogAlert(photoSorter.im);
                        }

                    }
                });

        // Sticker menu. Item 0 shows borders, 1 flowers, 2 the gn set and 3 the love set, all with
        // type 2, so a tap places the full image on the surface.
        builder3.setTitle("Select Sticker")
                .setItems(R.array.array3, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 3:
                                addViewsScrollView(loveThm, loveId, 2);
                                break;
                            case 0:
                                addViewsScrollView(borderThm, borderId, 2);
                                break;
                            case 2:
                                addViewsScrollView(gnThm, gnId, 2);
                                break;
                            case 1:
                                addViewsScrollView(flowersThumb, flowersId, 2);
                                break;
                        }
                    }
                });


        // Resets the toolbar, marks the Text button as selected and opens KeyboardActivity for
        // typing.
        btnText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                changeButtonsState();
                btnText.setBackgroundResource(R.drawable.t_1);
                lineViewText.setVisibility(View.VISIBLE);
                Intent i = new Intent(Main_Activity.this, KeyboardActivity.class);
                startActivity(i);
            }
        });
        // changeButtonsState runs first, so the strip is already hidden. If the font strip was
        // marked open, this tap only clears the mark and the menu does not appear.
        btnColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                changeButtonsState();
                if (mSelected == 3) {
                    mSelected = -1;
                    return;
                }
                btnColor.setBackgroundResource(R.drawable.btn_logo_1);
                lineViewColor.setVisibility(View.VISIBLE);
                builder2.show();
            }
        });
        // Toggles the sticker menu the same way as Background: the first tap marks 2 and shows the
        // menu, and a tap while marked just clears the mark.
        btnSticker.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                changeButtonsState();
                if (mSelected == 2) {
                    mSelected = -1;
                    return;
                }
                mSelected = 2;
                btnSticker.setBackgroundResource(R.drawable.sticker_1);
                lineViewSticker.setVisibility(View.VISIBLE);
                builder3.show();
            }
        });
        btnBackground.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                changeButtonsState();
                // Tapping Background again while its menu is marked open only closes it. 1 is the
                // background type, as in Image_Alltypes; 3 stands for the font strip.
                if (mSelected == 1) {
                    mSelected = -1;
                    return;
                }
                mSelected = 1;
                btnBackground.setBackgroundResource(R.drawable.bg_1);
                lineViewBackground.setVisibility(View.VISIBLE);
                builder.show();

            }
        });
        // Both buttons use the static context stored in onCreate for their confirmation dialogs.
        save_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                saveDialog(context);
            }
        });
        LLShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                shareDialog(context);
            }
        });
    }

    /**
     * Request code 1 is the one used by the background menu's gallery item. A grant needs no
     * further action because the picker was already started, and an empty result array counts as a
     * denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    // permission denied
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Decodes the full-size drawable at images[position]. The position comes from a strip item's
     * tag, so it stays within the array when the thumbnail and image arrays are the same length.
     */
    private Bitmap getBitmap(int position, int[] images) {
        return BitmapFactory.decodeResource(getResources(), images[position]);
    }


    /**
     * Fills the horizontal strip with one item per thumbnail, replacing whatever was
     * there before. Tapping item i uses images[i], so both arrays must be the same length and in
     * the same order.
     */
    private void addViewsScrollView(int[] thumbnails, final int[] images, final int selected) {
        // Clears the previous strip first, so switching between sticker sets or to fonts does not
        // append to old items.
        LLViews.removeAllViews();
        sv.setVisibility(View.VISIBLE);
        LLViews.setVisibility(View.VISIBLE);
        for (int i = 0; i < thumbnails.length; i++) {
            final View itemView = getLayoutInflater().inflate(R.layout.item_card, null);
            ImageView iv = itemView.findViewById(R.id.iv);
            iv.setBackgroundResource(thumbnails[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The index is stored as an Integer tag and read back in Image_Alltypes.onClick
            // through toString and valueOf.
            iv.setTag(i);
            // Each item gets its own listener, but all of them share the same images array and
            // type code.
            iv.setOnClickListener(new Image_Alltypes(images, selected));
            LLViews.addView(itemView);

        }
    }


    /**
     * Returns the toolbar to its unselected look: it hides the strip, restores the plain button
     * backgrounds and hides all four underline views. Every toolbar handler calls it first, so at
     * most one button appears selected.
     */
    private void changeButtonsState() {
        LLViews.setVisibility(View.GONE);
        sv.setVisibility(View.GONE);
        btnText.setBackgroundResource(R.drawable.t);
        btnSticker.setBackgroundResource(R.drawable.sticker);
        btnBackground.setBackgroundResource(R.drawable.bg);
        btnColor.setBackgroundResource(R.drawable.btn_logo);
        lineViewText.setVisibility(View.GONE);
        lineViewSticker.setVisibility(View.GONE);
        lineViewBackground.setVisibility(View.GONE);
        lineViewColor.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        exitByBackKey("Do you want to exit?","");
    }

    /**
     * Shows the exit confirmation. Yes finishes the activity, More Apps opens a store page with
     * ACTION_VIEW, and No only closes the dialog.
     */
    public void exitByBackKey(String title,String message) {

        AlertDialog.Builder alertbox = new AlertDialog.Builder(Main_Activity.this);

        alertbox.setTitle("Write Urdu On your image");
        alertbox.setMessage("Do you want to exit.?");
        alertbox.setIcon(R.drawable.icon_s);

        // set a positive/yes button and create a listener
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // close the activity
                finish();
            }
        });

        alertbox.setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(i);
            }
        });

        // set a negative/no button that does nothing
        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertbox.show();

    }

    /**
     * Asks for confirmation and then captures the editing area to a PNG. The dialog cannot be
     * dismissed by tapping outside or pressing back.
     */
    public void saveDialog(Context context) {

        alertsave = new AlertDialog.Builder(context)
                .setTitle("Write Urdu On Images")
                .setIcon(R.drawable.icon_s)
                .setCancelable(false)
                .setMessage("Do you want to save")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hides the strip and resets the buttons before the capture, so toolbar
                        // state is put back first.
                        changeButtonsState();
                        FrameLayout relativeLayout = findViewById(R.id.framely);
                        // The logo is made visible only for the moment the drawing cache is read,
                        // so the saved picture carries it while the screen does not.
                        logo.setVisibility(View.VISIBLE);
                        relativeLayout.setDrawingCacheEnabled(true);
                        Bitmap b = Bitmap.createBitmap(relativeLayout.getDrawingCache());
                        logo.setVisibility(View.GONE);
                        relativeLayout.setDrawingCacheEnabled(false);
                        // A null result means the output stream could not be opened, and the user
                        // gets a failure toast instead of the success message.
                        File f = createImage(b);
                        if (f == null) {
                            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getApplicationContext(), "Image Saved into Write Urdu On images Folder", Toast.LENGTH_SHORT).show();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }

    /**
     * Captures the editing area the same way saveDialog does, writes it to a file and offers it
     * through a share chooser.
     */
    public void shareDialog(Context context) {


        alertshare = new AlertDialog.Builder(context)
                .setTitle("Write Urdu On your image")
                .setIcon(R.drawable.icon_s)
                .setCancelable(false)
                .setMessage("Do you want to share image")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeButtonsState();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        FrameLayout relativeLayout = findViewById(R.id.framely);
                        logo.setVisibility(View.VISIBLE);
                        relativeLayout.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache());
                        logo.setVisibility(View.GONE);
                        relativeLayout.setDrawingCacheEnabled(false);
                        File f = createImage(bitmap);
                        if (f == null) {
                            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The file Uri goes into EXTRA_STREAM. An exception thrown while starting
                        // the chooser is caught and dropped, so the dialog just closes.
                        Uri uri = Uri.fromFile(f);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        try {
                            startActivity(Intent.createChooser(share, "Share photo"));
                        } catch (Exception e) {
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

    }

    /**
     * Acts only on a successful result for RQS_IMAGE with non-null data. The picture is read from
     * the temp Uri given to the picker, not from the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == RQS_IMAGE) {

                if (data != null) {
                    // the cropped picture is written to the temp uri
                    Uri uri = GetUri.getTempUri();
                    DecodeBitmap instance = new DecodeBitmap(this);
                    Bitmap b = null;
                    try {
                        // If decodeFile throws FileNotFoundException, b stays null and
                        // setImageBitmap clears the image. The background resource set in onCreate
                        // is left in place and shows through.
                        b = instance.decodeFile(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    backgroundImage.setImageBitmap(b);
                }

            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Assigned in onCreate. getInstance returns the most recently created screen, or null before
     * any has been created.
     */
    static Context context;
    static Main_Activity instance;

    public static Main_Activity getInstance() {
        return instance;

    }

    /**
     * The argument i is the item type: 2 for stickers from Image_Alltypes and 3 for rendered text.
     * The call is skipped while photoSorter is unbound.
     */
    protected void textBitmapImage(Bitmap bitmap, int i, String text, int counter, TextViewClass tvClass) {
        if (photoSorter != null) {
            photoSorter.loadImages(this, bitmap, i, text, counter, tvClass);
        }
    }

    /**
     * Maps fontPosition to a font file in assets, following the order of fontResourceIds. A
     * position outside 0 to 24 returns null, and createFromAsset throws if the file is missing.
     * Cases 2, 10 and 17 also apply the face to tv directly, so they need tv to exist.
     */
    private Typeface getTypeFace() {
        Typeface typeFace = null;
        switch (fontPosition) {
            case 0:
                typeFace = Typeface.createFromAsset(getAssets(), "jameel.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 1:
                typeFace = Typeface.createFromAsset(getAssets(), "Akram.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 2:
                typeFace = Typeface.createFromAsset(getAssets(), "Aseer.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                tv.setTypeface(typeFace);
                break;
            case 3:
                typeFace = Typeface.createFromAsset(getAssets(), "Electron.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 4:
                typeFace = Typeface.createFromAsset(getAssets(), "Iqram.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 5:
                typeFace = Typeface.createFromAsset(getAssets(), "Khat-e-Sulas Shipped.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 6:
                typeFace = Typeface.createFromAsset(getAssets(), "Masjid.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 7:
                typeFace = Typeface.createFromAsset(getAssets(), "Sulus.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 8:
                typeFace = Typeface.createFromAsset(getAssets(), "diwani.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 9:
                typeFace = Typeface.createFromAsset(getAssets(), "xebec.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 10:
                typeFace = Typeface.createFromAsset(getAssets(), "makkah.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                tv.setTypeface(typeFace);
                break;
            case 11:
                typeFace = Typeface.createFromAsset(getAssets(), "rouqa.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 12:
                typeFace = Typeface.createFromAsset(getAssets(), "sadaf.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 13:
                typeFace = Typeface.createFromAsset(getAssets(), "talat.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 14:
                typeFace = Typeface.createFromAsset(getAssets(), "tradarabicbold.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 15:
                typeFace = Typeface.createFromAsset(getAssets(), "carton.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 16:
                typeFace = Typeface.createFromAsset(getAssets(), "dsleter.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 17:
                typeFace = Typeface.createFromAsset(getAssets(), "edbsi.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                tv.setTypeface(typeFace);
                break;
            case 18:
                typeFace = Typeface.createFromAsset(getAssets(), "egyptienne.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 19:
                typeFace = Typeface.createFromAsset(getAssets(), "ferrorosso.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;

            case 20:
                typeFace = Typeface.createFromAsset(getAssets(), "flash.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 21:
                typeFace = Typeface.createFromAsset(getAssets(), "fruitopia.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 22:
                typeFace = Typeface.createFromAsset(getAssets(), "quadaptor.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 23:
                typeFace = Typeface.createFromAsset(getAssets(), "sfsportsnight.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
            case 24:
                typeFace = Typeface.createFromAsset(getAssets(), "themachine.ttf");
                Log.i("fontposition", "" + "here");
                fontPosition=0;
                break;
        }
        Log.i("withoutfont", "" + typeFace);
        return typeFace;

    }

    /**
     * Renders the view, which must be a TextView, into a new bitmap. The text comes from
     * tvClass.text through KeyboardActivity.setTextInTextView, and the strike-through, underline
     * and fake-bold flags come from tvClass.
     */
    protected Bitmap getBitmapFromView(View v) {

        final TextView tv1 = (TextView) v;
        KeyboardActivity.setTextInTextView(tv1, Main_Activity.this, tvClass.text);
        tv1.setMinLines(1);
        CharSequence text= tv1.getText();
        Log.w("text", text.toString());
        // Each flag is either set or cleared on every call, so switching a style off also takes
        // effect when the same tv is rendered again.
        if (tvClass.isStrikeThrough) {
            tv1.setPaintFlags(tv1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            tv1.setPaintFlags(tv1.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

        }
        if (tvClass.isUnderline) {
            tv1.setPaintFlags(tv1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            tv1.setPaintFlags(tv1.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
        }
        if (tvClass.isBold) {
            tv1.setPaintFlags(tv1.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else {
            tv1.setPaintFlags(tv1.getPaintFlags() & (~Paint.FAKE_BOLD_TEXT_FLAG));
        }

        // With the TextViewClass defaults this is bottom and horizontally centred.
        tv1.setGravity(tvClass.gravity1 | tvClass.gravity2);

        // Fallback size used when measuring gives zero, so createBitmap is never asked for a zero
        // width or height.
        int w = 100;
        int h = 70;

        try {
            // Up to API 25, and whenever the view was never laid out (creatTextView's dialog is
            // cancelled before its first layout), the view is measured unconstrained and laid out
            // at its own size, so the bitmap fits the text. Otherwise its size is used as is.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 || v.getWidth() == 0) {
                v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                w = v.getMeasuredWidth();
                h = v.getMeasuredHeight();
                v.layout(0, 0, w, h);
            } else {
                w = v.getWidth();
                h = v.getHeight();
            }
            if (w == 0)
                w = 100;
            if (h == 0)
                h = 70;
        } catch (Exception e) {
            w = 100;
            h = 7;
        }
        Log.v("v size", "v sizes is : w = " + w + " H = " + h);

        // ARGB_8888 keeps the pixels around the text transparent, so the bitmap can sit over the
        // background on the surface.
        Bitmap bMap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bMap);
        v.draw(c);

        final int color = 255 - tvClass.alpha;
        final int color2 = ((color * 2) & 0x1);
        c.drawColor(color2 << 24, PorterDuff.Mode.DST_OUT);

        c.save();
        c.rotate(90, 0, 0);

        // The view is hidden after drawing; the bitmap passed to the surface is what the user
        // sees.
        v.setVisibility(View.GONE);

        c.restore();
        return bMap;

    }


    /**
     * Starts a fresh text style from Utility.text, sets IMG2 to 0 so colour and font actions
     * apply, and resets the counter. photoSorter must be bound before creatTextView, whose cancel
     * path ends in textBitmapImage, which skips its work while photoSorter is null.
     */
    private void init() {
        tvClass = new TextViewClass();
        tvClass.text = Utility.text;
        Utility.IMG2 = 0;
        counter = 0;
        photoSorter = (PhotoSortrView) findViewById(R.id.surface);
        photoSorter.setonShowDialog(this);
        creatTextView();

    }

    /**
     * Builds a new TextView in tv, styled from tvClass, and hosts it in a full-screen dialog. The
     * dialog is shown and then cancelled at once, and the cancel listener renders the text to a
     * bitmap for the surface unless the text is empty.
     */
    void creatTextView() {


        tv = new TextView(getApplicationContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        tv.setTextSize(tvClass.textSize);
        tv.setTextColor(Color.BLACK);
        tv.setText(Utility.text);
        try {

            Typeface tf = tvClass.textFont;

            if (tf != null) {
                tv.setTypeface(tf);

            }
        } catch (Exception e) {
            Log.v("createTextV Exception", e.getMessage());
            e.printStackTrace();
        }

        // Uses the shadow colour stored in tvClass, so a shadow chosen earlier carries over to a
        // rebuilt view.
        tv.setShadowLayer(6, 4, 4, tvClass.sColor);


        Dialog dialog = new Dialog(this);
        dialog.setContentView(tv);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (tv.getText().equals(""))
                    return;
                // Passes an empty string as the text argument, while the colour and font paths
                // pass Utility.text.
                textBitmapImage(getBitmapFromView(tv), 3, "", Main_Activity.counter,
                        tvClass);
            }
        });
        dialog.cancel();

    }

    /**
     * Called by the surface through onShowDialog with the item the user picked. It opens a
     * transparent dialog whose delete and move-to-front buttons act on that item.
     */
    @Override
    public void onDialogAlert(PhotoSortrView.Img img) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        Resources resources = dialog.getContext().getResources();
        // Looks up the platform title divider by name so it can be made transparent together with
        // the window background. Dialog layouts without one skip that step.
        int c = resources.getIdentifier("android:id/titleDivider", null, null);
        View view = dialog.findViewById(c);

        if (view != null)
            view.setBackgroundColor(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(d);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.button_delet).setOnClickListener(new DeleteText(dialog, img));

        dialog.findViewById(R.id.button_movetofront).setOnClickListener(new MoveTOFirst(dialog, img));

        dialog.show();
    }

    /**
     * Opens the same delete and move-to-front dialog as onDialogAlert, here from item 3 of the
     * Styles menu.
     */
    public void ondialogAlert(PhotoSortrView.Img img) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        Resources resources = dialog.getContext().getResources();
        int c = resources.getIdentifier("android:id/titleDivider", null, null);
        View view = dialog.findViewById(c);

        if (view != null)
            view.setBackgroundColor(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(d);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.button_delet).setOnClickListener(new DeleteText(dialog, img));

        dialog.findViewById(R.id.button_movetofront).setOnClickListener(new MoveTOFirst(dialog, img));

        dialog.show();
    }

    /**
     * Closes the dialog and sets IMG2 to -1, which makes the colour and font handlers stop until
     * MoveTOFirst picks a text item again. Then it removes the item from the surface.
     */
    class DeleteText implements View.OnClickListener {
        private final Dialog dialog;
        private final PhotoSortrView.Img img;


        DeleteText(Dialog dialog, PhotoSortrView.Img img) {
            this.dialog = dialog;
            this.img = img;


        }


        @Override
        public void onClick(View arg0) {
            dialog.cancel();
            Utility.IMG2 = -1;

            photoSorter.deletObject(img);


        }
    }

    /**
     * Closes the dialog and brings the item to the front. For a type 3 text item it first sets
     * IMG2 to the item's counter and makes the item's style the current tvClass, so later colour
     * and font edits target it.
     */
    class MoveTOFirst implements View.OnClickListener {
        private final Dialog dialog;
        private final PhotoSortrView.Img img;


        MoveTOFirst(Dialog dialog, PhotoSortrView.Img img) {
            this.dialog = dialog;
            this.img = img;


        }


        @Override
        public void onClick(View arg0) {
            dialog.cancel();
            if (img.getType() == 3) {
                Utility.IMG2 = img.counter;
                tvClass = img.tvclass;
                photoSorter.objectMoveToFront(img);
            } else {
                photoSorter.objectMoveToFront(img);
            }

        }
    }

    /**
     * Holds the style of one text item, which getBitmapFromView and creatTextView read. As an
     * inner class, its constructor calls the activity's getTypeFace, so textFont takes the font
     * chosen by the current fontPosition.
     */
    public class TextViewClass {
        Utility utilObject;
        int color = Color.WHITE;
        boolean isStrikeThrough = false;
        boolean isUnderline = false;
        boolean isBold = false;
        int alpha = 0;
        int lineSpace = 1;
        String text = "";
        int gravity1 = Gravity.BOTTOM;
        int gravity2 = Gravity.CENTER_HORIZONTAL;

        int reflectorAlpha = 0;
        int rotation = 0;
        int sColor = 0;
        /**
         * Passed to TextView.setTextSize, whose default unit is scaled pixels: 40 below API 17 and
         * 75 from API 17 on.
         */
        int textSize = getDefaultTextSize();
        int gravity = Gravity.BOTTOM;
        Typeface textFont;

        public TextViewClass() {

            textFont = getTypeFace();
        }

        public int getDefaultTextSize() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                return 40;
            else
                return 75;
        }


    }


    /**
     * Handles a tap on a strip item. Type 1 sets the background picture, type 2 places a sticker
     * bitmap, and type 3 picks a font and re-renders the current text.
     */
    class Image_Alltypes implements View.OnClickListener {

        private final int[] images;
        private final int selected;


        Image_Alltypes(int[] images, int selected) {
            this.images = images;
            this.selected = selected;
        }

        @Override
        public void onClick(View v) {
            // The tag set in addViewsScrollView gives the index of the tapped item.
            int id = Integer.valueOf(v.getTag().toString());
            if (selected == 1) {
                backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundImage.setImageBitmap(getBitmap(id, images));
                // A transparent colour replaces the background drawable from onCreate, so only the
                // chosen bitmap shows.
                backgroundImage.setBackgroundColor(Color.TRANSPARENT);
            } else if (selected == 2) {
                // Stickers are passed with the text "vvv", counter -1 and no style object.
                textBitmapImage(getBitmap(id, images), selected, "vvv", -1, null);
            } else if (selected == 3) {
                // The font index is stored before the checks, so the creatTextView path also
                // builds its style with this font. If loading the font throws, the exception is
                // dropped and tv keeps its previous typeface.
                fontPosition = Integer.valueOf(v.getTag().toString());
                if (Utility.IMG2 == -1) {
                    return;
                }
                if (tv == null) {
                    creatTextView();
                    return;
                }
                try {
                    tv.setTypeface(getTypeFace());
                } catch (Exception e) {
                }
                textBitmapImage(getBitmapFromView(tv), 3, Utility.text, Main_Activity.counter, tvClass);
            }

        }
    }


    /**
     * Writes the bitmap as a PNG into a folder at the root of external storage and returns the
     * file. It returns null only when the stream cannot be opened; an IOException from flush or
     * close is printed and the file is still returned.
     */
    public File createImage(Bitmap finalBitmap) {

        Calendar cc = Calendar.getInstance();
        // The name suffix is the time in milliseconds, so each save gets its own file.
        long mm = cc.getTimeInMillis();


        File file = new File(Environment.getExternalStorageDirectory(), "Write Urdu On your image");
        // The result of mkdirs is not checked; if the folder is missing, opening the stream fails
        // and the method returns null.
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream out = null;

        // Example: with mm = 123456789 the file is named "Write Urdu On your image123456789.png"
        // inside the folder of the same base name.
        File dest1 = new File(file.getAbsolutePath() + File.separator + "Write Urdu On your image" + mm + ".png");
        try {
            out = new FileOutputStream(dest1);
            // PNG is a lossless format, the quality value is ignored
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        try {
            if (out != null) {
                out.flush();
                out.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // null is returned above when the file could not be opened for writing.
        return dest1;
    }

}
