package holder;

import android.widget.TextView;

public class DeleteTaskFactory {
    public TextView first;
    public int second;
    public Object third;
}
