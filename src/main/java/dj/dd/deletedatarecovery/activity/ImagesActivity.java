/*
 * Shows the images of one folder in a grid, lets the user toggle which ones to restore, and runs a
 * restore over the chosen grid positions. The folder is an integer index taken from the launching
 * intent's "position" extra and kept across recreation. The same index goes to both the grid
 * adapter and RestoreImagesTask. The static selectedPositions list is filled by grid taps and
 * handed to the task. Back presses check the stored "SetRateUs" flag: when it is set the screen
 * finishes at once, and otherwise a delayed rating dialog appears whose buttons write the flag and
 * finish. Interstitial setup must run before any ad request, which onCreate ensures.
 */
package dj.dd.deletedatarecovery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dj.dd.deletedatarecovery.R;
import dj.dd.deletedatarecovery.Utilities.PrefsHelper;
import dj.dd.deletedatarecovery.Utilities.RestoreImagesTask;
import dj.dd.deletedatarecovery.adapter.ImageGridAdapter;

import java.util.ArrayList;

public class ImagesActivity extends AppCompatActivity {

    /**
     * Grid positions the user has selected, in tap order. The list is static, so every instance
     * shares it, and onCreate replaces it with a new empty list. The list object itself is passed
     * to RestoreImagesTask.
     */
    public static ArrayList<Integer> selectedPositions;

    GridView imagesGrid;


    RelativeLayout restoreLayout;

    /**
     * Folder index given to the adapter and the restore task. It is -1 when the activity is
     * started without extras.
     */
    int folderPosition;

    LinearLayout adLayout;

    /**
     * While true, showRateDialog returns without scheduling the dialog.
     */
    public static Boolean rateShown = false;

    /**
     * Stays null until the delayed runnable builds the dialog. onBackPressed and the runnable both
     * treat null as "not built yet", so one instance builds the dialog at most once.
     */
    private Dialog rateDialog;

    /**
     * Holds the "SetRateUs" value read at the start of showRateDialog.
     */
    private boolean rateDone;

    /**
     * Set true when any of the three face icons is tapped.
     */
    private boolean ratingChosen;

    private InterstitialAd interstitialAd;

    /**
     * Returns true only when there is an active network and it reports connected. A null active
     * network, as when no connection exists, gives false.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Shows the rating dialog after a short delay unless the user has already rated.
    private void showRateDialog() {
        // A true flag means the user has already declined or completed rating, so no dialog is
        // scheduled.
        this.rateDone = PrefsHelper.getBoolean(this, "SetRateUs", false);
        if (this.rateDone || rateShown.booleanValue()) {
            return;
        }
        // The dialog is built only after one second (1000 ms). Until then rateDialog stays null,
        // so a second back press inside that second schedules another run, which
        // returns because the first run has built the dialog.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (rateDialog != null) {
                    return;
                }
                rateDialog = new Dialog(ImagesActivity.this, R.style.DialogAnimationLeftToRight);
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.setContentView(R.layout.rate_dialog);
                rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // With cancel and outside-touch dismissal both disabled, the user can leave the
                // dialog only through its own buttons.
                rateDialog.setCanceledOnTouchOutside(false);
                rateDialog.setCancelable(false);
                final RatingBar bar = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
                final TextView askLater = (TextView) rateDialog.findViewById(R.id.askmelater);
                final TextView noSorry = (TextView) rateDialog.findViewById(R.id.nosorry);
                final TextView confirm = (TextView) rateDialog.findViewById(R.id.confirm);
                final TextView rateText = (TextView) rateDialog.findViewById(R.id.txtRate);
                final EditText feedbackEdit = (EditText) rateDialog.findViewById(R.id.etFeedback);
                final ImageView likeIcon = (ImageView) rateDialog.findViewById(R.id.ivLike);
                final ImageView dislikeIcon = (ImageView) rateDialog.findViewById(R.id.ivDisLike);
                final ImageView smileIcon = (ImageView) rateDialog.findViewById(R.id.ivSmile);
                final LinearLayout ratingLayout = (LinearLayout) rateDialog.findViewById(R.id.llRating);
                final LinearLayout rateLikeLayout = (LinearLayout) rateDialog.findViewById(R.id.llRateLike);
                final LinearLayout feedbackLayout = (LinearLayout) rateDialog.findViewById(R.id.llFeedback);
                final LinearLayout decisionLayout = (LinearLayout) rateDialog.findViewById(R.id.lldecision);
                // Maps the whole-star part of the rating to a label and colour. For example, 3.5
                // is cast to 3 and shows "It's Ok" in blue, and 0 hides the label.
                bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        rateText.setVisibility(View.VISIBLE);
                        if (((int) ratingBar.getRating()) == 0) {
                            rateText.setVisibility(View.INVISIBLE);
                        } else if (((int) ratingBar.getRating()) == 1) {
                            rateText.setTextColor(ContextCompat.getColor(ImagesActivity.this, R.color.darkred));
                            rateText.setText("Hate it.");
                        } else if (((int) ratingBar.getRating()) == 2) {
                            rateText.setText("Dislike it.");
                            rateText.setTextColor(ContextCompat.getColor(ImagesActivity.this, R.color.darkred));
                        } else if (((int) ratingBar.getRating()) == 3) {
                            rateText.setText("It's Ok");
                            rateText.setTextColor(ContextCompat.getColor(ImagesActivity.this, R.color.blue));
                        } else if (((int) ratingBar.getRating()) == 4) {
                            rateText.setText("Liked it.");
                            rateText.setTextColor(ContextCompat.getColor(ImagesActivity.this, R.color.green_notification));
                        } else if (((int) ratingBar.getRating()) == 5) {
                            rateText.setText("Loved it.");
                            rateText.setTextColor(ContextCompat.getColor(ImagesActivity.this, R.color.green_notification));
                        }
                    }
                });

                // Each face icon turns itself green and resets the other two. If the icon row is
                // still showing, it slides out and the feedback section slides in. The confirm
                // button then becomes "Finish" and the other two buttons are hidden. The three
                // icon listeners differ only in which icon is highlighted.
                likeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ratingChosen = true;
                        dislikeIcon.setImageResource(R.drawable.dislike_icon);
                        smileIcon.setImageResource(R.drawable.happiness_icon);
                        likeIcon.setImageResource(R.drawable.like_icon_green);
                        if (rateLikeLayout.getVisibility() == View.VISIBLE) {
                            if (!ratingChosen) {
                                Toast.makeText(ImagesActivity.this, "Please select any one.", Toast.LENGTH_SHORT).show();
                            } else if (ratingChosen) {
                                rateLikeLayout.setAnimation(AnimationUtils.loadAnimation(ImagesActivity.this, R.anim.slide_right));
                                rateLikeLayout.setVisibility(View.GONE);
                                feedbackLayout.setAnimation(AnimationUtils.loadAnimation(ImagesActivity.this, R.anim.slide_right2));
                                feedbackLayout.setVisibility(View.VISIBLE);
                                confirm.setVisibility(View.VISIBLE);
                                noSorry.setVisibility(View.INVISIBLE);
                                askLater.setVisibility(View.INVISIBLE);
                                confirm.setText("Finish");
                                feedbackEdit.requestFocus();
                                decisionLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                dislikeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ratingChosen = true;
                        dislikeIcon.setImageResource(R.drawable.dislike_icon_green);
                        smileIcon.setImageResource(R.drawable.happiness_icon);
                        likeIcon.setImageResource(R.drawable.like_icon);
                        if (rateLikeLayout.getVisibility() == View.VISIBLE) {
                            if (!ratingChosen) {
                                Toast.makeText(ImagesActivity.this, "Please select any one.", Toast.LENGTH_SHORT).show();
                            } else if (ratingChosen) {
                                rateLikeLayout.setAnimation(AnimationUtils.loadAnimation(ImagesActivity.this, R.anim.slide_right));
                                rateLikeLayout.setVisibility(View.GONE);
                                feedbackLayout.setAnimation(AnimationUtils.loadAnimation(ImagesActivity.this, R.anim.slide_right2));
                                feedbackLayout.setVisibility(View.VISIBLE);
                                confirm.setVisibility(View.VISIBLE);
                                noSorry.setVisibility(View.INVISIBLE);
                                askLater.setVisibility(View.INVISIBLE);
                                confirm.setText("Finish");
                                decisionLayout.setVisibility(View.VISIBLE);
                                feedbackEdit.requestFocus();
                            }
                        }
                    }
                });
                smileIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ratingChosen = true;
                        dislikeIcon.setImageResource(R.drawable.dislike_icon);
                        smileIcon.setImageResource(R.drawable.happiness_icon_green);
                        likeIcon.setImageResource(R.drawable.like_icon);
                        if (rateLikeLayout.getVisibility() == View.VISIBLE) {
                            if (!ratingChosen) {
                                Toast.makeText(ImagesActivity.this, "Please select any one.", Toast.LENGTH_SHORT).show();
                            } else if (ratingChosen) {
                                rateLikeLayout.setAnimation(AnimationUtils.loadAnimation(ImagesActivity.this, R.anim.slide_right));
                                rateLikeLayout.setVisibility(View.GONE);
                                feedbackLayout.setAnimation(AnimationUtils.loadAnimation(ImagesActivity.this, R.anim.slide_right2));
                                feedbackLayout.setVisibility(View.VISIBLE);
                                confirm.setVisibility(View.VISIBLE);
                                noSorry.setVisibility(View.INVISIBLE);
                                askLater.setVisibility(View.INVISIBLE);
                                confirm.setText("Finish");
                                decisionLayout.setVisibility(View.VISIBLE);
                                feedbackEdit.requestFocus();
                            }
                        }
                    }
                });
                // Stores false, so a later visit to this screen will offer the dialog again on
                // back press.
                askLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefsHelper.putBoolean(getApplicationContext(), "SetRateUs", false);
                        rateDialog.cancel();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                // Stores true, so later back presses skip the dialog and finish directly.
                noSorry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefsHelper.putBoolean(getApplicationContext(), "SetRateUs", true);
                        rateDialog.cancel();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });

                // A rating of 0 keeps the dialog open with a prompt. A rating from above 0 up to
                // 3, for example 2.0, thanks the user, sets the flag and finishes. Above 3, for
                // example 4.0, sets the flag, finishes, then opens the store listing.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        float count = bar.getRating();
                        if (count <= 0.0f) {
                            Toast.makeText(ImagesActivity.this, "Please select rating", Toast.LENGTH_SHORT).show();
                        } else if (count <= 3.0f) {
                            Toast.makeText(ImagesActivity.this, "Thanks for Review Us.", Toast.LENGTH_LONG).show();
                            PrefsHelper.putBoolean(getApplicationContext(), "SetRateUs", true);
                            rateDialog.dismiss();
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            PrefsHelper.putBoolean(getApplicationContext(), "SetRateUs", true);
                            rateDialog.cancel();
                            setResult(Activity.RESULT_OK);
                            finish();
                            // finish() does not end the activity at once, so the store intent is
                            // still started from this instance.
                            openPlayStore();
                        }
                    }
                });
                rateDialog.show();
            }
        }, 1000);
        return;
    }

    /**
     * Builds a fixed 360×132 dp banner from the ad unit resource, requests an ad, and appends the
     * view to the given layout. A new view is added on each call.
     */
    public void loadNativeAd(Context context, LinearLayout layout) {
        AdView ad = new AdView(context);
        ad.setAdSize(new AdSize(360, 132));
        ad.setAdUnitId(context.getString(R.string.medium_native_admob));
        ad.loadAd(new AdRequest.Builder().build());
        layout.addView(ad);
    }

    public void openPlayStore() {
        // The market scheme opens the store app on this package's listing. If no app handles it,
        // the exception is caught and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run before requestInterstitialAd, which uses interstitialAd without a null check.
     * Reloading in onAdClosed leaves a fresh ad ready for the next show call.
     */
    public void initInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.inter_admob));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                requestInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    public void requestInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only if one has already loaded; otherwise the call does nothing and the caller
     * carries on without waiting.
     */
    public void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // With the flag set, the screen shows a loaded interstitial if any and finishes. With the
        // flag unset and no dialog yet, it schedules the dialog. With the flag unset and the
        // dialog already built, the press does nothing, because super.onBackPressed is not called.
        if (PrefsHelper.getBoolean(this, "SetRateUs", false)) {
            setResult(Activity.RESULT_OK);
            showInterstitialAd();
            finish();
        } else if (rateDialog == null) {
            showRateDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        initInterstitialAd();
        requestInterstitialAd();
        // Selections are not saved in onSaveInstanceState, so a recreated screen starts with none
        // selected.
        selectedPositions = new ArrayList();
        restoreLayout = (RelativeLayout) findViewById(R.id.rlRestore);
        adLayout = (LinearLayout) findViewById(R.id.adview);
        // The banner is requested only if the device is connected when the screen is created.
        if (isNetworkAvailable(this).booleanValue()) {
            loadNativeAd(this, adLayout);
        }
        imagesGrid = (GridView) findViewById(R.id.gridView1);
        // Sets each column to a third of the pixel screen width stored by FirstActivity, less 10.
        // For example, a width of 1080 gives 350.
        imagesGrid.setColumnWidth((FirstActivity.screenWidth / 3) - 10);
        restoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a toast is shown and no task starts. Otherwise the task
                // starts and the interstitial, if loaded, is shown while the task runs.
                if (selectedPositions.isEmpty()) {
                    Toast.makeText(getBaseContext(), "Please select images to restore !", Toast.LENGTH_LONG).show();
                    return;
                }
                new RestoreImagesTask(getBaseContext(), folderPosition, selectedPositions, ImagesActivity.this).execute(new Void[0]);
                showInterstitialAd();
            }
        });

        imagesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Log.e("position", Integer.toString(position));
                // Boxing the position makes remove() delete by value, not by index. With [2, 5]
                // and position 5, remove(int) would look for index 5 and throw, while
                // remove(Object) removes the 5. The background drawable marks the cell's state.
                if (selectedPositions.contains(Integer.valueOf(position))) {
                    selectedPositions.remove(Integer.valueOf(position));
                    v.setBackgroundResource(R.drawable.gridviewitem);
                } else {
                    selectedPositions.add(Integer.valueOf(position));
                    v.setBackgroundResource(R.drawable.gridviewitemselected);
                }
            }
        });
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // When extras exist but lack "position", getInt returns 0, so only a launch with
                // no extras at all gives -1.
                folderPosition = -1;
            } else {
                folderPosition = extras.getInt("position");
                Log.e("FolderPosition", Integer.toString(folderPosition));
            }
        } else {
            // Reads back the "position" that onSaveInstanceState wrote, so a recreated screen
            // shows the same folder.
            folderPosition = ((Integer) savedInstanceState.getSerializable("position")).intValue();
        }
        // The adapter receives the same folder index that the restore task uses.
        imagesGrid.setAdapter(new ImageGridAdapter(this, folderPosition));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved boxed as a Serializable, matching the cast in onCreate.
        outState.putSerializable("position", Integer.valueOf(folderPosition));
    }
}
