/*
 * Turns a list of asset file names into one DinoFragment per page. Each fragment gets its file
 * name and folder number through arguments, so the pager can rebuild it from saved state.
 */
package dev.priya.kids.dinonames;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;

import java.util.List;

public class MyCustomPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> images;
    private int positionPath;
    private TextToSpeech textToSpeech;
    private LayoutInflater layoutInflater;

    public MyCustomPagerAdapter(FragmentManager fm, List<String> images, int positionPath) {
        super(fm);
        this.images = images;
        this.positionPath = positionPath;

    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Called when the pager holds no fragment for this position, so each call builds a new one
     * carrying its own arguments.
     */
    @Override
    public Fragment getItem(int position) {
        DinoFragment fragment = new DinoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageName", images.get(position));
        bundle.putInt("positionPath", positionPath);

        fragment.setArguments(bundle);

        return fragment;
    }
}
