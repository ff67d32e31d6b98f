package tasks;

import android.content.Context;

public class DeleteTaskFactory {
    public Object callback;
    public Context context;
    public Object dialog;
}
