// Stand-in for the SDK's report upload to its server: it only logs the call.
package report;

import logging.Logger;

import android.content.Context;

public class ReportSender {

    public static void send(Context context) {
        Logger.d("ReportSender", "send");
    }
}
