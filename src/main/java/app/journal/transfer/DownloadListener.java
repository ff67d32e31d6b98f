package app.journal.transfer;

import android.content.Context;

import java.io.IOException;

import app.guide.store.TripDatabase;
import app.poi3.JournalQueries;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Told when the picture of a shared journal entry has been fetched into the journal folder; the
 * entry's picture is then marked downloaded. A failed fetch leaves it marked not downloaded.
 */
public final class DownloadListener implements Callback {
    public final int journalIdShare;
    public final int entryIdShare;
    public final Context context;
    public final String directory;
    public final String fileName;
    public final TripDatabase database;

    public DownloadListener(int journalIdShare, int entryIdShare, Context context, String directory, String fileName,
            TripDatabase database) {
        this.journalIdShare = journalIdShare;
        this.entryIdShare = entryIdShare;
        this.context = context;
        this.directory = directory;
        this.fileName = fileName;
        this.database = database;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JournalQueries.setDownloaded(fileName, response.isSuccessful(), database);
        } finally {
            response.close();
        }
    }
}
