package results;

import android.content.Intent;
public class ResultData {
    public Intent data;
    public String resultCode;
}
