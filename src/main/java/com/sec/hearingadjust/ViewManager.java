/*
 * Maps page constants to activity classes and starts the matching activity from the stored
 * context. The Intent is cached in a field, so each ViewManager instance starts at most one
 * activity and later calls do nothing.
 */
package com.sec.hearingadjust;

import android.content.Context;
import android.content.Intent;

public class ViewManager {

    public static final String VIEWCHANGEMSG = "VIEW";
    public static final int INSTRUCT_PAGE = 0;
    public static final int ANALYSIS_PAGE = 1;
    public static final int RESULT_PAGE_NOACTIONBAR = 2;
    public static final int RESULT_PAGE_ACTIONBAR = 3;
    public static final int MUSIC_PAGE = 4;
    public static final int FINETUINING_PAGE = 5;

    private Context context = null;
    private Intent i = null;

    public ViewManager(Context c) { context = c; }

    /**
     * Only the instruct page adds an extra, VIEWCHANGEMSG set to false. Example: passing page 5
     * opens HearingdroTuning.
     */
    public void ChageView(int Page) {
        if (i == null) {
            switch (Page) {
                case INSTRUCT_PAGE:
                    i = new Intent(context, HearingdroInstruct.class);
                    i.putExtra(VIEWCHANGEMSG, false);
                    break;
                case ANALYSIS_PAGE:
                    i = new Intent(context, HearingdroAnalysis.class);
                    break;
                case RESULT_PAGE_NOACTIONBAR:
                    i = new Intent(context, HearingdroResult_noactionbar.class);
                    break;
                case RESULT_PAGE_ACTIONBAR:
                    i = new Intent(context, HearingdroResult_actionbar.class);
                    break;
                case MUSIC_PAGE:
                    i = new Intent(context, PlayMusic.class);
                    break;
                case FINETUINING_PAGE:
                    i = new Intent(context, HearingdroTuning.class);
                    break;
                default:
                    break;
            }
            context.startActivity(i);
        }
    }

}
