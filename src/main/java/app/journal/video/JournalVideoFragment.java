/*
 * Plays a journal video stored on the device in a full-screen ExoPlayer view, and starts a
 * background load task when the file is absent and the device is connected. The player is built in
 * onStart and released in onStop, which saves the media item index and position so that the next
 * start resumes there. onResume hides the system bars and builds a player only if none exists.
 * onCreate reads the file name and the journal and entry ids from the arguments, and onViewCreated
 * finds the views, which must happen before onResume uses playerView.
 */
package app.journal.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.common.collect.ImmutableList;

import com.globus.cosmos.guides.R;

import app.task.LoadTask;

import app.util2.AppUtils;

import app.location2.BaseFragment;

import app.guide.utils.StoragePaths;

import app.guide.utils.GuideUtilsKt;

import app.map.ui.MapViewUtils;

import app.concurrent.AppExecutors;


public class JournalVideoFragment extends BaseFragment {

    public ExoPlayer player;
    public PlayerView playerView;
    public View waitingView;
    public String videoFileName;
    public int journalId;
    public int entryId;
    /**
     * Receives the current media item index in onStop and is used as the item index when seeking.
     */
    public int playbackPosition = 0;
    /**
     * Millisecond position saved in onStop; 0 means playback starts without a seek.
     */
    public long resumePosition= 0L ;

    @Override
    public final void onRetry(){
        // Starts the same load task (code 14) that preparePlayer uses for a missing file, and only
        // when the connectivity check passes.
        if(MapViewUtils.isConnectedOrShowSettings( R.string.You_are_not_connected_to_the_Internet, this))
            AppExecutors.backgroundRun(new LoadTask(this, 14));
    }

    public final void preparePlayer() {
        try {
            Context ctx = getContext();
            // Each call builds a new player, so the previous one must already be released. onStop
            // releases it and nulls the field, and onResume skips this method while a player
            // exists.
            player = new ExoPlayer.Builder(ctx).build();
            playerView.setPlayer(player);


            String videoPath  = StoragePaths.getInstance(ctx).journalPicPathFor(videoFileName);
            if(!AppUtils.isBlank(videoFileName) && new java.io.File(videoPath).exists()){
                player.setMediaItems(ImmutableList.of(MediaItem.fromUri(AppUtils.getFileUri(new java.io.File(videoPath), ctx))));
                player.setPlayWhenReady(true);
                // For example, stopping at 42000 ms in item 0 gives seekTo(0, 42000) on the next
                // start, while stopping at 0 ms skips the seek.
                if(resumePosition > 0L)
                    player.seekTo(playbackPosition, resumePosition);
                player.prepare();
            }else{
                if(MapViewUtils.isConnectedOrShowSettings( R.string.You_are_not_connected_to_the_Internet, this)){
                    AppExecutors.backgroundRun(new LoadTask(this, 14));
                }
            }
        }catch (Exception ex){

        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        videoFileName = GuideUtilsKt.getStringOrDefault("videoFileName","",bundle);
        journalId = GuideUtilsKt.getIntArgument(bundle,"journalIdShare");
        entryId = GuideUtilsKt.getIntArgument(bundle,"entryIdShare");
    }
    @Nullable @Override public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container , @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.journal_album_video_fragment, container, false);
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        videoFileName = null;
        playerView = null;
        waitingView = null;
        player = null;
    }
    @Override
    public final void onResume() {
        super.onResume();
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (player == null)
            preparePlayer( );
    }
    @Override
    public final void onStart() {
        super.onStart();
        preparePlayer();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null){
            // Position and index are read before release because the player field is cleared right
            // after.
            resumePosition = player.getCurrentPosition();
            playbackPosition = player.getCurrentMediaItemIndex();
            player.release();
            player = null;
        }
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerView = view.findViewById(R.id.video_view);
        waitingView = view.findViewById(R.id.waitingProgressBar);
    }
}
