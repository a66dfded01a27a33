/*
 * Runs a picture quiz: each round loads four images from one randomly chosen numbered asset
 * folder, names one of them on screen and by sound, and marks each tap as right or wrong.
 * generate() builds a round and installs tap listeners that compare the tapped view's tag with the
 * chosen name. A correct tap goes through delay(), which waits a second, calls generate() again
 * and then advances the shared counters count and successCount. generate() reads those counters to
 * decide when to show an interstitial ad and when to end the quiz with a dialog that returns to
 * EntryActivity. One MediaPlayer is reused for every sound, and the banner and interstitial ads
 * are set up once from onCreate.
 */
package dev.priya.kids.dinonames;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class QuizActivity extends AppCompatActivity {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private TextView imageLabel;
    private InMobiBanner bannerAd;
    LinearLayout quizView;
    private TextView quizTitle;
    private InMobiInterstitial interstitialAd;
    public static final int BANNER_WIDTH = 320;
    public static final int BANNER_HEIGHT = 50;


    /**
     * The single player is shared by every sound, so starting any new sound cuts off the one still
     * playing; it is released in onDestroy.
     */
    final MediaPlayer mp = new MediaPlayer();
    int category;
    String imageName;
    /**
     * Counts rounds since the last interstitial; generate() compares it with 9 before delay()
     * increments it, so the ad shows when the ninth correct tap builds the next round, and count
     * then restarts at 1.
     */
    int count=1;
    /**
     * Correct answers so far; delay() increments it only after generate() has run, so the
     * end-of-quiz check in generate() sees the value from before the current tap.
     */
    int successCount = 0;
    /**
     * Set while a correct tap's one-second wait is running, so repeated taps on the right image
     * during that second do not schedule extra rounds or extra counts.
     */
    boolean nextRoundPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        imageView1 = findViewById(R.id.imageview1);
        imageView2 = findViewById(R.id.imageview2);
        imageView3 = findViewById(R.id.imageview3);
        imageView4 = findViewById(R.id.imageview4);

        // 160 dp converted to pixels, for example 320 px at density 2.0; all four images are
        // forced to this square and cropped to fill it.
        int size = (int)(160 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size,size);

        int margin = (int)(5 * getResources().getDisplayMetrics().density);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(size,size);
        layoutParams2.setMargins(margin,margin,margin,margin);

        imageView1.setLayoutParams(layoutParams);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView2.setLayoutParams(layoutParams);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView3.setLayoutParams(layoutParams);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView4.setLayoutParams(layoutParams);
        imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLabel=findViewById(R.id.imagename);
        quizView = findViewById(R.id.quizView);
        quizTitle = findViewById(R.id.quiz_title);

        Typeface font = Typeface.createFromAsset(getAssets(), "font/Tribeca.ttf");

        quizTitle.setTypeface(font);

        initAds();

        // Builds the first round immediately, so the views and ads must already be set up before
        // this call.
        generate();

    }

    /**
     * Waits one second after a correct tap so the mark and sound are seen before the next round.
     * Then it counts the success and the round. Further taps while the next round is pending are
     * not counted again.
     */
    void delay(){
        if (nextRoundPending) {
            return;
        }
        nextRoundPending = true;
         this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared before generate() so that taps on the new round can
                        // be scored.
                        nextRoundPending = false;
                        generate();
                        // Incrementing after generate() means the checks inside generate() always
                        // see the counts from before this correct answer.
                        successCount +=1;
                        count=count+1;
                    }
                },1000);
            }
        });

    }

    private void clearImage(final ImageView imageView) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the foreground image (the wrong mark) is cleared after 200 ms; the
                        // quiz picture is set as the background, so it stays visible.
                        imageView.setImageResource(android.R.color.transparent);

                    }
                }, 200);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd = null;
        }
        if (interstitialAd != null) {
            // Detaching the listener drops the anonymous listener's reference to this activity
            // before the field is cleared.
            interstitialAd.setInterstitialAdListener(null);
            interstitialAd = null;
        }
        count =1;
        // After release the player cannot be used again, so any sound requested after this point
        // would fail inside playFromFile's catch blocks.
        mp.release();
    }

    private void showInterstitial(boolean reload) {
        // With reload true, a new load is requested first, and the ad is shown only if the SDK
        // reports it ready at the moment of the check below.
        if (reload)
            interstitialAd.load();

        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show();
        }
    }

    private void initFullScreenAds() {
        // Initialize interstitial ad
        interstitialAd = new InMobiInterstitial(this, 1543673258149L, new InMobiInterstitial.InterstitialAdListener2() {
            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                Log.i("DINOFULL", inMobiAdRequestStatus.getMessage());

            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }
        });
        interstitialAd.load();
    }

    public static int toPixelUnits(int dipUnit, float density) {
        // Rounds to the nearest pixel, for example 50 dp at density 1.5 gives 75 px and at density
        // 2.625 gives 131.25, which rounds to 131.
        return Math.round(dipUnit * density);
    }
    private void initAds() {
        // Banner setup errors are caught and printed here, and the interstitial is still
        // initialized afterwards because initFullScreenAds() sits outside the try.
        try {
            // Initialize banner ad
            bannerAd = new InMobiBanner(this, 1545295279890L);

            //Banner at the bottom of the screen
            RelativeLayout bannerLayout = findViewById(R.id.ad_quiz_detail);

            bannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
            //Refresh the ad period in seconds
            bannerAd.setRefreshInterval(60);
            //To get pixel value from dp.
            final float scale = getResources().getDisplayMetrics().density;
            // The banner is 320 x 50 dp, which becomes 640 x 100 px at density 2.0.
            int width = toPixelUnits(BANNER_WIDTH, scale);
            int height = toPixelUnits(BANNER_HEIGHT, scale);
            //Setting it to bottom and in center
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    width, height
            );
            // These rules pin the banner to the bottom center of the RelativeLayout it is added
            // to.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerAd.setLayoutParams(layoutParams);
            bannerLayout.addView(bannerAd);
            bannerAd.load(QuizActivity.this);


            bannerAd.setListener(new InMobiBanner.BannerAdListener() {
                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {

                }

                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    Log.i("DINO", inMobiAdRequestStatus.getMessage());
                }

                @Override
                public void onAdDisplayed(InMobiBanner inMobiBanner) {

                }

                @Override
                public void onAdDismissed(InMobiBanner inMobiBanner) {

                }

                @Override
                public void onUserLeftApplication(InMobiBanner inMobiBanner) {

                }

                @Override
                public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {

                }

                @Override
                public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        initFullScreenAds();
    }


    void generate(){
        // Runs before the round is drawn, so the ad appears over the new round; resetting to 1
        // starts the next run of eight rounds.
        if (count ==9) {
            showInterstitial(true);
            count = 1;
        }
        // Clears any leftover correct or wrong mark from the previous round before new pictures
        // are placed behind it.
        imageView1.setImageResource(android.R.color.transparent);
        imageView2.setImageResource(android.R.color.transparent);
        imageView3.setImageResource(android.R.color.transparent);
        imageView4.setImageResource(android.R.color.transparent);
        // Reached on the round built by the eleventh correct tap, because successCount is
        // incremented after each generate() call. No new pictures are loaded in this branch; the
        // dialog appears 50 ms later and the counter is reset then.
        if(successCount == 10){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialog();
                            successCount = 0;
                        }
                    }, 50);
                }
            });

        } else {
            AssetManager assets = getAssets();
            // nextInt(4) gives 0 to 3, and 0 is mapped to 1, so folder 1 is picked half of the
            // time and folders 2 and 3 a quarter of the time each.
            int categoryNumber = new Random().nextInt(4);
            categoryNumber = categoryNumber == 0 ? 1 : categoryNumber;

            try {
                // A one-element array lets the click listeners, created before the answer is
                // picked, read the answer assigned later; each click reads result[0] at the moment
                // of the tap.
                final String [] result = {""};
                final List<String> finalResult = new ArrayList<String>();

                // The folder must hold at least four files. With fewer, nextInt(0) throws on a
                // later pick, the exception is caught and printed below, and the round is left
                // partly built.
                List<String> listOfFileNames = new ArrayList<String>(Arrays.asList(assets.list("" + categoryNumber)));
                List<Integer> remainingIndexes = new LinkedList<>();
                for(int i = 0; i < listOfFileNames.size(); i++){
                    remainingIndexes.add(i);
                }
                Random r = new Random();

                // Both lists are shrunk at the same index after each pick, so their sizes stay
                // equal and later picks cannot repeat a file; remove(int) here removes by
                // position, not by value.
                int pick1 = r.nextInt(remainingIndexes.size());
                String nameOfTheFile = listOfFileNames.get(pick1);
                remainingIndexes.remove(pick1);
                listOfFileNames.remove(pick1);
                InputStream ims = assets.open(categoryNumber + "/" + nameOfTheFile);
                // The option name is the file name up to its first dot, so a file named Rex.png
                // gives Rex, which is also used as the tag and for the pronunciation file.
                String option = nameOfTheFile.split("\\.")[0];
                finalResult.add(option);
                // The picture is set as the background, leaving the foreground image free for the
                // correct and wrong marks drawn on top of it.
                imageView1.setBackground(Drawable.createFromStream(ims, null));
                ims.close();
                imageView1.setTag(option);
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View v) {
                        // Compares the tag set on this view with the answer chosen at the end of
                        // generate(), so the result depends only on which picture is in this view.
                        if(result[0].equals(v.getTag())) {
                            imageView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.correct));
                            playFromFile("pronounce/correct.mp3", getApplicationContext());
                            delay();
                        } else {
                            imageView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.wrong));
                            playFromFile("pronounce/incorrect.mp3", getApplicationContext());
                            clearImage(imageView1);
                        }
                    }
                });

                // The same pick, load, tag and listener steps repeat for the other three views,
                // each drawing from the files still left in the list.
                int pick2 = r.nextInt(remainingIndexes.size());
                nameOfTheFile = listOfFileNames.get(pick2);
                remainingIndexes.remove(pick2);
                listOfFileNames.remove(pick2);
                ims = assets.open(categoryNumber + "/"  + nameOfTheFile);

                option = nameOfTheFile.split("\\.")[0];
                finalResult.add(option);
                imageView2.setBackground(Drawable.createFromStream(ims, null));
                ims.close();
                imageView2.setTag(option);

                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(result[0].equals(v.getTag())) {
                            imageView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.correct));
                            playFromFile("pronounce/correct.mp3", getApplicationContext());
                            delay();
                        } else {
                            imageView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.wrong));
                            playFromFile("pronounce/incorrect.mp3", getApplicationContext());
                            clearImage(imageView2);

                        }
                    }
                });

                int pick3 = r.nextInt(remainingIndexes.size());
                nameOfTheFile = listOfFileNames.get(pick3);
                remainingIndexes.remove(pick3);
                listOfFileNames.remove(pick3);
                ims = assets.open(categoryNumber + "/"  + nameOfTheFile);

                option = nameOfTheFile.split("\\.")[0];
                finalResult.add(option);
                imageView3.setBackground(Drawable.createFromStream(ims, null));
                ims.close();
                imageView3.setTag(option);
                imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(result[0].equals(v.getTag())) {
                            imageView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.correct));
                            playFromFile("pronounce/correct.mp3", getApplicationContext());
                            delay();
                        } else {
                            imageView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.wrong));
                            playFromFile("pronounce/incorrect.mp3", getApplicationContext());
                            clearImage(imageView3);
                        }
                    }
                });

                int pick4 = r.nextInt(remainingIndexes.size());
                nameOfTheFile = listOfFileNames.get(pick4);
                remainingIndexes.remove(pick4);
                listOfFileNames.remove(pick4);
                ims = assets.open(categoryNumber + "/"  + nameOfTheFile);

                option = nameOfTheFile.split("\\.")[0];
                finalResult.add(option);
                imageView4.setBackground(Drawable.createFromStream(ims, null));
                ims.close();
                imageView4.setTag(option);
                imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(result[0].equals(v.getTag())) {
                            imageView4.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.correct));
                            playFromFile("pronounce/correct.mp3", getApplicationContext());
                            delay();
                        } else {
                            imageView4.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.wrong));
                            playFromFile("pronounce/incorrect.mp3", getApplicationContext());
                            clearImage(imageView4);
                        }
                    }
                });
                // The answer is one of the four names just shown, chosen uniformly, so exactly one
                // view's tag matches it unless two files share a name before the first dot.
                result[0] = finalResult.get(new Random().nextInt(finalResult.size()));
                imageLabel.setText(result[0]);
                Typeface font = Typeface.createFromAsset(getAssets(), "font/Tribeca.ttf");
                imageLabel.setTypeface(font);
                // Plays the pronunciation from pronounce/<name>.mp3, so each option name needs a
                // matching audio asset; if the asset is missing, playFromFile catches the
                // IOException and prints it.
                playFromFile("pronounce/" + imageLabel.getText().toString() +".mp3", getApplicationContext());


                // Tapping the quiz area replays the name, reading the label's current text, so it
                // always matches the latest round.
                quizView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playFromFile("pronounce/" + imageLabel.getText().toString() +".mp3", getApplicationContext());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity.this);
        // Inflate the dialog layout
        View alertView = getLayoutInflater().inflate(R.layout.alertdialog,null);
        // The cheering sound starts while the dialog is being built, before it is shown.
        playFromFile("pronounce/cheering.mp3", getApplicationContext());

        builder.setPositiveButton("OK",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                Intent goBack = new Intent(getApplicationContext(), EntryActivity.class);
                // Together these flags bring an existing EntryActivity in the task back to the top
                // and finish the activities above it, including this quiz, instead of creating
                // another copy.
                goBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(goBack);
                dialog.cancel();
            }
        });

        // Not cancelable, so back or an outside tap cannot dismiss it; OK is the only way out.
        builder.setCancelable(false);
        builder.setView(alertView);
        builder.create().show();
    }

   void playFromFile(String filename, Context context){


                try {
                    // stop and reset return the player to its idle state, which setDataSource
                    // requires whether or not a sound was playing.
                    mp.stop();
                    mp.reset();
                    // openFd gives a descriptor for the packaged file plus the offset and length
                    // of this asset within it, so the data source must be given that exact range.
                    AssetFileDescriptor afd = context.getAssets().openFd(filename);
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    // prepare runs synchronously on the calling thread, and state or IO errors
                    // from any step are printed and the sound is skipped.
                    mp.prepare();
                    mp.start();

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }



}
