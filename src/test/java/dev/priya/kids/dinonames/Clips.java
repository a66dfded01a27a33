package dev.priya.kids.dinonames;

import android.content.res.AssetFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's media part for the tests and records each clip the app hands to a player.
 */
final class Clips {

    static final List<DataSource> played = new ArrayList<>();

    static void record() {
        played.clear();
        // An asset is named by its offset in the packed assets, which no other asset shares.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    static DataSource clip(String name) throws IOException {
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd("pronounce/" + name + ".mp3")) {
            return DataSource.toDataSource(String.valueOf(fd.getStartOffset()));
        }
    }

    static DataSource last() {
        return played.get(played.size() - 1);
    }
}
