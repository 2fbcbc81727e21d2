/*
 * Renders a full-page body composition report into one 2480×3508 ARGB bitmap, the pixel size of an
 * A4 page at 300 dpi. renderBitmap draws the header, the info bar and the left column at fixed
 * page coordinates: composition table, muscle-fat and fat range bars, segmental doll images,
 * impedance table and, for Chinese, a suggestions block. It then chains the right-column section
 * methods, each taking a start Y and returning the Y where its content ended. The other public
 * methods build small bitmaps or measure and place text, and drawBitmapAt recycles every bitmap it
 * draws. The lineSpacing field is set by renderBitmap and read by the row-based right-column
 * sections.
 */
package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import app.theme.ColorPalette;

import com.galvilio.icerreport.R;
import com.galvilio.icerreport.model.ICERExerciseInfo;
import com.galvilio.icerreport.model.ICERReportInfo;
import com.galvilio.icerreport.util.BitmapUtil;
import com.galvilio.icerreport.util.CalculateUtil;
import com.galvilio.icerreport.util.ICERUnitConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses context, textUtil, reportInfo, language, isChinese and createRect inherited from
 * ReportRenderer. Every drawing method here reads reportInfo for values and flags and textUtil for
 * localized strings, so both must be available before any of them runs.
 */
public class BodyCompositionReport extends ReportRenderer {
    /**
     * Extra vertical gap added after each 37 px text row in the weight-control, other-indicators,
     * body-balance and exercise sections. renderBitmap recomputes it at the start of every call
     * from the visibility flags. Until then it holds 0, or whatever the previous render left.
     */
    public int lineSpacing = 0;

    /**
     * Passes all three arguments straight to the base class and adds no setup of its own.
     */
    @Override
    public void setup(Context context, HashMap hashMap, ICERReportInfo reportInfo) {
        super.setup(context, hashMap, reportInfo);
    }

    @Override
    public Bitmap renderBitmap() {
        // Without a context there are no resources for icons and drawables, and without textUtil
        // there are no labels. So null is returned before the large page bitmap is allocated.
        if (context == null || textUtil == null) {
            return null;
        }

        // At 4 bytes per pixel this page needs about 34.8 MB. Every coordinate used below is an
        // absolute pixel position on it, with content between x 83 and x 2397.
        Bitmap bitmap = Bitmap.createBitmap(2480, 3508, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);

        boolean showCircumference = reportInfo.isShowCircumference();
        boolean showBodyBalanceEvaluation = reportInfo.isShowBodyBalanceEvaluation();
        boolean showExercise = reportInfo.isShowExercise();

        // Base row gap by layout: 38 when circumference is hidden, 30 when circumference is shown
        // but exercise is hidden, and 33 when both are shown. If the three body balance rows are
        // also drawn, 13 or 10 px is taken back. For example, circumference and balance shown with
        // exercise hidden gives 30 − 13 = 17.
        if (!showCircumference) {
            lineSpacing = 38;
        } else if (!showExercise) {
            lineSpacing = 30;
        } else {
            lineSpacing = 33;
        }

        if (showBodyBalanceEvaluation) {
            if (!showExercise) {
                lineSpacing -= 13;
            } else {
                lineSpacing -= 10;
            }
        }

        // -1 is 0xFFFFFFFF, opaque white, so the page starts as a white sheet that later drawings
        // paint over.
        canvas.drawColor(-1);

        String reportTitle = textUtil.resolveString(R.string.report_body_composition_analysis_report);
        // A non-empty app name from reportInfo wins; an empty or null one falls back to the
        // bundled string resource.
        String appName = !TextUtils.isEmpty(reportInfo.getApp_name()) ? reportInfo.getApp_name() : textUtil.resolveString(R.string.app_name_fitdays);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(83.0f);
        paint.setFakeBoldText(true);
        int textColor = ColorPalette.gray;
        paint.setColor(textColor);
        // The title is left-aligned at x 83, the left margin shared by every left-column block,
        // and its bounds are measured at the same size 83 as the paint.
        drawTextAligned(canvas, reportTitle, 83, 67, true, paint, measureText(reportTitle, 83));
        paint.setTextSize(50.0f);
        paint.setFakeBoldText(false);
        Rect appNameBounds = measureText(appName, 50);
        // header height of the fat analysis table, reduced later for Chinese
        int fatHeaderHeight = 67;
        // The app name is right-aligned to x 2397 and centred vertically in the 83 px title band
        // that starts at y 67. For example, a 40 px tall name lands at y 67 + (83 − 40) / 2 = 88.
        drawTextAligned(canvas, appName, 2397 - appNameBounds.width(), (83 - appNameBounds.height()) / 2 + 67, true, paint, appNameBounds);

        Bitmap appIconBitmap;
        // A caller-supplied icon bitmap takes precedence; otherwise the bundled icon is decoded.
        if (reportInfo.getBitmap_app_icon() != null) {
            appIconBitmap = reportInfo.getBitmap_app_icon();
        } else {
            appIconBitmap = BitmapUtil.decodeResource(context.getResources(), R.drawable.app_icon_fitdays);
        }

        // The icon is scaled into a 75×75 square whose right edge is 17 px (92 − 75) before the
        // app name, at y 71 inside the title band.
        canvas.drawBitmap(appIconBitmap, createRect(0, 0, appIconBitmap.getWidth(), appIconBitmap.getHeight()), createRect(2397 - appNameBounds.width() - 92, 71, 75, 75), paint);

        // Inset of the info texts inside the silver band: 167 px for Chinese and 25 px otherwise,
        // applied on both the left and the right.
        int x = isChinese() ? 167 : 25;
        Paint infoPaint = new Paint();
        infoPaint.setAntiAlias(true);
        infoPaint.setColor(ColorPalette.silver);
        int height = 69;
        // A silver band spans the full content width, x 83–2397, from y 181 and is 69 px tall; the
        // five info strings are drawn over it.
        canvas.drawRect(83, 181, 2397, 181 + height, infoPaint);
        infoPaint.setTextSize(38.0f);
        infoPaint.setColor(textColor);
        String idText = textUtil.resolveString(R.string.report_id) + ":" + reportInfo.getUser_name();
        String genderText = textUtil.resolveString(R.string.report_gender) + ":" + textUtil.getGenderName(reportInfo.getUser_gander());
        String ageText = textUtil.resolveString(R.string.report_age) + ":" + reportInfo.getUser_age();
        String cmUnit = textUtil.resolveString(R.string.report_unit_cm);
        String heightText = textUtil.resolveString(R.string.report_height) + ":" + ICERUnitConfig.formatHeight(
                reportInfo.getUser_height_cm(), reportInfo.getUnit_height(), cmUnit);
        String testTimeText = textUtil.resolveString(R.string.report_testing_time) + ":" + reportInfo.getTest_time();
        ArrayList<String> infoList = new ArrayList<>();
        infoList.add(idText);
        infoList.add(genderText);
        infoList.add(ageText);
        infoList.add(heightText);
        infoList.add(testTimeText);
        ArrayList<Rect> infoBoundsList = new ArrayList<>();
        int totalTextWidth = 0;
        // Every info string is measured first, because the sum of their widths decides how much
        // space remains for the gaps between them.
        for (String info : infoList) {
            Rect infoBounds = measureText(info, 38);
            totalTextWidth += infoBounds.width();
            infoBoundsList.add(infoBounds);
        }
        // The free width is split evenly over the four gaps between five items: content width 2314
        // minus both insets minus all text. For example, not Chinese (inset 25) with 1500 px of
        // text gives (2314 − 50 − 1500) / 4 = 191 px. Integer division drops the remainder, and
        // text wider than the band makes the gap negative.
        int gap = (2314 - (x * 2) - totalTextWidth) / (infoList.size() - 1);
        int drawnWidth = 0;
        for (int index = 0; index < infoList.size(); index++) {
            // Each item starts after the inset, the gaps before it and the widths already drawn,
            // and is centred vertically in the 69 px band by its own measured height.
            drawTextAligned(canvas, infoList.get(index), 83 + x + (gap * index) + drawnWidth, 181 + (69 - measureText(infoList.get(index), 38).height()) / 2,
                    true, infoPaint, infoBoundsList.get(index));
            drawnWidth += infoBoundsList.get(index).width();
        }

        // Impedance table row height: 75 px, raised to 83 further down when isImpTriple is false
        // and the table has one row fewer.
        int impedanceRowHeight = 75;
        int unit_weight = reportInfo.getUnit_weight();
        String compositionTitle = textUtil.resolveString(R.string.report_body_composition_analysis);
        String weightTitle = textUtil.resolveString(R.string.report_weight);
        String bodyFatTitle = textUtil.resolveString(R.string.report_body_fat);
        String mineralTitle = textUtil.resolveString(R.string.report_inorganic_salt);
        String proteinTitle = textUtil.resolveString(R.string.report_protein);
        String bodyWaterTitle = textUtil.resolveString(R.string.report_body_water);
        String muscleTitle = textUtil.resolveString(R.string.report_muscle);
        String skeletalMuscleTitle = textUtil.resolveString(R.string.report_skeletal_muscle);
        String holderLength = textUtil.resolveString(R.string.report_measurements) + "(" + textUtil.getWeightUnit(reportInfo.getUnit_weight()) + ")";
        String holderRate = textUtil.resolveString(R.string.report_proportion_of_weight) + "(" + textUtil.resolveString(R.string.report_unit_percent) + ")";
        String holderValue = textUtil.resolveString(R.string.report_evaluate);

        // Two evaluation label lists. The weight and body fat rows pick from the first, the five
        // mass rows from the second, using the level index computed per row.
        List thinHighEvaluations = textUtil.getFatHighEvaluations();
        List lowStandardExcellentEvaluation = textUtil.getLowStandardExcellentEvaluations();

        // The four lists built here are parallel. Index i of titles, ranges, kg values and lb
        // values describes table row i, seven rows in the order weight, body fat, mineral,
        // protein, water, muscle, skeletal muscle.
        ArrayList<String> subTitleList = new ArrayList<>();
        subTitleList.add(weightTitle);
        subTitleList.add(bodyFatTitle);
        subTitleList.add(mineralTitle);
        subTitleList.add(proteinTitle);
        subTitleList.add(bodyWaterTitle);
        subTitleList.add(muscleTitle);
        subTitleList.add(skeletalMuscleTitle);
        ArrayList<double[]> rangeList = new ArrayList<>();
        rangeList.add(reportInfo.getRange_weight_kg());
        rangeList.add(reportInfo.getRange_fat_mass());
        rangeList.add(reportInfo.getRange_bm_mass());
        rangeList.add(reportInfo.getRange_pp_mass());
        rangeList.add(reportInfo.getRange_body_water_mass());
        rangeList.add(reportInfo.getRange_muscle_mass());
        rangeList.add(reportInfo.getRange_skeletal_muscle_mass());
        ArrayList<Double> kgValueList = new ArrayList<>();
        kgValueList.add(reportInfo.getWeight_kg());
        kgValueList.add(reportInfo.getFat_mass());
        kgValueList.add(reportInfo.getBm_mass());
        kgValueList.add(reportInfo.getPp_mass());
        kgValueList.add(reportInfo.getBody_water_mass());
        kgValueList.add(reportInfo.getMuscle_mass());
        kgValueList.add(reportInfo.getSkeletal_muscle_mass());
        // Only the weight and muscle rows carry pound readings. The other five rows pass 0.0 as
        // the lb argument of formatWeightKgLb.
        ArrayList<Double> lbValueList = new ArrayList<>();
        lbValueList.add(reportInfo.getWeight_lb() + 0);
        lbValueList.add(0.0d);
        lbValueList.add(0.0d);
        lbValueList.add(0.0d);
        lbValueList.add(0.0d);
        lbValueList.add(reportInfo.getMuscle_mass_lb() + 0);
        lbValueList.add(0.0d);
        Paint tablePaint = new Paint();
        tablePaint.setAntiAlias(true);
        tablePaint.setColor(ColorPalette.gray);
        tablePaint.setTextSize(46.0f);
        tablePaint.setFakeBoldText(true);
        // The table title and tableTop both use 283 for Chinese and 304 otherwise.
        // drawBodyScoreSection starts the right column at the same Y, so the two columns begin
        // level.
        drawTextAligned(canvas, compositionTitle, 83, isChinese() ? 283 : 304, true, tablePaint, measureText(compositionTitle, 46));
        int tableTop = isChinese() ? 283 : 304;
        int headerY = 71 + tableTop;
        tablePaint.setColor(reportInfo.getTheme_color());
        // A theme-coloured blank header cell covers the row-title column, x 83–441, from headerY
        // to tableTop + 138, which makes it 67 px tall like the three header cells beside it.
        canvas.drawRect(83.0f, headerY, 441.0f, tableTop + 138, tablePaint);
        // Header cells: measurement column at 443 (533 wide, to 976), proportion column at 978
        // (250 wide, to 1228) and evaluation column at 1230 (287 wide, to 1517). The 2 px seams
        // between them show the page beneath.
        drawBitmapAt(canvas, createCenterAlignedTextBitmap(533, 67, reportInfo.getTheme_color(), holderLength
                , ReportDimens.selectHeight(isChinese()), -1), tablePaint, 444 - 1, headerY);
        drawBitmapAt(canvas, createCenterAlignedTextBitmap(250, 67, reportInfo.getTheme_color(), holderRate
                , ReportDimens.selectHeight(isChinese()), -1), tablePaint, 977 + 1, headerY);
        drawBitmapAt(canvas, createCenterAlignedTextBitmap(287, 67, reportInfo.getTheme_color(), holderValue,
                ReportDimens.selectHeight(isChinese()), -1), tablePaint, 1230, headerY);
        for (int row = 0; row < subTitleList.size(); row++) {
            // Rows start 2 px below the header and step 69 px: a 67 px cell plus a 2 px seam. For
            // example, Chinese row 3 starts at 283 + 140 + 3 × 69 = 630.
            int rowY = tableTop + 140 + (row * 69);
            drawBitmapAt(canvas, createCenteredTextBitmap(358, 67, 21, ColorPalette.silver, subTitleList.get(row)
                    , isChinese() ? 38 : 29, ColorPalette.gray)
                    , tablePaint, 83, rowY);
            double[] range = rangeList.get(row);
            double doubleValue = kgValueList.get(row);
            double doubleValueLb = lbValueList.get(row);
            String valueText;
            // The weight row is formatted with the report's own decimal count and both kg and lb
            // readings; the other rows use the paired kg and lb values. The range text always uses
            // the first and last entries of the row's range array, so every range must hold at
            // least one value.
            if (row == 0) {
                int weight_value_decimal = reportInfo.getWeight_value_decimal();
                valueText = ICERUnitConfig.formatWeight(reportInfo.getWeight_kg(),
                        reportInfo.getWeight_lb(),
                        weight_value_decimal, unit_weight) + " (" +
                        ICERUnitConfig.formatWeight(range[0], unit_weight) + "-" + ICERUnitConfig.formatWeight(range[range.length - 1], unit_weight) + ")";
            } else {
                valueText = ICERUnitConfig.formatWeightKgLb(doubleValue, doubleValueLb, unit_weight) + " (" + ICERUnitConfig.formatWeight(range[0], unit_weight) + "-" + ICERUnitConfig.formatWeight(range[range.length - 1], unit_weight) + ")";
            }
            // The value cell has a white (-1) background, unlike the silver title and proportion
            // cells beside it.
            drawBitmapAt(canvas, createCenterAlignedTextBitmap(533, 67, -1, valueText, 33, ColorPalette.gray), tablePaint, 444 - 1, rowY);
            tablePaint.setColor(ColorPalette.silver);
            // A 2 px silver strip fills the seam under each value cell except in the last row, so
            // the white value column is ruled between rows. The evaluation column gets the same
            // strips further down.
            if (row != subTitleList.size() - 1) {
                canvas.drawRect(444 - 1, rowY + 67, 977 - 1, rowY + 69, tablePaint);
            }
            // Share of body weight is the row value / weight × 100, so the weight row always shows
            // 100. A zero weight gives an infinite or NaN quotient before formatValue receives it.
            String rateText = String.valueOf(ICERUnitConfig.formatValue(doubleValue / reportInfo.getWeight_kg() * 100.0d));
            drawBitmapAt(canvas, createCenterAlignedTextBitmap(250, 67, ColorPalette.silver, rateText, 33, ColorPalette.gray), tablePaint, 978, rowY);
            int evaluationIndex;
            // The weight row uses a level function that also takes the weight's decimal count; all
            // other rows use the plain range lookup. The returned index selects a label from the
            // list chosen below, so it must fall inside that list.
            if (row == 0) {
                evaluationIndex = CalculateUtil.getWeightLevelIndex(range, doubleValue, reportInfo.getWeight_value_decimal());
            } else {
                evaluationIndex = CalculateUtil.getLevelIndex(range, doubleValue);
            }
            String evaluationText;
            // Rows 2–6, mineral through skeletal muscle, use the low/standard/excellent labels;
            // rows 0 and 1, weight and body fat, use the other list.
            if (row == 2 || row == 3 || row == 4 || row == 5 || row == 6) {
                evaluationText = (String) lowStandardExcellentEvaluation.get(evaluationIndex);
            } else {
                evaluationText = (String) thinHighEvaluations.get(evaluationIndex);
            }
            drawBitmapAt(canvas, createCenterAlignedTextBitmap(287, 67, -1, evaluationText, ReportDimens.selectHeight(isChinese()), ColorPalette.gray), tablePaint, 1230, rowY);
            tablePaint.setColor(ColorPalette.silver);
            if (row != subTitleList.size() - 1) {
                float lineTop = rowY + 67;
                // rowY is advanced only to give the strip's bottom edge. The next pass recomputes
                // rowY from the row number, so this does not shift later rows.
                rowY += 69;
                canvas.drawRect(1230, lineTop, 1517, rowY, tablePaint);
            }
        }

        String muscleFatTitle = textUtil.resolveString(R.string.report_muscle_fat_analysis);
        Paint muscleFatPaint = new Paint();
        muscleFatPaint.setAntiAlias(true);
        // The Chinese layout uses shorter bar rows (100 vs 125) and header cells (58 vs 67) but
        // larger text, and starts the section higher (933 vs 966).
        int textHeight = isChinese() ? 58 : 67;
        int rowHeight = isChinese() ? 100 : 125;
        int valueTextSize = isChinese() ? 38 : 33;
        int headerTextSize = isChinese() ? 33 : 29;
        int topMargin = isChinese() ? 933 : 966;
        int unit_weight1 = reportInfo.getUnit_weight();
        int sectionTextColor = ColorPalette.gray;
        muscleFatPaint.setColor(sectionTextColor);
        muscleFatPaint.setTextSize(46.0f);
        muscleFatPaint.setFakeBoldText(true);
        int lineHeight = getLineHeight(muscleFatPaint);
        drawTextVerticallyCentered(canvas, muscleFatTitle, 83, topMargin, muscleFatPaint);
        // The header row sits 17 px below the bottom of the title line, whose top is drawn at
        // topMargin.
        int muscleFatHeaderY = topMargin + lineHeight + 17;
        List muscleFatHeaders = textUtil.getFatHighEvaluations();
        muscleFatPaint.setColor(reportInfo.getTheme_color());
        int muscleFatHeaderBottom = muscleFatHeaderY + textHeight;
        // The header band is a theme-coloured blank cell over the label column (83–437), then
        // three evaluation label cells. Their widths of 225, 191 and 646, with 2 px seams, end at
        // 1505, the same right edge as the 1066 px bars that start at 439. The middle cell is
        // theme-coloured with white text; the outer two are silver.
        canvas.drawRect(83.0f, muscleFatHeaderY, 437.0f, muscleFatHeaderBottom, muscleFatPaint);
        int silver = ColorPalette.silver;
        drawBitmapAt(canvas, createCenterAlignedTextBitmap(225, textHeight,
                silver, (String) muscleFatHeaders.get(0), headerTextSize, sectionTextColor),
                muscleFatPaint, 439, muscleFatHeaderY);
        drawBitmapAt(canvas, createCenterAlignedTextBitmap(191, textHeight,
                reportInfo.getTheme_color(), (String) muscleFatHeaders.get(1), headerTextSize, -1), muscleFatPaint, 666, muscleFatHeaderY);
        drawBitmapAt(canvas, createCenterAlignedTextBitmap(646, textHeight,
                silver, (String) muscleFatHeaders.get(2), headerTextSize, sectionTextColor), muscleFatPaint, 859, muscleFatHeaderY);
        // Each bar row starts 2 px below the previous one. Its silver label cell is then drawn at
        // the left with the same top, 354 px wide, ending at 437.
        int weightBarY = muscleFatHeaderBottom + 2;
        // Weight is passed with its standard, so drawRangeBar converts it to a percentage of that
        // standard before placing the marker. The text printed beside the marker is still the
        // formatted weight.
        drawRangeBar(canvas, 439, weightBarY, 1066, reportInfo.getWeight_standard(), reportInfo.getWeight_kg(),
                ICERUnitConfig.formatWeight(reportInfo.getWeight_kg(),
                        reportInfo.getWeight_lb(),
                        reportInfo.getWeight_value_decimal(),
                        unit_weight1), CalculateUtil.getWeightScale());
        int unit_weight2 = reportInfo.getUnit_weight();
        String weightUnit = textUtil.getWeightUnit(unit_weight2);
        drawBitmapAt(canvas, createCenteredTextBitmap(354, rowHeight, 21, silver, textUtil.resolveString(R.string.report_weight) + "(" + weightUnit + ")", valueTextSize, sectionTextColor),
                muscleFatPaint, 83, weightBarY);
        int skeletalMuscleBarY = weightBarY + rowHeight + 2;
        drawRangeBar(canvas, 439, skeletalMuscleBarY, 1066, reportInfo.getSkeletal_muscle_standard(),
                reportInfo.getSkeletal_muscle_mass(),
                ICERUnitConfig.formatWeight(reportInfo.getSkeletal_muscle_mass(), unit_weight1), CalculateUtil.getSkeletalMuscleScale());
        drawBitmapAt(canvas, createCenteredTextBitmap(354, rowHeight, 21, silver, textUtil.resolveString(R.string.report_skeletal_muscle) + "(" + weightUnit + ")", valueTextSize, sectionTextColor),
                muscleFatPaint, 83, skeletalMuscleBarY);
        int fatMassBarY = skeletalMuscleBarY + rowHeight + 2;
        drawRangeBar(canvas, 439, fatMassBarY, 1066, reportInfo.getFat_mass_standard(),
                reportInfo.getFat_mass(), ICERUnitConfig.formatWeight(reportInfo.getFat_mass(), unit_weight1), CalculateUtil.getFatMassScale());
        drawBitmapAt(canvas, createCenteredTextBitmap(354, rowHeight, 21, silver,
                textUtil.resolveString(R.string.report_fat_mass) + "(" + weightUnit + ")", valueTextSize, sectionTextColor),
                muscleFatPaint, 83, fatMassBarY);

        String fatAnalysisTitle = textUtil.resolveString(R.string.report_fat_analysis);
        Paint fatPaint = new Paint();
        fatPaint.setAntiAlias(true);
        if (isChinese()) {
            fatHeaderHeight = 58;
        }
        int fatRowHeight;
        if (isChinese()) {
            fatRowHeight = 100;
        } else {
            fatRowHeight = 125;
        }
        int fatValueTextSize = isChinese() ? 38 : 33;
        int fatHeaderTextSize;
        if (isChinese()) {
            fatHeaderTextSize = 33;
        } else {
            fatHeaderTextSize = 29;
        }
        int fatTop;
        if (isChinese()) {
            fatTop = 1398;
        } else {
            fatTop = 1539;
        }
        reportInfo.getUnit_weight();
        fatPaint.setColor(sectionTextColor);
        fatPaint.setTextSize(46.0f);
        fatPaint.setFakeBoldText(true);
        int fatLineHeight = getLineHeight(fatPaint);
        drawTextVerticallyCentered(canvas, fatAnalysisTitle, 83, fatTop, fatPaint);
        // Same title, header band and bar geometry as the muscle-fat section, with Chinese sizes
        // taken from the values set just above; only two bars follow.
        int fatHeaderY = fatTop + fatLineHeight + 17;
        List fatHighEvaluations = textUtil.getFatHighEvaluations();
        fatPaint.setColor(reportInfo.getTheme_color());
        int fatHeaderBottom = fatHeaderY + fatHeaderHeight;
        canvas.drawRect(83.0f, fatHeaderY, 437.0f, fatHeaderBottom, fatPaint);
        drawBitmapAt(canvas, createCenterAlignedTextBitmap(225, fatHeaderHeight,
                silver, (String) fatHighEvaluations.get(0), fatHeaderTextSize, sectionTextColor),
                fatPaint, 439, fatHeaderY);
        drawBitmapAt(canvas, createCenterAlignedTextBitmap(191, fatHeaderHeight,
                reportInfo.getTheme_color(), (String) fatHighEvaluations.get(1), fatHeaderTextSize, -1), fatPaint, 666,
                fatHeaderY);
        drawBitmapAt(canvas, createCenterAlignedTextBitmap(646, fatHeaderHeight,
                silver, (String) fatHighEvaluations.get(2), fatHeaderTextSize, sectionTextColor), fatPaint, 859,
                fatHeaderY);
        int bmiBarY = fatHeaderBottom + 2;
        // BMI and body fat rate pass −1 as the standard. That value is the sentinel that makes
        // drawRangeBar place the raw value on the scale, print tick values with String.valueOf and
        // omit the percent unit.
        drawRangeBar(canvas, 439, bmiBarY, 1066, -1.0d,
                reportInfo.getBmi(),
                ICERUnitConfig.formatDecimal(reportInfo.getBmi()),
                CalculateUtil.getBmiScale(isChinese(), reportInfo.getUser_gander()));
        drawBitmapAt(canvas,
                createCenteredTextBitmap(354, fatRowHeight, 21, silver, textUtil.resolveString(R.string.report_bmi) + "(" + textUtil.resolveString(R.string.report_unit_kg_m2) + ")",
                        fatValueTextSize, sectionTextColor),
                fatPaint, 83, bmiBarY);
        int bodyFatRateBarY = bmiBarY + fatRowHeight + 2;
        drawRangeBar(canvas, 439, bodyFatRateBarY, 1066, -1.0d,
                reportInfo.getBfr(),
                ICERUnitConfig.formatDecimal(reportInfo.getBfr()),
                CalculateUtil.getBodyFatRateScale(reportInfo.getUser_gander()));
        drawBitmapAt(canvas, createCenteredTextBitmap(354, fatRowHeight, 21, silver, textUtil.resolveString(R.string.report_body_fat_rate) + "(" + textUtil.resolveString(R.string.report_unit_percent) + ")",
                fatValueTextSize, sectionTextColor), fatPaint, 83, bodyFatRateBarY);
        //----------------------start body-----------------------
        String segmentalFatTitle = textUtil.resolveString(R.string.report_segmental_fat_analysis);
        String muscleBalanceTitle = textUtil.resolveString(R.string.report_muscle_balance);
        Paint segmentalPaint = new Paint();
        segmentalPaint.setAntiAlias(true);
        // Both doll images are loaded at 612 px wide and annotated by createSegmentalBitmap. Their
        // width also sets the width of the titles and descriptions below.
        Bitmap fatSegmentalBitmap = createSegmentalBitmap(true);
        Bitmap muscleSegmentalBitmap = createSegmentalBitmap(false);
        // The sizes are captured here because drawBitmapAt recycles the fat image when it is drawn
        // further down.
        int segmentalHeight = fatSegmentalBitmap.getHeight();
        int width = fatSegmentalBitmap.getWidth();
        // The description text size comes from ReportDimens.selectPadding, the same helper
        // createDollIcon uses for its titles.
        int descriptionTextSize = ReportDimens.selectPadding(isChinese());
        int segmentalTop = isChinese() ? 1766 : 1983;
        segmentalPaint.setColor(sectionTextColor);
        segmentalPaint.setTextSize(46.0f);
        segmentalPaint.setFakeBoldText(true);
        // Titles are wrapped into transparent (0) bitmaps as wide as the doll image. The taller of
        // the two sets titleHeight, so both doll images start at the same Y even if only one title
        // wraps onto a second line.
        Bitmap fatTitleBitmap = createStaticTextBitmap(width, 0, segmentalFatTitle, 46,
                sectionTextColor, true, 0.0f);
        Bitmap muscleTitleBitmap = createStaticTextBitmap(width, 0, muscleBalanceTitle, 46,
                sectionTextColor, true, 0.0f);
        int titleHeight = fatTitleBitmap.getHeight() > muscleTitleBitmap.getHeight() ? fatTitleBitmap.getHeight() : muscleTitleBitmap.getHeight();
        drawBitmapAt(canvas, fatTitleBitmap, segmentalPaint, 83, segmentalTop);
        drawBitmapAt(canvas, muscleTitleBitmap, segmentalPaint, 867, segmentalTop);
        int segmentalY = segmentalTop + titleHeight + 29;
        drawBitmapAt(canvas, fatSegmentalBitmap, segmentalPaint, 83, segmentalY);
        drawBitmapAt(canvas, muscleSegmentalBitmap, segmentalPaint, 867, segmentalY);
        Bitmap fatDollIcon = createDollIcon(Boolean.TRUE);
        Bitmap muscleDollIcon = createDollIcon(Boolean.FALSE);
        int dollIconOffset = fatDollIcon.getHeight() * 4;
        // The legend overlaps the bottom of the doll image by four fifths of its own height. For
        // example, a 200 px legend starts 800 / 5 = 160 px above the image bottom, with integer
        // division.
        int dollIconY = segmentalY + segmentalHeight - dollIconOffset / 5;
        // The legend height is read before drawBitmapAt recycles the fat legend.
        int dollIconHeight = fatDollIcon.getHeight();
        // The fat legend's right edge matches the fat image's right edge (83 + width). The muscle
        // legend's right edge is width + 904, which is 37 px past the muscle image's right edge at
        // 867 + width.
        drawBitmapAt(canvas, fatDollIcon, segmentalPaint, width + 83 - fatDollIcon.getWidth(), dollIconY);
        drawBitmapAt(canvas, muscleDollIcon, segmentalPaint, width + 904 - muscleDollIcon.getWidth(), dollIconY);
        // The descriptions start directly under the legends, wrapped to the doll image width. The
        // muscle description is built from both the arm range and the trunk/leg range.
        int descriptionY = dollIconHeight + dollIconY;
        drawBitmapAt(canvas, createSimpleTextBitmap(width, 0, textUtil.getSegmentalFatDescription(reportInfo.getRange_segmental_fat()), descriptionTextSize, sectionTextColor), segmentalPaint, 83, descriptionY);
        drawBitmapAt(canvas, createSimpleTextBitmap(width, 0, textUtil.getMuscleBalanceDescription(reportInfo.getRange_segmental_muscle_arm(), reportInfo.getRange_segmental_muscle_trunk_leg()), descriptionTextSize, sectionTextColor), segmentalPaint, 867, descriptionY);
        String impedanceTitle = textUtil.resolveString(R.string.report_bioelectrical_impedance);
        String ohmUnit = textUtil.resolveString(R.string.report_unit_ohm);
        String rightArmTitle = textUtil.resolveString(R.string.report_right_arm);
        String leftArmTitle = textUtil.resolveString(R.string.report_left_arm);
        String trunkTitle = textUtil.resolveString(R.string.report_trunk);
        String rightLegTitle = textUtil.resolveString(R.string.report_right_leg);
        String leftLegTitle = textUtil.resolveString(R.string.report_left_leg);
        ArrayList<String> impedanceHeaders = new ArrayList<>();
        impedanceHeaders.add(ohmUnit);
        impedanceHeaders.add(rightArmTitle);
        impedanceHeaders.add(leftArmTitle);
        impedanceHeaders.add(trunkTitle);
        impedanceHeaders.add(rightLegTitle);
        impedanceHeaders.add(leftLegTitle);
        String khzUnit = textUtil.resolveString(R.string.report_unit_khz);
        // Impedance readings come in groups of five per frequency, each group in header order:
        // right arm, left arm, trunk, right leg, left leg. With three frequencies the array holds
        // 15 values (0–4 at 5 kHz, 5–9 at 20 kHz, 10–14 at 100 kHz); otherwise 10 values (0–4 at
        // 20 kHz, 5–9 at 100 kHz).
        boolean isImpTriple = reportInfo.isImpTriple();
        ArrayList<List<String>> impedanceRows = new ArrayList<>();
        ArrayList<String> lowFrequencyRow = new ArrayList<>();
        if (isImpTriple) {
            lowFrequencyRow.add("5" + khzUnit);
            for (int index = 0; index < 5; index++) {
                lowFrequencyRow.add(ICERUnitConfig.formatDecimal(reportInfo.getImpedance()[index]));
            }
        }
        // These bounds shift each five-value window by five when the 5 kHz row exists, so the
        // impedance array must hold at least highEnd values.
        int highEnd = isImpTriple ? 15 : 10;
        int midEnd = isImpTriple ? 10 : 5;
        int impedanceIndex = isImpTriple ? 5 : 0;
        ArrayList<String> midFrequencyRow = new ArrayList<>();
        midFrequencyRow.add("20" + khzUnit);
        while (impedanceIndex < midEnd) {
            midFrequencyRow.add(ICERUnitConfig.formatDecimal(reportInfo.getImpedance()[impedanceIndex]));
            impedanceIndex++;
        }
        ArrayList<String> highFrequencyRow = new ArrayList<>();
        highFrequencyRow.add("100" + khzUnit);
        // midEnd is reused as the running index for the 100 kHz row, continuing from where the 20
        // kHz row stopped.
        while (midEnd < highEnd) {
            highFrequencyRow.add(ICERUnitConfig.formatDecimal(reportInfo.getImpedance()[midEnd]));
            midEnd++;
        }
        // The row order in impedanceRows is low, mid, high frequency, so entry 0 is the 5 kHz row
        // only when isImpTriple is set.
        if (isImpTriple) {
            impedanceRows.add(lowFrequencyRow);
        }
        impedanceRows.add(midFrequencyRow);
        impedanceRows.add(highFrequencyRow);
        Paint impedancePaint = new Paint();
        impedancePaint.setAntiAlias(true);
        if (!reportInfo.isImpTriple()) {
            impedanceRowHeight = 83;
        }
        int impedanceHeaderTextSize = isChinese() ? 38 : 29;
        int impedanceTop = isChinese() ? 2736 : 3006;
        impedancePaint.setColor(ColorPalette.gray);
        impedancePaint.setTextSize(46.0f);
        impedancePaint.setFakeBoldText(true);
        int impedanceLineHeight = getLineHeight(impedancePaint);
        drawTextVerticallyCentered(canvas, impedanceTitle, 83, impedanceTop, impedancePaint);
        int impedanceTableY = impedanceTop + impedanceLineHeight + 17;
        // One header row plus two or three frequency rows. Each row steps down by the row height
        // plus a 2 px seam.
        int rowCount = reportInfo.isImpTriple() ? 4 : 3;
        for (int row = 0; row < rowCount; row++) {
            int cellY = impedanceTableY + ((impedanceRowHeight + 2) * row);
            for (int column = 0; column < 6; column++) {
                // Column 0 is the 304 px label column at x 83. Columns 1–5 are 223 px wide on a
                // 225 px pitch from x 389, so the last one ends at 1512.
                int cellX = column > 0 ? 389 + (225 * (column - 1)) : 83;
                int cellColor = row == 0 ? reportInfo.getTheme_color() : ColorPalette.silver;
                int cellTextColor = row == 0 ? -1 : ColorPalette.gray;
                int cellTextSize = row == 0 ? impedanceHeaderTextSize : 38;
                String cellText = "";
                // Row 0 shows the unit and body part headers, and rows 1–3 map to impedanceRows
                // entries 0–2. rowCount equals the header row plus the number of entries, so every
                // index read here exists.
                if (row == 0) {
                    cellText = impedanceHeaders.get(column);
                } else if (row == 1) {
                    cellText = impedanceRows.get(0).get(column);
                } else if (row == 2) {
                    cellText = impedanceRows.get(1).get(column);
                } else if (row == 3) {
                    cellText = impedanceRows.get(2).get(column);
                }
                Bitmap cellBitmap;
                // The label column keeps 21 px of left padding with left-aligned text, while value
                // columns centre their text.
                if (column == 0) {
                    cellBitmap = createCenteredTextBitmap(304, impedanceRowHeight,
                            21, cellColor, cellText, cellTextSize, cellTextColor);
                } else {
                    cellBitmap = createCenterAlignedTextBitmap(223, impedanceRowHeight,
                            cellColor, cellText, cellTextSize, cellTextColor);
                }
                drawBitmapAt(canvas, cellBitmap, impedancePaint, cellX, cellY);
            }
        }
        // The analysis suggestions block is drawn only in the Chinese layout. Its top depends on
        // the impedance table height: 3150 with three frequencies and 3095 otherwise.
        if (isChinese()) {
            String suggestTitle = textUtil.resolveString(R.string.report_analysis_suggest);
            Paint suggestPaint = new Paint();
            suggestPaint.setAntiAlias(true);
            int suggestTop = reportInfo.isImpTriple() ? 3150 : 3095;
            int suggestTextColor = ColorPalette.gray;
            suggestPaint.setColor(suggestTextColor);
            suggestPaint.setTextSize(46.0f);
            suggestPaint.setFakeBoldText(true);
            int suggestLineHeight = getLineHeight(suggestPaint);
            drawTextVerticallyCentered(canvas, suggestTitle, 83, suggestTop, suggestPaint);
            int suggestDividerY = suggestLineHeight + suggestTop;
            suggestPaint.setColor(ColorPalette.silver);
            // A 4 px silver divider from x 83 to 1512, the same right edge as the impedance table.
            canvas.drawRect(83.0f, suggestDividerY + 8, 1512.0f, suggestDividerY + 12, suggestPaint);
            // The suggestion text is picked by the same body type position that highlights a cell
            // in the body type matrix, so the suggestions list must cover that index.
            String analysisSuggestions = (String) textUtil.getAnalysisSuggestions().get(reportInfo.getBodyTypePosition());
            Bitmap suggestBitmap = createStaticTextBitmap(1429, 0, analysisSuggestions, 36
                    , suggestTextColor, false, 10.0f);
            drawBitmapAt(canvas, suggestBitmap, suggestPaint, 83, suggestDividerY + 28);
        }
        // One margin value, chosen by ReportDimens from the three visibility flags, separates
        // every right-column section.
        int selectMargin = ReportDimens.selectMargin(reportInfo.isShowCircumference(), reportInfo.isShowBodyBalanceEvaluation(), !reportInfo.isShowExercise());
        // The right column is chained as body score, weight control, obesity, then the optional
        // circumference block. Each call returns the Y where its content ended, and the next
        // section starts selectMargin below it.
        int rightColumnY = drawObesitySection(canvas, drawWeightControlSection(canvas, drawBodyScoreSection(canvas) + selectMargin) + selectMargin) + selectMargin;
        if (reportInfo.isShowCircumference()) {
            rightColumnY = drawCircumferenceSection(canvas, rightColumnY) + selectMargin;
        }
        // The body type matrix is drawn only when exercise is hidden, so the body type and
        // exercise sections never both appear. Other indicators always follow.
        int otherIndicatorsBottom = drawOtherIndicatorsSection(canvas, !reportInfo.isShowExercise() ? drawBodyTypeSection(canvas, rightColumnY) + selectMargin : rightColumnY) + selectMargin;
        if (reportInfo.isShowBodyBalanceEvaluation()) {
            otherIndicatorsBottom = drawBodyBalanceSection(canvas, otherIndicatorsBottom) + selectMargin;
        }
        // Exercise is the last right-column section, so its returned bottom is not needed.
        if (reportInfo.isShowExercise()) {
            drawExerciseSection(canvas, otherIndicatorsBottom);
        }
        return bitmap;
    }

    /**
     * Draws the body score block at the top of the right column. It starts at the fixed Y of the
     * composition table title (283 for Chinese, 304 otherwise) instead of taking a start Y, and
     * returns the bottom of its description text as the start for the next section.
     */
    public final int drawBodyScoreSection(Canvas canvas) {
        String titleText = textUtil.resolveString(R.string.report_body_score);
        String contentText = textUtil.resolveString(R.string.report_body_score_description);

        Paint sharedPaint = new Paint();
        sharedPaint.setAntiAlias(true);

        // Section title
        int titleTopGap = isChinese() ? 283 : 304;
        int textColor = ColorPalette.gray;
        sharedPaint.setColor(textColor);
        sharedPaint.setTextSize(46.0f);
        sharedPaint.setFakeBoldText(true);
        int titleHeight = getLineHeight(sharedPaint);
        drawTextVerticallyCentered(canvas, titleText, 1605, titleTopGap, sharedPaint);

        // Divider line: dy=+8, height=4, from x=1605 to x=2397
        int dividerTop = titleTopGap + titleHeight;
        sharedPaint.setColor(ColorPalette.silver);
        canvas.drawRect(1605, dividerTop + 8, 2397, dividerTop + 12, sharedPaint);

        // Score row: shifted down by 20px
        int scoreRowTop = dividerTop + 20;

        // Large score number
        sharedPaint.setColor(reportInfo.getTheme_color());
        sharedPaint.setTextSize(117.0f);
        // The score is italic and in the theme colour. The line height is read after the size
        // change, so all three parts of the score row are centred on the 117 px metrics.
        sharedPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        String scoreValue = String.valueOf(reportInfo.getBody_score());
        Rect scoreBounds = measureText(scoreValue, 117);
        int scoreLineHeight = getLineHeight(sharedPaint);
        drawTextAligned(canvas, scoreValue, 1605, scoreRowTop + (scoreLineHeight - scoreBounds.height()) / 2,
                true, sharedPaint, scoreBounds);

        // "/100" suffix
        sharedPaint.setTypeface(null);
        // The typeface was reset to default just above. "/100" starts 16 px right of the score
        // (1605 + score width + 16) and is centred on the same 117 px line height.
        sharedPaint.setTextSize(67.0f);
        sharedPaint.setColor(textColor);
        Rect denominatorBounds = measureText("/100", 67);
        drawTextAligned(canvas, "/100", scoreBounds.width() + 1621,
                scoreRowTop + (scoreLineHeight - denominatorBounds.height()) / 2,
                true, sharedPaint, denominatorBounds);

        // "points" label
        String unitText = textUtil.resolveString(R.string.report_unit_points);
        sharedPaint.setTextSize(58.0f);
        sharedPaint.setColor(textColor);
        sharedPaint.setFakeBoldText(false);
        Rect unitBounds = measureText(unitText, 58);
        // The unit label follows 24 px after the end of "/100". Fake bold is switched off here, so
        // only the title, the score and "/100" are bold.
        drawTextAligned(canvas, unitText, scoreBounds.width() + 1605 + denominatorBounds.width() + 24,
                (scoreLineHeight - unitBounds.height()) / 2 + scoreRowTop,
                true, sharedPaint, unitBounds);

        // Description below
        Bitmap descBitmap = createSimpleTextBitmap(792, -1, contentText, 29,
                textColor);
        // The description starts 8 px below the score line and sits in a white (-1) box 792 px
        // wide, the right column's width.
        int descY = scoreRowTop + scoreLineHeight + 8;
        drawBitmapAt(canvas, descBitmap, sharedPaint, 1605, descY);
        descY += descBitmap.getHeight();

        return descY;
    }

    /**
     * Draws the body type matrix: a 4×4 grid of square unit cells in which 11 body types take one
     * or two cells each, BMI values on the vertical axis and body fat rate values on the
     * horizontal axis. The cell at reportInfo's body type position is highlighted. Returns the Y
     * below the body fat rate axis title.
     */
    public int drawBodyTypeSection(Canvas canvas, int sectionStartY) {
        String sectionTitle = textUtil.resolveString(R.string.report_body_type_assessment);
        boolean isChinese = isChinese();
        // Cell label size is 40 for Chinese and 27 otherwise; each cell wraps its text at its own
        // width.
        int cellTextSize = isChinese() ? 40 : 27;

        Paint sharedPaint = new Paint();
        sharedPaint.setAntiAlias(true);

        // Section title
        int textColor = ColorPalette.gray;
        sharedPaint.setColor(textColor);
        sharedPaint.setTextSize(46.0f);
        sharedPaint.setFakeBoldText(true);
        int titleHeight = getLineHeight(sharedPaint);
        drawTextVerticallyCentered(canvas, sectionTitle, 1605, sectionStartY, sharedPaint);

        int contentTopY = sectionStartY + titleHeight + 33;

        // BMI axis labels
        String bmiLabel = textUtil.resolveString(R.string.report_bmi);
        String bmiUnit = "(" + textUtil.resolveString(R.string.report_unit_kg_m2) + ")";

        Rect bmiLabelBounds = measureText(bmiLabel, 32);
        Rect bmiUnitBounds = measureText(bmiUnit, 24);

        // Matrix grid geometry
        int axisLabelWidth = bmiUnitBounds.width();
        // The label column is as wide as the BMI unit text, and the grid takes the rest up to x
        // 2391, split into four square cells. For example, a 100 px unit label gives gridLeft
        // 1709, rowHeight (2391 − 1709) / 4 = 170, and a two-cell span of 342 including the 2 px
        // seam.
        int gridLeft = axisLabelWidth + 1609;
        int rowHeight = (2391 - gridLeft) / 4;
        int combinedWidth = rowHeight * 2 + 2;
        // gridBottom ignores the three 2 px seams, so the cells actually end 6 px lower. The X
        // axis at gridBottom + 8 still lies 2 px below them.
        int gridBottom = contentTopY + rowHeight * 4;
        int xAxisY = gridBottom + 8;

        // Draw BMI title label (top-left)
        Paint correctedPaint = new Paint();
        correctedPaint.setAntiAlias(true);
        correctedPaint.setColor(textColor);
        correctedPaint.setTextSize(32f);
        // The BMI label and its unit are right-aligned to the end of the label column. The label
        // is stacked just above contentTopY and the unit starts at it.
        int labelRight = axisLabelWidth + 1605;
        drawTextVerticallyCentered(canvas, bmiLabel,
                labelRight - bmiLabelBounds.width(),
                contentTopY - bmiLabelBounds.height(), correctedPaint);

        // Draw BMI unit label
        correctedPaint.setTextSize(24f);
        drawTextVerticallyCentered(canvas, bmiUnit,
                labelRight - bmiUnitBounds.width(),
                contentTopY, correctedPaint);

        // Draw Y-axis and its tick labels
        correctedPaint.setTextSize(32f);
        sharedPaint.setStrokeWidth(2);
        int yAxisLeft = axisLabelWidth + 1607;
        float axisX = yAxisLeft;
        float axisBottom = xAxisY;
        canvas.drawLine(axisX, contentTopY, axisX, axisBottom, sharedPaint);

        List bmiValues = CalculateUtil.getBodyTypeBmiValues(isChinese());

        String bmiValue2 = String.valueOf(bmiValues.get(1));
        Rect bmiValue2Bounds = measureText(bmiValue2, 32);
        // Tick labels are centred in the label column: left = yAxisLeft − w − (axisLabelWidth − w)
        // / 2. The second value marks the bottom of row 0, and the first value the bottom of row
        // 2, three rows plus two seams down.
        int bmiValue2Left = yAxisLeft - bmiValue2Bounds.width() - (axisLabelWidth - bmiValue2Bounds.width()) / 2;
        int row1Y = contentTopY + rowHeight;
        drawTextVerticallyCentered(canvas, bmiValue2, bmiValue2Left,
                row1Y - bmiValue2Bounds.height() / 2, correctedPaint);

        String bmiValue1 = String.valueOf(bmiValues.get(0));
        Rect bmiValue1Bounds = measureText(bmiValue1, 32);
        int bmiValue1Left = yAxisLeft - bmiValue1Bounds.width() - (axisLabelWidth - bmiValue1Bounds.width()) / 2;
        int threeRowsHeight = rowHeight * 3;
        drawTextVerticallyCentered(canvas, bmiValue1, bmiValue1Left,
                contentTopY + threeRowsHeight + 4 - bmiValue1Bounds.height() / 2, correctedPaint);

        // Draw horizontal axis (X-axis) at the bottom of the matrix
        canvas.drawLine(axisX, axisBottom, 2397, axisBottom, sharedPaint);

        // Body fat rate values under the X-axis, chosen by gender
        List genderList = CalculateUtil.getBodyTypeFatValues(reportInfo.getUser_gander());

        String genderLabel0 = String.valueOf(genderList.get(0));
        // The X labels mirror the Y ticks. The first is centred on yAxisLeft + rowHeight and the
        // second on yAxisLeft + 3 × rowHeight + 4, both 12 px below gridBottom.
        int genderLeft0 = yAxisLeft + rowHeight - measureText(genderLabel0, 32).width() / 2;
        int genderLabelY = gridBottom + 12;
        drawTextVerticallyCentered(canvas, genderLabel0, genderLeft0, genderLabelY, correctedPaint);

        String genderLabel1 = String.valueOf(genderList.get(1));
        Rect genderLabel1Bounds = measureText(genderLabel1, 32);
        drawTextVerticallyCentered(canvas, genderLabel1, yAxisLeft + threeRowsHeight + 4 - genderLabel1Bounds.width() / 2,
                genderLabelY, correctedPaint);

        // Body fat rate label at right edge
        String bodyFatRateLabel = textUtil.resolveString(R.string.report_body_fat_rate)
                + "(" + textUtil.resolveString(R.string.report_unit_percent) + ")";
        Rect bodyFatRateLabelBounds = measureText(bodyFatRateLabel, 32);
        // The axis title is right-aligned to 2397, one label height plus 8 px below the axis. The
        // section ends one 32 px line height below the title's top.
        int bodyFatRateLabelY = xAxisY + genderLabel1Bounds.height() + 8;
        drawTextVerticallyCentered(canvas, bodyFatRateLabel, 2397 - bodyFatRateLabelBounds.width(),
                bodyFatRateLabelY, correctedPaint);

        int matrixEndY = bodyFatRateLabelY + getLineHeight(correctedPaint);

        // Highlight the cell of the current body type
        int activeOfType = reportInfo.getBodyTypePosition();

        boolean isRow0Cell0Active = (0 == activeOfType);
        List typeNames = textUtil.getBodyTypes();

        // Placement in unit columns 0–3: row 0 holds type 0 across columns 0–1 and types 1 and 2
        // in columns 2 and 3. column1X and column2X are therefore the starts of unit columns 2 and
        // 3, not 1 and 2.
        Bitmap row0cell0 = createWrappedTextBitmap(combinedWidth, rowHeight,
                getHighlightColor(isRow0Cell0Active), (String) typeNames.get(0), cellTextSize,
                getDefaultTextColor(isRow0Cell0Active), isRow0Cell0Active);
        drawBitmapAt(canvas, row0cell0, sharedPaint, gridLeft, contentTopY);

        boolean isRow0Cell1Active = (1 == activeOfType);
        int column1X = gridLeft + combinedWidth + 2;
        Bitmap row0cell1 = createWrappedTextBitmap(rowHeight, rowHeight,
                getHighlightColor(isRow0Cell1Active), (String) typeNames.get(1), cellTextSize,
                getDefaultTextColor(isRow0Cell1Active), isRow0Cell1Active);
        drawBitmapAt(canvas, row0cell1, sharedPaint, column1X, contentTopY);

        boolean isRow0Cell2Active = (2 == activeOfType);
        int column2X = column1X + rowHeight + 2;
        Bitmap row0cell2 = createWrappedTextBitmap(rowHeight, rowHeight,
                getHighlightColor(isRow0Cell2Active), (String) typeNames.get(2), cellTextSize,
                getDefaultTextColor(isRow0Cell2Active), isRow0Cell2Active);
        drawBitmapAt(canvas, row0cell2, sharedPaint, column2X, contentTopY);

        // Row 1: the middle cell is rotated 90° when not Chinese
        row1Y += 2;

        boolean isRow1Cell0Active = (3 == activeOfType);
        Bitmap row1cell0 = createWrappedTextBitmap(combinedWidth, rowHeight,
                getHighlightColor(isRow1Cell0Active), (String) typeNames.get(3), cellTextSize,
                getDefaultTextColor(isRow1Cell0Active), isRow1Cell0Active);
        drawBitmapAt(canvas, row1cell0, sharedPaint, gridLeft, row1Y);

        boolean isRow1Cell1Active = (4 == activeOfType);
        // Type 4 fills unit column 2 across rows 1–2. Chinese builds that tall cell directly.
        // Other languages build it wide, so the text wraps along the long side, then rotate it
        // 90°, which swaps width and height into the same tall shape.
        Bitmap row1cell1 = createWrappedTextBitmap(
                isChinese ? rowHeight : combinedWidth,
                isChinese ? combinedWidth : rowHeight,
                getHighlightColor(isRow1Cell1Active), (String) typeNames.get(4),
                cellTextSize, getDefaultTextColor(isRow1Cell1Active), isRow1Cell1Active);
        drawBitmapAt(canvas, !isChinese ? rotateBitmap(row1cell1, 90) : row1cell1,
                sharedPaint, column1X, row1Y);

        boolean isRow1Cell2Active = (5 == activeOfType);
        Bitmap row1cell2 = createWrappedTextBitmap(rowHeight, rowHeight,
                getHighlightColor(isRow1Cell2Active), (String) typeNames.get(5), cellTextSize,
                getDefaultTextColor(isRow1Cell2Active), isRow1Cell2Active);
        drawBitmapAt(canvas, row1cell2, sharedPaint, column2X, row1Y);

        // Row 2: the right cell is rotated 90° when not Chinese
        int row2Y = row1Y + rowHeight + 2;

        boolean isRow2Cell0Active = (6 == activeOfType);
        Bitmap row2cell0 = createWrappedTextBitmap(rowHeight, rowHeight,
                getHighlightColor(isRow2Cell0Active), (String) typeNames.get(6), cellTextSize,
                getDefaultTextColor(isRow2Cell0Active), isRow2Cell0Active);
        drawBitmapAt(canvas, row2cell0, sharedPaint, gridLeft, row2Y);

        boolean isRow2Cell1Active = (7 == activeOfType);
        // Row 2 shifts to single cells: type 6 in column 0 and type 7 in column 1 (row2Column1X).
        // Type 8 starts at column 3 and spans rows 2–3, built and rotated the same way as type 4.
        int row2Column1X = gridLeft + rowHeight + 2;
        Bitmap row2cell1 = createWrappedTextBitmap(rowHeight, rowHeight,
                getHighlightColor(isRow2Cell1Active), (String) typeNames.get(7), cellTextSize,
                getDefaultTextColor(isRow2Cell1Active), isRow2Cell1Active);
        drawBitmapAt(canvas, row2cell1, sharedPaint, row2Column1X, row2Y);

        boolean isRow2Cell2Active = (8 == activeOfType);
        int row2Column2X = row2Column1X + combinedWidth + 2;
        Bitmap row2cell2 = createWrappedTextBitmap(
                isChinese ? rowHeight : combinedWidth,
                isChinese ? combinedWidth : rowHeight,
                getHighlightColor(isRow2Cell2Active), (String) typeNames.get(8),
                cellTextSize, getDefaultTextColor(isRow2Cell2Active), isRow2Cell2Active);
        drawBitmapAt(canvas, !isChinese ? rotateBitmap(row2cell2, 90) : row2cell2,
                sharedPaint, row2Column2X, row2Y);

        // Row 3
        int row3Y = row2Y + rowHeight + 2;

        // Row 3 holds type 9 in column 0 and type 10 across columns 1–2. Column 2 is covered by
        // type 4 and column 3 by type 8, so all 16 unit cells are filled.
        boolean isRow3Cell0Active = (9 == activeOfType);
        Bitmap row3cell0 = createWrappedTextBitmap(rowHeight, rowHeight,
                getHighlightColor(isRow3Cell0Active), (String) typeNames.get(9), cellTextSize,
                getDefaultTextColor(isRow3Cell0Active), isRow3Cell0Active);
        drawBitmapAt(canvas, row3cell0, sharedPaint, gridLeft, row3Y);

        boolean isRow3Cell1Active = (10 == activeOfType);
        Bitmap row3cell1 = createWrappedTextBitmap(combinedWidth, rowHeight,
                getHighlightColor(isRow3Cell1Active), (String) typeNames.get(10), cellTextSize,
                getDefaultTextColor(isRow3Cell1Active), isRow3Cell1Active);
        drawBitmapAt(canvas, row3cell1, sharedPaint, row2Column1X, row3Y);

        // The result is the axis title's bottom, not the grid bottom, so the next section starts
        // below every label.
        return matrixEndY;
    }

    /**
     * The theme colour marks the active matrix cell; all other cells are silver.
     */
    public int getHighlightColor(boolean z) {
        return z ? reportInfo.getTheme_color() : ColorPalette.silver;
    }

    /**
     * White (−1) text goes on the highlighted cell and gray text elsewhere. The parameter is the
     * same active flag passed to getHighlightColor.
     */
    public int getDefaultTextColor(boolean belowStandard) {
        return belowStandard ? -1 : ColorPalette.gray;
    }

    /**
     * Draws the circumference block: title, divider and a 792 px wide doll image with six girth
     * labels written onto it. Returns the image bottom.
     */
    public int drawCircumferenceSection(Canvas canvas, int startY) {
        String sectionTitle = textUtil.resolveString(R.string.report_circumference);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int textColor = ColorPalette.gray;
        paint.setColor(textColor);
        paint.setTextSize(46.0f);
        paint.setFakeBoldText(true);
        int lineHeight = getLineHeight(paint);
        drawTextVerticallyCentered(canvas, sectionTitle, 1605, startY, paint);
        int dividerTop = startY + lineHeight;

        paint.setColor(ColorPalette.silver);
        canvas.drawRect(1605.0f, dividerTop + 8, 2397.0f, dividerTop + 12, paint);

        int imageTop = dividerTop + 20 + 8;
        int unit_height = reportInfo.getUnit_height();
        // Decimal places for the cm and inch display default to 1 each. A positive value from
        // reportInfo overrides its slot, and zero or negative keeps the default.
        int[] precisions = new int[]{1, 1};
        if (reportInfo.getGirth_precisions_cm() > 0) {
            precisions[0] = reportInfo.getGirth_precisions_cm();
        }
        if (reportInfo.getGirth_precisions_inch() > 0) {
            precisions[1] = reportInfo.getGirth_precisions_inch();
        }
        String unitName = textUtil.getUnitName(reportInfo, unit_height);
        String armTitle = textUtil.resolveString(R.string.report_circumference_arm);
        String neckTitle = textUtil.resolveString(R.string.report_circumference_neck);
        String waistTitle = textUtil.resolveString(R.string.report_circumference_waist);
        String chestTitle = textUtil.resolveString(R.string.report_circumference_chest);
        String thighTitle = textUtil.resolveString(R.string.report_circumference_thigh);
        String hipTitle = textUtil.resolveString(R.string.report_circumference_hip);
        // Each girth getter value is multiplied by 100 before formatting, so 0.35 reaches
        // formatGirth as 35.0.
        double girth_arm = reportInfo.getGirth_arm() * 100.0d;
        double girth_neck = reportInfo.getGirth_neck() * 100.0d;
        double girth_waist = reportInfo.getGirth_waist() * 100.0d;
        double girth_chest = reportInfo.getGirth_chest() * 100.0d;
        double girth_thigh = reportInfo.getGirth_thigh() * 100.0d;
        double girth_hip = reportInfo.getGirth_hip() * 100.0d;
        String armText = ICERUnitConfig.formatGirth(girth_arm, unit_height, unitName, precisions);
        String neckText = ICERUnitConfig.formatGirth(girth_neck, unit_height, unitName, precisions);
        String waistText = ICERUnitConfig.formatGirth(girth_waist, unit_height, unitName, precisions);
        String chestText = ICERUnitConfig.formatGirth(girth_chest, unit_height, unitName, precisions);
        String thighText = ICERUnitConfig.formatGirth(girth_thigh, unit_height, unitName, precisions);
        String hipText = ICERUnitConfig.formatGirth(girth_hip, unit_height, unitName, precisions);
        // Labels are drawn onto the scaled doll bitmap itself, so the whole figure reaches the
        // page in one draw call.
        Bitmap scaledBitmap = loadScaledBitmap(R.drawable.icon_circumference_doll, 792);
        Canvas dollCanvas = new Canvas(scaledBitmap);
        Paint labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(32);
        labelPaint.setColor(textColor);
        int labelLineHeight = getLineHeight(labelPaint);
        // Left-side labels start 6 px in, and right-side labels end 12 px inside the image's right
        // edge. Each title has its formatted value one line height plus 8 or 10 px below it, in
        // fixed Y bands at 2, 120/140 and 265/266.
        int width = scaledBitmap.getWidth() - 12;
        drawTextVerticallyCentered(dollCanvas, armTitle, 6, 2, labelPaint);
        drawTextVerticallyCentered(dollCanvas, neckTitle, width - measureText(neckTitle, 32).width(), 2, labelPaint);
        drawTextVerticallyCentered(dollCanvas, armText, 6, labelLineHeight + 10, labelPaint);
        drawTextVerticallyCentered(dollCanvas, neckText, width - measureText(neckText, 32).width(), labelLineHeight + 10, labelPaint);
        drawTextVerticallyCentered(dollCanvas, waistTitle, 6, 120, labelPaint);
        drawTextVerticallyCentered(dollCanvas, waistText, 6, labelLineHeight + 120 + 8, labelPaint);
        drawTextVerticallyCentered(dollCanvas, chestTitle, width - measureText(chestTitle, 32).width(), 140, labelPaint);
        drawTextVerticallyCentered(dollCanvas, chestText, width - measureText(chestText, 32).width(), labelLineHeight + 140 + 8, labelPaint);
        drawTextVerticallyCentered(dollCanvas, thighTitle, 6, 265, labelPaint);
        drawTextVerticallyCentered(dollCanvas, thighText, 6, labelLineHeight + 265 + 8, labelPaint);

        drawTextVerticallyCentered(dollCanvas, hipTitle, width - measureText(hipTitle, 32).width(), 266, labelPaint);
        drawTextVerticallyCentered(dollCanvas, hipText, width - measureText(hipText, 32).width(), labelLineHeight + 266 + 8, labelPaint);
        drawBitmapAt(canvas, scaledBitmap, paint, 1605, imageTop);
        return imageTop + scaledBitmap.getHeight();
    }

    /**
     * Builds a self-contained range bar bitmap: a title, the value above the segment it falls in,
     * list.length + 1 segments with the active one in the theme colour, and a wrapped level label
     * under each segment. Returns null when list is null, empty or longer than 3, and
     * drawObesitySection then counts that bar's height as 0.
     */
    public Bitmap createRangeBarBitmap(boolean isPercent, String title, List levels, boolean drawRangeBackground, double[] list, double leveldata, int width) {
        if (list == null || list.length <= 0 || list.length > 3) {
            return null;
        }
        // The segment width leaves room for 4 px separators. For example, width 792 with two
        // bounds gives three segments of (792 − 8) / 3 = 261 px on a 265 px step. levels must hold
        // at least list.length + 1 labels.
        int length = (width - (list.length * 4)) / (list.length + 1);
        int fatHighIndex = CalculateUtil.getLevelIndex(list, leveldata);
        int selectPadding = isChinese() ? 8 : 4;
        int textSize = isChinese() ? 29 : 25;
        ArrayList<Bitmap> levelBitmaps = new ArrayList<>();
        int maxLabelHeight = 0;
        // Each level label is wrapped, centred, to the segment width in its own bitmap, and the
        // tallest label decides the card height.
        for (int index = 0; index <= list.length; index++) {
            String levelText = (String) levels.get(index);
            int textColor = ColorPalette.gray;
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setColor(textColor);

            StaticLayout layout = new StaticLayout(levelText, paint, length,
                    Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            Bitmap levelBitmap = Bitmap.createBitmap(length, layout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(levelBitmap);
            canvas.drawColor(0);
            canvas.translate(0.0F, 0.0F);
            layout.draw(canvas);

            if (levelBitmap.getHeight() > maxLabelHeight) {
                maxLabelHeight = levelBitmap.getHeight();
            }
            levelBitmaps.add(levelBitmap);
        }

        // Card height is the top padding plus 111 plus the tallest label plus bottom padding. For
        // example, Chinese with a 40 px tallest label gives 8 + 111 + 40 + 17 = 176.
        int bitmapHeight = selectPadding + 111 + maxLabelHeight + (isChinese() ? 17 : 8);
        Bitmap barBitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas barCanvas = new Canvas(barBitmap);
        Paint barPaint = new Paint();
        barPaint.setAntiAlias(true);
        if (drawRangeBackground) {
            barPaint.setColor(ColorPalette.silver);
            barCanvas.drawRoundRect(new RectF(0.0F, 0.0F, width, bitmapHeight), 8.0F, 8.0F, barPaint);
        }

        barPaint.setFakeBoldText(false);
        barPaint.setColor(ColorPalette.gray);
        barPaint.setTextSize(29);
        drawTextVerticallyCentered(barCanvas, title, 17, 17, barPaint);

        // Value text above the highlighted segment
        String holder = "" + ICERUnitConfig.formatValue(leveldata);
        // Percent mode truncates the value to an int and appends the percent unit, so 112.7 shows
        // as 112 followed by the unit. Otherwise formatValue's text is shown.
        if (isPercent) {
            holder = (int) leveldata + this.textUtil.resolveString(R.string.report_unit_percent);
        }
        Rect bounds = measureText(holder, 33);
        int step = length + 4;
        // The value label is centred over the active segment at x = index × step + (segment width
        // − text width) / 2 and y 54, above the 13 px bar drawn from y 87 to 100.
        drawTextAligned(barCanvas, holder, fatHighIndex * step + (length - bounds.width()) / 2,
                54, true, barPaint, bounds);

        // The colours swap with the card. On a silver card the segments are white and the
        // separators silver; without the card the segments are silver and the separators white.
        int colorDefault = drawRangeBackground ? -1 : ColorPalette.silver;
        int color_silver = drawRangeBackground ? ColorPalette.silver : -1;
        for (int index = 0; index <= list.length; index++) {
            barPaint.setColor(index == fatHighIndex ? reportInfo.getTheme_color() : colorDefault);
            int segmentLeft = index * step;
            int segmentRight = segmentLeft + length;
            float right = segmentRight;
            float bottom = 100;
            float top = 87;
            barCanvas.drawRect(segmentLeft, top, right, bottom, barPaint);
            barPaint.setColor(color_silver);
            barCanvas.drawRect(right, top, segmentRight + 4, bottom, barPaint);
            // Each level label bitmap is placed under its segment and then recycled by
            // drawBitmapAt.
            drawBitmapAt(barCanvas, levelBitmaps.get(index), barPaint, segmentLeft, selectPadding + 100);
        }
        return barBitmap;
    }

    /**
     * Draws a horizontal scale directly on the page: a 2 px silver base line, tick marks with
     * labels, and a theme-coloured value bar ending in a round marker at the interpolated position
     * of weight, labelled with valueText. maxValue −1 places the raw value. Any other maxValue is
     * a standard: weight is converted to a percentage of it and a percent unit is added at the
     * right end.
     */
    public void drawRangeBar(Canvas canvas, int marginLeft, int barTop, int barWidth, double maxValue, double weight, String valueText, List list) {
        int tickX = marginLeft + 27;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ColorPalette.silver);
        float left = marginLeft;
        int barRight = marginLeft + barWidth;
        int lineBottom = barTop + 2;
        float lineBottomF = lineBottom;
        canvas.drawRect(left, barTop, barRight, lineBottomF, paint);

        if (maxValue != -1.0d) {
            String percentUnit = this.textUtil.resolveString(R.string.report_unit_percent);
            Rect percentBounds = measureText(percentUnit, 17);
            paint.setColor(ColorPalette.gray);
            paint.setTextSize(17);
            drawTextVerticallyCentered(canvas, percentUnit, barRight - percentBounds.width(), barTop + 8, paint);
        }

        // Ticks are spaced evenly over the bar width minus 2 px per tick and 77 px of margin. For
        // example, nine list entries on 1066 px give (1066 − 18 − 77) / 8 = 121 px gaps, a 123 px
        // pitch and a first tick 27 px in. A one-entry list would divide by zero.
        int tickGap = (barWidth - list.size() * 2 - 77) / (list.size() - 1);
        if (maxValue != -1.0d) {
            // For example, 70 kg against a standard of 65 becomes about 107.7, which is then
            // placed on a percentage scale.
            weight = weight / maxValue * 100.0d;
        }
        // The tick labels and the marker both use the list returned by adjustScale for this
        // weight, not the input list.
        List scaleValues = CalculateUtil.adjustScale(list, weight);

        // Scale ticks and their labels
        for (int index = 0; index < scaleValues.size(); index++) {
            paint.setColor(ColorPalette.silver);
            canvas.drawRect(tickX, lineBottomF, tickX + 2, barTop + 18, paint);
            paint.setColor(ColorPalette.gray);
            // With a standard, tick values are treated as Doubles and formatted by textUtil; in
            // the raw case they are printed with String.valueOf.
            String tickText = maxValue == -1.0d ? String.valueOf(scaleValues.get(index)) : this.textUtil.formatNumber(((Double) scaleValues.get(index)).doubleValue());
            paint.setTextSize(25);
            drawTextVerticallyCentered(canvas, tickText, tickX - measureText(tickText, 25).width() / 2, barTop + 26, paint);
            tickX = tickX + tickGap + 2;
        }

        // scaleIndex + 1 is read just below, so getScaleIndex must return an index below the last
        // scale position.
        int scaleIndex = CalculateUtil.getScaleIndex(scaleValues, weight);
        double scaleSpan = (Double) scaleValues.get(scaleIndex + 1) - (Double) scaleValues.get(scaleIndex);
        // Linear interpolation within the interval. For example, values 55 and 70 around 62.5 with
        // 121 px gaps give offset 121 × 7.5 / 15 = 60. The marker is then at 123 × 1 + 29 + 60 =
        // 212 px from marginLeft, where 29 is the 27 px first-tick inset plus the 2 px tick.
        int offset = (int) (tickGap * (weight - (Double) scaleValues.get(scaleIndex)) / scaleSpan);
        tickGap += 2;
        int markerOffset = tickGap * scaleIndex + 29 + offset;
        // The value bar is 16 px tall and starts 49 px below a reference line that sits 13 px
        // (Chinese) or 18 px below the base line.
        int markerTop = lineBottom + (isChinese() ? 13 : 18);
        int valueBarTop = markerTop + 49;
        paint.setColor(reportInfo.getTheme_color());
        float valueBarTopF = valueBarTop;
        int markerX = marginLeft + markerOffset;
        int valueBarBottom = markerTop + 65;
        float valueBarBottomF = valueBarBottom;
        // The bar runs from marginLeft to 8 px short of markerX, and a 16 px circle spans markerX
        // − 16 to markerX. The two overlap by 8 px to form a rounded end, and the value text
        // starts 8 px right of the circle.
        canvas.drawRect(left, valueBarTopF, markerX - 8, valueBarBottomF, paint);
        canvas.drawArc(markerX - 16, valueBarTopF, markerX, valueBarBottomF, 0.0f, 360.0f, true, paint);

        int textY = valueBarBottom - measureText(valueText, 38).height() + 2;
        paint.setTextSize(38);
        drawTextVerticallyCentered(canvas, valueText, markerX + 8, textY, paint);
    }

    /**
     * Annotates a segmental doll image with mass, rate and evaluation text for both arms, the
     * trunk and both legs: fat values when z is true, muscle values otherwise. Returns the
     * annotated bitmap.
     */
    public Bitmap createSegmentalBitmap(boolean z) {
        Bitmap bitmap;
        int unit_weight = reportInfo.getUnit_weight();
        String holderPc = textUtil.resolveString(R.string.report_unit_percent);
        String holderWt = textUtil.getWeightUnit(unit_weight);
        boolean isChinese = isChinese();
        if (z) {
            // Chinese and other layouts use different doll artwork, chosen by BitmapUtil from
            // reportInfo, and both are scaled to 612 px wide.
            bitmap = loadScaledBitmap(isChinese ? BitmapUtil.getFatDollResourceCn(reportInfo) : BitmapUtil.getFatDollResource(reportInfo), 612);
        } else {
            bitmap = loadScaledBitmap(isChinese ? BitmapUtil.getMuscleDollResourceCn(reportInfo) : BitmapUtil.getMuscleDollResource(reportInfo), 612);
        }
        Canvas canvas = new Canvas(bitmap);
        double left_arm_fat_weight = z ? reportInfo.getLeft_arm_fat_weight() : reportInfo.getLeft_arm_muscle_weight();
        double left_arm_fat_rate = z ? reportInfo.getLeft_arm_fat_rate() : reportInfo.getLeft_arm_muscle_rate();
        double right_arm_fat_weight = z ? reportInfo.getRight_arm_fat_weight() : reportInfo.getRight_arm_muscle_weight();
        double right_arm_fat_rate = z ? reportInfo.getRight_arm_fat_rate() : reportInfo.getRight_arm_muscle_rate();
        double trunk_fat_weight = z ? reportInfo.getTrunk_fat_weight() : reportInfo.getTrunk_muscle_weight();
        double trunk_fat_rate = z ? reportInfo.getTrunk_fat_rate() : reportInfo.getTrunk_muscle_rate();
        double left_leg_fat_weight = z ? reportInfo.getLeft_leg_fat_weight() : reportInfo.getLeft_leg_muscle_weight();
        double left_leg_fat_rate = z ? reportInfo.getLeft_leg_fat_rate() : reportInfo.getLeft_leg_muscle_rate();
        double right_leg_fat_weight = z ? reportInfo.getRight_leg_fat_weight() : reportInfo.getRight_leg_muscle_weight();
        double right_leg_fat_rate = z ? reportInfo.getRight_leg_fat_rate() : reportInfo.getRight_leg_muscle_rate();
        List fatHighEvaluations = this.textUtil.getFatHighEvaluations();
        // Fat uses one segmental range for every body part. Muscle uses the arm range for the arms
        // and the trunk/leg range for the trunk and legs. Both map the rate to a label from the
        // same evaluation list.
        String leftArmLevel = (String) fatHighEvaluations.get(CalculateUtil.getLevelIndex(z ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_arm(), left_arm_fat_rate));
        String rightArmLevel = (String) fatHighEvaluations.get(CalculateUtil.getLevelIndex(z ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_arm(), right_arm_fat_rate));
        String trunkLevel = (String) fatHighEvaluations.get(CalculateUtil.getLevelIndex(z ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_trunk_leg(), trunk_fat_rate));
        String leftLegLevel = (String) fatHighEvaluations.get(CalculateUtil.getLevelIndex(z ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_trunk_leg(), left_leg_fat_rate));
        String rightLegLevel = (String) fatHighEvaluations.get(CalculateUtil.getLevelIndex(z ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_trunk_leg(), right_leg_fat_rate));

        // Right-hand texts are right-aligned to 2 px inside the image edge, and left ones start at
        // x 0; the trunk has left-side text only. Fixed Y bands for value, rate and label are
        // 4/72/116 for the arms, 208/276/322 for the trunk and 456/524/572 for the legs.
        int width = bitmap.getWidth() - 2;
        int levelTextSize = isChinese() ? 33 : 29;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float valueTextSize = 37;
        paint.setTextSize(valueTextSize);
        paint.setColor(ColorPalette.gray);
        drawTextVerticallyCentered(canvas, ICERUnitConfig.formatWeight(left_arm_fat_weight, unit_weight) + holderWt, 0, 4, paint);
        String rightArmWeightText = ICERUnitConfig.formatWeight(right_arm_fat_weight, unit_weight) + holderWt;
        drawTextVerticallyCentered(canvas, rightArmWeightText, width - measureText(rightArmWeightText, 37).width(), 4, paint);
        drawTextVerticallyCentered(canvas, ICERUnitConfig.formatDecimal(left_arm_fat_rate) + holderPc, 0, 72, paint);
        String rightArmRateText = ICERUnitConfig.formatDecimal(right_arm_fat_rate) + holderPc;
        drawTextVerticallyCentered(canvas, rightArmRateText, width - measureText(rightArmRateText, 37).width(), 72, paint);
        float levelSize = levelTextSize;
        paint.setTextSize(levelSize);
        drawTextVerticallyCentered(canvas, leftArmLevel, 0, 116, paint);
        drawTextVerticallyCentered(canvas, rightArmLevel, width - measureText(rightArmLevel, levelTextSize).width(), 116, paint);
        paint.setTextSize(valueTextSize);
        drawTextVerticallyCentered(canvas, ICERUnitConfig.formatWeight(trunk_fat_weight, unit_weight) + holderWt, 0, 208, paint);
        drawTextVerticallyCentered(canvas, ICERUnitConfig.formatDecimal(trunk_fat_rate) + holderPc, 0, 276, paint);
        paint.setTextSize(levelSize);
        drawTextVerticallyCentered(canvas, trunkLevel, 0, 322, paint);
        paint.setTextSize(valueTextSize);
        drawTextVerticallyCentered(canvas, ICERUnitConfig.formatWeight(left_leg_fat_weight, unit_weight) + holderWt, 0, 456, paint);
        String rightLegWeightText = ICERUnitConfig.formatWeight(right_leg_fat_weight, unit_weight) + holderWt;
        drawTextVerticallyCentered(canvas, rightLegWeightText, width - measureText(rightLegWeightText, 37).width(), 456, paint);
        drawTextVerticallyCentered(canvas, ICERUnitConfig.formatDecimal(left_leg_fat_rate) + holderPc, 0, 524, paint);
        String rightLegRateText = ICERUnitConfig.formatDecimal(right_leg_fat_rate) + holderPc;
        drawTextVerticallyCentered(canvas, rightLegRateText, width - measureText(rightLegRateText, 37).width(), 524, paint);
        paint.setTextSize(levelSize);
        drawTextVerticallyCentered(canvas, leftLegLevel, 0, 572, paint);
        drawTextVerticallyCentered(canvas, rightLegLevel, width - measureText(rightLegLevel, levelTextSize).width(), 572, paint);
        return bitmap;
    }

    /**
     * Wrapped, left-aligned, normal-weight text with no extra line spacing.
     */
    public Bitmap createSimpleTextBitmap(int width, int backgroundColor, String text, int textSize, int textColor) {
        return createStaticTextBitmap(width, backgroundColor, text, textSize, textColor, false, 0.0f);
    }

    /**
     * Wraps text to the given width with StaticLayout. paddingHeight is added as extra spacing
     * between lines, and a backgroundColor of 0 leaves the bitmap transparent behind the text.
     */
    public Bitmap createStaticTextBitmap(int width, int backgroundColor, String text, int textSize, int textColor
            , boolean bold, float paddingHeight) {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setFakeBoldText(bold);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, paddingHeight, false);
        // 高度完全由文字内容决定
        Bitmap textBitmap = Bitmap.createBitmap(width, layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        canvas.drawColor(backgroundColor);
        canvas.translate(0.0F, 0.0F);
        layout.draw(canvas);
        return textBitmap;
    }

    /**
     * Rotates about the centre. Bitmap.createBitmap sizes the result to the rotated bounds, so a
     * 90° turn swaps width and height. The input bitmap is recycled here and must not be used
     * afterwards.
     */
    public Bitmap rotateBitmap(Bitmap oldBitmap, int angle) {
        Matrix matrix = new Matrix();
        // 以中心旋转原图
        matrix.setRotate(angle, (oldBitmap.getWidth() / 2.0f), (oldBitmap.getHeight() / 2.0f));
        Bitmap rotatedBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
        oldBitmap.recycle();
        return rotatedBitmap;
    }

    /**
     * Builds the small silver legend card placed beside each doll image: a mass title, a line
     * graphic, the percent unit, a second line graphic and the evaluation title, all right-aligned
     * inside the card.
     */
    public Bitmap createDollIcon(Boolean z) {
        Bitmap topLineBitmap = loadScaledBitmap(R.drawable.icon_doll_line_one, 86);
        Bitmap bottomLineBitmap = loadScaledBitmap(R.drawable.icon_doll_line_two, 91);
        String massTitle = this.textUtil.resolveString(z ? R.string.report_fat_mass : R.string.report_muscle_mass);
        String percentUnit = this.textUtil.resolveString(R.string.report_unit_percent);
        String evaluateTitle = this.textUtil.resolveString(R.string.report_evaluate);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int titleTextSize = ReportDimens.selectPadding(isChinese());
        // The unit always uses the Chinese-layout size from ReportDimens, whatever the language.
        int unitTextSize = ReportDimens.selectPadding(true);

        Rect massBounds = measureText(massTitle, titleTextSize);
        Rect evaluateBounds = measureText(evaluateTitle, titleTextSize);
        // The content width is the widest of the two titles and the lower line graphic. With 13 px
        // of padding on each side, iconWidth = width + 26 and everything is right-aligned to width
        // + 13.
        int width = massBounds.width() > evaluateBounds.width() ? massBounds.width() : evaluateBounds.width();
        if (width <= bottomLineBitmap.getWidth()) {
            width = bottomLineBitmap.getWidth();
        }
        int iconWidth = width + 26;
        // The height adds twice the title size, the unit size, both graphic heights and 36 px, so
        // text sizes stand in for text heights here.
        int iconHeight = (titleTextSize * 2) + unitTextSize + topLineBitmap.getHeight() + bottomLineBitmap.getHeight() + 36;
        Bitmap iconBitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconBitmap);
        paint.setColor(ColorPalette.silver);
        canvas.drawRoundRect(new RectF(0.0F, 0.0F, iconWidth, iconHeight), 8.0F, 8.0F, paint);
        paint.setColor(ColorPalette.gray);
        float titleSize = titleTextSize;
        paint.setTextSize(titleSize);
        int rightEdge = width + 13;
        drawTextVerticallyCentered(canvas, massTitle, rightEdge - massBounds.width(), 13, paint);
        int topLineY = getLineHeight(paint) + 13;
        drawBitmapAt(canvas, topLineBitmap, paint, rightEdge - topLineBitmap.getWidth(), topLineY);
        int unitY = topLineBitmap.getHeight() + topLineY + 5;
        paint.setTextSize(unitTextSize);
        Rect unitBounds = measureText(percentUnit, unitTextSize);
        drawTextVerticallyCentered(canvas, percentUnit, rightEdge - unitBounds.width() - 2, unitY, paint);
        int bottomLineY = unitY + unitBounds.height();
        drawBitmapAt(canvas, bottomLineBitmap, paint, rightEdge - bottomLineBitmap.getWidth(), bottomLineY);
        int evaluateY = bottomLineY + bottomLineBitmap.getHeight();
        paint.setTextSize(titleSize);
        drawTextVerticallyCentered(canvas, evaluateTitle, rightEdge - evaluateBounds.width(), evaluateY, paint);
        return iconBitmap;
    }

    /**
     * Full font line height, top to bottom, from the paint's current size and typeface, truncated
     * to an int.
     */
    public int getLineHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) (fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * Decodes a drawable, scales it uniformly so its width becomes targetWidth, and recycles the
     * intermediate copy. For example, a 400×800 image scaled to 612 px wide uses factor 1.53 and
     * ends 1224 px tall.
     */
    public Bitmap loadScaledBitmap(int resId, int targetWidth) {
        //复制成可变Bitmap，放弃原始不可变引用
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), resId)
                .copy(Bitmap.Config.ARGB_8888, true);

        //计算缩放比例：目标宽度 / 原始宽度
        float scale = (float) targetWidth / (float) bitmap.getWidth();
        if (bitmap.isRecycled()) {
            return null;
        } else {
            int height = (int) (bitmap.getHeight());
            int width = (int) (bitmap.getWidth());
            //创建矩阵对象
            Matrix matrix = new Matrix();
            //设置缩放比例
            matrix.postScale(scale, scale);
            Bitmap reSizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                    true);
            //释放原始Bitmap内存
            bitmap.recycle();
            return reSizeBitmap;
        }
    }

    /**
     * Fills a fixed-size cell, wraps the text left-aligned in width − paddingLeft after a
     * paddingLeft inset, and centres the text block vertically. For example, height 67 with a 45
     * px layout shifts it down 11 px. Text taller than the cell is cut off at the bitmap edge.
     */
    public Bitmap createCenteredTextBitmap(int width, int height, int paddingLeft, int backgroundColor, String str, int textSize,
                                           int textColor) {
        Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        canvas.drawColor(backgroundColor);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        StaticLayout layout = new StaticLayout(str, paint, width - paddingLeft, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.translate(paddingLeft, (height - layout.getHeight()) / 2);
        layout.draw(canvas);
        return textBitmap;
    }


    /**
     * Same fixed-size cell and vertical centring as createCenteredTextBitmap without the left
     * padding, but every line is centred horizontally by StaticLayout.
     */
    public Bitmap createCenterAlignedTextBitmap(int width, int height, int backgroundColor, String str, int textSize, int textColor) {
        Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        canvas.drawColor(backgroundColor);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        StaticLayout layout = new StaticLayout(str, paint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        canvas.translate(0.0f, (height - layout.getHeight()) / 2);
        layout.draw(canvas);
        return textBitmap;
    }

    /**
     * Wraps the text left-aligned, then shifts the whole block right by half the space beside its
     * widest line, which centres it. For example, a 170 px cell whose widest line is 120 px shifts
     * 25 px. When language contains "ar" the same shift is applied to the left instead.
     */
    public Bitmap createWrappedTextBitmap(int bitmapWidth, int bitmapHeight, int backgroundColor, String text, int todayNutritionValueSize
            , int todayNutritionTextColor, boolean bold) {
        //创建指定宽高的Bitmap，后续绘制在其上
        Bitmap destination = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destination);
        canvas.drawColor(backgroundColor);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(todayNutritionValueSize);
        paint.setColor(todayNutritionTextColor);
        paint.setFakeBoldText(bold);
        StaticLayout layout = new StaticLayout(text,
                paint, bitmapWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0.0F,
                false);

        // Line widths are measured by measureText at the same size with a plain paint, so fake
        // bold does not widen them.
        int maxLineWidth = 0;
        //遍历每一行文本
        for (int i = 0; i < layout.getLineCount(); i++) {
            //提取第i行文字内容
            String subStr = text.substring(layout.getLineStart(i), layout.getLineEnd(i));

            //测量第i行实际像素宽度
            Rect bounds = measureText(subStr, todayNutritionValueSize);
            if (bounds.width() > maxLineWidth) {
                //找出最宽一行
                maxLineWidth = bounds.width();
            }
        }

        //计算缩进（居中）
        int indent = (int) (bitmapWidth - maxLineWidth) / 2;
        canvas.translate(TextUtils.isEmpty(language) || !language.contains("ar") ? indent : indent * -1, (bitmapHeight - layout.getHeight()) / 2);
        layout.draw(canvas);
        return destination;
    }

    /**
     * Height comes from the glyph bounds, but the right edge is replaced with the advance width
     * from Paint.measureText, so width() includes side bearings. A fresh default Paint is used, so
     * the caller's typeface, italic and bold are ignored. Null or empty text yields a 0×0 Rect.
     */
    public Rect measureText(String text, int textSize) {
        Rect rec = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        if (!TextUtils.isEmpty(text)) {
            paint.getTextBounds(text, 0, text.length(), rec);
            float stringWidth = paint.measureText(text);
            rec.right = (int) (rec.left + stringWidth);
        }
        return rec;
    }

    /**
     * Draws the bitmap unscaled with its top-left at (x, y), then recycles it; a null bitmap is
     * skipped. Every bitmap passed here is therefore single-use.
     */
    public void drawBitmapAt(Canvas canvas, Bitmap bitmap, Paint paint, int x, int y) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, createRect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                createRect(x, y, bitmap.getWidth(), bitmap.getHeight()), paint);
        bitmap.recycle();
    }

    /**
     * Treats y as the top of the text. The baseline is placed the text's bound height below y,
     * corrected by the distance between the glyph-bounds centre and the font-metrics centre.
     * Bounds come from measureText at the paint's truncated text size.
     */
    public final void drawTextVerticallyCentered(Canvas canvas, String str, int x, int y, Paint paint) {
        Rect bounds = measureText(str, (int) paint.getTextSize());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float centerY = bounds.centerY() + ((((fontMetrics.bottom - fontMetrics.top) / 2.0f) - fontMetrics.bottom));
        canvas.drawText(str, x, y + bounds.height() - centerY, paint);
    }


    /**
     * Uses the same baseline rule as drawTextVerticallyCentered, but with caller-supplied bounds,
     * which should be measured at the paint's text size. With isLeftAligned false, x is the right
     * edge and the text starts bounds.width() earlier.
     */
    public final void drawTextAligned(Canvas canvas, String s2, int x, int y
            , boolean isLeftAligned, Paint paint, Rect bounds) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float exactCenterY = ((fontMetrics.bottom - fontMetrics.top) / 2.0f) - fontMetrics.bottom + bounds.centerY();
        float xPos = isLeftAligned ? x : x - bounds.width();
        canvas.drawText(s2, xPos, y + bounds.height() - exactCenterY, paint);
    }

    /**
     * Lists each exercise with its title at 1605 and its value plus the kcal unit right-aligned at
     * 2397, then a wrapped description. A null list draws only the title, divider and description.
     * Returns the description's bottom.
     */
    public final int drawExerciseSection(Canvas canvas, int y) {
        String sectionTitle = this.textUtil.resolveString(R.string.report_exercise_title);
        String bottomLabel = this.textUtil.resolveString(R.string.report_exercise_description);
        List<ICERExerciseInfo> exerciseList = this.reportInfo.getListExerciseInfo();
        Paint p = new Paint();
        p.setAntiAlias(true);
        int topSpacing = this.lineSpacing;

        //绘制标题
        p.setColor(ColorPalette.gray);
        p.setTextSize(46.0f);
        p.setFakeBoldText(true);
        int lineHeight = getLineHeight(p);
        drawTextVerticallyCentered(canvas, sectionTitle, 1605, y, p);

        //绘制下划线
        int sepLineY = y + lineHeight;
        p.setColor(ColorPalette.silver);
        canvas.drawRect(1605, sepLineY + 8, 2397, sepLineY + 12, p);
        // The first row's top is 37 px below the title line; this matches the other row-based
        // sections.
        int rowTop = sepLineY + 37;
        if (exerciseList != null) {
            for (ICERExerciseInfo item : exerciseList) {
                p.setTextSize(37.0f);
                p.setColor(ColorPalette.gray);
                p.setFakeBoldText(false);
                String valueStr = item.getStrValue() + " " + this.textUtil.resolveString(R.string.report_unit_kcal);
                drawTextAligned(canvas, valueStr, 2397, rowTop, false, p, measureText(valueStr, 37));

                p.setTextSize(33.0f);
                drawTextVerticallyCentered(canvas, item.getStrTitle(), 1605, rowTop, p);

                // Each row takes 37 px plus lineSpacing. For example, with lineSpacing 23 and
                // three exercises the description starts 180 px below the first row's top.
                rowTop += 37;
                rowTop += topSpacing;
            }
        }

        Bitmap bm = createStaticTextBitmap(802
                , 0
                , bottomLabel
                , 29
                , ColorPalette.gray
                , false
                , 0.0F);
        drawBitmapAt(canvas, bm, p, 1605, rowTop);

        return rowTop + bm.getHeight();
    }

    /**
     * Draws six indicator rows, plus a seventh for the waist-hip ratio only when it is positive.
     * Labels sit at 1605 and values are right-aligned at 2397. Returns the last row's top plus one
     * 33 px line height.
     */
    public final int drawOtherIndicatorsSection(Canvas canvas, int y) {
        String sectionTitle = this.textUtil.resolveString(R.string.report_other_indicators);
        String label1 = this.textUtil.resolveString(R.string.report_visceral_fat_grade);
        String label2 = this.textUtil.resolveString(R.string.report_basal_metabolic_rate);
        String label3 = this.textUtil.resolveString(R.string.report_fat_free_body_weight);
        String label4 = this.textUtil.resolveString(R.string.report_subcutaneous_fat);
        String label5 = this.textUtil.resolveString(R.string.report_smi);
        String label6 = this.textUtil.resolveString(R.string.report_body_age);
        String label7 = this.textUtil.resolveString(R.string.report_whr);

        int unit_weight = reportInfo.getUnit_weight();

        Paint p = new Paint();
        p.setAntiAlias(true);
        int topSpacing = this.lineSpacing;
        int textColor = ColorPalette.gray;

        //绘制标题
        p.setColor(textColor);
        p.setTextSize(46.0f);
        p.setFakeBoldText(true);
        int lineHeight = getLineHeight(p);
        drawTextVerticallyCentered(canvas, sectionTitle, 1605, y, p);

        //绘制下划线
        int sepLineY = y + lineHeight;
        p.setColor(ColorPalette.silver);
        canvas.drawRect(1605, sepLineY + 8, 2397, sepLineY + 12, p);
        int rowTop = sepLineY + 37;
        //绘制第一行
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        String valueStr1 = String.valueOf(reportInfo.getVisceral_fat_grade());
        drawTextAligned(canvas, valueStr1, 2397, rowTop, false, p, measureText(valueStr1, 37));

        p.setTextSize(33.0f);
        drawTextVerticallyCentered(canvas, label1, 1605, rowTop, p);

        //绘制第二行
        rowTop += 37 + topSpacing;
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        // BMR is truncated to an int before the kcal unit is appended.
        String valueStr2 = ((int) reportInfo.getBmr()) + " " + this.textUtil.resolveString(R.string.report_unit_kcal);
        drawTextAligned(canvas, valueStr2, 2397, rowTop, false, p, measureText(valueStr2, 37));
        p.setTextSize(33.0f);
        drawTextVerticallyCentered(canvas, label2, 1605, rowTop, p);

        //绘制第三行
        rowTop += 37 + topSpacing;
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        String valueStr3 = ICERUnitConfig.formatWeightKgLb(reportInfo.getFat_free_body_weight(), reportInfo.getFat_free_body_weight_lb(), unit_weight) + " " + this.textUtil.getWeightUnit(unit_weight);
        drawTextAligned(canvas, valueStr3, 2397, rowTop, false, p, measureText(valueStr3, 37));
        p.setTextSize(33.0f);
        drawTextVerticallyCentered(canvas, label3, 1605, rowTop, p);

        //绘制第四行
        rowTop += 37 + topSpacing;
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        String valueStr4 = ICERUnitConfig.formatValue(reportInfo.getSubcutaneous_fat()) + " " + this.textUtil.resolveString(R.string.report_unit_percent);
        drawTextAligned(canvas, valueStr4, 2397, rowTop, false, p, measureText(valueStr4, 37));
        p.setTextSize(33.0f);
        drawTextVerticallyCentered(canvas, label4, 1605, rowTop, p);

        //绘制第五行
        rowTop += 37 + topSpacing;
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        String valueStr5 = ICERUnitConfig.formatValue(reportInfo.getSmi()) + " " + this.textUtil.resolveString(R.string.report_unit_kg_m2);
        Rect v5 = measureText(valueStr5, 37);
        drawTextAligned(canvas, valueStr5, 2397, rowTop, false, p, v5);
        p.setTextSize(33.0f);
        // The SMI label is moved down by half the height difference between the value text
        // measured at 37 and at 33, placing the smaller label level with the value.
        Rect l5 = measureText(valueStr5, 33);
        drawTextVerticallyCentered(canvas, label5, 1605, rowTop + (v5.height() - l5.height()) / 2, p);

        //绘制第六行
        rowTop += 37 + topSpacing;
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        String valueStr6 = String.valueOf((int) reportInfo.getBody_age());
        drawTextAligned(canvas, valueStr6, 2397, rowTop, false, p, measureText(valueStr6, 37));
        p.setTextSize(33.0f);
        drawTextVerticallyCentered(canvas, label6, 1605, rowTop, p);

        //绘制第七行
        if (reportInfo.getWhr() > 0.0d) {
            rowTop += 37 + topSpacing;
            p.setTextSize(37.0f);
            p.setColor(textColor);
            p.setFakeBoldText(false);
            String valueStr7 = ICERUnitConfig.roundRatio(reportInfo.getWhr()) + "";
            drawTextAligned(canvas, valueStr7, 2397, rowTop, false, p, measureText(valueStr7, 37));
            p.setTextSize(33.0f);
            drawTextVerticallyCentered(canvas, label7, 1605, rowTop, p);
        }

        return rowTop + getLineHeight(p);
    }

    /**
     * Three rows for upper limbs, lower limbs and upper-to-lower balance, each value text taken
     * from textUtil.getBodyBalanceEvaluation.
     */
    public final int drawBodyBalanceSection(Canvas canvas, int y) {
        String sectionTitle = this.textUtil.resolveString(R.string.report_body_balance_evaluation);
        List<String> labels = new ArrayList<>();
        labels.add(this.textUtil.resolveString(R.string.report_body_balance_evaluation_upper_limbs));
        labels.add(this.textUtil.resolveString(R.string.report_body_balance_evaluation_low_limbs));
        labels.add(this.textUtil.resolveString(R.string.report_body_balance_evaluation_upper_low_limbs));

        List<String> balanceValueList = new ArrayList<>();
        balanceValueList.add(this.textUtil.getBodyBalanceEvaluation(reportInfo.getBody_balance_evaluation_arm()));
        balanceValueList.add(this.textUtil.getBodyBalanceEvaluation(reportInfo.getBody_balance_evaluation_leg()));
        balanceValueList.add(this.textUtil.getBodyBalanceEvaluation(reportInfo.getBody_balance_evaluation_arm_leg()));

        Paint p = new Paint();
        p.setAntiAlias(true);
        int topSpacing = this.lineSpacing;
        //绘制标题
        p.setColor(ColorPalette.gray);
        p.setTextSize(46.0f);
        p.setFakeBoldText(true);
        int lineHeight = getLineHeight(p);
        drawTextVerticallyCentered(canvas, sectionTitle, 1605, y, p);

        //绘制下划线
        int sepLineY = y + lineHeight;
        p.setColor(ColorPalette.silver);
        canvas.drawRect(1605, sepLineY + 8, 2397, sepLineY + 12, p);
        int rowTop = sepLineY + 37;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            String value = balanceValueList.get(i);

            p.setTextSize(37.0f);
            p.setColor(ColorPalette.gray);
            p.setFakeBoldText(false);
            drawTextAligned(canvas, value, 2397, rowTop, false, p, measureText(value, 37));
            p.setTextSize(33.0f);
            drawTextVerticallyCentered(canvas, label, 1605, rowTop, p);

            rowTop += 37 + topSpacing;
        }

        // The loop also adds lineSpacing after the last row, so it is subtracted back, giving the
        // last row's top + 37. For example, lineSpacing 20 with rows from 1000 gives tops 1000,
        // 1057 and 1114, and a result of 1171 − 20 = 1151.
        return rowTop - topSpacing;
    }

    /**
     * Four rows: target weight, then weight, fat and muscle changes, each change prefixed by
     * textUtil.getSignPrefix of its value. Returns the last row's top plus one 33 px line height.
     */
    public final int drawWeightControlSection(Canvas canvas, int y) {
        String sectionTitle = this.textUtil.resolveString(R.string.report_control_weight);
        String targetWeightTitle = this.textUtil.resolveString(R.string.report_target_weight);
        String fatControlTitle = this.textUtil.resolveString(R.string.report_control_fat);
        String muscleControlTitle = this.textUtil.resolveString(R.string.report_control_muscle);
        int unit_weight = reportInfo.getUnit_weight();

        Paint p = new Paint();
        p.setAntiAlias(true);
        int topSpacing = this.lineSpacing;
        int textColor = ColorPalette.gray;

        //绘制标题
        p.setColor(textColor);
        p.setTextSize(46.0f);
        p.setFakeBoldText(true);
        int lineHeight = getLineHeight(p);
        drawTextVerticallyCentered(canvas, sectionTitle, 1605, y, p);

        //绘制下划线
        int sepLineY = y + lineHeight;
        p.setColor(ColorPalette.silver);
        canvas.drawRect(1605, sepLineY + 8, 2397, sepLineY + 12, p);
        int rowTop = sepLineY + 37;

        //目标体重
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        String targetWeightStr = ICERUnitConfig.formatWeight(reportInfo.getWeight_target(), unit_weight) + " " + this.textUtil.getWeightUnit(unit_weight);
        drawTextAligned(canvas, targetWeightStr, 2397, rowTop, false, p, measureText(targetWeightStr, 37));
        p.setTextSize(33.0f);
        drawTextVerticallyCentered(canvas, targetWeightTitle, 1605, rowTop, p);

        //体重控制
        rowTop += 37 + topSpacing;
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        double weight_control = reportInfo.getWeight_control();
        String weightControlStr = this.textUtil.getSignPrefix(weight_control) + ICERUnitConfig.formatWeight(weight_control, unit_weight) + " " + this.textUtil.getWeightUnit(unit_weight);
        drawTextAligned(canvas, weightControlStr, 2397, rowTop, false, p, measureText(weightControlStr, 37));
        p.setTextSize(33.0f);
        drawTextVerticallyCentered(canvas, sectionTitle, 1605, rowTop, p);

        //脂肪控制
        rowTop += 37 + topSpacing;
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        double fat_mass_control = reportInfo.getFat_mass_control();
        String fatControlStr = this.textUtil.getSignPrefix(fat_mass_control) + ICERUnitConfig.formatWeight(fat_mass_control, unit_weight) + " " + this.textUtil.getWeightUnit(unit_weight);
        drawTextAligned(canvas, fatControlStr, 2397, rowTop, false, p, measureText(fatControlStr, 37));
        p.setTextSize(33.0f);
        drawTextVerticallyCentered(canvas, fatControlTitle, 1605, rowTop, p);

        //肌肉控制
        rowTop += 37 + topSpacing;
        p.setTextSize(37.0f);
        p.setColor(textColor);
        p.setFakeBoldText(false);
        double muscle_mass_control = reportInfo.getMuscle_mass_control();
        String muscleControlStr = this.textUtil.getSignPrefix(muscle_mass_control) + ICERUnitConfig.formatWeight(muscle_mass_control, unit_weight) + " "
                + this.textUtil.getWeightUnit(unit_weight);
        drawTextAligned(canvas, muscleControlStr, 2397, rowTop, false, p, measureText(muscleControlStr, 37));
        p.setTextSize(33.0f);
        drawTextVerticallyCentered(canvas, muscleControlTitle, 1605, rowTop, p);

        return rowTop + getLineHeight(p);
    }

    /**
     * With circumference hidden, the BMI, body fat rate and obesity bars stack 8 px apart, and
     * only the body fat rate bar is drawn without its silver card. Returns the bottom of the last
     * bar. A null bar, from a range array that is empty or longer than 3, adds no height.
     */
    public int drawObesitySection(Canvas canvas, int y) {
        String sectionTitle = this.textUtil.resolveString(R.string.report_obesity_assessment);
        String obesityTitle = this.textUtil.resolveString(R.string.report_obesity);
        String currentWeightTitle = this.textUtil.resolveString(R.string.report_current_weight);
        String targetWeightTitle = this.textUtil.resolveString(R.string.report_target_weight_2);
        String bmiTitle = this.textUtil.resolveString(R.string.report_bmi);
        String bodyFatRateTitle = this.textUtil.resolveString(R.string.report_body_fat_rate);
        String obesityLabel = obesityTitle + "(" + currentWeightTitle + "/" + targetWeightTitle + ")";
        List fatLevels = this.textUtil.getFatLevelLabels();
        List obesityLevels = this.textUtil.getObesityLevelLabels();

        Paint p = new Paint();
        p.setAntiAlias(true);
        //绘制标题
        p.setColor(ColorPalette.gray);
        p.setTextSize(46.0f);
        p.setFakeBoldText(true);
        int lineHeight = getLineHeight(p);
        drawTextVerticallyCentered(canvas, sectionTitle, 1605, y, p);

        // With circumference only the obesity bar is shown
        if (reportInfo.isShowCircumference()) {
            // This branch draws only the obesity bar, using the same 15 px gap below the title as
            // the three-bar layout.
            Bitmap obesityOnlyBitmap = createRangeBarBitmap(true, obesityLabel, obesityLevels, true, reportInfo.getRange_obesity(), reportInfo.getObesity(), 792);
            int obesityOnlyY = y + lineHeight + 15;
            drawBitmapAt(canvas, obesityOnlyBitmap, p, 1605, obesityOnlyY);
            return obesityOnlyY + (obesityOnlyBitmap == null ? 0 : obesityOnlyBitmap.getHeight());
        }

        Bitmap bmiBitmap = createRangeBarBitmap(false, bmiTitle, fatLevels, true, reportInfo.getRange_bmi(), reportInfo.getBmi(), 792);
        int bmiY = y + lineHeight + 15;
        drawBitmapAt(canvas, bmiBitmap, p, 1605, bmiY);
        int bodyFatRateY = (bmiBitmap == null ? 0 : bmiBitmap.getHeight()) + bmiY + 8;
        Bitmap bodyFatRateBitmap = createRangeBarBitmap(false, bodyFatRateTitle, fatLevels, false, reportInfo.getRange_bfr(), reportInfo.getBfr(), 792);
        drawBitmapAt(canvas, bodyFatRateBitmap, p, 1605, bodyFatRateY);
        int obesityY = bodyFatRateY + (bodyFatRateBitmap != null ? bodyFatRateBitmap.getHeight() : 0) + 8;
        Bitmap obesityBitmap = createRangeBarBitmap(true, obesityLabel, obesityLevels, true, reportInfo.getRange_obesity(), reportInfo.getObesity(), 792);
        drawBitmapAt(canvas, obesityBitmap, p, 1605, obesityY);
        return obesityY + (obesityBitmap != null ? obesityBitmap.getHeight() : 0);
    }
}
