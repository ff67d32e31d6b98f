package workutils;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.utils.ProcessUtils;

public class ProcessChecks {
    /** Whether this process is the one where WorkManager schedules work. */
    public static boolean isDefaultProcess(Context context, Configuration configuration) {
        return ProcessUtils.isDefaultProcess(context, configuration);
    }
}
