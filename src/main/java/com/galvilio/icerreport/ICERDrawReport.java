/*
 * Renders a report image through one shared instance. getInstance creates that instance, and init
 * stores the context, the parameter map and the report data. drawDefault or drawByType then picks
 * a ReportRenderer by type code, passes it the stored values through setup and returns its
 * renderBitmap result. init should run before any draw, because setup receives whatever the fields
 * hold at that time.
 */
package com.galvilio.icerreport;

import android.content.Context;
import android.graphics.Bitmap;

import app.report.BodyCompositionPage;
import app.report.ReportRenderer;
import app.report.BodyCompositionReport;

import com.galvilio.icerreport.model.ICERReportInfo;

import java.util.HashMap;

/**
 * 报告生成类
 *
 */
public class ICERDrawReport {
    public static ICERDrawReport egmInstance;
    public Context context;
    public ReportRenderer drawer;
    public HashMap reportParams;
    public ICERReportInfo reportInfo;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ICERDrawReport getInstance() {
        if (egmInstance == null) {
            egmInstance = new ICERDrawReport();
        }
        return egmInstance;
    }

    /**
     * Returns the shared instance rather than this, so getInstance().init(...) can be chained
     * straight into a draw call.
     */
    public ICERDrawReport init(Context context, HashMap reportParams, ICERReportInfo reportInfo) {
        this.context = context;
        this.reportParams = reportParams;
        this.reportInfo = reportInfo;
        return egmInstance;
    }

    /**
     * 生成图片
     */
    public Bitmap drawDefault() {
        // 291 selects the BodyCompositionReport renderer.
        return drawByType(291);
    }

    public Bitmap drawByType(int type) {
        // 291 builds a BodyCompositionReport, 564 a BodyCompositionPage; other types reuse the previous
        // renderer.
        switch (type) {
            case 291:
                drawer = new BodyCompositionReport();
                break;
            case 564:
                drawer = new BodyCompositionPage();
                break;
            default:
                break;
        }
        // The first draw must use 291 or 564, because any other code leaves drawer as it was.
        drawer.setup(context, reportParams, reportInfo);
        return drawer.renderBitmap();
    }

}
