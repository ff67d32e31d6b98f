package results;

import android.content.Intent;

/** What a launched screen returned: its result code and data. */
public class ResultData {
    public int resultCode;
    public Intent data;

    public ResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
