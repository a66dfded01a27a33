/*
 * Shows one picture from a category's asset folder, titled with its file name without extension.
 * It plays a matching clip from the pronounce asset folder when the page becomes current or when
 * the picture or speaker button is tapped. Each instance owns one MediaPlayer, which playFromFile
 * resets and reloads for every play and onDestroy releases. The visibility hint stops a playing
 * clip when the page is left, and a page made visible before it is attached plays in onAttach.
 * Pages that are already attached are played by the activity calling playIt.
 */
package dev.priya.kids.dinonames;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class DinoFragment extends Fragment {

    int positionPath;
    String imageName;
    TextToSpeech textToSpeech;
    String titleText;

    /**
     * Created with the fragment and reused for every clip; it is released only in onDestroy, after
     * which it must not be played again.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Set by a visible hint and consumed once in onAttach.
     */
    private boolean playOnAttach = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These arguments come from MyCustomPagerAdapter.getItem, and without them the name is
        // null and the folder is 0.
        imageName = getArguments() != null ? getArguments().getString("imageName") : null;
        positionPath = getArguments() != null ? getArguments().getInt("positionPath") : 0;


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { // play the sound once the fragment is attached
            playOnAttach = true;
        } else {
            // A page that is left stops its clip, so it does not overlap the next page's clip. A
            // page whose player never started is left alone, as stop() is invalid in the idle state.
            if (mp.isPlaying()) {
                mp.stop();
            }
        }
    }

    public void playIt(Context context) {
        // The fields are reread from the arguments because the activity may call this on a
        // fragment the pager has just created, before onCreate has filled them.
        imageName = getArguments() != null ? getArguments().getString("imageName") : null;
        positionPath = getArguments() != null ? getArguments().getInt("positionPath") : 0;


        if (imageName != null) {
            titleText = imageName.split("")[2].split("\\.")[0];
            // A file "Name.png" is played from "pronounce/Name.mp3", which is the text before the
            // first dot plus .mp3.
            playFromFile("pronounce/" + imageName.split("\\.")[0] + ".mp3", context);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (playOnAttach) {
            playIt(context);
            playOnAttach = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mp.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootview = inflater.inflate(R.layout.images_activity, container, false);
        final Context context = getContext();
        Drawable image;
        ImageView imageView = rootview.findViewById(R.id.imageView);
        TextView titleTextView = rootview.findViewById(R.id.imageName);
        try {
            // Reads "<positionPath>/<imageName>", the same path the card thumbnails use, and a
            // missing or unreadable file is printed and leaves the image, font and title unset.
            InputStream ims = context.getAssets().open(positionPath + "/" + imageName);
            image = Drawable.createFromStream(ims, null);
            ims.close();
            imageView.setImageDrawable(image);
            Typeface myfont = Typeface.createFromAsset(context.getAssets(), "font/Tribeca.ttf");
            titleTextView.setTypeface(myfont);
            titleTextView.setTextColor(context.getResources().getColor(R.color.primary_dark));
            if (imageName != null) titleTextView.setText(imageName.split("\\.")[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }


        ImageView ttsButton = rootview.findViewById(R.id.tts_button);
        ttsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playFromFile("pronounce/" + imageName.split("\\.")[0] + ".mp3", context);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playFromFile("pronounce/" + imageName.split("\\.")[0] + ".mp3", context);
            }
        });

        return rootview;
    }


    void playFromFile(String fileName, Context context) {
        AssetFileDescriptor descriptor = null;
        try {
            mp.stop();
            // reset returns the player to its idle state, the only state in which setDataSource is
            // accepted, so a player that has already played can be loaded again.
            mp.reset();

            descriptor = context.getAssets().openFd(fileName);

            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The player no longer needs the descriptor once setDataSource returns, so it is
            // closed before prepare.
            descriptor.close();


            // prepare blocks until the clip is ready, and an error from any step is printed and
            // the clip is not played.
            mp.prepare();
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
